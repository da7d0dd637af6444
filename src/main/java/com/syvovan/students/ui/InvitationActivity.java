/*
 * Shows a two-button invitation screen. Either tap records in the "Invitation" preferences that
 * the screen has been seen, then opens the login or the registration screen.
 */
package com.syvovan.students.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.login_register.LoginActivity;
import com.syvovan.students.ui.login_register.RegisterActivity;
import com.syvovan.students.utils.IntentUtils;

public class InvitationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the @OnClick handler below to this activity's views; without this call neither
        // button reacts.
        ButterKnife.bind(this);

    }



    @OnClick({R.id.layout_login, R.id.iv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_login:
                // Main reads this same "Invitation"/"first" flag and skips the invitation screen
                // once it is true. The flag is written before navigating, so both buttons mark it.
                getSharedPreferences("Invitation",MODE_PRIVATE).edit().putBoolean("first",true).apply();
                IntentUtils.startActivity(this,LoginActivity.class);
                break;
            case R.id.iv_register:
                getSharedPreferences("Invitation",MODE_PRIVATE).edit().putBoolean("first",true).apply();
                IntentUtils.startActivity(this,RegisterActivity.class);
                break;
        }
    }
}
