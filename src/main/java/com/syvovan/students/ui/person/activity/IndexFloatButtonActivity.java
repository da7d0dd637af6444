/*
 * Hosts a JsBridge web view that loads the address given in the extras, with a progress bar shown
 * until loading completes. The page talks back through a handler named "reApp". A "reApp" message
 * closes the screen, "toCourse" opens CourseActivity, and "hiddenNaviBar" and unknown messages are
 * ignored. The back key steps back through the page history before closing.
 */
package com.syvovan.students.ui.person.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.course.activity.CourseActivity;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoggerUtils;

public class IndexFloatButtonActivity extends BaseActivity {


    @BindView(R.id.bridge_webView)
    BridgeWebView mBridgeWebView;
    @BindView(R.id.group)
    LinearLayout mGroup;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.head_title)
    TextView mHeadTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_float_button;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        LoggerUtils.i("顺序", "33333");
        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // A missing "url" key yields an empty string rather than null.
        String url = bundle.getString("url", "");
        mBridgeWebView.loadUrl(url);
        LoggerUtils.i("顺序", "111111");

        // JavaScript must be on for the page to reach the bridge handler.
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        // App cache is off and the cache mode is LOAD_NO_CACHE, so every visit fetches fresh
        // content.
        mBridgeWebView.getSettings().setAppCacheEnabled(false);
        //开启Dom storage APIs功能
        mBridgeWebView.getSettings().setDomStorageEnabled(true);
        // 设置播放是否需要用户操作 // false代表自动
        mBridgeWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //不使用缓存
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置Web视图
        mBridgeWebView.setWebChromeClient(new MyWebChromeClient());
        // The bridge client is what delivers page messages to handlers registered on this web
        // view, so replacing it with a plain client would cut off "reApp".
        mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));

    }

    /**
     * Back first steps through the page history. Back with no history closes the activity; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当有页面跳转时，按下返回键，则返回上一级页面
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler receives one string per message; the callback function is never answered.
        mBridgeWebView.registerHandler("reApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                LoggerUtils.i("WebViewClient接收到webview返回的数据", data);
                LoggerUtils.i("顺序", "22222");
                // The empty check also screens out null, which a switch on a String would reject
                // with an exception.
                if (!TextUtils.isEmpty(data)) {
                    switch (data) {
                        case "reApp":
                            finish();
                            break;
                        case "hiddenNaviBar":
                            break;
                        case "toCourse":
                            IntentUtils.startActivity(IndexFloatButtonActivity.this, CourseActivity.class);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

        ButterKnife.bind(this);
    }


    /**
     * Below 100 the bar shows the current percentage; at 100 the bar and the group are both
     * hidden. For example, 40 shows the bar at 40, and 100 hides both. Nothing here shows the
     * group again.
     */
    private class MyWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int newProgress) {

            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
                mGroup.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    /**
     * Both overrides only pass through to the bridge client, so its message handling stays intact.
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
        }
    }
}
