/*
 * Shows a ranking list requested with the "rating" key, plus a header row for one separate entry,
 * through RankPresenter and the RankContract.RankView callbacks. initView builds the adapter,
 * makes the first request with type 1, and maps pull-to-refresh to type 1 and load-more to type 2.
 * The presenter's replies arrive in freshData, which fills the shared mList and the header views,
 * and in freshCompleted and LoadCompleted, which end the refresh indicators. Rows and the header
 * show point counts with a likes suffix and icon_mine_like_red. Views are bound in onCreateView
 * and unbound in onDestroyView.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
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

public class FragmentTwo extends BaseFragement<RankPresenter> implements RankContract.RankView {
    @BindView(R.id.lv_rank)
    ListView mLvRank;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartFreshLayout;

    /**
     * Reads mList directly; changes appear only after notifyDataSetChanged.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;

    /**
     * Kept as one instance for the fragment's life, because the adapter holds this reference;
     * freshData only clears or appends.
     */
    private List<RankListBean.DataBean.AllBean> mList;
    private QMUITipDialog mDialog;
    @BindView(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.iv_mine_icon)
    ImageView mIvMineIcon;

    /**
     * No arguments are set; everything is loaded through the presenter once the view exists.
     */
    public static FragmentTwo newInstance() {
        return new FragmentTwo();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // "rating" separates this screen's request from FragmentThree's "time"; its effect is
        // decided inside the presenter.
        mPersenter.createdTitle("rating");
        // Initial load uses type 1, the same as a refresh.
        mPersenter.requestXueFenData(1);
        // A tap on the empty or error view retries with type 1.
        mEmptyView.setOnEmptyClickListener(view -> {
            mPersenter.requestXueFenData(1);
        });
        // Both gestures call requestXueFenData, with 1 for refresh and 2 for load-more.
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                mPersenter.requestXueFenData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载
                mPersenter.requestXueFenData(2);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(), R.layout.item_rank_list, mList) {

            @Override
            protected void convert(ViewHolder viewHolder, RankListBean.DataBean.AllBean item, int position) {
                // Rows can be reused for other items, so avatar, text and icon are set on every
                // bind.
                GlideUtils.setJoinPersonImg(viewHolder.<ImageView>getView(R.id.iv_avatar), item.getHead_img());
                // Appends the likes suffix to the point value, e.g. 35 shows as 35 followed by
                // that suffix.
                viewHolder.setText(R.id.tv_credit, item.getPoint() + "个赞");
                viewHolder.setText(R.id.tv_user_name, item.getTruename());
                viewHolder.setImageResource(R.id.image_view,R.mipmap.icon_mine_like_red);
                // Positions 0 to 2 get the no1 to no3 medal images. Every branch sets both
                // iv_ranking and tv_ranking visibility so a reused row keeps no stale state.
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
                    // Later rows show item.getNumber() as text, padded to two digits below 10: 4
                    // shows as "04" and 23 as "23".
                    default:
                        viewHolder.setVisible(R.id.iv_ranking, false);
                        viewHolder.setVisible(R.id.tv_ranking, true);
                        viewHolder.setText(R.id.tv_ranking, item.getNumber() < 10 ? "0" + item.getNumber() : "" + item.getNumber());
                        break;

                }
            }

        };
        mLvRank.setAdapter(mAdapter);
    }

    @Override
    public void showLoading() {
        // The dialog shown here is dismissed through the same LoadingUtils in hideLoading.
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
        RecyclerView rv = new RecyclerView(getActivity());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Gives the presenter the RxLifecycle transformer from bindToLifecycle, so its streams end
        // with this fragment's lifecycle.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void showEmpty() {
        // Switches the shared EmptyView; its click listener from initView retries the request.
        mEmptyView.showEmpty();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showError(String s) {
        // s is not shown; only the EmptyView error state appears.
        mEmptyView.showError();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void createdTitle(String title) {
    }

    /**
     * freshType 1 clears before adding; other values append. For example, 20 rows followed by a
     * 10-row load-more gives 30, and a refresh then leaves only the new page.
     */
    @Override
    public void freshData(int freshType, RankListBean.DataBean data) {

        if (freshType == 1) {
            mList.clear();
        }
        // data.getAll() must not be null; ArrayList.addAll throws NullPointerException on null.
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // The int is turned into text first; an int argument to setText is taken as a string
        // resource id, not as the number itself.
        mTvMyRaking.setText(String.valueOf(data.getSelf().getNumber()));
        // Header views are reset from data.getSelf() on every call, with the same suffix and icon
        // as the list rows.
        mTvMyCredit.setText(data.getSelf().getPoint() + "个赞");
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_like_red);

    }

    @Override
    public void freshCompleted() {
        // Stops only the pull-to-refresh indicator; load-more is closed in LoadCompleted.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true sets the no-more-data state so load-more stops being offered; false just closes the
        // current load-more.
        if (finish){
            mSmartFreshLayout.setNoMoreData(true);
        }else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    /**
     * Holds the FragmentTwo_ViewBinding returned in onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;


    @Override
    protected void createdPresenter() {
        // initView uses mPersenter, so this must run first; attachView registers this fragment for
        // the presenter's callbacks.
        mPersenter = new RankPresenter();
        mPersenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super.onCreateView has produced the root view that the lookups search.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
