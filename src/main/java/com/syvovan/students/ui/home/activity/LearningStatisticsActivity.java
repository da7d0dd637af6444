/*
 * Shows learning statistics as tabs over a ViewPager: course and task statistics for every user,
 * plus a store task tab for each post named 总经理. Tab entries in list3 and pages in mFragments are
 * appended in the same order, so tab i matches page i. Two listeners keep the selected tab and the
 * current page in step. The greeting name and the post list come from SpConstans.
 */
package com.syvovan.students.ui.home.activity;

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
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.presenter.CourseStatisticsPresent;
import com.syvovan.students.ui.home.fragment.CourseTjFragment;
import com.syvovan.students.ui.home.fragment.MenDianTjFragment;
import com.syvovan.students.ui.home.fragment.RenwuTjFragment;
import com.syvovan.students.ui.person.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LearningStatisticsActivity extends BaseActivity<CourseStatisticsPresent> {
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.tv_name)
    TextView mTvName;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments;
    /**
     * Tab entries kept in the same order as mFragments. The list is created as an ArrayList, which
     * the cast in initData relies on.
     */
    private List<CustomTabEntity> list3;
    private CourseTjFragment mCourseTjFragment;
    private RenwuTjFragment mRenwuTjFragment;
    private MenDianTjFragment mMenDianTjFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_statistics;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("学习统计");
        mTvName.setText( SpConstans.getUerInfo().getTruename()+"你好！ 今天又有哪些收获？");
        mFragments = new ArrayList<>();
        mCourseTjFragment = new CourseTjFragment().newInstance();
        mRenwuTjFragment=new RenwuTjFragment().newInstance();
        // The store fragment is created for every user but is only added to the pager when
        // initData finds a matching post.
        mMenDianTjFragment=new MenDianTjFragment().newInstance();
        mFragments.add(mCourseTjFragment);
        mFragments.add(mRenwuTjFragment);
        list3 = new ArrayList<>();
        String[] strings=new String[]{"课程统计","任务统计" };
        for (int i = 0; i < strings.length; i++) {
            // Copies the index into a local that never changes, so the anonymous entry can capture
            // it. Entry 1, for example, returns 任务统计.
            int finalI = i;
            list3.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });

        }
        initData();

    }

    private void initData() {
        // Sets an adapter over the pages collected so far. It is replaced below once any store
        // page has been added.
        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mContentViewPager.setAdapter(mFragmentAdapter);
        }
        // Each post named 总经理 appends one page and one tab together; the first match lands at
        // index 2.
        for (int i = 0; i < SpConstans.getUerInfo().getPost_list().size(); i++) {
            if ("总经理".equals(SpConstans.getUerInfo().getPost_list().get(i).getName())) {
                mFragments.add(mMenDianTjFragment);
                list3.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return "门店任务";
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        return 0;
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return 0;
                    }
                });

            }
        }
        // Rebuilt after the post check so that the adapter covers any page just added.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);
        // The cast holds because list3 was created with new ArrayList in initView.
        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) list3);
        mCommonTabLayout.notifyDataSetChanged();
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index, which is valid because tabs and
                // pages were built in parallel.
                mContentViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mCommonTabLayout.getChildAt(0).setSelected(true);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight to match, the reverse of the tab listener above.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate, so the BindView fields are assigned from this point on.
        ButterKnife.bind(this);
    }
}
