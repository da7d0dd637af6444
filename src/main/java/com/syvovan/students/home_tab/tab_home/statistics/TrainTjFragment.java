/*
 * Shows a paged grid of the user's trainings in the same layout as the task statistics, relabelled
 * as finished and unfinished trainings. onViewCreated calls initView, which sets the labels,
 * builds the adapter and loads page 1. Refresh and load-more set currentPage and then call
 * requestData. Each request shows a loading dialog and fills mList and the header counts. Its
 * callback rolls currentPage back when a load-more brings no data. Tapping a training asks the
 * server for the user's enrollment state through judgeTrain and opens either the pre-enrollment or
 * the post-enrollment screen.
 */
package com.syvovan.students.home_tab.tab_home.statistics;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.TrainTjAdapter;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CheckTrainInfoBean;
import com.syvovan.students.https.entity.TrainTjOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyGridView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_renwu_tj)
public class TrainTjFragment extends BaseFragment {

    public static TrainTjFragment newInstance() {
        Bundle bundle = new Bundle();
        TrainTjFragment fragment = new TrainTjFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @ViewInject(R.id.gv_course_list)
    MyGridView mGvCourseList;
    private TrainTjAdapter mTrainTjAdapter;
    private List<TrainTjOutputBean.DataBean> mList = new ArrayList<>();
    /**
     * Page being requested: load-more raises it before the call, and requestData's onFinish lowers
     * it again when that page produced no rows.
     */
    private int currentPage = 1;
    @ViewInject(R.id.tv_user_task_finish)
    TextView mTvUserTaskFinish;    //已结业培训

    @ViewInject(R.id.tv_user_task_unfinished)
    TextView mTvUserTaskUnfinished;//未结业培训

    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    private int widthPixels;
    /**
     * Title and header labels of the shared layout, filled with training wording in initView.
     */
    @ViewInject(R.id.mTextViewTitle)
    TextView mTextViewTitle;
    @ViewInject(R.id.mTextViewFirst)
    TextView mTextViewFirst;
    @ViewInject(R.id.mTextViewSecond)
    TextView mTextViewSecond;

    /**
     * Called from onViewCreated after the injected views exist. Width is read before initAdapter
     * because the adapter is built with widthPixels / 6, e.g. 180 on a 1080-pixel-wide screen.
     */
    protected void initView() {
        mTextViewTitle.setText("我的培训");
        mTextViewFirst.setText("已结业培训");
        mTextViewSecond.setText("未结业培训");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        initAdapter();
        requestData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFinish undoes this if nothing loads.
                currentPage++;
                requestData();
            }
        });
        // The empty view retries with whatever currentPage holds at that moment.
        mEmptyView.setOnEmptyClickListener(emptyView -> requestData());
    }

    private void initAdapter() {
        //默认配置
        mList = new ArrayList<>();
        mTrainTjAdapter = new TrainTjAdapter(getContext(), mList, widthPixels / 6);
        mGvCourseList.setAdapter(mTrainTjAdapter);
        // The numeric id is turned into a string with + "" because judgeTrain sends it as a string
        // parameter.
        mGvCourseList.setOnItemClickListener((parent, view, position, id) -> judgeTrain(mList.get(position).getId() + ""));
    }

    /**
     * Sends a GET through the "xutils_restful" request with page and per_page 10. The loading
     * dialog opened here is closed in onFinish.
     */
    private void requestData() {
        showLoading();
        RequestParams params = new RequestParams("https://academy.example/offline/app/statistics/training");
        params.addParameter("page", currentPage);
        params.addParameter("per_page", 10);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            // A new callback is created per request, so this flag starts false each time. It is
            // set only once rows have been added, and onFinish reads it.
            private boolean loaded;

            @Override
            public void onSuccess(String result) {
                TrainTjOutputBean output = HttpManager.initJavaBean(result, TrainTjOutputBean.class);
                // On page 1 the old rows are cleared before the body is checked, so a refresh
                // whose body fails to parse leaves the grid empty, not stale.
                if (currentPage == 1) {
                    mList.clear();
                    mTrainTjAdapter.notifyDataSetChanged();
                }
                if (output == null) {
                    return;
                }
                //更新头部
                TrainTjOutputBean.MetaBean meta = output.getMeta();
                if (meta != null) {
                    TrainTjOutputBean.MetaBean.CountBean count = meta.getCount();
                    if (count != null) {
                        mTvUserTaskFinish.setText(count.getFinishCount() + "");
                        mTvUserTaskUnfinished.setText(count.getJoinCount() + "");
                    }
                }
                List<TrainTjOutputBean.DataBean> data = output.getData();
                if (data == null) {
                    return;
                }
                // Fewer than 10 rows, the per_page sent, means this was the last page, so
                // load-more is switched off.
                mSmartFreshLayout.setEnableLoadMore(data.size() >= 10);
                mList.addAll(data);
                loaded = true;
                mTrainTjAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                hideLoading();
                // Trace: at page 1, load-more moves to page 2. If that request adds no rows,
                // loaded stays false and the page returns to 1, so the next load-more asks for
                // page 2 again. Page 1 is never lowered.
                if (!loaded && currentPage > 1) {
                    currentPage--;
                }
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 判断培训报名状态
     *
     * @param offline_id
     */
    private void judgeTrain(String offline_id) {
        // Sends the training id as offid and opens a screen only on code 200 with a non-null data
        // block; any other code shows the server's message.
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/checkUserRain");
        params.addParameter("offid", offline_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CheckTrainInfoBean trainInfo = HttpManager.initJavaBean(result, CheckTrainInfoBean.class);
                if (trainInfo == null) {
                    return;
                }
                if (trainInfo.getCode() != 200) {
                    YDSToastHelper.getInstance().showShortToast(trainInfo.getMsg());
                } else {
                    CheckTrainInfoBean.Data data = trainInfo.getData();
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("offline_id", offline_id);
                    bundle.putString("shift_id", data.getShift());

                    // The status values "noinsert" and "not_enter" lead to the pre-enrollment
                    // screen; every other status opens the post-enrollment screen and is passed on
                    // as "finish".
                    if ("noinsert".equals(data.getStatus()) || "not_enter".equals(data.getStatus())) {
                        IntentUtils.startActivity(getActivity(), TrainBeforeEnrollActivity.class, bundle);
                    } else {
                        bundle.putString("finish", data.getStatus());
                        IntentUtils.startActivity(getActivity(), TrainAfterEnrollActivity.class, bundle);
                    }
                }
            }
        });
    }

    public QMUITipDialog tipDialog;

    @Override
    public void showLoading() {
        // Builds a new dialog on each call and keeps only the latest in tipDialog, which
        // hideLoading dismisses.
        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
    }

    public void hideLoading() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here because the injected views are ready only after the base class has
        // created the view.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
