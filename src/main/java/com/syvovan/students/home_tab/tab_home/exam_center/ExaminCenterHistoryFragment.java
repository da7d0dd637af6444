/*
 * Lists the user's past exams page by page, 20 per request, and opens an exam's detail screen when
 * a row is tapped. onActivityCreated sets up the list and loads page 1. A pull-down resets to page
 * 1 and clears the list, and a load-more gesture advances currentPage and fetches again. Every
 * successful response is appended to the one list the adapter draws. A failed request steps the
 * page counter back so the next attempt asks for the same page. Row binding picks which score and
 * status views to show and how to colour them by the exam's type.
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
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterCurrentOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
 * 历史考试
 */
@ContentView(R.layout.fragment_examin_center_current)
public class ExaminCenterHistoryFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin_center)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * This is the same list given to the adapter. It is only changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<ExaminCenterCurrentOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * totalPage is never reassigned here, so the load-more check passes until page 9999 and each
     * load-more gesture sends a request.
     */
    private int currentPage = 1, totalPage = 9999;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRecyclerview();
        initData();
    }

    /**
     * 初始化
     */
    private void initRecyclerview() {
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    // Increment before fetching: from page 1 the next request asks for page 2, and
                    // its rows are appended under page 1's.
                    currentPage++;
                    initData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset and the list cleared before fetching, because the response is
                // appended. Otherwise a refresh would stack page 1 on top of old pages.
                currentPage = 1;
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

                // With no exam type, only the title and time are bound. The score, state and flag
                // views keep whatever a recycled holder last showed.
                if (TextUtils.isEmpty(dataBean.getExam_type()))
                    return;

                if (dataBean.getExam_type().equals("normal") || dataBean.getExam_type().equals("offline")) {
                    tv_examin_score.setVisibility(View.VISIBLE);
                    // The score text is preferred and the status text is the fallback. The colour
                    // follows the same choice, so a status_color of "FF8800" becomes "#FF8800".
                    // Color.parseColor throws if the colour field is not a valid colour.
                    tv_examin_score.setText(TextUtils.isEmpty(dataBean.getScore_txt()) ? dataBean.getStatus_txt() : dataBean.getScore_txt());
                    tv_examin_score.setTextColor(Color.parseColor(TextUtils.isEmpty(dataBean.getScore_txt()) ? "#" + dataBean.getStatus_color() : "#" + dataBean.getScore_color()));
                    tv_examin_state.setVisibility(TextUtils.isEmpty(dataBean.getStatus_txt()) ? View.GONE : View.VISIBLE);
                    tv_examin_state.setText(dataBean.getStatus_txt());
                } else if (dataBean.getExam_type().equals("scan")) {
                    // For scan exams the score is hidden when empty, and the status text carries
                    // the colour. The state view's visibility is not changed in this branch.
                    tv_examin_score.setVisibility(TextUtils.isEmpty(dataBean.getScore_txt()) ? View.GONE : View.VISIBLE);
                    tv_examin_score.setText(dataBean.getScore_txt());
                    tv_examin_state.setText(dataBean.getStatus_txt());
                    tv_examin_state.setTextColor(Color.parseColor("#" + dataBean.getStatus_color()));
                }

                // The flag icon is hidden for normal exams and shown for scan and offline ones.
                // Other types leave it as it was.
                if (dataBean.getExam_type().equals("normal"))
                    iv_examin_scan_flag.setVisibility(View.GONE);
                else if (dataBean.getExam_type().equals("scan") || dataBean.getExam_type().equals("offline"))
                    iv_examin_scan_flag.setVisibility(View.VISIBLE);
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
                ExaminCenterCurrentOutputBean.DataBean dataBean = mDataBeanList.get(position);

                // Status 2 gets a toast and no navigation, and this check runs before the
                // repeat-click guard.
                if (dataBean.getExam_status() == 2) {
                    YDSToastHelper.getInstance().showLongToast("该考试已下架");
                    return;
                }

                //防重复点击
                YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        Bundle bundle = new Bundle();
                        // Offline exams only show a toast and are never opened.
                        if ("offline".equals(dataBean.getExam_type())) {
                            YDSToastHelper.getInstance().showLongToast("培训已过期,无法查看该考试");
                        } else {
                            bundle.putInt("EXAMIN_ID", dataBean.getId());
                            bundle.putString("EXAMIN_TYPE", dataBean.getExam_type());
                            bundle.putInt("EXAMIN_FROM", 1);
                            // The type is forwarded as a string, and EXAMIN_FROM is set to 1 for
                            // entries opened from this list.
                            IntentUtils.startActivity(getActivity(), ExaminCenterDetailActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }


    /**
     * 获取数据
     */
    private void initData() {

        // The current page number and a page size of "20" (sent as a string) select the slice to
        // fetch.
        RetrofitHelper.getInstance().initService().examLog(currentPage, "20").enqueue(new Callback<ExaminCenterCurrentOutputBean>() {
            @Override
            public void onResponse(Call<ExaminCenterCurrentOutputBean> call, Response<ExaminCenterCurrentOutputBean> response) {
                if (response.body() == null)
                    return;
                List<ExaminCenterCurrentOutputBean.DataBean> dataBeans = response.body().getData();
                if (dataBeans == null)
                    return;

                // Rows are appended, so the list grows by one page per successful load-more.
                mDataBeanList.addAll(dataBeans);
                mCommonEmptyAdapter.notifyDataSetChanged();

                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ExaminCenterCurrentOutputBean> call, Throwable t) {
                Log.i("Corwin", "exam onError = " + t.getMessage());
                // Stepping back undoes the increment from onLoadMore. For example, failing on page
                // 3 returns currentPage to 2, and the next load-more asks for page 3 again. The
                // counter never drops below 1.
                if (currentPage > 1)
                    currentPage--;
                // Passing false finishes both indicators in their failed state rather than as a
                // success.
                mSmartRefresh.finishRefresh(false);
                mSmartRefresh.finishLoadMore(false);

            }
        });
    }
}
