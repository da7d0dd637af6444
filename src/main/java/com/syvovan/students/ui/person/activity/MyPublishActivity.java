/*
 * Shows the user's published items as one page, a MySendFragment, in a ViewPager with a fixed
 * heading. The tab bar above the pager is hidden but still filled with one tab per title.
 * Listeners keep tab and pager in step both ways: picking a tab moves the pager, and a page change
 * selects the matching tab. No presenter is created, and views are bound in onCreate after
 * super.onCreate.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.person.adapter.FragmentAdapter;
import com.syvovan.students.ui.person.fragment.MySendFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    /**
     * Pages for the pager; index n here matches tab n in list3.
     */
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Tab entries for the tab bar, one per title in strings.
     */
    private List<CustomTabEntity> list3;
    private MySendFragment mMyCourseFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("我的发布");

        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();



        // The tab bar is hidden, yet it is still filled and wired below, so tabs and pager keep
        // the same index.
        mCommonTabLayout.setVisibility(View.GONE);


        String[] strings = {"课程"};
        // The bound of 1 matches the single title in strings; finalI is a copy because the
        // anonymous class can only capture an effectively final value.
        for (int i = 0; i < 1; i++) {
            int finalI = i;
            list3.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // 0 means the tab has no icon, only its title.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }


        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        }
        // The fragment is added before the adapter below is built, so the pager starts with one
        // page.
        mMyCourseFragment = new MySendFragment();
        mFragments.add(mMyCourseFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        mViewPager.setAdapter(mFragmentAdapter);


        // setTabData takes an ArrayList, and list3 was created as one, so the raw cast holds.
        mCommonTabLayout.setTabData((ArrayList) list3);
        mCommonTabLayout.notifyDataSetChanged();
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab pick moves the pager to the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        //默认选中第一项
        mCommonTabLayout.getChildAt(0).setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the tab at the same index, the reverse of the tab listener.
                mCommonTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
