/*
 * Shows a paged, pull-to-refresh list of entries for one "offid" and opens a tapped entry's URL in
 * TbsActivity. initView reads the id and asks the presenter for mode 1. Pulling down repeats mode
 * 1, pulling up sends mode 2, and tapping the empty view retries mode 1. The presenter answers
 * through the view callbacks: freshData replaces or extends mList, and LoadCompleted and
 * freshCompleted end the refresh layout's animations. The adapter, the click handler and freshData
 * all share mList, so any change to it needs notifyDataSetChanged to reach the screen.
 */
package com.syvovan.students.ui.offline.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.PeixunPingjiListBean;
import com.syvovan.students.contract.PeixunPingjiaContract;
import com.syvovan.students.presenter.PeixunPingjiaPresenter;
import com.syvovan.students.ui.home.activity.TbsActivity;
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

public class PeixunPingjiaActivity extends BaseActivity<PeixunPingjiaPresenter> implements PeixunPingjiaContract.PeixunPingjiaView {

    @BindView(R.id.tv_top_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.emptyview)
    EmptyView mEmptyView;

    /**
     * Built over mList in initAdapter, so the rows change only when mList changes and
     * notifyDataSetChanged is called.
     */
    private CommonAdapter<PeixunPingjiListBean.DataBean> mAdapter;
    private List<PeixunPingjiListBean.DataBean> mList;
    /**
     * Read once from the launching intent and sent unchanged with every request.
     */
    private String offid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history_list;
    }

    @Override
    protected void createdPresenter() {
        // initView and the listeners call mPresenter directly, so the presenter must exist and be
        // attached before they run.
        mPresenter = new PeixunPingjiaPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("培训评价");
        // The adapter and list are set up before the first request, so an early reply has
        // somewhere to land.
        initAdapter();
        // The launching intent must carry extras, because getExtras returns null otherwise. A
        // missing "offid" key yields null, which is then sent to the presenter as is.
        offid = getIntent().getExtras().getString("offid");
        // freshData treats freshType 1 as a replace, so mode 1 always starts the list over.
        mPresenter.requestData(1, offid);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1, offid);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Any freshType other than 1 appends, so mode 2 adds the next rows below the
                // current ones.
                mPresenter.requestData(2, offid);
            }
        });

        // Retries from the start with mode 1, the same as a pull-down.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestData(1, offid));
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PeixunPingjiListBean.DataBean>(this, R.layout.item_news_list, mList) {


            @Override
            protected void convert(ViewHolder viewHolder, PeixunPingjiListBean.DataBean item, int position) {

                // Only the name is shown. The shared row layout's time, tag and read views are
                // hidden, and the icon is fixed.
                viewHolder.setText(R.id.tv_title, item.getName());

                viewHolder.setVisible(R.id.tv_time, false);
                viewHolder.setVisible(R.id.tv_tag, false);
                viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon);
                viewHolder.setVisible(R.id.iv_read, false);
            }
        };
        mListView.setAdapter(mAdapter);
        // No header views are added to this ListView, so position indexes mList directly. The
        // row's name becomes the page title, and its URL is opened with type "zixun".
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", mList.get(position).getName());
            bundle.putString("type", "zixun");
            bundle.putString("url", mList.get(position).getUrlX());
            IntentUtils.startActivity(this, TbsActivity.class, bundle);
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the four annotated view fields through
        // PeixunPingjiaActivity_ViewBinding from the window's decor view. The Unbinder it returns
        // is not kept, so unbind is not called from this class.
        ButterKnife.bind(this);
    }

    @Override
    public void showContent() {

    }


    @Override
    public void showError(String msg) {
        // The message is ignored, and only the empty view's error state is shown.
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
        // The transformer is tied to this activity's lifecycle, so the presenter's streams are
        // disposed along with the screen.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(int freshType, List<PeixunPingjiListBean.DataBean> data) {
        // freshType 1 clears first. With 30 rows shown, a refresh bringing 10 rows leaves 10. Any
        // other value appends, so 10 shown plus 10 loaded gives 20.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean isEmpty) {
        // If isEmpty is true, the layout is marked as having no more data, so the footer stops
        // offering load-more. If false, only the current load-more animation ends.
        if (isEmpty) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        // Only the pull-down animation ends here, because freshData updates the rows separately.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }

}
