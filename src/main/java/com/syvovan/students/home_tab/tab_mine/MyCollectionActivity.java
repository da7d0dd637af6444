/*
 * Hosts four followed-content pages (courses, shares, Q&A, users) in a ViewPager under a
 * CommonTabLayout. onCreate reads the starting page from the INDEX extra and builds the tab titles
 * and the fragment list in matching order. It then links the two widgets both ways: selecting a
 * tab moves the pager, and swiping the pager selects the tab. index is the only value read from
 * outside, and it decides the first page and tab shown.
 */
package com.syvovan.students.home_tab.tab_mine;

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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 我的关注
 */
@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity {

    /**
     * Starting page taken from the INDEX extra. It defaults to 0 and is expected to lie in 0 to 3
     * to match the four tabs.
     */
    private int index = 0;
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;
    private List<CustomTabEntity> list3;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    private MyCourseFragment mMyCourseFragment;
    private MyCollectionPublishFragment myCollectionPublishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            index = extras.getInt("INDEX", 0);
        }
        mHeadTitle.setText("我的关注");
        head_back.setOnClickListener(v -> finish());

        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();
        // Title order must match the order in which fragments are added below, since tab positions
        // and pager positions are used interchangeably.
        final String[] title = new String[]{"课程", "分享", "问答", "用户"};
        for (int i = 0; i < 4; i++) {
            // The loop variable is copied into a final local so each anonymous tab entity returns
            // its own title.
            final int finalI = i;
            CustomTabEntity tabEntity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon ids are 0, so only titles are supplied for the tabs.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };

            list3.add(tabEntity);
        }

        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        }
        mMyCourseFragment = MyCourseFragment.newInstance();
        myCollectionPublishFragment = new MyCollectionPublishFragment();
        // With four pages, a limit of 4 keeps every page attached once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        mFragments.add(mMyCourseFragment);
        mFragments.add(myCollectionPublishFragment);
        mFragments.add(AttentionAnswerFragment.newInstance("", ""));
        mFragments.add(AttentionUserFragment.newInstance("", ""));
        // The adapter is built only after all four fragments are in the list, in the same order as
        // the titles.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // The pager moves to the requested page before the tab data is set, and the tab is brought
        // in line by setCurrentTab(index) at the end.
        mViewPager.setCurrentItem(index);
        // The cast holds because list3 was created as an ArrayList.
        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) list3);
        mCommonTabLayout.notifyDataSetChanged();
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mCommonTabLayout.getChildAt(0).setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                mCommonTabLayout.setCurrentTab(position);
            }
        });
        // This final call makes the highlighted tab match the page chosen by
        // setCurrentItem(index), after the earlier selection of the first child.
        mCommonTabLayout.setCurrentTab(index);
    }
}
