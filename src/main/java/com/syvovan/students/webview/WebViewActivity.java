/*
 * Shows a course or training page in an X5WebView while the header counts down the study seconds
 * still required. The starting time comes from the "time" extra, or, when a training_task_id extra
 * exists, from a task-detail request that also replaces the URL. Both paths end the same way:
 * start the countdown, apply settings, then load the page. Lifecycle callbacks pause, resume and
 * destroy the two study-time upload helpers together with the web view.
 */
package com.syvovan.students.webview;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCourseDetailOutputBean;
import com.syvovan.students.utils.UploadITSStudyTimeUtil;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.syvovan.students.views.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.webview_activity)
public class WebViewActivity extends BaseActivity {


    @ViewInject(R.id.webview)
    X5WebView mX5WebView;

    private Bundle bundle;
    private WebSettings webSettings;

    boolean isOnPause = false;

    private String webUrl;
    private String course_id;
    private String task_id;
    private String wv_flag;
    private int time;
    private String training_task_id;
    private String title;

    private String last_back_url = "";
    @ViewInject(R.id.rl_head_container)
    RelativeLayout mRl_head_container;
    @ViewInject(R.id.tv_wv_title)
    TextView mTv_wv_title;
    @ViewInject(R.id.iv_wv_clock)
    ImageView mIv_wv_clock;
    @ViewInject(R.id.pb_wv_progress)
    ProgressBar mPb_wv_progress;
    /**
     * Message 0 is the one-second tick. removeMessages(0) drops any pending tick so that a second
     * sendEmptyMessage(0) cannot start a parallel countdown. With time 75 the header shows 01:15,
     * time becomes 74 and the next tick is posted after 1000 ms. At 0 the clock icon is hidden and
     * ticking stops.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mHandler.removeMessages(0);

                if (time > 0) {
                    mIv_wv_clock.setVisibility(View.VISIBLE);
                    String format = formatTime(Long.valueOf(time));
                    mTv_wv_title.setText("还有" + format + "秒完成");
                    time--;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mIv_wv_clock.setVisibility(View.GONE);
                    mTv_wv_title.setText("已完成");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getIntent().getExtras();
        // Without extras nothing is read or loaded and the countdown never starts.
        if (bundle == null)
            return;

        wv_flag = bundle.getString("WV_FLAG", "");
        training_task_id = bundle.getString("training_task_id", "");
        course_id = bundle.getString("course_id", "");
        task_id = bundle.getString("task_id", "");
        time = bundle.getInt("time", 0);
        webUrl = bundle.getString("WEB_URL");

        // A training task defers setup until the detail response arrives. Otherwise the countdown
        // starts from the "time" extra and the WEB_URL extra is loaded at once.
        if (!TextUtils.isEmpty(training_task_id)) {
            requestITDetail();
        } else {
            mHandler.sendEmptyMessage(0);
            initSetting();
            initWebView();
        }
    }

    /**
     * The task id is appended to the request path. If the response parses to no bean or no data,
     * the method returns and no page is loaded.
     */
    private void requestITDetail() {
        RequestParams params;
        params = new RequestParams("https://academy.example/internaltraining/app/course/task/" + training_task_id);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ITSCourseDetailOutputBean mBean = HttpManager.initJavaBean(result, ITSCourseDetailOutputBean.class);
                if (mBean == null)
                    return;
                ITSCourseDetailOutputBean.Data data = mBean.getData();
                if (data == null)
                    return;

                webUrl = data.getResource_url();
                title = data.getTitle();
                ITSCourseDetailOutputBean.User_watch user_watch = data.getUser_watch();
                // Without watch data the page loads but no tick is posted, so the header is never
                // updated.
                if (user_watch == null) {
                    initSetting();
                    initWebView();
                    return;
                }
                if (user_watch.getStatus().equals("finish")) {
                    time = 0;
                    mTv_wv_title.setText("已完成");
                } else {
                    // Remaining seconds are the finish target minus the seconds already watched.
                    // For example, 300 and 120 give 180, shown as 03:00. A negative result is
                    // clamped to 0 and shown as finished.
                    time = user_watch.getFintime() - user_watch.getWatch_time();
                    if (time < 0) {
                        time = 0;
                        mTv_wv_title.setText("已完成");
                    }
                }

                mHandler.sendEmptyMessage(0);
                initSetting();
                initWebView();
            }
        });
    }


    @Event(value = {R.id.iv_wv_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // The loop body runs once, with i always 0. Going back happens only while history exists
        // and the current URL differs from the one recorded at the previous press. If a press
        // leaves getUrl unchanged, the next press closes the screen instead. Closing this way
        // returns RESULT_OK with the launching intent.
        if (v.getId() == R.id.iv_wv_back) {
            for (int i = 0; i < 1; i++) {
                if (mX5WebView.canGoBack() && !last_back_url.equals(mX5WebView.getUrl())) {
                    if (i == 0)
                        mX5WebView.goBack();
                } else {
                    setResult(RESULT_OK, getIntent());
                    finish();
                    finish();
                }
                last_back_url = mX5WebView.getUrl();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UploadStudyTimeUtil.getInstance().pauseUploadTime();
        // Both upload helpers are paused on every pause, including the training helper when
        // training_task_id is empty.
        UploadITSStudyTimeUtil.getInstance().pauseUploadTime(training_task_id);
        try {
            if (mX5WebView != null) {
                mX5WebView.onPause();
                // isOnPause is set only when the web view exists, so onResume resumes the view
                // only after a matching pause.
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both helpers are resumed on every resume, the first time included, with whatever ids
        // were read in onCreate.
        UploadStudyTimeUtil.getInstance().remuseUploadTime(course_id, task_id);
        UploadITSStudyTimeUtil.getInstance().remuseUploadTime(training_task_id);
        try {
            if (isOnPause) {
                if (mX5WebView != null)
                    mX5WebView.onResume();
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header and portrait shows it. Any other orientation leaves the
        // header as it was.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRl_head_container.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRl_head_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadStudyTimeUtil.getInstance().destroyUploadTime();
        UploadITSStudyTimeUtil.getInstance().destroyUploadTime();
        // Clearing the field after destroy makes the null checks in onPause and onResume skip the
        // dead view.
        if (mX5WebView != null) {
            mX5WebView.clearCache(true);
            mX5WebView.clearHistory();
            mX5WebView.setVisibility(View.GONE);
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
            mX5WebView = null;
        }
        isOnPause = false;
    }

    private void initSetting() {
        webSettings = mX5WebView.getSettings();
        // The object registered under "show_next_page" declares no methods.
        mX5WebView.addJavascriptInterface(new clickOnJS(), "show_next_page");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); //设置适应Html5 的一些方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAppCacheEnabled(false);// 关闭缓存机制
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);
        /**
         * 对于WebView而言，当他里面WebView存在http请求和https的时候，默认情况下是不允许https和http共存的
         * 将mixed mode打开,设为0
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

    }

    private void initWebView() {
        Log.i("Robin", "webUrl = " + webUrl);
        if (webUrl.startsWith("www"))
            mX5WebView.loadUrl("https://" + webUrl);
        else
            mX5WebView.loadUrl(webUrl);
    }

    /**
     * Uses the same last_back_url guard as the header back button, but finishes without setting a
     * result. The back key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < 1; i++) {
                if (mX5WebView.canGoBack() && !last_back_url.equals(mX5WebView.getUrl())) {

                    if (i == 0)
                        mX5WebView.goBack();

                } else {
                    finish();
                }
                last_back_url = mX5WebView.getUrl();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebChromeClientProgress extends WebChromeClient {
        public WebChromeClientProgress() {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The null check covers a bar that was not injected. The bar is hidden at 100, but a
            // lower value does not make it visible again.
            if (mPb_wv_progress != null) {
                mPb_wv_progress.setProgress(newProgress);
                if (newProgress == 100) {
                    mPb_wv_progress.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private class clickOnJS {
    }

    /**
     * Splits seconds into minutes and seconds, both zero-padded to at least two digits. 75 gives
     * 01:15, and 3600 gives 60:00 because there is no hour field.
     */
    public String formatTime(Long nowNumber) {
        return String.format("%02d:%02d", nowNumber / 60, nowNumber % 60);
    }
}
