/*
 * Shows a help page in the platform WebView. onCreate sets the header from the WEB_TITLE extra,
 * enables JavaScript, DOM storage and wide-viewport layout, then loads WEB_URL. Back steps through
 * the web history before closing, and onDestroy destroys the view.
 */
package com.syvovan.students.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 帮助网页 (WEB_URL, WEB_TITLE)
 */
@ContentView(R.layout.activity_web_help)
public class WebHelpActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without extras, the settings are never applied and nothing loads.
        if (bundle == null)
            return;

        mHeadTitle.setText(bundle.getString("WEB_TITLE", ""));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); //设置适应Html5 的一些方法
        // Wide viewport together with overview mode zooms out, so pages laid out wider than the
        // screen fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(bundle.getString("WEB_URL"));
    }

    @Event(value = {R.id.head_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
