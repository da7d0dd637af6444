/*
 * Shows a ranking list plus a header row for a separate entry, driven by a RankPresenter through
 * the RankContract.RankView callbacks. initView builds the adapter, requests with type 1, and
 * wires pull-to-refresh (type 1) and load-more (type 2) to that same request. The presenter
 * answers through freshData, freshCompleted, LoadCompleted and the loading, empty and error
 * callbacks. mList is the single backing list shared by the adapter and freshData. The bound views
 * exist only between onCreateView and onDestroyView.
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

public class FragmentThree extends BaseFragement<RankPresenter> implements RankContract.RankView {

    @BindView(R.id.lv_rank)
    ListView mLvRank;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    /**
     * Renders mList into item_rank_list rows and reads that list directly, so edits to mList
     * appear only after notifyDataSetChanged.
     */
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;

    /**
     * Created once in initAdapter and afterwards only cleared or appended to, never reassigned,
     * because the adapter keeps a reference to this exact instance.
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
     * Takes no arguments, so no Bundle is attached; all data comes from the presenter after the
     * view is built.
     */
    public static FragmentThree newInstance() {
        return new FragmentThree();
    }


    @Override
    protected void createdPresenter() {
        // initView calls mPersenter directly, so this must have run before it; attachView gives
        // the presenter this fragment as its callback target.
        mPersenter = new RankPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // The "time" key is what sets this screen's request apart from FragmentTwo's "rating";
        // what it selects is decided inside the presenter.
        mPersenter.createdTitle("time");
        // Initial load uses type 1, the same value as a refresh.
        mPersenter.requestXueFenData(1);
        // Tapping the empty or error view retries with type 1, the same request as a refresh.
        mEmptyView.setOnEmptyClickListener(view -> {
           mPersenter.requestXueFenData(1);
        });
        // Refresh and load-more call one method and differ only in the type argument: 1 for
        // refresh, 2 for load-more.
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
                // Rows can be reused for other items, so convert rewrites the avatar, text and
                // icon for every bind rather than only for new rows.
                GlideUtils.setJoinPersonImg(viewHolder.<ImageView>getView(R.id.iv_avatar), item.getHead_img());
                viewHolder.setText(R.id.tv_credit, item.getPoint() + "小时");
                viewHolder.setText(R.id.tv_user_name, item.getTruename());
                viewHolder.setImageResource(R.id.image_view,R.mipmap.icon_mine_hour);
                // The first three list positions get a medal image. Because rows are reused, every
                // branch sets the visibility of both iv_ranking and tv_ranking; otherwise a reused
                // row could show both or neither.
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
                    // From the fourth row on, the rank text comes from item.getNumber(), not from
                    // the position, zero-padded below 10: number 7 shows "07" and 15 shows "15".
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
        // showLoading and hideLoading both go through LoadingUtils, so the dialog shown here is
        // the one tipDialogDismiss closes.
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int code) {
        // Only the message is shown as a toast; the code is ignored.
        ToastUtils.showShort(msg);
    }

    /**
     * List data reaches this screen through freshData; this generic callback does nothing here.
     */
    @Override
    public <D> void onSuccess(D data) {

    }


    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returns the RxLifecycle transformer from bindToLifecycle, so the presenter can end its
        // streams along with this fragment's lifecycle.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void showEmpty() {
        // showEmpty and showError both switch the same EmptyView, whose click listener set in
        // initView retries the first page.
        mEmptyView.showEmpty();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showError(String s) {
        // The message s is not displayed; the EmptyView only shows its error state.
        mEmptyView.showError();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void createdTitle(String title) {
    }

    /**
     * freshType 1 replaces the list and any other value appends. For example, 20 rows plus a
     * load-more returning 20 gives 40, and a refresh returning 20 goes back to 20.
     */
    @Override
    public void freshData(int freshType, RankListBean.DataBean data) {

        if (freshType == 1) {
            mList.clear();
        }
        // data.getAll() must not be null, because ArrayList.addAll throws NullPointerException on
        // a null collection.
        mList.addAll(data.getAll());
        mAdapter.notifyDataSetChanged();
        // getNumber() is turned into text before setText; on a TextView an int argument is taken
        // as a string resource id, not as text.
        mTvMyRaking.setText(String.valueOf(data.getSelf().getNumber()));
        // The header row is rewritten on every call, including load-more pages, from
        // data.getSelf(); the unit suffix matches the list rows.
        mTvMyCredit.setText(data.getSelf().getPoint() + "小时");
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getSelf().getHead_img());
        mIvMineIcon.setImageResource(R.mipmap.icon_mine_hour);

    }

    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh indicator; load-more is ended separately in LoadCompleted.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true marks that no more pages exist, so the layout stops offering load-more; false only
        // ends the current load-more animation.
        if (finish){
            mSmartFreshLayout.setNoMoreData(true);
        }else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    /**
     * Set in onCreateView and used in onDestroyView; it holds the FragmentThree_ViewBinding
     * instance that owns the field bindings.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView so the root view exists for the @BindView lookups.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so no callback may touch them after this;
        // a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
