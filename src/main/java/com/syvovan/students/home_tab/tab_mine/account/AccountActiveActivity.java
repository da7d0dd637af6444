/*
 * Lets the user enter an 18-character ID card number and, once the server reports that number as
 * existing, opens BindPhoneActivity with the number passed along. The 18-character rule is applied
 * in three independent places: the tip shown on focus loss, the text watcher that swaps the grey
 * and active next images, and the check before the request. At creation the screen also fetches a
 * customer-service phone number and styles the agreement sentence. Taps go through one click
 * handler that drops focus and the keyboard before dispatching.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.TelPhoneOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSSpannableHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSEditText;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_active)
public class AccountActiveActivity extends BaseActivity {
    @ViewInject(R.id.mYDSEditTextIdCard)
    YDSEditText mYDSEditTextIdCard;
    @ViewInject(R.id.mTextViewIdCardTips)
    TextView mTextViewIdCardTips;
    @ViewInject(R.id.mImageViewNextGray)
    ImageView mImageViewNextGray;
    @ViewInject(R.id.mImageViewNext)
    ImageView mImageViewNext;
    @ViewInject(R.id.mTextViewTel)
    TextView mTextViewTel;
    @ViewInject(R.id.mTextViewProtocal)
    TextView mTextViewProtocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //身份证
        mYDSEditTextIdCard.setOnYDSEditTextFocusChangeListener((view, hasFocus, str) -> {
            // Runs only when focus leaves the field. The tip appears for empty text or any length
            // other than 18: 17 characters shows it, 18 hides it.
            if (!hasFocus) {
                if (TextUtils.isEmpty(str) || str.length() != 18) mTextViewIdCardTips.setVisibility(View.VISIBLE);
                else mTextViewIdCardTips.setVisibility(View.GONE);
            }
        });

        mYDSEditTextIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit, so the active next image is visible exactly while the
                // text holds 18 characters. Deleting one character brings back the grey image.
                if (TextUtils.isEmpty(s.toString()) || s.toString().length() != 18) {
                    mImageViewNextGray.setVisibility(View.VISIBLE);
                    mImageViewNext.setVisibility(View.INVISIBLE);
                } else {
                    mImageViewNextGray.setVisibility(View.INVISIBLE);
                    mImageViewNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fired once per creation. The phone label keeps its layout text until a reply arrives
        // with code 200.
        requestTel();

        //用户协议
        String text = "登录即代表同意e旗学《用户协议与隐私条款》";
        // Only the bracketed title is styled, bold and coloured #FF5A52, inside the full sentence
        // passed alongside it.
        YDSSpannableHelper.SpanTextBean textSpanBean = new YDSSpannableHelper.SpanTextBean("《用户协议与隐私条款》", Typeface.BOLD, Color.parseColor("#FF5A52"));
        YDSSpannableHelper.getInstance().setTextSpan(mTextViewProtocal, text, textSpanBean);
    }

    @Event({2131297383, 2131297368, 2131297410, 2131297488, 2131297409})
    private void clickButton(View view) {
        // Focus and keyboard are dropped for whichever view was tapped, before the switch picks an
        // action.
        mYDSEditTextIdCard.clearFocus();
        YDSSoftKeyBoardHelper.hideKeyboard(mYDSEditTextIdCard);
        switch (view.getId()) {
            case R.id.mImageViewBack: {
                finish();
            }
            break;
            case R.id.mImageViewNext: {
                requestVerifyIdCard();
            }
            break;
            case R.id.mTextViewProtocal: {
                IntentUtils.startActivity(AccountActiveActivity.this, UserProtocolActivity.class);
            }
            break;
        }
    }

    private void requestVerifyIdCard() {
        String idCard = mYDSEditTextIdCard.getText().toString();
        // Only the length is validated, so any 18 characters pass and the server decides whether
        // the number is known.
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            YDSToastHelper.getInstance().showShortToast("身份证号码格式错误");
            return;
        }
        // Hides a tip that an earlier focus loss may have shown, since the value now meets the
        // length rule.
        mTextViewIdCardTips.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/noauth/idcard/exists");
        params.addParameter("idcard", idCard);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw when a key is missing. The catch below only logs,
                    // so a malformed reply leaves the screen unchanged with no toast.
                    int errCode = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");
                    if (errCode == 0) {
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        int exists = jsonObject_data.getInt("exists");
                        // Only exists equal to 1 moves on. Any other value with error_code 0 gives
                        // no navigation and no message.
                        if (exists == 1) {
                            Bundle bundle = new Bundle();
                            // The number is passed on under the key IDCARD.
                            bundle.putString("IDCARD", idCard);
                            IntentUtils.startActivity(AccountActiveActivity.this, BindPhoneActivity.class, bundle);
                        }
                    } else {
                        YDSToastHelper.getInstance().showShortToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestTel() {
        RequestParams params = new RequestParams("https://api.example/app/UpgradeController/get_user_help");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed through the shared bean helper rather than JSONObject. Only code 200
                // updates the label; other codes leave its existing text.
                TelPhoneOutputBean telPhoneOutputBean = HttpManager.initJavaBean(result, TelPhoneOutputBean.class);
                int code = telPhoneOutputBean.getCode();
                if (code == 200) mTextViewTel.setText("客服电话：" + telPhoneOutputBean.getData().getTel());
            }
        });
    }
}
