/*
 * Loads help contact details from the server and connects the help screen's rows to them. One row
 * dials the service phone number, one opens a SavePicDialog whose image comes from the server, and
 * one opens the FAQ web page. onCreate creates the dialog before requestData, since the response
 * handler writes the image path into it. The click handlers compare the text views against 暂未开放 to
 * tell whether usable values are present.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.utils.GlideSavePicUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.views.SavePicDialog;
import com.syvovan.students.webview.WebHelpActivity;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 帮助
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.tv_tel)
    TextView mTvTel;
    @ViewInject(R.id.tv_password)
    LinearLayout mTvPassword;
    @ViewInject(R.id.tv_kefu)
    LinearLayout mTvKefu;
    @ViewInject(R.id.tv_kefu_tel)
    TextView mTvKefuTel;

    /**
     * Shows the picture path from the help response; its save callback stores that image in the
     * gallery through GlideSavePicUtils.
     */
    private SavePicDialog salePicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created before requestData so the response handler always has a dialog to
        // write into.
        salePicDialog = new SavePicDialog(this);
        requestData();
        mHeadTitle.setText("帮助");

        salePicDialog.setPicSaveCallback(imgUrl -> GlideSavePicUtils.saveImgToGallery(HelpActivity.this, imgUrl, false));

    }

    private void requestData() {
        RequestParams params = new RequestParams("https://academy.example/app/UpgradeController/get_user_help");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                HelpBean bean = HttpManager.initJavaBean(result, HelpBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    HelpBean.DataBean data = bean.getData();
                    // A missing data block leaves the text views as they were, so the click checks
                    // below still see their earlier text.
                    if (data == null) {
                        return;
                    }
                    // The tel value feeds the phone row, the wechat value is only shown as text,
                    // and the pic value becomes the dialog's image.
                    mTvTel.setText(data.getTel());
                    mTvKefuTel.setText(data.getWechat());

                    salePicDialog.setAddPath(false);
                    salePicDialog.setImgPath(data.getPic());
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Event(value = {R.id.head_back, R.id.tv_password, R.id.tv_kefu, R.id.ll_question})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.tv_password:
                // If the phone text reads 暂未开放, a toast says the service number is not available
                // yet and no call is made; otherwise the trimmed text is dialed.
                boolean phone = "暂未开放".equals(mTvTel.getText().toString().trim());
                if (phone) {
                    Toast.makeText(HelpActivity.this, "暂未获取到客服电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                IntentUtils.callPhone(HelpActivity.this, mTvTel.getText().toString().trim());
                break;
            case R.id.tv_kefu:
                // This is the same placeholder check for the second row, but it returns silently
                // without a toast before the dialog can open.
                boolean isEmpty = "暂未开放".equals(mTvKefuTel.getText().toString().trim());
                if (isEmpty) {
                    return;
                }
                salePicDialog.show();
                break;
            case R.id.ll_question:
                Bundle bundle = new Bundle();
                // The FAQ URL carries the stored TOKEN, or an empty value if none is stored, and
                // system_type=android as query parameters. URL and title are passed as the WEB_URL
                // and WEB_TITLE extras.
                bundle.putString("WEB_URL", "https://academy.example/FAQ.html" + "?token=" + PreferencesUtils.getString("TOKEN", "") + "&system_type=" + "android");
                bundle.putString("WEB_TITLE", "常见问题解答");
                IntentUtils.startActivity(HelpActivity.this, WebHelpActivity.class, bundle);
                break;
        }
    }
}
