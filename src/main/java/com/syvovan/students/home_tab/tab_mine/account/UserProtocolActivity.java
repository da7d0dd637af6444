/*
 * Shows the user agreement page. It sets the header title, posts a request for the agreement's
 * address, and loads that address into the WebView when the response code is 200; otherwise it
 * shows the server's message in a toast. The back button in the header closes the screen.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ProtocalOutputBean;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_protocol)
public class UserProtocolActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(getResources().getString(R.string.user_protocol_title));
        initProtocal();
    }

    /**
     * Only head_back is bound here, so that case is the only one that can match.
     */
    @Event(R.id.head_back)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initProtocal() {
        RequestParams params = new RequestParams("https://academy.example/app/UpgradeController/get_user_protocol");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String arg0) {
                ProtocalOutputBean javaBean = HttpManager.initJavaBean(arg0, ProtocalOutputBean.class);
                // In this response 200 means success, and data.url holds the page to load.
                if (javaBean.getCode() == 200) {
                    mWebView.loadUrl(javaBean.getData().getUrl());
                } else {
                    // On any other code, the server's msg text is shown for longer, and the
                    // WebView stays empty.
                    YDSToastHelper.getInstance().showLongToast(javaBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }
}
