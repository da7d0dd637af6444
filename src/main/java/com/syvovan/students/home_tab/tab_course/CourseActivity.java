/*
 * Shows a paged, searchable course list that can be filtered by tags and sorted. At start it
 * fetches two option lists from the server: the tag list feeds the multi-select mSxDrogview and
 * the order options feed mPxDrogview. Pull to refresh, load more, a keyboard search, a sort pick
 * and a tag pick each store the current search text and chosen filter and sort values, then call
 * requestData, which posts to courseList and hands the page to freshData. The page counter and
 * freshGeneration are shared by all requests, so that later pages follow on and responses made
 * stale by a newer refresh are dropped.
 */
package com.syvovan.students.home_tab.tab_course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.R;
import com.syvovan.students.adapter.MySectionAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.https.entity.CustomerBean;
import com.syvovan.students.https.entity.DrogBean;
import com.syvovan.students.https.entity.OrderBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.DrogPopupWindow2;
import com.syvovan.students.views.DrogSelectedView;
import com.syvovan.students.views.DrogSelectedView2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_course)
public class CourseActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.et_search)
    EditText mEtSearch;
    @ViewInject(R.id.sx_drogview)
    DrogSelectedView2 mSxDrogview;
    @ViewInject(R.id.px_drogview)
    DrogSelectedView mPxDrogview;
    @ViewInject(R.id.bt_sort)
    RoundLinearLayout mBtSort;
    @ViewInject(R.id.bt_screen)
    RoundLinearLayout mBtScreen;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.lv_course)
    ListView mLvCourse;
    private CommonAdapter<CourseBean.DataBean> mAdapter;
    private List<CourseBean.DataBean> mList;
    /**
     * Comma-joined ids of the tags last picked in mSxDrogview, sent as the "tags" parameter;
     * starts empty.
     */
    private String shaiuan = "";
    /**
     * Id of the option last picked in mPxDrogview, sent as the "order" parameter; starts empty.
     */
    private String paixu = "";
    private String search = "";
    /**
     * Next page number to request: reset to 1 by every refresh and advanced only after a
     * successful response.
     */
    private int page = 1;
    /**
     * Counts refreshes; each response compares the value captured when it was sent against this to
     * detect that a newer refresh has started.
     */
    private int freshGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because the injected view fields are used straight after it
        // and must be filled by then.
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("课程");
        initAdapter();
        mEtSearch.setOnEditorActionListener(this);
        // The first load goes out before either option list has arrived, with empty search, tags
        // and order.
        requestData(1, search, shaiuan, paixu);
        createdPaiXuData();
        createdShaixuanData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The search field is re-read on every gesture, so typed but unsubmitted text
                // still applies to the reload.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                requestData(1, search, shaiuan, paixu);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                // Type 2 appends the next page instead of replacing the list.
                requestData(2, search, shaiuan, paixu);
            }
        });
        mPxDrogview.setSelectedListener((selectedView, bean) -> {
            paixu = bean.getId();
            search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
            // A new sort order restarts from page 1, so rows from the old order are never mixed
            // with the new one.
            requestData(1, search, shaiuan, paixu);
        });
        // One builder is shared by every drogSelected call and is emptied at the end of each call,
        // so ids from one selection never carry over into the next.
        StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View selectedView, List<DrogBean> drogBean) {
                // Joins the picked ids with commas: ids 3, 7 and 9 give "3,7,9". An empty
                // selection gives "", which is sent as tags.
                for (int i = 0; i < drogBean.size(); i++) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(drogBean.get(i).getId());
                    } else {
                        builder.append("," + drogBean.get(i).getId());
                    }
                }
                shaiuan = builder.toString();
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                requestData(1, search, shaiuan, paixu);
                // Emptied only after its text has been copied into shaiuan and the request has
                // been built.
                builder.delete(0, builder.length());
                // Static flag on DrogPopupWindow2: false once a selection has been applied, true
                // after clearStatus.
                DrogPopupWindow2.isClear = false;
            }

            @Override
            public void clearStatus() {
                DrogPopupWindow2.isClear = true;
                MySectionAdapter.clearSelectList();
                // Rebuilds the filter view from the last fetched tag list. Until createdPaiXuData
                // succeeds, that list is the empty initial list.
                mSxDrogview.syncData(mShaixuanList);
            }

            @Override
            public void todismiss() {

            }

            @Override
            public void toshow() {

            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        // The adapter is built over mList itself, so freshData only has to change that list and
        // call notifyDataSetChanged.
        mAdapter = new CommonAdapter<CourseBean.DataBean>(this, R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder holder, CourseBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
                holder.setText(R.id.tv_time, UIUtils.saveOne(dataBean.getCreatedTime()));
                holder.setText(R.id.tv_read, UIUtils.saveOne(dataBean.getFinish_num()));
                holder.setText(R.id.tv_like, UIUtils.saveOne(dataBean.getGood_num()));
                holder.setText(R.id.tv_comment, UIUtils.saveOne(dataBean.getReview_num()));
                holder.setText(R.id.tv_credit, UIUtils.saveOne(dataBean.getGiveCredit()));
                // The credit label is hidden only when the value is exactly the string "0".
                holder.setVisible(R.id.tv_credit, !dataBean.getGiveCredit().equals("0"));
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course), dataBean.getCover());
            }
        };
        mLvCourse.setAdapter(mAdapter);
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The position indexes mList directly, because no header views are added to the list.
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
        });
    }

    //获取排序筛选数据
    public void createdPaiXuData() {
        // Fetches the course tags and passes them to the multi-select filter view through
        // syncShuaiXuanData.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/getCourseTags");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CustomerBean requestBean = HttpManager.initJavaBean(result, CustomerBean.class);
                // A response that cannot be parsed is ignored silently. A non-200 code shows the
                // server's message as a toast.
                if (requestBean == null) return;
                if (requestBean.getCode() == 200) {
                    syncShuaiXuanData(requestBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(requestBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //获取排序筛选数据
    public void createdShaixuanData() {
        // Fetches the order options and converts each entry into a DrogBean (value as id, name as
        // text) for the sort view. A null or empty data list still syncs an empty list.
        List<DrogBean> paixuList = new ArrayList<>();
        RequestParams params = new RequestParams("https://school.example/app/CourseController/getOrderData");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                OrderBean requestBean = HttpManager.initJavaBean(result, OrderBean.class);
                if (requestBean == null) return;
                if (requestBean.getCode() == 200) {
                    if (requestBean.getData() != null && requestBean.getData().size() > 0) {
                        for (int i = 0; i < requestBean.getData().size(); i++) {
                            DrogBean drogBean = new DrogBean();
                            drogBean.setId(requestBean.getData().get(i).getValue());
                            drogBean.setText(requestBean.getData().get(i).getName());
                            paixuList.add(drogBean);
                        }
                    }
                    syncPaixuData(paixuList);
                } else {
                    YDSToastHelper.getInstance().showLongToast(requestBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //获取展示数据
    public void requestData(int freshType, String search, String tags, String order) {
        // freshType 1 restarts at page 1 and starts a new generation. Any other value requests the
        // current page and appends it.
        if (freshType == 1) {
            page = 1;
            freshGeneration++;
        }
        // Both values are captured at send time, so the callback can compare against and build on
        // the request it belongs to.
        final int generation = freshGeneration;
        final int requestPage = page;
        List<DrogBean> list = new ArrayList<>();
        RequestParams params = new RequestParams("https://school.example/app/CourseController/courseList");
        params.addParameter("search", search);
        params.addParameter("tags", tags);
        params.addParameter("order", order);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Example: a load-more for page 2 is in flight when the user refreshes. The
                // generation moves from 1 to 2, so the late page-2 response is dropped instead of
                // being appended to the new list.
                if (generation != freshGeneration) return;
                CourseBean requestBean = HttpManager.initJavaBean(result, CourseBean.class);
                if (requestBean == null) return;
                if (requestBean.getCode() == 200) {
                    if (freshType == 1) {
                        freshData(1, requestBean.getData());
                    } else {
                        freshData(2, requestBean.getData());
                    }
                    // The page is derived from the page that was actually sent: a successful
                    // page-1 response sets it to 2, and a successful page-2 response sets it to 3.
                    page = requestPage + 1;
                } else {
                    YDSToastHelper.getInstance().showLongToast(requestBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped whichever gesture started the request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });

    }

    //清空筛选状态
    public void clearShaiXuanStatus() {
        mSxDrogview.clearStatus();
    }

    //清空排序状态
    public void clearPaiXuStatus() {
        mPxDrogview.clearStatus();
    }

    //刷新数据
    public void freshData(int type, List<CourseBean.DataBean> freshData) {
        // Type 1 replaces the rows. Any other type appends them.
        if (type == 1) {
            mList.clear();
        }
        mList.addAll(freshData);
        mAdapter.notifyDataSetChanged();
    }

    //绑定排序数据
    public void syncPaixuData(List<DrogBean> dataList) {
        mPxDrogview.syncData(dataList);
    }

    /**
     * Last tag list received. clearStatus re-syncs the filter view from it.
     */
    private List<CustomerBean.DataBean> mShaixuanList = new ArrayList<>();

    //绑定筛选数据
    public void syncShuaiXuanData(List<CustomerBean.DataBean> dataList) {
        mShaixuanList = dataList;
        mSxDrogview.syncData(dataList);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware Enter keys usually report IME_ACTION_UNSPECIFIED, so both values are treated as
        // a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            //实现搜索的逻辑
            search = mEtSearch.getText().toString().trim();
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
            requestData(1, search, shaiuan, paixu);
            // Returning true consumes the action, so the editor does not handle it as well.
            return true;
        }
        return false;
    }
}
