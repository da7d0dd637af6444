/*
 * Shows a pageable list of received likes, each row with a name, time, content text and avatar,
 * and opens the linked course when a row is tapped. initView reads the title type from the
 * launching intent's extras and builds an adapter over mList. It asks the presenter for likes with
 * 1 at start and again when the empty view is tapped, and with 2 on load-more. Results come back
 * through freshIntegralData, which replaces or extends mList, and through LoadCompleted, which
 * ends the load-more state. Pull-down refresh is turned off, so only load-more pages the list.
 */
package com.syvovan.students.ui.person.activity;

import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import android.os.Bundle;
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
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.ReceiveLikeBean;
import com.syvovan.students.bean.ShoppingOpenBean;
import com.syvovan.students.contract.MyIntegralContract;
import com.syvovan.students.presenter.MyIntegralPresenter;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReciveLikeActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    /**
     * Holds the launch extras until a row tap replaces it with the course-detail arguments.
     */
    private Bundle bundle;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.lv_credit_history)
    ListView mLvCreditHistory;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;


    /**
     * Handed to the adapter at construction; freshIntegralData edits it in place and then notifies
     * the adapter, and row taps index into it.
     */
    private List<PointListBean.DataBean.ListBean> mList;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bundle = getIntent().getExtras();
        // The launching intent must carry extras, since getString is called on them directly; the
        // TYPE value is passed on to the presenter for the title.
        String type = bundle.getString(MessageCenterActivity.TYPE);
        mPresenter.createdTitle(type);
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this, R.layout.item_my_like, mList) {
            @Override
            protected void convert(ViewHolder holder, PointListBean.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getTruename());
                holder.setText(R.id.tv_time, bean.getCreatetime());
                holder.setText(R.id.tv_r_likes, bean.getContent());
                ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                GlideUtils.setNormalNoPathImg(iv_avatar, bean.getHead_img());

            }
        };
        mLvCreditHistory.setAdapter(mAdapter);
        mSmartFreshLayout.setEnableRefresh(false);//关闭(下拉)刷新
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestLikesData(2);
        });

        mPresenter.requestLikesData(1);
        mEmptyView.setOnEmptyClickListener(view -> {
            mPresenter.requestLikesData(1);
        });
        // position indexes mList directly, which holds because no header views are added to this
        // ListView.
        mLvCreditHistory.setOnItemClickListener((parent, view, position, id) -> {
            // The bundle field is replaced with one holding the tapped row's course id.
            bundle = new Bundle();
            bundle.putString(CourseDetailActivity.CourseId, mList.get(position).getCourse_id());
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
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
    public void onError(String errorMsg, int isPullRefresh) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // bindToLifecycle gives the presenter an RxLifecycle transformer that ends bound streams
        // at the lifecycle event opposite the one current at subscription, for example onDestroy
        // for onCreate.
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> pDataBeans) {

    }

    @Override
    public void createdTitle(String type) {
        mHeadTitle.setText(type);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean bean) {
        // The credit label is set from every response, load-more pages included. Example:
        // freshType 1 with 10 items leaves 10 rows; a following freshType 2 with 10 more leaves
        // 20; any freshType other than 1 appends.
        mTvCredit.setText(bean.getRating());
        if (freshType == 1)
            mList.clear();
        mList.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean dataBean) {

    }

    @Override
    public void LoadCompleted(boolean lastPage) {
        // On the last page the layout is told there is no more data, so further load-more gestures
        // stop; otherwise only the load-more state ends and paging stays available.
        if (lastPage)
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        else
            mSmartFreshLayout.finishLoadMore();
    }

    @Override
    public void freshCompleted() {
        // Only ends a pull-down refresh, which initView has disabled on this screen.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the window's decor view, filling the @BindView fields and the @OnClick
        // handler for the rule and more icons.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_rule, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {
        // Both states are drawn by the empty view, whose click listener from initView retries with
        // 1.
        mEmptyView.showError();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }
}
