/*
 * Shows a paged list of the user's past exam attempts for one course task and opens the selected
 * attempt's paper. onCreate reads the task, course, view and training ids from the intent extras.
 * The IS_ITS flag then decides which endpoint serves the first load and every later refresh,
 * load-more or empty-view tap. Both request paths end in freshData, which clears or appends to
 * mList. The adapter holds that same list by reference, so changing it and calling
 * notifyDataSetChanged is how new rows appear. Because is_view is static, it is shared by every
 * instance of this activity.
 */
package com.syvovan.students.home_tab.tab_course;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.TestHistoryBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 考试记录
 */
@ContentView(R.layout.activity_test_history)
public class TestHistoryActivity extends BaseActivity {

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Overwritten from the extras in each onCreate. Item clicks compare it with "0" and otherwise
     * parse it as an int for the paper screen.
     */
    public static String is_view = "";
    private CommonAdapter<TestHistoryBean.DataBean> mAdapter;
    private List<TestHistoryBean.DataBean> mList;
    /**
     * The last page that loaded successfully on the course endpoint. requestData works out the
     * next requested page from it.
     */
    private int page = 1;

    private String courese_id = "";
    private String task_id = "";

    private boolean isIts;
    private String detail_id;
    private String training_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("考试记录");

        head_back.setOnClickListener(view -> {
            finish();
        });

        Bundle mBundle = getIntent().getExtras();
        task_id = mBundle.getString("task_id");
        courese_id = mBundle.getString("course_id");
        is_view = mBundle.getString("is_view");
        isIts = mBundle.getBoolean("IS_ITS", false);
        detail_id = mBundle.getString("detail_id");
        training_id = mBundle.getString("training_id");
        initAdapter();
        // The first load and the empty-view retry both ask for page 1 on whichever endpoint IS_ITS
        // selects.
        if (isIts) {
            requestITSHistory(1);
        } else {
            requestData(1, courese_id, task_id);
        }
        mEmptyView.setOnEmptyClickListener(view -> {
            if (isIts) {
                requestITSHistory(1);
            } else {
                requestData(1, courese_id, task_id);
            }


        });

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isIts) {
                    requestITSHistory(1);
                } else requestData(1, courese_id, task_id);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isIts) {
                    // Load-more on the training endpoint sends no page number, so it reloads the
                    // whole list instead of appending the same result again.
                    requestITSHistory(1);
                } else {
                    requestData(2, courese_id, task_id);
                }
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // The adapter is built over mList itself, so freshData must change this same list object,
        // not replace it.
        mAdapter = new CommonAdapter<TestHistoryBean.DataBean>(this, R.layout.item_test_history, mList) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, TestHistoryBean.DataBean dataBean, int position) {
                holder.setVisible(R.id.group, false);
                holder.setVisible(R.id.tv_score, true);
                holder.setVisible(R.id.tv_test_time, true);
                holder.setText(R.id.tv_score, dataBean.getScore() + "分");
                holder.setText(R.id.tv_test_time, "考试时间");
                // The title uses createtime and falls back to created_at_str when createtime is
                // null or empty.
                holder.setText(R.id.tv_title, TextUtils.isEmpty(dataBean.getCreatetime()) ? dataBean.getCreated_at_str() : dataBean.getCreatetime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((adapterView, view, position, l) -> {
            // When is_view is "0", only a toast is shown. Any other value forwards the clicked
            // row's course id and result id, plus this screen's task, training and detail ids, to
            // the paper screen.
            switch (is_view) {
                case "0":
                    YDSToastHelper.getInstance().showLongToast("当前考试不支持查看考试记录");
                    break;
                default:
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("EXAMIN_FLAG", 1);
                    mBundle.putInt("EXAMIN_TYPE", 0);
                    mBundle.putString("course_id", mList.get(position).getCourseid());
                    mBundle.putString("task_id", task_id);
                    mBundle.putString("resultid", mList.get(position).getId());
                    mBundle.putInt("IS_VIEW", Integer.parseInt(is_view));
                    mBundle.putBoolean("IS_ITS", isIts);
                    mBundle.putString("detail_id", detail_id);
                    mBundle.putString("training_id", training_id);
                    IntentUtils.startActivity(this, ExaminCourseTestPaperActivity.class, mBundle);
                    break;
            }
        });
    }

    /**
     * freshType 1 resets to the first page and any other value advances one page. The page counter
     * only changes once the requested page has loaded successfully.
     */
    public void requestData(int freshType, String courese_id, String task_id) {
        // Worked example: with page at 3, load-more requests 4 and refresh requests 1. A failed
        // request leaves page at 3, so a retry asks for 4 again.
        final int reqPage;
        if (freshType == 1) {
            reqPage = 1;
        } else {
            reqPage = page + 1;
        }
        RequestParams mParams = new RequestParams("https://learn.example/app/TestpaperController/get_testpaper_user_list");
        mParams.addParameter("course_id", courese_id);
        mParams.addParameter("task_id", task_id);
        mParams.addParameter("page", reqPage);
        mParams.addParameter("limit", 10);
        HttpManager.request().httpsPost(mParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TestHistoryBean testHistoryBean = HttpManager.initJavaBean(result, TestHistoryBean.class);
                // An unparsable response leaves the list and the empty view unchanged.
                if (testHistoryBean == null) return;

                if (testHistoryBean.getCode() == 200) {
                    page = reqPage;
                    // An empty first page shows the empty view. Any other result hides it.
                    if (page == 1 && testHistoryBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    } else {
                        mEmptyView.hide();
                    }

                    // A first page replaces the rows and a later page is appended, going by the
                    // page that just loaded.
                    if (page == 1) {
                        freshData(1, testHistoryBean.getData());
                    } else {
                        freshData(2, testHistoryBean.getData());
                    }
                } else {
                    // A non-200 code shows the error view and the server message, and page keeps
                    // its old value.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(testHistoryBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished because this one callback serves refresh and
                // load-more alike.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }


    private void requestITSHistory(int freshType) {
        RequestParams mParams = new RequestParams("https://learn.example/internaltraining/app/course/testpaper/getPaperRecordList");
        // This endpoint is keyed by detail, task and training ids and takes no page or limit
        // parameter.
        mParams.addParameter("detail_id", detail_id);
        mParams.addParameter("task_id", task_id);
        mParams.addParameter("training_id", training_id);
        HttpManager.request("xutils_restful").httpsGet(mParams, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                // The raw response text has its error_code marker rewritten before it is parsed
                // into TestHistoryBean, the same bean the course endpoint uses.
                result = result.replace("\"error_code\":0", "\"code\" = 200");
                TestHistoryBean testHistoryBean = HttpManager.initJavaBean(result, TestHistoryBean.class);
                if (testHistoryBean == null) return;
                // No empty or error view is shown on this path.
                freshData(freshType, testHistoryBean.getData());
            }

            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * freshType 1 clears the shared list before adding, and any other value appends. For example,
     * 10 rows plus a type-2 call with 10 items gives 20, while a type-1 call with 10 items gives
     * 10. The parameter shadows the field, so this.mList is the adapter's list.
     */
    public void freshData(int freshType, List<TestHistoryBean.DataBean> mList) {
        if (freshType == 1) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        mAdapter.notifyDataSetChanged();
    }

}
