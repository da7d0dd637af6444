/*
 * Shows a paged history of results for one offline test. onCreate reads the off_id, shift_id and
 * test_id extras, and every request sends them to the server. requestOffData posts the current
 * page with a limit of 10. On a code-200 reply freshData replaces the list for page 1 or appends
 * to it otherwise, and then page advances. The first load, pull-to-refresh and the empty view's
 * retry pass 1, which restarts at page 1. Load-more passes 2 and continues from the counter.
 * Tapping a row opens the test paper for that result unless its is_view value is "0".
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseTestPaperActivity;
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
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_test_history_list)
public class OfflineTestHistoryActivity extends BaseActivity {
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;

    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    private CommonAdapter<TestHistoryBean.DataBean> mAdapter;
    private List<TestHistoryBean.DataBean> mList;

    /**
     * Next page to request. requestOffData(1, ...) resets it to 1 and each code-200 reply
     * increments it, so refresh and load-more share this counter.
     */
    private int page = 1;
    private String shift = "";
    private String offid = "";
    /**
     * Being static, the value is shared by every instance and outlives this screen; each onCreate
     * overwrites it with the "test_id" extra.
     */
    public static String  testid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeadTitle.setText("考试记录");
        head_back.setOnClickListener(v -> finish());

        // The ids are read before the first request because each request sends all three.
        Bundle extras = getIntent().getExtras();
        offid = extras.getString("off_id");
        shift = extras.getString("shift_id");
        testid = extras.getString("test_id");

        initAdapter();

        requestOffData(1,offid,shift,testid);

        mEmptyView.setOnEmptyClickListener(v -> requestOffData(1,offid,shift,testid));

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestOffData(1,offid,shift,testid);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestOffData(2,offid,shift,testid);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // Each row shows the score with a "分" suffix, the fixed "考试时间" (exam time) label and the
        // bean's time in the title view.
        mAdapter = new CommonAdapter<TestHistoryBean.DataBean>(this, R.layout.item_offline_test_history, mList) {
            @Override
            protected void convert(ViewHolder holder, TestHistoryBean.DataBean bean, int position) {
                holder.setVisible(R.id.tv_score,true);
                holder.setVisible(R.id.tv_test_time,true);

                holder.setText(R.id.tv_score,bean.getScore() + "分");
                holder.setText(R.id.tv_test_time,"考试时间");
                holder.setText(R.id.tv_title,bean.getTime());
            }
        };
        mListView.setAdapter(mAdapter);
        // An is_view value of "0" only shows a toast. Any other value opens the paper in view mode
        // with the course, task and result ids, and parses is_view as an int.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            String fk_id = mList.get(position).getIs_view();
            switch (fk_id) {
                case "0":
                    YDSToastHelper.getInstance().showLongToast("当前考试不支持查看考试记录");
                    break;
                default:
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXAMIN_FLAG", 1);
                    bundle.putInt("EXAMIN_TYPE", 1);
                    bundle.putString("course_id", mList.get(position).getCourseid());
                    bundle.putString("task_id", mList.get(position).getCoursetaskid());
                    bundle.putInt("IS_VIEW", Integer.parseInt(mList.get(position).getIs_view()));
                    bundle.putString("resultid", mList.get(position).getRsult_list_id());// 为试题记录
                    bundle.putBoolean("is_peixun",true);
                    IntentUtils.startActivity(OfflineTestHistoryActivity.this, ExaminCourseTestPaperActivity.class, bundle);
                    break;
            }
        });
    }


    /**
     * orRefresh 1 restarts from page 1. Any other value sends the current counter: after two
     * successful loads page is 3, so load-more asks for page 3.
     */
    public void requestOffData(int orRefresh, String word_id,String shift,String testid) {
        if (orRefresh == 1)
            page = 1;
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/getoffTestListOne");
        params.addParameter("offid",word_id);
        params.addParameter("shift",shift);
        params.addParameter("testid",testid);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TestHistoryBean bean = HttpManager.initJavaBean(result, TestHistoryBean.class);
                // A reply that cannot be parsed into the bean leaves the list and page unchanged.
                if (bean == null) return;
                 if (bean.getCode() == 200) {
                    // page is read when the reply arrives, so page 1 replaces the list and later
                    // pages append to it.
                    if (page == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }
                    page++;
                } else {
                    // Any code other than 200 switches to the error state and shows the server's
                    // msg.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 1 clears mList before adding. The adapter was built on this same list, so
     * notifyDataSetChanged redraws the new contents.
     */
    public void freshData(int orRefresh, List<TestHistoryBean.DataBean> dataBeans) {
        if (orRefresh == 1)
            mList.clear();
        mList.addAll(dataBeans);
        mAdapter.notifyDataSetChanged();
    }
}
