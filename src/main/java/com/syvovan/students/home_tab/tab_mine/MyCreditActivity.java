/*
 * Shows the user's credit total and a paged list of credit history entries, each with its content
 * and time. A presenter does the loading and calls back into this activity through the view
 * interface. initView reads the extras, asks for the header title and starts a first load. Later
 * pages come from the load-more gesture, and a retry comes from tapping the empty view.
 * freshIntegralData fills the list, and LoadCompleted ends the load-more state. The rule icon
 * opens a web page using the title and address taken from the extras.
 */
package com.syvovan.students.home_tab.tab_mine;

import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.ReceiveLikeBean;
import com.syvovan.students.bean.ShoppingOpenBean;
import com.syvovan.students.contract.MyIntegralContract;
import com.syvovan.students.presenter.MyIntegralPresenter;
import com.syvovan.students.webview.TbsActivity;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCreditActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {


    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.lv_credit_history)
    ListView mLvCreditHistory;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tv_credit)
    TextView mTvCreditHistory;
    /**
     * Backing list owned by mAdapter; freshIntegralData mutates it in place so the adapter sees
     * the change after notifyDataSetChanged.
     */
    private List<PointListBean.DataBean.ListBean> mList;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    /**
     * Passed to the presenter so it can choose the header title; arrives later through
     * createdTitle.
     */
    private String type = "";
    /**
     * Title and address for the rule page, kept until the rule icon is tapped.
     */
    private String title = "";
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_credit;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The extras must carry the type, the title and the rule address; the type only drives the
        // header, while the other two are stored for onViewClicked.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString(MessageCenterActivity.TYPE);
        title = bundle.getString(MineFragment.TITLE);
        url = bundle.getString(MineFragment.RULE);
        mPresenter.createdTitle(type);
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this, R.layout.item_my_credit, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getContent());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
            }
        };
        mLvCreditHistory.setAdapter(mAdapter);
        // Pull-to-refresh is off, so new data comes only from load-more (page request 2) or from
        // the first and retry loads (request 1).
        mSmartFreshLayout.setEnableRefresh(false);
        // With content shorter than the screen, load-more stays off, so a short first page can't
        // trigger a second request.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestCreditData(2);
        });
        mPresenter.requestCreditData(1);
        // A retry from the empty or error state uses 1, so freshIntegralData clears the list
        // instead of appending to stale rows.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestCreditData(1));
    }


    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {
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
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();

    }

    @Override
    public void showEmptyLoading() {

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
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    /**
     * The credit total is rewritten on every page. A type of 1 replaces the list and any other
     * value appends to it. For example, a first load of 10 rows followed by a load-more of 10
     * leaves 20 rows, while a retry with 1 leaves only the new rows.
     */
    @Override
    public void freshIntegralData(int type, PointListBean.DataBean data) {

        mTvCreditHistory.setText(data.getGivecredit());
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    /**
     * When true, the layout enters its no-more-data state and stops offering load-more; when
     * false, it only ends the current load-more animation.
     */
    @Override
    public void LoadCompleted(boolean finish) {
        if (finish) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the annotated view fields and the rule-icon click to this activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * Opens the rule page in TbsActivity using the title and address from the extras, with the
     * fixed type "zixun".
     */
    @OnClick(R.id.iv_rule)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", "zixun");
        bundle.putString("url", url);
        IntentUtils.startActivity(this, TbsActivity.class, bundle);
    }
}
