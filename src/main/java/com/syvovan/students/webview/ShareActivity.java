/*
 * Shows a web page in an X5WebView under a header title and lets the user share its URL to a
 * WeChat chat as a webpage message. onCreate reads title and url from the intent extras. When no
 * title was passed, the page's own title fills both the header and the shared title. The back key
 * first walks the web history, and onDestroy releases the web view.
 */
package com.syvovan.students.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivenor.utils.YDSToastHelper;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.views.X5WebView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 活动/资讯H5页面, 可分享给微信好友 (title, type, url); 没传标题时显示网页自己的标题
 */
@ContentView(R.layout.activity_share)
public class ShareActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.x5_web_view)
    X5WebView mX5WebView;

    /**
     * Both stay null if the activity started without extras, which shareWechat tolerates through
     * its empty-url check; title may later be replaced by the page title.
     */
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without extras, no title client is set and nothing is loaded.
        if (bundle == null)
            return;

        title = bundle.getString("title", "");
        url = bundle.getString("url", "");
        mHeadTitle.setText(title);
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // Storing webTitle into title also makes it the shared title, and once a non-empty
                // title is stored, later page titles no longer replace it.
                if (TextUtils.isEmpty(title)) {
                    title = webTitle;
                    mHeadTitle.setText(webTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url))
            mX5WebView.loadUrl(url);
    }

    @Event(value = {R.id.head_back, R.id.head_share}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.head_share:
                shareWechat();
                break;
        }
    }

    // 以网页形式分享给微信好友
    private void shareWechat() {
        if (TextUtils.isEmpty(url))
            return;
        if (!MyApplication.getApplication().wxapi.isWXAppInstalled()) {
            YDSToastHelper.getInstance().showLongToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix keeps the transaction strings of successive shares apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the page to a single chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        MyApplication.getApplication().wxapi.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history, so the activity closes only from the
        // first page.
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
