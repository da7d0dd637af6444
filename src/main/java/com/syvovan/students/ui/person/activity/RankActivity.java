/*
 * Shows a ranking screen with three tabs, each backed by a fragment in a ViewPager, under a
 * translucent status bar. initView reads a title and rule URL from the intent extras, builds the
 * tab titles and the three fragments, and links tab strip and pager both ways: selecting a tab
 * moves the pager, and swiping the pager moves the tab. A click handler opens TbsActivity with the
 * stored title and URL. There is no presenter; createdPresenter is empty.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.ui.person.adapter.FragmentAdapter;
import com.syvovan.students.ui.person.fragment.FragmentOne;
import com.syvovan.students.ui.person.fragment.FragmentThree;
import com.syvovan.students.ui.person.fragment.FragmentTwo;
import com.syvovan.students.ui.person.fragment.PersonFragment;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    /**
     * Tab entries for CommonTabLayout, kept in the same order as mFragments, so a tab index is
     * also a page index.
     */
    private List<CustomTabEntity> list3;
    private List<Fragment> mFragments;//Fragment页面
    private FragmentAdapter mFragmentAdapter;//Fragment适配器
    private FragmentOne mFragmentOne;
    private FragmentTwo mFragmentTow;
    private FragmentThree mFragmentThree;
    /**
     * Rule page address and title from the intent, forwarded by onViewClicked; each defaults to ""
     * when its key is missing.
     */
    private String url = "";
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle mBundle = getIntent().getExtras();
        title = mBundle.getString(PersonFragment.TITLE,"");
        url = mBundle.getString(PersonFragment.RULE,"");
        // With a translucent status bar the content draws beneath it, so the back button gets a
        // top margin equal to the status bar height. Example: a 72 px status bar gives the button
        // a 72 px top margin.
        QMUIStatusBarHelper.translucent(RankActivity.this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(mHeadBack.getLayoutParams());
        mHeadBack.setImageResource(R.mipmap.back_white);
        params.setMargins(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        mHeadBack.setLayoutParams(params);
        //初始化显示的Tab
        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();
        String[] strings = {"学分榜", "人气榜", "刻苦榜"};
        for (int i = 0; i < 3; i++) {
            // A final copy of the loop index, needed so each anonymous entry can look up its own
            // title later.
            final int finalI = i;
            list3.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Both icon methods return 0 for every tab; only the title differs between
                    // entries.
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
            mContentViewPager.setAdapter(mFragmentAdapter);
        }

        //创建Fragment页面
        mFragmentOne = FragmentOne.newInstance();
        mFragmentTow = FragmentTwo.newInstance();
        mFragmentThree = FragmentThree.newInstance();
        // Order must match the titles in strings, because a tab position is passed straight to the
        // pager as the page index.
        mFragments.add(mFragmentOne);
        mFragments.add(mFragmentTow);
        mFragments.add(mFragmentThree);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);

        //链接TabLayout与ViewPager
        mTablayout.setTabData((ArrayList<CustomTabEntity>) list3);
        // The cast to ArrayList in setTabData holds because list3 was created as an ArrayList;
        // notifyDataSetChanged then builds the tab views.
        mTablayout.notifyDataSetChanged();
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mContentViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Marks the first tab view selected so the strip matches page 0 at start.
        mTablayout.getChildAt(0).setSelected(true);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the tab strip in step when the user swipes; together with onTabSelect this
                // links tabs and pages in both directions.
                mTablayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and onViewClicked to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Opens the rule page in TbsActivity with the title and URL from the intent and the fixed type
     * "zixun".
     */
    @OnClick(2131297008)
    public void onViewClicked() {

        Bundle mBundle = new Bundle();
        mBundle.putString("title",title);
        mBundle.putString("type","zixun");
        mBundle.putString("url",url);
        IntentUtils.startActivity(RankActivity.this,TbsActivity.class,mBundle);
    }
}
