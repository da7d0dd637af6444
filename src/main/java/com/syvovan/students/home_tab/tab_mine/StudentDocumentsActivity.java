/*
 * Hosts a bridged web page and turns messages from that page into native screen launches. onCreate
 * reads the title and page address from the intent extras, and initWebview configures the WebView,
 * shows a loading dialog until progress reaches 100, and loads the page. Two channels come back
 * from the page: the "submitFromWeb" bridge handler parses a JSON action and starts the matching
 * activity with a tab index, while the "android" JavaScript object stores a string in
 * hiddenNaviBar. After each page finishes, MyWebViewClient waits 500 ms and shows the header group
 * only when that string is still empty. Back presses walk the web history before closing.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordActivity;
import com.syvovan.students.home_tab.tab_home.statistics.LearningStatisticsActivity;
import com.syvovan.students.utils.IntentUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.utils.YDSLogHelper;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_student_documents)
public class StudentDocumentsActivity extends BaseActivity
{
    /**
     * Shown 500 ms after a page finishes unless the page asked to hide it.
     */
    @ViewInject(R.id.mGroupHeader)
    Group mGroupHeader;

    @ViewInject(R.id.mImageViewBack)
    ImageView mImageViewBack;

    @ViewInject(R.id.mTextViewTitle)
    TextView mTextViewTitle;

    @ViewInject(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @ViewInject(R.id.mBridgeWebView)
    BridgeWebView mBridgeWebView;

    // 网页地址
    private String webUrl;
    // 隐藏导航栏
    private String hiddenNaviBar;

    // 提示框
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without extras the method returns before the title is set and the page is loaded, so the
        // screen stays blank.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;

        String title = extras.getString("TITLE", "");
        mTextViewTitle.setText(title);

        // A missing address falls back to an empty string.
        webUrl = extras.getString("WEB_URL", "");
        initWebview();
    }

    private void initWebview()
    {
        // The dialog stays up until onProgressChanged reports 100.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("数据加载中")
                .create();
        tipDialog.show();

        WebSettings settings = mBridgeWebView.getSettings();
        // JavaScript must be on for both the bridge handler and the "android" interface to work.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //支持 viewport 宽度
        settings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        //设置是否出现缩放工具
        settings.setDisplayZoomControls(true);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Every load goes to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            settings.setMixedContentMode(0);
        }

        // The bridge client is installed before loadUrl so it already handles the first page.
        mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));
        // The page reaches JsUtil as window.android, for example
        // android.requestDataFromJs("hiddenNaviBar").
        mBridgeWebView.addJavascriptInterface(new JsUtil(), "android");
        mBridgeWebView.loadUrl(webUrl);
        mBridgeWebView.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // At 100 the dialog and progress bar go away; any other value shows the bar at
                // that value, for example 40.
                if (newProgress == 100)
                {
                    tipDialog.dismiss();
                    mProgressBar.setVisibility(View.GONE);
                }
                else
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                // Returning false leaves the alert to the WebView's default handling.
                return false;
            }
        });
        // The page sends a JSON string whose "action" selects a native screen; the reply function
        // is never called.
        mBridgeWebView.registerHandler("submitFromWeb", new BridgeHandler()
        {
            @Override
            public void handler(String data, CallBackFunction function)
            {
                YDSLogHelper.i("submitFromWeb " + data);
                try
                {
                    // Text that is not JSON, or a missing key read with getString, throws and
                    // lands in the catch block.
                    JSONObject jsonObject = new JSONObject(data);
                    String action = jsonObject.getString("action");
                    // getString throws on a missing key, so this check only catches an action that
                    // is present but empty.
                    if (TextUtils.isEmpty(action))
                        return;
                    Bundle bundle = new Bundle();
                    // One bundle serves every branch; Certificate and Integral launch with it
                    // still empty.
                    switch (action)
                    {
                        case "InternalTrainRecord": // {"action":"InternalTrainRecord","identity":"teacher","type":"share"}
                            // 例行培训记录
                            String identity = jsonObject.getString("identity");
                            // Identity "app" gives INFO_TYPE 0 and any other identity gives 1; the
                            // raw identity is passed on as well.
                            bundle.putInt("INFO_TYPE", identity.equals("app") ? 0 : 1);
                            bundle.putString("IDENTITY", identity);
                            IntentUtils.startActivity(StudentDocumentsActivity.this, ITRecordActivity.class, bundle);
                            break;

                        case "ExamCenter": // {"action":"ExamCenter","type":"history"}
                            // 考试中心
                            String type = jsonObject.getString("type");
                            // type 为 history 时，默认展示历史考试信息
                            // type 为 current 时，默认展示当前考试信息
                            bundle.putInt("INDEX", type.equals("history") ? 1 : 0);
                            IntentUtils.startActivity(StudentDocumentsActivity.this, ExaminCenterActivity.class, bundle);
                            break;

                        case "LearningStatistics": // {"action":"LearningStatistics","type":"task"}
                            // 学习统计
                            String learningType = jsonObject.getString("type");
                            // "course" falls through into default, so it and any unknown type open
                            // tab 0, "task" opens 1 and "train" opens 2.
                            switch (learningType)
                            {
                                case "course":
                                    // 课程统计
                                default:
                                    bundle.putInt("INDEX", 0);
                                    break;

                                case "task":
                                    // 任务统计
                                    bundle.putInt("INDEX", 1);
                                    break;

                                case "train":
                                    // 内训统计
                                    bundle.putInt("INDEX", 2);
                                    break;
                            }

                            IntentUtils.startActivity(StudentDocumentsActivity.this, LearningStatisticsActivity.class, bundle);
                            break;

                        case "MyAttention": // {"action":"MyAttention","type":"question"}
                            // 我关注（收藏）的
                            String myAttentionType = jsonObject.getString("type");
                            // 课程、分享资料、问答、用户
                            switch (myAttentionType)
                            {
                                case "course":
                                    // 课程
                                default:
                                    bundle.putInt("INDEX", 0);
                                    break;

                                case "share":
                                    // 分享资料
                                    bundle.putInt("INDEX", 1);
                                    break;

                                case "question":
                                    // 问答
                                    bundle.putInt("INDEX", 2);
                                    break;

                                case "user":
                                    // 用户
                                    bundle.putInt("INDEX", 3);
                                    break;
                            }
                            IntentUtils.startActivity(StudentDocumentsActivity.this, MyCollectionActivity.class, bundle);
                            break;

                        case "MyPublish": // {"action":"MyPublish","type":"answer"}
                            // 我的发布
                            String myPublishType = jsonObject.getString("type");
                            // 分享资料、问答、回答
                            switch (myPublishType)
                            {
                                case "share":
                                    // 分享资料
                                    bundle.putInt("INDEX", 2);
                                    break;

                                default:
                                    bundle.putInt("INDEX", 0);
                                    break;

                                case "question":
                                    // 问答
                                    bundle.putInt("INDEX", 0);
                                    break;

                                case "answer":
                                    // 回答
                                    bundle.putInt("INDEX", 1);
                                    break;
                            }
                            IntentUtils.startActivity(StudentDocumentsActivity.this, MyPublishActivity.class, bundle);
                            break;

                        case "Certificate":
                            // 我的证书
                            IntentUtils.startActivity(StudentDocumentsActivity.this, CertificateActivity.class, bundle);
                            break;

                        case "Integral":
                            // 我的积分
                            IntentUtils.startActivity(StudentDocumentsActivity.this, MyIntegralActivity.class, bundle);
                            break;

                        default:
                            break;
                    }
                }
                catch (Exception e)
                {
                    YDSLogHelper.i("StudentDocumentsException " + e.getMessage());
                    // The plain string "reApp" is not JSON, so it always reaches this block, where
                    // it closes the screen; other bad input is only logged.
                    if (data.equals("reApp"))
                    {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the page's own history and closes the screen only when there is
        // none.
        if (mBridgeWebView.canGoBack())
            mBridgeWebView.goBack();
        else
            finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        YDSLogHelper.i("onDestroy");
        // The WebView is destroyed so it does not outlive the activity.
        mBridgeWebView.destroy();
    }

    private class MyWebViewClient extends BridgeWebViewClient
    {
        public MyWebViewClient(BridgeWebView webView)
        {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String s)
        {
            super.onPageFinished(webView, s);
            // The 500 ms delay gives the page time to call requestDataFromJs; a non-empty stored
            // value leaves the header as it is.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (TextUtils.isEmpty(hiddenNaviBar))
                        mGroupHeader.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
    }

    class JsUtil
    {
        @JavascriptInterface
        public void requestDataFromJs(String data)
        {
            // Stored before the empty check, so an empty call clears an earlier value and lets the
            // header show after the next page load.
            hiddenNaviBar = data;
            YDSLogHelper.i("requestDataFromJs = " + data);
            if (TextUtils.isEmpty(data))
                return;

            // Only "hiddenNaviBar" acts here; interface calls come in off the UI thread, so the
            // view change is posted through runOnUiThread.
            switch (data)
            {
                case "hiddenNaviBar":
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mGroupHeader.setVisibility(View.GONE);
                        }
                    });
                    break;

            }
        }
    }
}
