/*
 * Hosts the learning-statistics screen: a greeting header, a tab strip and a ViewPager of
 * statistics fragments for courses, tasks and training, with a store-task page added only when the
 * launching intent asks for it. onCreate reads the starting tab index and that flag from the
 * extras, then initData builds the fragment list. initData derives one tab title per fragment and
 * makes the tab strip and the pager follow each other in both directions. A point is reported
 * through FillingPointUtil each time the screen is created.
 */
package com.syvovan.students.home_tab.tab_home.statistics;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.R;
import com.syvovan.students.adapter.FragmentAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_learning_statistics)
public class LearningStatisticsActivity extends BaseActivity{
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.tv_name)
    TextView mTvName;
    @ViewInject(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @ViewInject(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    /**
     * Tab to open first, taken from the "INDEX" extra and 0 by default.
     */
    private int index = 0;
    private boolean isShowMenDian = false;

    private CourseTjFragment mCourseTjFragment;
    private RenwuTjFragment mRenwuTjFragment;
    private TrainTjFragment mTrainTjFragment;
    private MenDianTjFragment mMenDianTjFragment;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Tab entries, built in the same order and count as mFragments.
     */
    private List<CustomTabEntity> list3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FillingPointUtil().uploadFillingPoint("study_statistic_button","","");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the screen opens on the first tab and has no store page.
            index = bundle.getInt("INDEX",0);
            isShowMenDian = bundle.getBoolean("IS_SHOW_MENDIAN");
        }
        mHeadTitle.setText("学习统计");
        head_back.setOnClickListener(v -> finish());
        // The greeting starts with the stored "TURENAME" value, or with nothing when none is
        // stored.
        mTvName.setText(PreferencesUtils.getString("TURENAME", "") + "你好！ 今天又有哪些收获？");
        // The list must exist before initData adds the fragments to it.
        mFragments = new ArrayList<>();
        initData();
    }

    private void initData() {
        mCourseTjFragment = new CourseTjFragment();
        mCourseTjFragment = CourseTjFragment.newInstance();

        mRenwuTjFragment = new RenwuTjFragment();
        mRenwuTjFragment = RenwuTjFragment.newInstance();

        mTrainTjFragment = new TrainTjFragment();
        mTrainTjFragment = TrainTjFragment.newInstance();

        mMenDianTjFragment = new MenDianTjFragment();
        mMenDianTjFragment = MenDianTjFragment.newInstance();

        mFragments.add(mCourseTjFragment);
        mFragments.add(mRenwuTjFragment);
        mFragments.add(mTrainTjFragment);
        // The store fragment is added last, so the fourth title lines up with it only when it is
        // present.
        if(isShowMenDian)mFragments.add(mMenDianTjFragment);

        list3 = new ArrayList<>();
        String[] strings = {"课程统计","任务统计","培训统计","门店任务"};
        // Titles are picked by position, so the tab count follows mFragments: three tabs, or four
        // with the store page. finalI is copied because the anonymous class can only capture an
        // effectively final value.
        for (int i = 0; i < mFragments.size(); i++) {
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

        if (mFragments.isEmpty()) return;
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);
        // The pager opens on the page requested in the extras.
        mContentViewPager.setCurrentItem(index);

        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) list3);
        mCommonTabLayout.notifyDataSetChanged();
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab moves the pager to the matching page.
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
                // Swiping the pager moves the tab highlight, which keeps both in step.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener was attached after setCurrentItem(index), so it did not fire for the
        // starting page. This call aligns the tab strip with the pager directly.
        mCommonTabLayout.setCurrentTab(index);
    }

}
