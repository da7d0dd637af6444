/*
 * Shows a web page named in the intent extras and, when a time extra is positive, counts that many
 * seconds down in the title bar. While the screen is in the foreground, a Handler adds one to
 * studyTime each second; onPause stops it and onResume starts it again. On destroy, if a user id
 * is stored and save_stydy_time is set, the course id, task id and studyTime are posted over
 * EventBus as an UPLOAD_STUDY_LOG HomeEvent before the WebView is torn down. The back key walks
 * the WebView history first, and leaving sets RESULT_OK with the original intent.
 */
package com.syvovan.students.ui.person.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.MyCount;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String WEB_URL = "webUrl";
    private Bundle bundle;
    private WebView mWebview;
    //返回箭头和标题
    private ImageButton back;
    private TextView titleText;
    private WebSettings webSettings;
    private ProgressBar mLoadingProgress;
    private String title;
    private MyCount mCount;

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.head_background)
    RelativeLayout head_background;


    private int time;
    /**
     * 是否在onpause中。
     */
    boolean isOnPause = false;
    private String course_id;
    private String task_id;
    /**
     * Defaults to false when the extra is absent, so no study log is posted unless the caller asks
     * for it.
     */
    private boolean save_stydy_time;

    @Override
    public void onPause() {

        STYDY_ALL_TIME = STYDY_ALL_TIME + System.currentTimeMillis() - STYDY_TIME;

        // Dropping the pending tick stops studyTime from counting while the screen is not in the
        // foreground.
        mHandler.removeMessages(0);
        super.onPause();
        try {
            if (mWebview != null) {
                mWebview.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity_old;
    }

    @Override
    protected void createdPresenter() {

    }

    long STYDY_TIME = System.currentTimeMillis() / 1000;

    long STYDY_ALL_TIME = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The intent must carry extras, because bundle is used without a null check both here and
        // in initWebView.
        bundle = getIntent().getExtras();
        course_id = bundle.getString("course_id");
        task_id = bundle.getString("task_id");
        save_stydy_time = bundle.getBoolean("save_stydy_time", false);


        titleText = (TextView) findViewById(R.id.head_title);
        back = (ImageButton) findViewById(R.id.head_back);
        mWebview = (WebView) findViewById(R.id.webview_cart);
        mLoadingProgress = (ProgressBar) findViewById(R.id.progressBarLoading);
        back.setOnClickListener(this);
        initSetting();
        initWebView();
        // time is in seconds. MyCount receives milliseconds with a one-second tick; for example,
        // 90 becomes 90000 ms, and the long literal keeps the product in long arithmetic.
        time = getIntent().getExtras().getInt("time", 0);
        if (time > 0) {
            mImageView.setVisibility(View.VISIBLE);

            mCount = new MyCount(time * 1000L, 1000L);
            mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                @Override
                public void countDownTime(long time) {
                    // The remaining milliseconds are cut to whole seconds and shown as mm:ss; for
                    // example, 75000 ms shows as 01:15.
                    titleText.setText("还有" + formatLongToTimeStr(time / 1000) + "完成");
                    LoggerUtils.e("倒计时；" + time);
                }

                @Override
                public void finishTime() {
                    mImageView.setVisibility(View.GONE);
                    titleText.setText("已完成");
                }
            });
            mCount.start();
        }

    }

    @Override
    protected void onDestroy() {
        if (mCount != null)
            mCount.cancel();



        // The log is posted only for a logged-in user and only when the caller set
        // save_stydy_time.
        if ((!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) && save_stydy_time) {
            StudyLogBean log_bean = new StudyLogBean();
            log_bean.course_id = course_id;
            log_bean.task_id = task_id;
            // studyTime is the number of one-second Handler ticks, which is separate from the
            // countdown.
            log_bean.time = studyTime;
            log_bean.userid = SpConstans.getUerInfo().getUser_id();
            EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_STUDY_LOG, log_bean));
        }

        if (mWebview != null) {
            // The cache and history are cleared and the view is detached before destroy, and the
            // field is then nulled so later callbacks skip it.
            mWebview.clearCache(true);
            mWebview.clearHistory();
            mWebview.setVisibility(View.GONE);
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        isOnPause = false;
        // Removes every pending tick so the Handler holds no queued work for this activity after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header bar and portrait shows it again.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            head_background.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            head_background.setVisibility(View.VISIBLE);

        }
    }


    // 每秒累加一次学习时长
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Removing before re-sending leaves at most one pending tick, so an extra
                    // message queued by onResume cannot make time count twice as fast.
                    mHandler.removeMessages(0);
                    studyTime++;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    private int studyTime = 0;


    @Override
    protected void onResume() {
        // The first tick arrives one second after the screen comes to the front.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        STYDY_TIME = System.currentTimeMillis() / 1000;
        super.onResume();
        try {

            if (isOnPause) {
                if (mWebview != null) {
                    mWebview.onResume();

                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("JavascriptInterface")
    private void initSetting() {
        webSettings = mWebview.getSettings();
        // Registers an object that page scripts can reach under the name show_next_page.
        mWebview.addJavascriptInterface(new clickOnJS(), "show_next_page");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        webSettings.setAppCacheEnabled(false); // 不加载缓存的网页
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //缩放操作
        webSettings.setSupportZoom(false);  //不支持缩放
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true); //扩大比例的缩放
        webSettings.setDisplayZoomControls(true);
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    private void initWebView() {

        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The progress client is attached once the page follows a link. Returning false
                // lets the WebView load that address itself.
                view.setWebChromeClient(new WebChromeClientProgress());
                return false;
            }
        });
        title = bundle.getString("title");

        String WebUrl = bundle.getString(WEB_URL);
        String webUrl;

        if (bundle.getString("webUrl").startsWith("www")) {
            mWebview.loadUrl("https://" + bundle.getString("webUrl"));
        } else {
            webUrl = bundle.getString("webUrl");
            mWebview.loadUrl(webUrl);
        }

        titleText.setText(title);


        String task_id = getIntent().getStringExtra("task_id");
        String course_id = getIntent().getStringExtra("course_id");

        String userid = "";
        try {
            userid = SpConstans.getUerInfo().getUser_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

        // The head back button closes the screen with RESULT_OK and hands back the original
        // intent.
        setResult(Activity.RESULT_OK, getIntent());
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back goes to the previous page while one exists. Otherwise RESULT_OK is set and the
        // default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            ret = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && !mWebview.canGoBack()) {

                setResult(Activity.RESULT_OK, getIntent());
            }
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    public String formatLongToTimeStr(Long date) {


        // Turns seconds into minutes and seconds; 125 gives "02:05", and 6000 gives "100:00"
        // because the minutes field grows past two digits.
        return String.format("%02d:%02d", date / 60, date % 60);
    }


    @Override
    protected void onStop() {
        super.onStop();


    }


    private class clickOnJS {

    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mLoadingProgress != null) {
                mLoadingProgress.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and is not shown again for later
                // loads.
                if (newProgress == 100) {
                    mLoadingProgress.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
