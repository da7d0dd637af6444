/*
 * Shows the first-launch guide pages. As soon as it is created it sets the "first" flag in the
 * "waitting" preferences, which SplashActivity reads to skip this screen later, and it fills a
 * ViewPager with four image resources.
 */
package com.syvovan.students.home_tab.tab_mine.account;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.adapter.GuideViewPagerAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_watting)
public class WaitingActivity extends BaseActivity {
    /**
     * The guide images in page order, passed to the adapter as they are.
     */
    private int[] res = new int[]{R.mipmap.yd_dianziquan, R.mipmap.yd_fbxdz, R.mipmap.yd_gzs, R.mipmap.yd_xxpx};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(WaitingActivity.this);        // 沉浸式状态栏
        QMUIStatusBarHelper.isFullScreen(WaitingActivity.this);
        SharedPreferences preferences = getSharedPreferences("waitting", MODE_PRIVATE);
        // Written on creation rather than on the last page, so leaving early still counts as seen.
        // apply saves it in the background.
        preferences.edit().putBoolean("first",true).apply();
        ViewPager viewpager = (ViewPager) findViewById(R.id.waiting_vp);
        viewpager.setAdapter(new GuideViewPagerAdapter(this,res));
    }
}
