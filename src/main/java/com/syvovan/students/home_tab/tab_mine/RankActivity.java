/*
 * Shows three ranking fragments in a ViewPager under a text-only tab bar and keeps the two in
 * step: choosing a tab moves the pager, and swiping a page moves the tab. A title and a rule URL
 * come from the launching intent under MineFragment's TITLE and RULE keys. The rule button
 * forwards them to a web view screen, and the back button closes the activity.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.R;
import com.syvovan.students.adapter.FragmentAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.TbsActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rank)
public class RankActivity extends BaseActivity {


    @ViewInject(R.id.tablayout)
    CommonTabLayout mTablayout;
    private List<Fragment> mFragments;
    private List<CustomTabEntity> list3;
    private FragmentOne mFragmentOne;
    private FragmentTwo mFragmentTow;
    private FragmentThree mFragmentThree;
    @ViewInject(R.id.contentViewPager)
    ViewPager mContentViewPager;
    private FragmentAdapter mFragmentAdapter;
    @ViewInject(R.id.head_back)
    ImageButton mHeadBack;
    /**
     * Read from the intent extras in onCreate, with an empty default when a key is absent, and
     * passed on by the rule button.
     */
    private String title = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        Bundle extras = getIntent().getExtras();
        title = extras.getString(MineFragment.TITLE, "");
        url = extras.getString(MineFragment.RULE,"");
        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();
        // The tab order must match the order the fragments are added to mFragments, since a tab
        // index is used directly as the page index.
        String[]   string=new String[3];
        string[0]="学分榜";
        string[1]="人气榜";
        string[2]="刻苦榜";
        for (int i=0;i<3;i++){
            final int finalI = i;
            list3.add(new CustomTabEntity(){

                @Override
                public String getTabTitle() {
                    return string[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Icons are 0, so the tabs show text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mContentViewPager.setAdapter(mFragmentAdapter);
        }

        mFragmentOne = FragmentOne.newInstance();
        mFragmentTow = FragmentTwo.newInstance();
        mFragmentThree = FragmentThree.newInstance();
        // The list is filled before the adapter is built from it, so the pager starts with all
        // three pages.
        mFragments.add(mFragmentOne);
        mFragments.add(mFragmentTow);
        mFragments.add(mFragmentThree);


        //给ViewPage设置适配器
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mContentViewPager.setAdapter(mFragmentAdapter);
        mTablayout.setTabData((ArrayList<CustomTabEntity>) list3);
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

        // Marks the first tab's view as selected, matching the pager's initial page 0.
        mTablayout.getChildAt(0).setSelected(true);

        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors onTabSelect above; together they keep the tab bar and the pager on the
                // same index.
                mTablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event({R.id.head_back, R.id.iv_rule})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_rule:
                // Uses the same title, type and url keys as the rule button on the likes screen.
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putString("type","zixun");
                bundle.putString("url",url);
                IntentUtils.startActivity(this, TbsActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
