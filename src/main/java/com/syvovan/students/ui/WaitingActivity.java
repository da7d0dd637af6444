/*
 * Shows the first-run guide as a swipeable pager of four full-screen images and marks the guide as
 * seen.
 */
package com.syvovan.students.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.login_register.adapter.GuideViewPagerAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class WaitingActivity extends BaseActivity {
    /**
     * Image resource ids handed to the pager adapter, in display order.
     */
    private int[] res = {R.mipmap.yd_dianziquan,
            R.mipmap.yd_fbxdz,
            R.mipmap.yd_gzs,
            R.mipmap.yd_xxpx
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watting;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Written as soon as the view is set up, so Main skips the guide on the next launch even
        // if the user leaves before the last page.
        getSharedPreferences("waitting",MODE_PRIVATE).edit().putBoolean("first",true).apply();
        QMUIStatusBarHelper.translucent(WaitingActivity.this);
        QMUIStatusBarHelper.isFullScreen(WaitingActivity.this);
        ViewPager viewPager = findViewById(R.id.waiting_vp);
        viewPager.setAdapter(new GuideViewPagerAdapter(this,res));

    }
}
