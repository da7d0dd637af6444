/*
 * Hosts three tabs of the user's published questions, answers and shares in a ViewPager linked to
 * a TabLayout. onCreate reads an optional INDEX extra to choose the starting tab. initTabAndVp
 * then sets the pager adapter, links the tabs, jumps to that page and swaps in a custom view for
 * each tab.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_publish)
public class MyPublishActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @ViewInject(R.id.tabPublish)
    TabLayout tabPublish;//我的发布tabLayout
    @ViewInject(R.id.vpPublish)
    ViewPager vpPublish;//我的发布viewpager

    /**
     * Tab order must match the switch in getItem, where indices 0, 1 and 2 map to the question,
     * answer and share fragments.
     */
    private String[] tabs = {"我的问题", "我的回答", "我的分享"};
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, or no INDEX key, the pager opens on tab 0.
            tabIndex = bundle.getInt("INDEX", 0);
        }
        mTv_common_title.setText("我的发布");
        initTabAndVp();
    }

    @Event({R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    /*
     * 初始化tabLayout与viewpager
     * */
    private void initTabAndVp() {
        tabPublish.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 3 with only three pages keeps every fragment alive once it has been created.
        vpPublish.setOffscreenPageLimit(tabs.length);//实现Viewpager预加载
        vpPublish.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return PublishQuestionsFragment.newInstance("", "");
                    case 1:
                        return PublishAnswersFragment.newInstance("", "");
                    case 2:
                        return PublishShareFragment.newInstance("", "");
                    default:
                        break;
                }
                // Positions outside 0 to 2 fall back to a questions fragment. getCount caps
                // positions at tabs.length, so with three tabs this line is not reached.
                return PublishQuestionsFragment.newInstance("", "");
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });

        vpPublish.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps tabIndex in step with the page the user swipes to.
                tabIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be attached after this call or they would be replaced.
        tabPublish.setupWithViewPager(vpPublish);
        vpPublish.setCurrentItem(tabIndex);//设置打开默认展示到哪一页，（默认第0页）
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = tabPublish.getTabAt(i);
            tab.setCustomView(getTabView(i));
        }
        tabPublish.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(int position) {
        // The layout is inflated with a null parent, so layout_ attributes on its root view are
        // ignored.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_community_home, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tv_tab);
        txt_title.setText(tabs[position]);
        return view;
    }
}
