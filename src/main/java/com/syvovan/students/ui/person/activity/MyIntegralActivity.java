/*
 * Shows the user's points balance and a paged history of point entries, with an icon for a rules
 * page and another for a shop that a server flag can enable. initView reads the type, title and
 * rule url from the launching intent, then asks the presenter for the header title, the shop
 * switch and the first page. The presenter answers through the view callbacks: createdTitle sets
 * the heading, isOpenShopping sets isOpen, freshIntegralData fills the list, and LoadCompleted
 * ends a load-more. Page requests pass 1 to replace the list and 2 to append to it.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.ui.person.fragment.PersonFragment;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.lv_credit_history)
    ListView mLvCreditHistory;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    /**
     * Renders mList; freshIntegralData changes that same list in place and then notifies, so the
     * adapter and mList must stay one instance.
     */
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    private List<PointListBean.DataBean.ListBean> mList;
    /**
     * Overwritten from the extras in initView and passed to TbsActivity on a rules tap;
     * Bundle.getString returns null for a missing key, so these can end up null.
     */
    private String title="";
    private String url="";
    /**
     * Stays false until isOpenShopping sees a first entry with shop_onoff 1, so a shop tap before
     * that answer only shows the toast.
     */
    private Boolean isOpen = false;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras; the title and url read here are kept for the
        // rules icon.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString(PersonFragment.TYPE);
        title=bundle.getString(PersonFragment.TITLE);
        url=bundle.getString(PersonFragment.RULE);
        mPresenter.createdTitle(type);

        mPresenter.isOpen();

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this,R.layout.item_my_credit,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                // Each history row shows the entry's content and its creation time.
                viewHolder.setText(R.id.tv_title,item.getContent());
                viewHolder.setText(R.id.tv_time,item.getCreatetime());
            }
        };
        mLvCreditHistory.setAdapter(mAdapter);


        //设置 是否可以刷新
        mSmartFreshLayout.setEnableRefresh(false);
        //设置 内容不满一页时是否可以加载更多
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        //设置加载更多监听
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for type 2, which freshIntegralData appends to the current rows.
            mPresenter.requestIntegralData(2);
        });

        // Type 1 is the first page, which clears the list before adding rows.
        mPresenter.requestIntegralData(1);

        // A tap on the empty or error view reloads the first page.
        mEmptyView.setOnEmptyClickListener(v -> {
            mPresenter.requestIntegralData(1);
        });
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
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {
        // An empty list leaves isOpen as it was; only the first entry is read, for example
        // shop_onoff 1 gives true and 0 gives false.
        if (!beanList.isEmpty()) {
            int shop_onoff = beanList.get(0).getShop_onoff();
            if (shop_onoff == 1) {
                isOpen = true;
            } else {
                isOpen = false;
            }
        }
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {
        // The balance is refreshed on every page response, including load-more pages.
        mTvCredit.setText(data.getPoint());
        // For example, a first page of 10 rows replaces any old rows, and a following type 2 page
        // of 10 brings the list to 20.
        if (freshType == 1) {
            mList.clear();
        }

        mList.addAll(data.getList());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {
    }

    @Override
    public void LoadCompleted(boolean isFinish) {
        // true marks that there is no more data, so the footer stops offering further load-more;
        // false just ends the current load.
        if (isFinish) {
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {

    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * The more icon opens the shopping mall only when isOpen is set, otherwise a toast says the
     * points mall is not open yet; the rule icon opens TbsActivity with the title and url taken
     * from the extras.
     */
    @OnClick({R.id.iv_rule, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_more: {
                if(isOpen){
                    IntentUtils.startActivity(MyIntegralActivity.this, ShoppingMallActivity.class);
                }else {
                    ToastUtils.showShort("积分商城暂未开放");
                }

                break;
            }
            case R.id.iv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putString("type","zixun");
                bundle.putString("url",url);
                IntentUtils.startActivity(MyIntegralActivity.this, TbsActivity.class,bundle);
                break;
        }
    }
}
