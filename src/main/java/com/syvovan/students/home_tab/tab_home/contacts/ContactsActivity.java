/*
 * Shows two swipeable pages, the organisation contacts page and the groups page, under a pair of
 * text tabs. Tapping a tab label moves the pager to that page, and each page change restyles the
 * labels so the selected one stands out. The pager, its adapter and this activity as page listener
 * are all set up once in initDatas, which dereferences the injected view fields and so runs after
 * super.onCreate.
 */
package com.syvovan.students.home_tab.tab_home.contacts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contacts)
public class ContactsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @ViewInject(R.id.tv_tab_contacts)
    TextView mTv_tab_contacts;
    @ViewInject(R.id.tv_tab_groups)
    TextView mTv_tab_groups;
    @ViewInject(R.id.vp_container)
    ViewPager mVp_container;

    private String[] tabs = {"组织通讯录", "话题小组"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        // With only two pages, a limit of 1 or more keeps both fragments attached, so switching
        // tabs does not rebuild them or reload their data.
        mVp_container.setOffscreenPageLimit(2);
        mVp_container.setOnPageChangeListener(this);
        mVp_container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // getCount returns tabs.length, which is 2, so the pager only asks for positions 0
                // and 1. The default branch covers any other value with the organisation page.
                switch (position) {
                    case 0:
                        fragment = new OrgContactsFragment();
                        break;
                    case 1:
                        fragment = new GroupsFragment();
                        break;
                    default:
                        fragment = new OrgContactsFragment();
                }
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes tabs directly, so position must stay within 0..tabs.length-1.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
    }

    /**
     * xUtils routes clicks on the back icon and on both tab labels to this method. The tab labels
     * only move the pager; restyling happens later in onPageSelected.
     */
    @Event({R.id.iv_contacts_back, R.id.tv_tab_contacts, R.id.tv_tab_groups})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_contacts_back:
                finish();
                break;
            case R.id.tv_tab_contacts:
                mVp_container.setCurrentItem(0);
                break;
            case R.id.tv_tab_groups:
                mVp_container.setCurrentItem(1);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fires only when the page changes, so the labels' look before the first change comes from the
     * layout. The selected label gets the darker #131415 color in bold, and the other gets #666666
     * in normal weight.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mTv_tab_contacts.setTextColor(Color.parseColor("#131415"));
                mTv_tab_contacts.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTv_tab_groups.setTextColor(Color.parseColor("#666666"));
                mTv_tab_groups.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                mTv_tab_groups.setTextColor(Color.parseColor("#131415"));
                mTv_tab_groups.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTv_tab_contacts.setTextColor(Color.parseColor("#666666"));
                mTv_tab_contacts.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
