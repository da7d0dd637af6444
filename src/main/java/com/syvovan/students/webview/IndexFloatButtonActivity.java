/*
 * Hosts a JS-bridge web view that loads the address passed in the "url" extra and shows a progress
 * bar until the page finishes. Page script can call the "reApp" handler either to close the screen
 * or to open CourseActivity. The back key first walks the web history and only closes the activity
 * when there is none left.
 */
package com.syvovan.students.webview;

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

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseActivity;
import com.syvovan.students.utils.IntentUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_index_float_button)
public class IndexFloatButtonActivity extends BaseActivity {

    @ViewInject(R.id.bridge_webView)
    BridgeWebView mBridgeWebView;
    @ViewInject(R.id.progress)
    ProgressBar mProgress;
    @ViewInject(R.id.group)
    LinearLayout mGroup;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;

    /**
     * Back is consumed only while the page has history. On the first page the activity finishes
     * and the event still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing "url" extra yields an empty string rather than null.
        String halfUrl = bundle.getString("url", "");
        mBridgeWebView.loadUrl(halfUrl);
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        mBridgeWebView.getSettings().setAppCacheEnabled(false);
        mBridgeWebView.getSettings().setDomStorageEnabled(true);
        mBridgeWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mBridgeWebView.setWebChromeClient(new MyWebChromeClient());
        mBridgeWebView.setWebViewClient(new MyWebViewClient(mBridgeWebView));

        // The handler branches on the data string sent by the page. "reApp" closes this screen,
        // "toCourse" opens CourseActivity, and empty or any other values do nothing.
        mBridgeWebView.registerHandler("reApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.isEmpty(data))
                    return;
                switch (data) {
                    case "reApp":
                        finish();
                        break;
                    case "toCourse":
                        IntentUtils.startActivity(IndexFloatButtonActivity.this, CourseActivity.class);
                        break;
                }
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // mGroup is hidden only once loading reaches 100 and is never shown again here, so it
            // only covers the first load. Progress below 100 re-shows the bar with the current
            // value.
            if (newProgress == 100) {
                //网页加载完毕，隐藏进度条
                mProgress.setVisibility(View.GONE);
                mGroup.setVisibility(View.GONE);
            } else {
                //显示网页加载进度条
                mProgress.setVisibility(View.VISIBLE);
                //提供当前加载进度值
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Extending BridgeWebViewClient and passing the same view to it keeps the bridge's message
     * handling. Without it, calls from the page would not reach handlers such as "reApp". The
     * overrides add nothing beyond delegation.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }
}
