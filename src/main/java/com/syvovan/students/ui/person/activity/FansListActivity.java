/*
 * Shows a paged list of fans with avatar, name and a follow toggle. initView binds the adapter to
 * mList, asks the presenter for data and wires pull-to-refresh and load-more back to the
 * presenter. The presenter reports back through the FansListView callbacks: freshData fills or
 * extends mList, freshCompleted and LoadCompleted stop the refresh indicators, and addFindFans
 * updates one row after a follow or unfollow. Tapping a row opens FindMyActivity with that fan's
 * id, and the header's left icon closes the screen.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.FansListBean;
import com.syvovan.students.contract.FansListContract;
import com.syvovan.students.presenter.FansListPresenter;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseActivity<FansListPresenter> implements FansListContract.FansListView {

    @BindView(R.id.tv_common_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_common_right)
    TextView mTv_common_right;
    @BindView(R.id.lv_news_list)
    ListView mLvNewsList;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;


    /**
     * mAdapter renders mList directly, so every change to mList must be followed by
     * notifyDataSetChanged for the ListView to show it.
     */
    private CommonAdapter<FansListBean.DataBean> mAdapter;
    private List<FansListBean.DataBean> mList;
    private String userId = "";//用户ID
    private String likeType = "";//是否点赞
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FansListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("粉丝");
        mTv_common_right.setVisibility(View.INVISIBLE);
        initAdapter();
        // The first load is requested with 1, the same value as a refresh, so freshData clears
        // mList before adding the results.
        mPresenter.requestData(1);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes 2, and freshData appends for any page value other than 1.
                mPresenter.requestData(2);
            }
        });
    }

    @OnClick(R.id.iv_common_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<FansListBean.DataBean>(this, R.layout.item_fans_list,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, FansListBean.DataBean item, int position) {
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                viewHolder.setText(R.id.tv_emp_name,item.getTruename());
                // A fan whose is_fans is "1" gets the non icon, and any other value gets the add
                // icon.
                viewHolder.setImageResource(R.id.iv_pay_attention, "1".equals(item.getIs_fans()) ? R.mipmap.non : R.mipmap.add);
                // The action sent is "add" only when is_fans is "0" and "cancel" otherwise; the
                // row position is passed along so addFindFans can update that row.
                viewHolder.setOnClickListener(R.id.iv_pay_attention, v -> mPresenter.addFindFans(item.getIdX(),"0".equals(item.getIs_fans())?"add":"cancel",position));
            }
        };
        mLvNewsList.setAdapter(mAdapter);
        mLvNewsList.setOnItemClickListener((parent, view, position, id) ->  {
            // The fan's id is taken from mList at the clicked position and sent as the USER_ID
            // extra.
            userId = mList.get(position).getIdX();
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);
            IntentUtils.startActivity(this, FindMyActivity.class, bundle);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int code) {
        mEmptyView.showError();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int page,List<FansListBean.DataBean> dataList) {
        // Page 1 replaces the list, as on a first load or pull-to-refresh, while other pages
        // append. For example, 10 rows plus a 10-row page 2 gives 20 rows.
        if(page == 1) mList.clear();
        mList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean isLastPage) {
        // On the last page, load-more is turned off with setNoMoreData instead of just stopping
        // the load-more indicator.
        if (isLastPage) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void hideEmplView() {
        mEmptyView.hide();
    }

    @Override
    public void addFindFans(String like, int position) {
        // Writes the new is_fans value into the row at position, so the next convert call picks
        // the matching icon and action.
        mList.get(position).setIs_fans(like);
        mAdapter.notifyDataSetChanged();
    }
}
