/*
 * Lists information items with their title, creation time and picture, and opens a tapped item's
 * url in TbsActivity. Paging works as in the course list. requestData(1) fetches the first page on
 * start, on pull-to-refresh and on an empty-view tap, and requestData(2) fetches the next page on
 * load more. freshData clears the list only for type 1. LoadCompleted ends the load-more state or
 * switches it to no more data.
 */
package com.syvovan.students.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.InformationBean;
import com.syvovan.students.contract.InformationListContract;
import com.syvovan.students.presenter.InformationListPresenter;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends BaseActivity<InformationListPresenter> implements InformationListContract.InformationListView {
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.lv_information_list)
    ListView mLvInformationList;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * Shared by the adapter and the item click handler; only freshData changes it, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<InformationBean.DataBean> mList;
    private CommonAdapter<InformationBean.DataBean> mAdapter;
    private QMUITipDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new InformationListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPresenter.createdTitle();
        mList = new ArrayList<>();
        // Built before requestData below, since freshData adds to mList and refreshes this
        // adapter.
        mAdapter = new CommonAdapter<InformationBean.DataBean>(this, R.layout.item_information_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, InformationBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_notice_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, item.getCreated());
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_pic), item.getPic());
            }
        };
        mLvInformationList.setAdapter(mAdapter);
        mLvInformationList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // TbsActivity receives three extras: the item's title, the fixed type zixun, and the
            // url from getUrlX.
            bundle.putString("title", mList.get(position).getTitle());
            bundle.putString("type", "zixun");
            bundle.putString("url", mList.get(position).getUrlX());
            IntentUtils.startActivity(this, TbsActivity.class, bundle);
        });
        // Runs only after the adapter and click handler are set up, so the first page has
        // somewhere to go.
        mPresenter.requestData(1);
        // While the rows don't fill the screen, reaching the end does not trigger load more, so a
        // short first page does not at once ask for page 2.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Refresh uses type 1, which replaces the list, and load more uses type 2, which appends.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestData(1));
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestData(2));

        /**
         * 空白页面的点击
         */
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(1));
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
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshData(int freshType, List<InformationBean.DataBean> data) {
        // For example, type 1 with 8 new items leaves exactly 8 rows, while type 2 adds those 8 to
        // the rows already present.
        if (freshType == 1) mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // On the last page, this lets the footer follow the content and finishes load-more
        // with no more data.
        if (finish) {
            mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate returns, so BindView fields are assigned from here on.
        ButterKnife.bind(this);
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showEmpty() {
        // The empty view's click listener set in initView retries from page 1 in both this state
        // and the error state.
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        // The message is not shown; only the empty view's error state is.
        mEmptyView.showError();
    }
}
