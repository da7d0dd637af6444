/*
 * Shows an invitation screen whose two entries lead to login or to account activation. Both paths
 * first record a "first" flag as true in the "Invitation" preferences.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.os.Bundle;
import android.view.View;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.utils.IntentUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_invitation)
public class InvitationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Event({R.id.layout_login, R.id.iv_register})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_login:
                // Both branches store the same flag before navigating; apply() writes
                // asynchronously, and this activity is not finished.
                getSharedPreferences("Invitation", MODE_PRIVATE).edit().putBoolean("first", true).apply();
                IntentUtils.startActivity(this, LoginActivity.class);
                break;
            case R.id.iv_register:
                getSharedPreferences("Invitation", MODE_PRIVATE).edit().putBoolean("first", true).apply();
                IntentUtils.startActivity(this, AccountActiveActivity.class);
                break;
        }
    }
}
