/*
 * Fragment that shows the paged, searchable course list with a tag filter and a sort choice.
 * onViewCreated fetches the two option lists and wires every trigger: refresh, load more, a
 * keyboard search, a sort pick and a tag pick each store the current search text, tags and order,
 * then call requestData. The list itself is first loaded in onResume, so page 1 is reloaded every
 * time the fragment resumes. requestSeq numbers each request so that only the newest response is
 * applied. A clear icon appears only while the search box holds text.
 */
package com.syvovan.students.home_tab.tab_course;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.R;
import com.syvovan.students.adapter.MySectionAdapter;
import com.syvovan.students.home_tab.BaseFragment;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_course)
public class CourseFragment extends BaseFragment implements TextView.OnEditorActionListener {

    @ViewInject(R.id.et_search)
    EditText mEtSearch;
    @ViewInject(R.id.iv_clear)
    ImageView mIvClear;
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
     * Comma-joined ids of the tags last picked in mSxDrogview, sent as "tags"; starts empty.
     */
    private String shaiuan = "";
    /**
     * Id of the option last picked in mPxDrogview, sent as "order"; starts empty.
     */
    private String paixu = "";
    private String search = "";
    /**
     * Next page number to request; reset to 1 on each refresh and advanced by one after each
     * accepted response.
     */
    private int page = 1;
    /**
     * Incremented by every request of either type. A response is applied only if its number still
     * matches.
     */
    private int requestSeq = 0;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it.
     */
    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        mEtSearch.setOnEditorActionListener(this);
        createdPaiXuData();
        createdShaixuanData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The search field is re-read on every gesture, so unsubmitted text still applies
                // to the reload.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                requestData(1, search, shaiuan, paixu);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                requestData(2, search, shaiuan, paixu);
            }
        });
        mPxDrogview.setSelectedListener((selectedView, bean) -> {
            paixu = bean.getId();
            search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
            // A new sort order restarts from page 1 so rows from the old order are not mixed in.
            requestData(1, search, shaiuan, paixu);
        });
        // Shared by every drogSelected call and emptied at the end of each call, so one
        // selection's ids never leak into the next.
        StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View selectedView, List<DrogBean> drogBean) {
                // Joins the picked ids with commas: ids 3, 7 and 9 give "3,7,9". An empty pick
                // gives "".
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
                builder.delete(0, builder.length());
                // Static flag on DrogPopupWindow2: false after a selection is applied, true after
                // clearStatus.
                DrogPopupWindow2.isClear = false;
            }

            @Override
            public void clearStatus() {
                DrogPopupWindow2.isClear = true;
                MySectionAdapter.clearSelectList();
                // Restores the filter view from the last fetched tag list, which stays the empty
                // initial list until createdPaiXuData succeeds.
                mSxDrogview.syncData(mShaixuanList);
            }

            @Override
            public void todismiss() {

            }

            @Override
            public void toshow() {

            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text: hidden when the box is empty, shown otherwise.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Event({R.id.iv_clear})
    private void onViewClicked(View view) {
        // Only empties the box and does not re-query. The next refresh or search picks up the
        // empty text, and the last sent search stays in effect until then.
        mEtSearch.setText("");
        mIvClear.setVisibility(View.GONE);
    }

    //获取排序筛选数据
    public void createdPaiXuData() {
        // Fetches the course tags and hands them to the multi-select filter view through
        // syncShuaiXuanData.
        RequestParams params = new RequestParams("https://school.example/app/CourseController/getCourseTags");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CustomerBean requestBean = HttpManager.initJavaBean(result, CustomerBean.class);
                // An unparseable response is ignored silently. A non-200 code shows the server's
                // message as a toast.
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
        // Fetches the order options and converts each entry to a DrogBean (value as id, name as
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
        // freshType 1 restarts from page 1. Any other value requests the current page and appends
        // it.
        if (freshType == 1) {
            page = 1;
        }
        List<DrogBean> list = new ArrayList<>();
        // The number is taken before sending, so a request issued later, of either type, gets a
        // higher number.
        final int seq = ++requestSeq;
        RequestParams params = new RequestParams("https://school.example/app/CourseController/courseList");
        params.addParameter("search", search);
        params.addParameter("tags", tags);
        params.addParameter("order", order);
        params.addParameter("page", page);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Example: a refresh (seq 4) is sent, then a load-more (seq 5) is sent before it
                // answers. The refresh's response is then dropped because 4 no longer matches 5.
                if (seq != requestSeq) return;
                CourseBean requestBean = HttpManager.initJavaBean(result, CourseBean.class);
                if (requestBean == null) return;
                if (requestBean.getCode() == 200) {
                    if (freshType == 1) {
                        freshData(1, requestBean.getData());
                    } else {
                        freshData(2, requestBean.getData());
                    }
                    // Advances the shared counter after an accepted page: after page 1 it is 2,
                    // and the next load-more asks for 2.
                    page += 1;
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

    private void initAdapter() {
        mList = new ArrayList<>();
        // The adapter is built over mList itself, so freshData only has to change that list and
        // call notifyDataSetChanged.
        mAdapter = new CommonAdapter<CourseBean.DataBean>(getActivity(), R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder holder, CourseBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
                holder.setText(R.id.tv_time, UIUtils.saveOne(dataBean.getCreatedTime()));
                holder.setText(R.id.tv_read, UIUtils.saveOne(dataBean.getFinish_num()));
                holder.setText(R.id.tv_like, UIUtils.saveOne(dataBean.getGood_num()));
                holder.setText(R.id.tv_comment, UIUtils.saveOne(dataBean.getReview_num()));
                holder.setText(R.id.tv_credit, UIUtils.saveOne(dataBean.getGiveCredit()));
                // The credit label is hidden only when the value is exactly "0".
                holder.setVisible(R.id.tv_credit, !dataBean.getGiveCredit().equals("0"));
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_course), dataBean.getCover());
            }
        };
        mLvCourse.setAdapter(mAdapter);
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The position indexes mList directly, since no header views are added.
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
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
        // Keeps the reference so clearStatus can rebuild the filter view later.
        mShaixuanList = dataList;
        mSxDrogview.syncData(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first display and on every return to the fragment. It reuses the stored
        // search, tags and order and replaces the list with page 1.
        requestData(1, search, shaiuan, paixu);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware Enter keys usually report IME_ACTION_UNSPECIFIED, so both values count as a
        // search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            //实现搜索的逻辑
            search = mEtSearch.getText().toString().trim();
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
            requestData(1, search, shaiuan, paixu);
            // Returning true consumes the action so the editor does not also handle it.
            return true;
        }
        return false;
    }
}
