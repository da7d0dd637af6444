/*
 * Hosts a web study map in a bridged WebView and turns the page's messages into native screens.
 * The page sends JSON through the "submitFromWeb" handler. Exam and report items open their
 * screens directly. Course, offline-training and task items first post a status query to the
 * server and open their detail screen only when the reply status is "allow"; otherwise the
 * server's message is toasted. The header starts hidden and is shown again 500 ms after each page
 * finishes, unless the page has set the shared hiddenNaviBar flag through the "android" JavaScript
 * interface.
 */
package com.syvovan.students.home_tab.tab_home.studymap;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnlineTaskDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_study_map_detail)
public class StudyMapDetailActivity extends BaseActivity {
    @ViewInject(R.id.ll_common_header)
    LinearLayout ll_common_header;
    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.vSplitLine)
    LinearLayout vSplitLine;
    @ViewInject(R.id.webView)
    BridgeWebView mWebView;
    /**
     * Both come from the launching intent's extras; the URL is the first page loaded and the title
     * is shown in the header once it becomes visible.
     */
    private String study_map_url, study_map_title;
    /**
     * Overwritten with the URL of every page that finishes loading.
     */
    private String currentLoadUrl = "";
    /**
     * Lets onResume skip a reload on the first resume, because initWebview has already started
     * loading the page from onCreate.
     */
    private boolean isFirstLoadUrl = true;
    /**
     * Written only by the page's call to the "android" interface. Any non-empty value stops
     * onPageFinished from showing the header again. It goes back to empty only if the page passes
     * an empty string or null.
     */
    private String hiddenNaviBar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取页面配置参数
        Bundle mBundle = getIntent().getExtras();
        // With no extras, the method returns before the header is hidden and before initWebview
        // runs, so no page is loaded and no bridge handler is registered.
        if (mBundle == null) return;
        study_map_url = mBundle.getString("STUDY_MAP_URL");
        study_map_title = mBundle.getString("STUDY_MAP_TITLE");

        //隐藏头部区域
        ll_common_header.setVisibility(View.GONE);
        // The header stays hidden until the first page has finished loading; MyWebViewClient
        // decides whether to reveal it after that.
        vSplitLine.setVisibility(View.GONE);

        // Set now even though the header is hidden, so the title is already in place when the
        // header is made visible.
        tv_common_title.setText(study_map_title);

        // 初始化WebView
        initWebview();
    }

    @Event(value = {R.id.iv_common_left}
    )
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                // The header's back button walks the WebView's history first and closes the screen
                // only when there is no earlier page, the same as onBackPressed.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回页面时webview重新刷新一次
        if (mWebView != null && !isFirstLoadUrl) {
            // Runs on every later resume, for example after returning from a course or exam
            // screen, so the page re-fetches its state. LOAD_NO_CACHE means the reload fetches
            // from the network rather than the cache.
            mWebView.reload();
        }
        // Cleared after the check, so only the very first resume skips the reload.
        isFirstLoadUrl = false;
    }

    private void initWebview() {
        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(true);
        // 设置子view的体现形式
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Combined with app cache turned off above, every load goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // The platform constant exists from API 21, hence the version guard. Compatibility
            // mode lets an HTTPS page load some HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //加载网页
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // The page calls requestDataFromJs on the object registered under the name "android". The
        // client and the interface are set before loadUrl so the first page already has both.
        mWebView.addJavascriptInterface(new JsUtil(), "android");
        mWebView.loadUrl(study_map_url);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Returning false leaves alert() to the WebView's default handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                return false;
            }
        });

        // 接收web端传递过来的数据
        mWebView.registerHandler("submitFromWeb", new BridgeHandler() {
            // Receives each message the page sends through the bridge. The reply callback is never
            // invoked, so the page gets no answer from here.
            @Override
            public void handler(final String data, CallBackFunction function) {
                Log.i("Halden", "学习地图-接收到webview返回的数据 = " + data);

                // An empty or null message is ignored.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                // The plain string "reApp" is not JSON; it closes this screen, which returns the
                // user to the previous native screen.
                if (data.equals("reApp")) {
                    finish();
                    return;
                }

                // Parsing and navigation run inside the helper's onClickEnabled callback, not
                // directly in the bridge handler.
                YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        try {

                            // A message without a "type" field, or without any field that its
                            // branch reads, throws JSONException. That exception is caught below
                            // and nothing is opened. A type other than the five handled cases
                            // falls through the switch and does nothing.
                            JSONObject jsonObject = new JSONObject(data);
                            String title = jsonObject.getString("type");
                            Bundle mBundle = new Bundle();

                            switch (title) {
                                case "course":          //课程
                                    /*
                                    参数包含	id	课程id
                                    show_area	课程所属标记
                                     */
                                    String course_id = jsonObject.getString("id");
                                    String course_area = jsonObject.getString("show_area");

                                    // Opening the course waits for the server's status check in
                                    // judgeCourse.
                                    judgeCourse(course_id, course_area);

                                    break;
                                case "offline":         //线下培训

                                    /*
                                    [参数包含]
                                     （1）	id 	线下培训id
                                     （2）	status	线下培训状态：not_enter、enter、finish、insert、noinsert
                                     （3）	shift_id	班次id，status为enter时读取
                                     （4）	show_area	数据所属地标记
                                     */
                                    String train_id = jsonObject.getString("id");
                                    String train_area = jsonObject.getString("show_area");
                                    String train_status = jsonObject.getString("status");
                                    // Both extras default to empty strings. For example, status
                                    // "enter" with shift_id "3" gives shift "3" and final "";
                                    // status "finish" gives shift "" and final "finish"; every
                                    // other status leaves both empty.
                                    String shift_id = "";
                                    String final_id = "";
                                    //报名成功时获取班次id
                                    if (train_status.equals("enter")) {
                                        shift_id = jsonObject.getString("shift_id");
                                    }
                                    //完成状态
                                    if (train_status.equals("finish")) {
                                        final_id = "finish";
                                    }

                                    // The status chooses the target screen only after the server
                                    // allows access.
                                    judgeTrain(train_status, train_id, shift_id, final_id, train_area);

                                    break;
                                case "task":            //课程计划
                                    /*
                                    【参数包含】
                                    （1）		id		课程计划id
                                    （2）		show_area	数据所属地标记
                                     */
                                    String task_id = jsonObject.getString("id");
                                    String task_area = jsonObject.getString("show_area");
                                    judgeTask(task_id, task_area);
                                    break;
                                case "exam":            //考试
                                    /*
                                    【参数包含】	show_area	考试所属区域
                                    id	考试id
                                    exam_type	考试类型
                                     */
                                    String exam_id = jsonObject.getString("id");
                                    String exam_type = jsonObject.getString("exam_type");
                                    String exam_area = jsonObject.getString("show_area");

                                    // The id must be a decimal integer string, because the exam
                                    // screen takes it as an int.
                                    mBundle.putInt("EXAMIN_ID", Integer.parseInt(exam_id));
                                    mBundle.putString("SHOW_AREA", exam_area);
                                    mBundle.putString("EXAMIN_TYPE", exam_type);
                                    // The value 1 is passed as EXAMIN_FROM for launches from this
                                    // screen.
                                    mBundle.putInt("EXAMIN_FROM", 1);

                                    IntentUtils.startActivity(StudyMapDetailActivity.this, ExaminCenterDetailActivity.class, mBundle);

                                    break;
                                case "report":          //报告
                                    /*
                                    【参数包含】	report_url	报告地址
                                     */
                                    String report_url = jsonObject.getString("report_url");

                                    // The report address is handed to the file browser screen,
                                    // with isOpenFile set so that screen opens it as a file.
                                    mBundle.putString("url", report_url);
                                    mBundle.putBoolean("isOpenFile", true);
                                    /**
                                     * 跳转
                                     */
                                    IntentUtils.startActivity(StudyMapDetailActivity.this, BrowserFileActivity.class, mBundle);
                                    break;
                            }

                        } catch (JSONException e) {
                            // A malformed message is only logged; the page gets no feedback.
                            e.printStackTrace();
                            Log.i("Halden", "学习地图-解析返回数据 JSONException = " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the course id to the course-status endpoint. A reply with status "allow" opens the
     * course detail screen with the id and show area; any other status shows the reply's msg as a
     * long toast. An unparsable reply (null bean) and a failed request do nothing.
     */
    private void judgeCourse(final String courseid, final String show_area) {

        final RequestParams requestParams = new RequestParams("https://academy.example/app/CourseController/get_course_status");
        requestParams.addBodyParameter("courseid", courseid);

        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean bean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (bean == null) return;
                if ("allow".equals(bean.getStatus())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("SHOW_AREA", show_area);
                    mBundle.putString("course_id", courseid);
                    // This startActivity takes a class and a bundle, unlike the
                    // IntentUtils.startActivity calls used elsewhere in this class.
                    startActivity(StudyMapDetailActivity.this, CourseDetailActivity.class, mBundle);
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });

    }

    /**
     * Posts the training id to the offline-status endpoint. On "allow" it packs the id, shift id,
     * finish marker and show area into one bundle and picks the screen by the status the page
     * reported.
     */
    private void judgeTrain(String status, final String offid, final String shift_id, final String finish, final String show_area) {
        final RequestParams requestParams = new RequestParams("https://academy.example/app/OfflineController/get_offline_status");
        requestParams.addBodyParameter("offid", offid);
        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean bean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (bean.getStatus().equals("allow")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("offline_id", offid);
                    mBundle.putString("shift_id", shift_id);
                    mBundle.putString("finish", finish);
                    mBundle.putString("SHOW_AREA", show_area);

                    //根据状态进入报名前或报名后页面
                    switch (status) {
                        // Statuses before enrolment open the pre-enrolment page. For example,
                        // "not_enter" or "noinsert" opens TrainBeforeEnrollActivity.
                        case "not_enter":
                        case "noinsert":
                            IntentUtils.startActivity(StudyMapDetailActivity.this, TrainBeforeEnrollActivity.class, mBundle);
                            break;
                        // Enrolled, finished and inserted statuses open the post-enrolment page.
                        // Any status not listed opens nothing, even when the server allows access.
                        case "enter":
                        case "finish":
                        case "insert":
                            IntentUtils.startActivity(StudyMapDetailActivity.this, TrainAfterEnrollActivity.class, mBundle);
                            break;
                    }
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                Log.i("Halden", "判断培训状态 = " + errMsg);
            }
        });
    }

    /**
     * Posts the plan id to the task-status endpoint and opens the online task detail screen on
     * "allow"; otherwise it toasts the server's message. Request failures are ignored.
     */
    private void judgeTask(final String plan_id, final String show_area) {
        final RequestParams requestParams = new RequestParams("https://academy.example/app/TasksController/get_task_status");
        requestParams.addBodyParameter("plan_id", plan_id);
        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean bean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (bean.getStatus().equals("allow")) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("PLAN_ID", plan_id);
                    mBundle.putString("SHOW_AREA", show_area);
                    IntentUtils.startActivity(StudyMapDetailActivity.this, OnlineTaskDetailActivity.class, mBundle);
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * The system back key follows the same history-first rule as the header back button.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * JS调用android的方法
     */
    class JsUtil {
        /**
         * Called by the page's JavaScript through the interface registered as "android". The value
         * is stored before checking it, so any non-empty string keeps the header hidden after
         * later page loads. Only the exact string "hiddenNaviBar" also hides the header right
         * away.
         */
        @JavascriptInterface
        public void requestDataFromJs(final String data) {
            Log.i("Halden", "js交互类 = " + data);
            hiddenNaviBar = data;
            if (!TextUtils.isEmpty(data)) {
                //具体判断
                if (data.equals("hiddenNaviBar")) {
                    // Views are changed on the UI thread, through runOnUiThread, because this
                    // method runs outside it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //隐藏头部区域
                            ll_common_header.setVisibility(View.GONE);
                            vSplitLine.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Extends the bridge library's client so its bridge handling stays in place; the overrides
     * call super first and then add header handling.
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the URL of the page that has just loaded.
            currentLoadUrl = url;

            //页面加载完成后，未要求隐藏时显示头部区域
            mHandler.postDelayed(new Runnable() {
                // The 500 ms delay gives the page time to call requestDataFromJs. For example, if
                // the page sends "hiddenNaviBar" 200 ms after finishing, the flag is already set
                // when this runs and the header stays hidden.
                @Override
                public void run() {
                    if (TextUtils.isEmpty(hiddenNaviBar)) {
                        //显示头部区域
                        ll_common_header.setVisibility(View.VISIBLE);
                        vSplitLine.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);

        }
    }

}
