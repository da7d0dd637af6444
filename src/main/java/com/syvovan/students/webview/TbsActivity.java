/*
 * Shows a web page from the intent's url extra in an X5WebView under a header title, with no
 * sharing. The passed title is captured as a final local, and page titles update only the header.
 * Back walks the web history before closing, and onDestroy destroys the view.
 */
package com.syvovan.students.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.views.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 网页浏览(资讯、规则说明等) (title, type, url); 没传标题时显示网页自己的标题
 */
@ContentView(R.layout.activity_tbs)
public class TbsActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.x5_web_view)
    X5WebView mX5WebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        final String title = bundle.getString("title", "");
        mHeadTitle.setText(title);
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // Because title is a captured final local, this check never changes: with an empty
                // passed title, every title the page reports, including after in-page navigation,
                // replaces the header.
                if (TextUtils.isEmpty(title))
                    mHeadTitle.setText(webTitle);
            }
        });
        String url = bundle.getString("url", "");
        // An empty or missing url leaves the view blank.
        if (!TextUtils.isEmpty(url))
            mX5WebView.loadUrl(url);
    }

    @Event(value = {R.id.head_back}, type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mX5WebView != null) {
            mX5WebView.destroy();
            mX5WebView = null;
        }
    }
}
