/*
 * A pull-to-refresh, paged list of the user's leave records for the training id from the intent
 * and OfflineTrainingActivity.shift_id. The presenter is asked for data with type 1 on first load,
 * refresh and retry, and with type 2 on load-more. freshData then replaces or appends rows in the
 * list the adapter shares. LoadCompleted and freshCompleted stop the layout's indicators. A long
 * press on a pending record offers to cancel it. After the presenter confirms, sycnData marks that
 * row cancelled in place, without reloading.
 */
package com.syvovan.students.ui.offline.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.AskForLeaveListBean;
import com.syvovan.students.contract.AskForLeaveListContract;
import com.syvovan.students.presenter.AskForLeaveListPresenter;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假记录
 */
public class AskForLeaveListActivity extends BaseActivity<AskForLeaveListPresenter> implements AskForLeaveListContract.AskForLeaveListView {


    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * The same list object is the adapter's data; it is changed in place and then the adapter is
     * notified, never replaced.
     */
    private List<AskForLeaveListBean.DataBean> mList;
    private CommonAdapter<AskForLeaveListBean.DataBean> mAdapter;
    private String offid;
    /**
     * Overwritten by each row binding, so it only holds the status of the last row bound.
     */
    private String status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_history_list;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new AskForLeaveListPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("请假记录");
        // The launching intent must carry extras holding "offid".
        offid = getIntent().getExtras().getString("offid");
        initAdapter();
        //初始化的时候获取请假信息
        mPresenter.requestData(1,offid, OfflineTrainingActivity.shift_id);
        // Refresh asks for type 1, which freshData treats as replace; load-more asks for type 2,
        // which appends.
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1,offid,OfflineTrainingActivity.shift_id);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                mPresenter.requestData(2,offid,OfflineTrainingActivity.shift_id);
            }
        });

        //点击重试
        mEmptyView.setOnEmptyClickListener(v -> {
            // Retry from the empty or error view reloads as a fresh first page.
            mPresenter.requestData(1,offid,OfflineTrainingActivity.shift_id);
        });

    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Binds one record per row: reason (blank when empty), start, end and creation time, then
        // a status label, color and icon.
        mAdapter = new CommonAdapter<AskForLeaveListBean.DataBean>(this,R.layout.item_leave_records,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, AskForLeaveListBean.DataBean item, int position) {
                // Dates are reset to black first because recycled rows may still be gray from a
                // cancelled record.
                viewHolder.setTextColorRes(R.id.tv_finish_time,R.color.black_131415);
                viewHolder.setTextColorRes(R.id.tv_start_time,R.color.black_131415);
                viewHolder.setText(R.id.tv_cause, TextUtils.isEmpty(item.getContent())?"":item.getContent());
                viewHolder.setText(R.id.tv_start_time,item.getStarttime());
                viewHolder.setText(R.id.tv_finish_time,item.getEndtime());
                viewHolder.setText(R.id.tv_approval_time,item.getCreatetime());
                status = mList.get(position).getStatus();
                Log.i("Simon", "statu = " + status);
                // Maps "doing" to pending, "adopt" to approved and "noadopt" to refused. Every
                // other value, including the "del" set by sycnData, shows as cancelled.
                switch (status){
                    case "doing":
                        viewHolder.setTextColorRes(R.id.tv_status, R.color.theme_red);
                        viewHolder.setText(R.id.tv_status,"审批中");
                        viewHolder.setImageResource(R.id.iv_status,R.mipmap.icon_in_approval);
                        break;
                    case "adopt":
                        viewHolder.setTextColorRes(R.id.tv_status, R.color.green_54C22C);
                        viewHolder.setText(R.id.tv_status,"已批准");
                        viewHolder.setImageResource(R.id.iv_status,R.mipmap.icon_approved);
                        break;
                    case "noadopt":
                        viewHolder.setTextColorRes(R.id.tv_status, R.color.normal_text_black);
                        viewHolder.setText(R.id.tv_status,"已拒绝");
                        viewHolder.setImageResource(R.id.iv_status,R.mipmap.icon_refuse);
                        break;
                    default:
                        // Cancelled rows also gray out both dates, which is why every binding
                        // first resets them to black.
                        viewHolder.setTextColorRes(R.id.tv_finish_time,R.color.gray_999999);
                        viewHolder.setTextColorRes(R.id.tv_start_time,R.color.gray_999999);
                        viewHolder.setTextColorRes(R.id.tv_status, R.color.gray_999999);
                        viewHolder.setText(R.id.tv_status,"已取消");
                        viewHolder.setImageResource(R.id.iv_status,R.mipmap.icon_withdraw);
                        break;

                }
            }
        };
        mListView.setAdapter(mAdapter);
        //长按撤回时提示用户是否确定撤回
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            String status = mList.get(position).getStatus();
            Log.i("Simon", "status = " + status);
            if(status.equals("doing")){
                new QMUIDialog.MessageDialogBuilder(this)
                        .setCanceledOnTouchOutside(false)
                        .setMessage("确定要撤销请假吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", 1, (dialog, index) -> {
                            // Passes the row position along with the record id, so sycnData can
                            // update that same row once the presenter answers.
                            mPresenter.requestCancel(mList.get(position).getId(),position);
                            dialog.dismiss();
                        })
                        .show();
                // Returning true consumes the long press; other statuses return false and leave it
                // unhandled.
                return true;
            }else{
                //不是"doing"状态时不处理长按
                return false;
            }
        });
        // 没有更多数据时底部跟随内容
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshData(int freshType, List<AskForLeaveListBean.DataBean> data) {
        // Type 1 replaces the rows and any other type appends: 10 rows plus a load-more of 10
        // gives 20, while a refresh of 10 gives 10.
        if(freshType==1){
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true marks the list as having no more data; false only ends the current load-more
        // animation.
        if(finish==true){
            mSmartFreshLayout.setNoMoreData(true);
        }else{
            mSmartFreshLayout.finishLoadMore();
        }

    }

    @Override
    public void freshCompleted() {
        // Ends the pull-to-refresh indicator; the rows themselves arrive through freshData.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void sycnData(int position) {
            // The row stays in the list with status "del", so the positions of other rows stay
            // valid and the row shows as cancelled.
            mList.get(position).setStatus("del");
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Empty and error states both go to the same EmptyView, whose click triggers the retry
        // above.
        mEmptyView.showEmpty();
    }

    @Override
    public void showEmptyLoading() {
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        mEmptyView.showError();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

}
