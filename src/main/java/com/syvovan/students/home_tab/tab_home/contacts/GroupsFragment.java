/*
 * Shows the user's chat groups in a pull-to-refresh list and opens a group chat when a row is
 * tapped. initView builds the adapter over mList and asks the presenter for page 1. The presenter
 * answers through setDatas, which replaces the list contents, and through LoadCompleted, which
 * ends the refresh animation. initView and the refresh listener both call mPresenter, so
 * createdPresenter has to have set it first.
 */
package com.syvovan.students.home_tab.tab_home.contacts;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.GroupsBean;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.ui.contacts.group.GroupsContract;
import com.syvovan.students.ui.contacts.group.GroupsPresenter;
import com.syvovan.students.utils.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 */

public class GroupsFragment extends BaseFragement<GroupsPresenter> implements GroupsContract.ContactsView {

    @BindView(R.id.smart_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.lv_groups)
    ListView mLv_groups;

    /**
     * The adapter and setDatas share the one mList instance, so new data is written into that list
     * and the adapter is only notified, never rebuilt.
     */
    private CommonAdapter<GroupsBean.DataBean> mAdapter;

    private List<GroupsBean.DataBean> mList;
    private GroupsPresenter mPresenter;

    @Override
    protected void createdPresenter() {
        mPresenter = new GroupsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groups;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // The first load asks for page 1 with limit 1000, so the groups arrive as a single page
        // and no further pages are requested.
        mPresenter.requestData(1, 1000);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with a larger limit (10000 instead of 1000). The
                // result replaces the list through setDatas, and the spinner stops when the
                // presenter calls LoadCompleted.
                mPresenter.requestData(1, 10000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches nothing; finishing at once stops the footer from spinning.
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void setDatas(List<GroupsBean.DataBean> dataBeanList) {
        // New data replaces the old instead of being appended: with 3 old groups and 5 new ones,
        // the list ends with just the 5 new ones.
        if (!mList.isEmpty()) {
            mList.clear();
        }
        mList.addAll(dataBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshData(int Refrash, List<GroupsBean.DataBean> mStudentsList) {

    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<GroupsBean.DataBean>(getActivity(), R.layout.layout_item_adapter_groups, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, GroupsBean.DataBean student, int position) {
                // Each row shows the group name, the off_name text and the shift_image avatar
                // loaded through GlideUtils.
                viewHolder.setText(R.id.tv_groups_title, student.getName());
                viewHolder.setText(R.id.tv_groups_content, student.getOff_name());
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_groups_avatar), student.getShift_image());

            }
        };

        // A tap first runs HuanXinHelper.loginHuanXinUser, and only in its callback opens the
        // group chat. The chat is chosen by the tapped row's gid as a string, and position indexes
        // mList in the order the adapter shows it.
        mLv_groups.setAdapter(mAdapter);
        //点击进入群聊
        mLv_groups.setOnItemClickListener((parent, view, position, id) -> HuanXinHelper.loginHuanXinUser(getActivity(),
                () -> HuanXinHelper.intentGroupChat(getActivity(), String.valueOf(mList.get(position).getGid()))));
    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean HasMore) {
        // Ends the pull-to-refresh animation; HasMore is ignored because load-more never fetches.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String message, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties the presenter's request subscriptions to this fragment's lifecycle through
        // RxLifecycle, so they are disposed when the matching lifecycle event arrives.
        return bindToLifecycle();
    }

}
