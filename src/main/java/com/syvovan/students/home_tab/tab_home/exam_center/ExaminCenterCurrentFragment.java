/*
 * Lists the exams currently open to the user in a pull-to-refresh RecyclerView. mDataBeanList
 * backs the adapter. Both onResume and each pull-to-refresh clear it, notify the adapter and call
 * initData(), whose Retrofit callback appends the server's items and ends the refresh. Tapping an
 * item shows a toast if the exam has status 2; otherwise offline exams that carry options open
 * TestActivity, and all other exams open ExaminCenterDetailActivity. Tapping the empty view only
 * reloads.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterCurrentOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 当前考试
 */
@ContentView(R.layout.fragment_examin_center_current)
public class ExaminCenterCurrentFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin_center)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The list is handed to CommonEmptyAdapter once and afterwards only cleared and appended to,
     * so the adapter always reads this same instance.
     */
    private List<ExaminCenterCurrentOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built here, and onActivityCreated runs before onResume, so
        // mCommonEmptyAdapter already exists when onResume uses it.
        initRecyclerview();
    }

    //交卷后回到列表时刷新考试状态
    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared first because initData() appends rather than replaces; without this,
        // each return to the screen would duplicate every row.
        mDataBeanList.clear();
        mCommonEmptyAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 初始化
     */
    private void initRecyclerview() {
        //当前考试一次返回全部，只有下拉刷新
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter(getActivity(), R.layout.adapter_examin_center_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ExaminCenterCurrentOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ExaminCenterCurrentOutputBean.DataBean dataBean) {
                ImageView iv_examin_scan_flag = holder.getView(R.id.iv_examin_scan_flag);
                TextView tv_examin_title = holder.getView(R.id.tv_examin_title);
                TextView tv_examin_time = holder.getView(R.id.tv_examin_time);
                TextView tv_examin_score = holder.getView(R.id.tv_examin_score);
                TextView tv_examin_state = holder.getView(R.id.tv_examin_state);
                tv_examin_title.setText(dataBean.getTitle());
                tv_examin_time.setText("考试时间：" + dataBean.getExam_time_txt());

                //当前考试只显示状态（未开始/进行中），分数在考试记录里
                tv_examin_score.setVisibility(TextUtils.isEmpty(dataBean.getScore_txt()) ? View.GONE : View.VISIBLE);
                tv_examin_score.setText(dataBean.getScore_txt());
                tv_examin_state.setText(dataBean.getStatus_txt());
                // The server's colour comes without a leading '#', so for example "ff0000" becomes
                // "#ff0000". Color.parseColor throws IllegalArgumentException if the text cannot
                // be parsed.
                if (!TextUtils.isEmpty(dataBean.getStatus_color()))
                    tv_examin_state.setTextColor(Color.parseColor("#" + dataBean.getStatus_color()));

                // The scan flag is hidden only when exam_type is exactly "normal"; any other
                // value, null included, shows it.
                iv_examin_scan_flag.setVisibility("normal".equals(dataBean.getExam_type()) ? View.GONE : View.VISIBLE);
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                // position indexes mDataBeanList directly, the same list the adapter displays.
                ExaminCenterCurrentOutputBean.DataBean dataBean = mDataBeanList.get(position);

                // Status 2 ends the tap with a toast saying the exam has been taken down, and no
                // screen opens.
                if (dataBean.getExam_status() == 2) {
                    YDSToastHelper.getInstance().showLongToast("该考试已下架");
                    return;
                }

                YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        Bundle bundle = new Bundle();
                        //线下培训的考试进入培训测试
                        if ("offline".equals(dataBean.getExam_type()) && dataBean.getOptions_json() != null) {
                            // off_id and test_id are made into strings by appending "", while
                            // shift_id is passed exactly as returned.
                            bundle.putString("off_id", dataBean.getOptions_json().getOff_id() + "");
                            bundle.putString("shift_id", dataBean.getOptions_json().getShift_id());
                            bundle.putString("test_id", dataBean.getId() + "");
                            IntentUtils.startActivity(getActivity(), TestActivity.class, bundle);
                        } else {
                            // The detail screen receives the id as an int, together with
                            // EXAMIN_FROM 1, which marks this fragment as the caller.
                            bundle.putInt("EXAMIN_ID", dataBean.getId());
                            bundle.putString("EXAMIN_TYPE", dataBean.getExam_type());
                            bundle.putInt("EXAMIN_FROM", 1);
                            IntentUtils.startActivity(getActivity(), ExaminCenterDetailActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        // This is called before the adapter is attached, as RecyclerView requires: setHasStableIds
        // throws IllegalStateException once the adapter has observers.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // The stored TOKEN is sent with the request. enqueue runs it asynchronously, so the list
        // fills only when onResponse arrives.
        RetrofitHelper.getInstance().initService().exam(PreferencesUtils.getString("TOKEN", "")).enqueue(new Callback<ExaminCenterCurrentOutputBean>() {
            @Override
            public void onResponse(Call<ExaminCenterCurrentOutputBean> call, Response<ExaminCenterCurrentOutputBean> response) {
                ExaminCenterCurrentOutputBean body = response.body();
                // A response without a body or data adds nothing, so the list stays as cleared
                // before the call.
                if (body == null || body.getData() == null)
                    return;

                mDataBeanList.addAll(body.getData());
                mCommonEmptyAdapter.notifyDataSetChanged();

                mSmartRefresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<ExaminCenterCurrentOutputBean> call, Throwable t) {
                Log.i("Corwin", "exam onError = " + t.getMessage());
                // finishRefresh(false) ends the pull-to-refresh and marks it as failed; the list
                // keeps whatever the earlier clear left.
                mSmartRefresh.finishRefresh(false);
            }
        });
    }
}
