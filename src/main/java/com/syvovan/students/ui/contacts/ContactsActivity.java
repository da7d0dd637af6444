/*
 * Hosts a two-page pager: page 0 is the organisation contacts fragment and page 1 the groups
 * fragment. Tapping either tab label switches pages, and onPageSelected restyles the labels so the
 * current tab is bold and dark while the other is grey. A presenter is created and attached, but
 * every ContactsView callback here is empty, so the data shown comes from the fragments
 * themselves.
 */
package com.syvovan.students.ui.contacts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.bean.SearchContactsBean;
import com.syvovan.students.ui.contacts.contact.ContactsContract;
import com.syvovan.students.ui.contacts.contact.ContactsFragment;
import com.syvovan.students.ui.contacts.contact.ContactsPresenter;
import com.syvovan.students.home_tab.tab_home.contacts.GroupsFragment;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class ContactsActivity extends BaseActivity<ContactsPresenter> implements ContactsContract.ContactsView, ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_container)
    ViewPager mVp_container;
    @BindView(R.id.tv_tab_contacts)
    TextView mTv_tab_contacts;
    @BindView(R.id.tv_tab_groups)
    TextView mTv_tab_groups;
    /**
     * Tab titles. The array's length sets the adapter's page count, so it must stay in step with
     * the cases in getItem and onPageSelected.
     */
    private String[] tabs = new String[]{"组织通讯录", "话题小组"};
    private ContactsPresenter mPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void createdPresenter() {
        // Attaches this activity as the presenter's view, although all of its view callbacks below
        // do nothing.
        mPresenter = new ContactsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initDatas, which uses mVp_container; calling it later would
        // leave that field null.
        ButterKnife.bind(this);

        initDatas();
    }

    private void initDatas() {
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // destroy and recreate their views.
        mVp_container.setOffscreenPageLimit(2);
        // Registers onPageSelected below, which keeps the tab label styles in sync with swipes as
        // well as taps.
        mVp_container.setOnPageChangeListener(this);
        mVp_container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // The fragment manager asks for a page only when it has no fragment for that
                // position yet. The default case never runs, because getCount returns 2.
                BaseFragement fg;
                switch (i) {
                    case 0:
                        fg = new ContactsFragment();
                        break;
                    case 1:
                        fg = new GroupsFragment();
                        break;
                    default:
                        fg = new ContactsFragment();
                }
                return fg;
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
    }

    @OnClick({R.id.iv_contacts_back, R.id.tv_tab_contacts, R.id.tv_tab_groups})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_contacts_back:
                finish();
                break;
            case R.id.tv_tab_contacts:
                // setCurrentItem fires onPageSelected when the page changes, so the tab restyling
                // happens there rather than in this click handler.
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

    @Override
    public void onPageSelected(int position) {
        // Example: position 1 makes the groups label #131415 bold and the contacts label #666666
        // normal. Other positions leave the styles unchanged.
        switch (position){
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

    @Override
    public void setDatas(List<ContactsBean.DataBean> dataBeanList) {

    }

    @Override
    public void freshData(int fresh, List<ContactsBean.DataBean> list) {

    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void setSearchDatas(List<SearchContactsBean.DataBean> dataBeanList) {

    }

    @Override
    public void freshSearchData(int fresh, List<SearchContactsBean.DataBean> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return null;
    }
}
