/*
 * Shows a ranking list of users with their points, plus a header with the current user's own rank,
 * points and avatar. A RankPresenter is created and attached with this fragment as its view.
 * initView then builds the list adapter over mList and requests page type 1, which pull-to-refresh
 * and the empty-view retry also use, while load-more requests type 2. freshData clears mList for
 * type 1 and appends otherwise, so mList is the state shared between incoming pages and the
 * adapter. freshCompleted and LoadCompleted end the refresh layout's header and footer animations.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.RankListBean;
import com.syvovan.students.contract.RankContract;
import com.syvovan.students.presenter.RankPresenter;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentOne extends BaseFragement<RankPresenter>
        implements RankContract.RankView {
    @BindView(R.id.lv_rank)
    ListView mLvRank;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Renders whatever mList holds when notifyDataSetChanged is called, so mList must be created
     * before the adapter, as initAdapter does.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    private QMUITipDialog mDialog;
    private List<RankListBean.DataBean.AllBean> mList;
    Unbinder unbinder;

    public static FragmentOne newInstance() {
        return new FragmentOne();
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new RankPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Called before the first request so that mList and mAdapter are already set when
        // freshData uses them.
        initAdapter();
        mPersenter.createdTitle("givecredit");
        mPersenter.requestXueFenData(1);
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestXueFenData(1));
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestXueFenData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 marks an appended page; freshData keeps existing rows for any type other
                // than 1.
                mPersenter.requestXueFenData(2);
            }
        });
        mEmptyView.setOnEmptyClickListener(view -> mPersenter.requestXueFenData(1));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, RankListBean.DataBean.AllBean item, int position) {
                GlideUtils.setJoinPersonImg((ImageView) viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                viewHolder.setText(R.id.tv_credit, item.getPoint() + "分");
                viewHolder.setText(R.id.tv_name, item.getTruename());
                // The switch is on the row position, not item.getNumber(). The first three rows
                // show the medal images no1 to no3 and hide the text rank, and later rows do the
                // opposite. Both visibilities are set in every case because list rows are
                // recycled.
                switch (position) {
                    case 0:
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no1);
                        break;
                    case 1:
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no2);
                        break;
                    case 2:
                        viewHolder.setVisible(R.id.iv_ranking, true);
                        viewHolder.setVisible(R.id.tv_ranking, false);
                        viewHolder.setImageResource(R.id.iv_ranking, R.mipmap.no3);
                        break;
                    default:
                        viewHolder.setVisible(R.id.iv_ranking, false);
                        viewHolder.setVisible(R.id.tv_ranking, true);
                        // Ranks below 10 get a leading zero, so number 7 shows as "07" and 12 as
                        // "12".
                        viewHolder.setText(R.id.tv_ranking, item.getNumber() < 10 ? "0" + item.getNumber() : "" + item.getNumber());
                }
            }
        };
        mLvRank.setAdapter(mAdapter);
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns the base fragment's RxLifecycle transformer, so streams composed with it end
        // with this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String titlt) {
    }

    @Override
    public void freshData(int freshType, RankListBean.DataBean data) {
        // Type 1 replaces the list and any other type appends. For example, a refresh bringing 20
        // rows after 40 were loaded leaves 20, while a load-more adds them to make 60.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();
        // The header is filled from data.getSelf() on every page, so each response overwrites the
        // user's rank, points and avatar.
        mTvMyRaking.setText(String.valueOf(data.getSelf().getNumber()));
        mTvMyCredit.setText(data.getSelf().getPoint() + "分");
        GlideUtils.setNormalNoPathImg(mIvAvatar, data.getSelf().getHead_img());
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // When finish is true, the footer shows the no-more-data state and follows the content.
        // When false, only the load-more animation ends, so further pages can still be requested.
        if (finish) {
            mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root; binding it here fills the @BindView fields and keeps
        // the Unbinder for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, so the fragment keeps no references
        // to it. A second unbind call throws from the binding.
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String text) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}
