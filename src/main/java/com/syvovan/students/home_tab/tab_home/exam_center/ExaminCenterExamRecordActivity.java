/*
 * Shows the past attempts at one exam, whose id and view flag come from the launching intent's
 * extras. onCreate reads both extras, builds the pull-to-refresh list, then fetches the attempts
 * once. A pull-down clears the shared list and fetches again. Each successful response is appended
 * to the same list the adapter draws. Tapping an attempt opens the test paper screen for that
 * attempt, unless the view flag is 0.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterRecordOutputBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The injected views are used right after super.onCreate, so xUtils injection must be complete by
 * then.
 */
@ContentView(R.layout.activity_examin_center_exam_record)
public class ExaminCenterExamRecordActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView_examin_record)
    RecyclerView recyclerView_examin_record;
    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    //考试详情参数
    private int examin_id;
    /**
     * 0 means attempts cannot be opened. Any other value is passed on unchanged to the test paper
     * screen.
     */
    private int is_view;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * This is the same list handed to the adapter. The code here only changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<ExaminCenterRecordOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * totalPage is never reassigned in this class. currentPage is also never sent in a request.
     */
    private int currentPage = 1, totalPage = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_common_title.setText("考试记录");

        // With no extras the method returns before initRecyclerview, so no adapter or refresh
        // listener is set up and only the title shows.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        examin_id = bundle.getInt("EXAMIN_ID");
        // Bundle.getInt yields 0 for a missing key, so an absent IS_VIEW blocks opening attempts.
        is_view = bundle.getInt("IS_VIEW");

        initRecyclerview();
        initData();
    }


    /**
     * xUtils binds this to clicks on the back icon. The id check guards against other views being
     * added to the annotation.
     */
    @Event(value = {R.id.iv_common_left})
    private void clickButton(View view) {
        int id = view.getId();
        if (id == R.id.iv_common_left)
            finish();
    }

    /**
     * 初始化
     */
    private void initRecyclerview() {
        // Load-more is switched off, so in practice gestures only reach onRefresh.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    initData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clearing before the fetch matters because initData appends. Without it, every
                // refresh would duplicate the whole log.
                mDataBeanList.clear();
                // Notifying right away keeps the adapter from holding positions past the now empty
                // list while the request runs.
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_examin_record.setLayoutManager(manager);
        recyclerView_examin_record.setHasFixedSize(true);
        recyclerView_examin_record.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_record.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter(this, R.layout.adapter_examin_record_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ExaminCenterRecordOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ExaminCenterRecordOutputBean.DataBean dataBean) {
                TextView tv_examin_center_record_time = holder.getView(R.id.tv_examin_center_record_time);
                TextView tv_examin_center_record_score = holder.getView(R.id.tv_examin_center_record_score);

                tv_examin_center_record_time.setText(dataBean.getCreatetime());
                // The unit character is appended, so a score of 85 shows as "85分".
                tv_examin_center_record_score.setText(dataBean.getScore() + "分");
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // A tap on the empty view retries the same request. The list is empty at that
                // point, so the append does not duplicate.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                if (is_view == 0){
                    YDSToastHelper.getInstance().showLongToast("当前考试不支持查看考试记录");
                    return;
                }

                ExaminCenterRecordOutputBean.DataBean recordbean = mDataBeanList.get(position);
                Bundle bundle = new Bundle();
                // The attempt's own id is sent under EXAMIN_ID, not the exam id this screen was
                // opened with.
                bundle.putInt("EXAMIN_ID", recordbean.getId());
                bundle.putInt("IS_VIEW", is_view);
                bundle.putInt("EXAMIN_FLAG", 1);
                startActivity(ExaminCenterExamRecordActivity.this,ExaminCenterTestPaperActivity.class ,bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_record.setAdapter(mCommonEmptyAdapter);
    }


    /**
     * 数据获取
     */
    private void initData(){
        // The request carries only the exam id, and its result is appended to the current list.
        RetrofitHelper.getInstance().initService().userExamLog(examin_id).enqueue(new Callback<ExaminCenterRecordOutputBean>() {
            @Override
            public void onResponse(Call<ExaminCenterRecordOutputBean> call, Response<ExaminCenterRecordOutputBean> response) {
                // Retrofit leaves body() null for unsuccessful HTTP responses. The spinners are
                // stopped so the refresh gesture does not stay stuck.
                if (response.body() == null) {
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                    return;
                }
                List<ExaminCenterRecordOutputBean.DataBean> dataBeans = response.body().getData();
                if (dataBeans == null)
                    return;

                mDataBeanList.addAll(dataBeans);
                mCommonEmptyAdapter.notifyDataSetChanged();

                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ExaminCenterRecordOutputBean> call, Throwable t) {
                // On a network failure the items already in the list stay as they were, and only
                // the indicators are finished.
                Log.i("Corwin", "userExamLog onError = " + t.getMessage());
                mCommonEmptyAdapter.notifyDataSetChanged();
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();

            }
        });
    }
}
