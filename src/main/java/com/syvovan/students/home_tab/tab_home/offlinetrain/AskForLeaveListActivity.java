/*
 * Shows the leave records for one offid and shift, ten per page, in a list inside a
 * pull-to-refresh layout. requestData posts the page number held in page. Its reply goes through
 * freshData, which either replaces or appends to mList before the adapter redraws. A refresh or a
 * tap on the empty view starts again at page 1, while loading more continues from the stored page.
 * Long-pressing a record still under approval asks for confirmation and then calls requestCancel,
 * which on success marks the row cancelled locally without reloading.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.AskForLeaveListBean;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.views.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 *  请假记录列表：下拉刷新与加载更多，长按审批中的记录可撤销请假
 */
@ContentView(R.layout.activity_test_history_list)
public class AskForLeaveListActivity extends BaseActivity {
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;

    /**
     * mList is the adapter's backing list, so every change to it needs a notifyDataSetChanged call
     * to show.
     */
    private CommonAdapter<AskForLeaveListBean.DataBean> mAdapter;
    private List<AskForLeaveListBean.DataBean> mList;
    /**
     * The next page to ask for. A refresh resets it to 1, and each successful reply increases it
     * by one.
     */
    private int page = 1;
    private String offid;
    /**
     * Overwritten on every row bind, so it holds the status of whichever row was drawn last.
     */
    private String status;

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<AskForLeaveListBean.DataBean>(this, R.layout.item_leave_records, mList) {
            @Override
            protected void convert(ViewHolder holder, AskForLeaveListBean.DataBean item, int position) {
                // Both time colours are reset to black on each bind because rows are reused and
                // the default branch below greys them. Without the reset, a reused row could stay
                // grey.
                holder.setTextColorRes(R.id.tv_finish_time, R.color.black_131415); // 结束时间文本颜色
                holder.setTextColorRes(R.id.tv_start_time, R.color.black_131415); // 开始时间文本颜色
                holder.setText(R.id.tv_cause, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent()); // 请假原因
                holder.setText(R.id.tv_start_time, item.getStarttime()); // 开始时间
                holder.setText(R.id.tv_finish_time, item.getEndtime()); // 结束时间
                holder.setText(R.id.tv_approval_time, item.getCreatetime()); // 审批时间
                status = mList.get(position).getStatus();
                // status must not be null, since a switch on a null String throws
                // NullPointerException. Any value other than the three listed, including the del
                // set by requestCancel, is drawn as cancelled.
                switch (status) { // 判断请假状态
                    case "noadopt": // 拒绝
                        holder.setTextColorRes(R.id.tv_status, R.color.normal_text_black);
                        holder.setText(R.id.tv_status, "已拒绝");
                        holder.setImageResource(R.id.iv_status, R.mipmap.icon_refuse);
                        break;
                    case "adopt": // 已通过
                        holder.setTextColorRes(R.id.tv_status, R.color.green_54C22C);
                        holder.setText(R.id.tv_status, "已批准");
                        holder.setImageResource(R.id.iv_status, R.mipmap.icon_approved);
                        break;
                    case "doing": // 审批中
                        holder.setTextColorRes(R.id.tv_status, R.color.theme_red);
                        holder.setText(R.id.tv_status, "审批中");
                        holder.setImageResource(R.id.iv_status, R.mipmap.icon_in_approval);
                        break;
                    default: // 取消
                        // 开始和结束时间颜色为浅灰
                        holder.setTextColorRes(R.id.tv_finish_time, R.color.gray_999999);
                        holder.setTextColorRes(R.id.tv_start_time, R.color.gray_999999);
                        holder.setTextColorRes(R.id.tv_status, R.color.gray_999999);
                        holder.setText(R.id.tv_status, "已取消");
                        holder.setImageResource(R.id.iv_status, R.mipmap.icon_withdraw);
                        break;
                }
            }
        };
        mListView.setAdapter(mAdapter);

        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            String status = mList.get(position).getStatus();
            // Only records in the doing state react. Returning true consumes the long press, and
            // returning false lets it pass on without a dialog.
            if (status.equals("doing")) {
                new QMUIDialog.MessageDialogBuilder(AskForLeaveListActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setMessage("确定要撤销请假吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", 1, (dialog, index) -> {
                            // Uses the row's id and its position at the time of the long press.
                            // That position later selects the row to update in place.
                            requestCancel(mList.get(position).getId(), position);
                            dialog.dismiss();
                        })
                        .show();


                return true;
            } else {
                return false;
            }
        });
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("请假记录");
        head_back.setOnClickListener(v -> finish());

        offid = getIntent().getExtras().getString("offid");
        // initAdapter must run before the first requestData, because the reply callbacks write
        // into mList and mAdapter.
        initAdapter();

        requestData(1, offid, OfflineTrainingActivity.shift_id);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //下拉刷新数据
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1,offid,OfflineTrainingActivity.shift_id);
            }

            //滚动加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 keeps the current page, so a load more asks for the page after the last
                // one loaded.
                requestData(2,offid, OfflineTrainingActivity.shift_id);
            }
        });

        mEmptyView.setOnEmptyClickListener(v -> requestData(1,offid,OfflineTrainingActivity.shift_id));
    }

    /**
     * 刷新列表，刷新时先清除之前的数据
     *
     * @param freshType 刷新类型：第一次加载与下拉刷新；加载更多
     * @param mData 本次获取的数据
     */
    public void freshData(int freshType, List<AskForLeaveListBean.DataBean> mData){
        // 刷新时清空列表
        if (freshType == 1){
            // For example, a refresh returning 10 records leaves exactly 10 rows, and a following
            // load more returning 10 more gives 20. mData must not be null, as ArrayList.addAll
            // throws on null.
            mList.clear();
        }
        mList.addAll(mData);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取请假列表
     */
    private void requestData(int freshType,String offid,String shiftid) {
        // 刷新时从第一页开始
        if (freshType == 1) page = 1;
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/getUserEveaList");
        params.addParameter("offid",offid);
        params.addParameter("shiftid",shiftid);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                AskForLeaveListBean bean = HttpManager.initJavaBean(result, AskForLeaveListBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    // Replace or append is chosen from page, not freshType, and then page goes up.
                    // The first load requests page 1, clears the list and sets page to 2. A load
                    // more then requests page 2, appends and sets page to 3. A refresh sets page
                    // back to 1. A reply with no records still moves page on.
                    if (page == 1) {
                        freshData(1,bean.getData());
                    }else {
                        freshData(2,bean.getData());
                    }
                    page++;
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

            }

            @Override
            public void onFinish() {
                // Both indicators are stopped here, since this one callback serves both refresh
                // and load more, and only one of them is running.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 取消请假
     */
    public void requestCancel(String eave_id,int position) {
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/updateeave");
        params.addParameter("eave_id",eave_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode()==200) {
                    // Setting del makes the adapter's default branch redraw this row greyed as
                    // cancelled, without another request. A failed cancel instead shows the empty
                    // view's error state and the server message.
                    mList.get(position).setStatus("del");
                    mAdapter.notifyDataSetChanged();
                }else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
