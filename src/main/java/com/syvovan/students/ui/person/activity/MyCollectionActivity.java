/*
 * Collection screen with two tabs, "课程" (courses) backed by MyCourseFragment and "发布" (published)
 * backed by MyMeansFragment. A CommonTabLayout and a ViewPager share one index, and each keeps the
 * other in step. A tap on a tab moves the pager, and a swipe updates the tab. The tab order in
 * titles must match the order in which the fragments are added.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.person.adapter.FragmentAdapter;
import com.syvovan.students.ui.person.fragment.MyCourseFragment;
import com.syvovan.students.ui.person.fragment.MyMeansFragment;
import com.syvovan.students.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity {


    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private MyCourseFragment mMyCourseFragment;
    private MyMeansFragment mTranslateFragment;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    private List<CustomTabEntity> tabEntities;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("我的收藏");
        mFragments = new ArrayList();
        tabEntities = new ArrayList<>();
        // Index 0 is the course fragment and index 1 is the other fragment, matching the add order
        // below.
        String[] titles = {"课程", "发布"};
        for (int i = 0; i < titles.length; i++) {
            // The loop counter is copied into a per-iteration local so each anonymous entry
            // returns its own title.
            int index = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles[index];
                }
                @Override
                public int getTabSelectedIcon() {
                    // Zero icons make both tabs text-only.
                    return 0;
                }
                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        if (!mFragments.isEmpty()) {
            LoggerUtils.e("mFragments", "" + mFragments.size());
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        }
        mMyCourseFragment = MyCourseFragment.newInstance();
        mTranslateFragment = new MyMeansFragment();
        mFragments.add(mMyCourseFragment);
        mFragments.add(mTranslateFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // The cast holds because tabEntities was created as an ArrayList.
        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) tabEntities);
        mCommonTabLayout.notifyDataSetChanged();
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; the reverse direction is handled by the page listener
                // below.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mCommonTabLayout.getChildAt(0).setSelected(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe selects the matching tab. The same index space works because both lists
                // hold two entries in the same order.
                mCommonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the title, tab layout and pager fields to this activity's layout.
        ButterKnife.bind(this);
    }
}
