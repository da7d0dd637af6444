/*
 * Lists the user's collected courses ten at a time, with keyword search, pull-to-refresh,
 * load-more, and removal of a course from the collection. The keyword kw is shared by the search
 * box, both refresh gestures and onResume, so a reload keeps the active filter. requestData tracks
 * the next page in the page field, which advances only after a successful response, and hands the
 * results to freshData to replace or append rows in mList. A row's cancel button or a long press
 * opens a confirmation dialog that calls delcourse, and a tap asks the server for the course's
 * status before opening its detail screen.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.CollectionListBean;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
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

@ContentView(R.layout.fragment_my_collection_coruse)
public class MyCourseFragment extends BaseFragment {

    @ViewInject(R.id.list_view)
    ListView mListView;

    @ViewInject(R.id.tv_search_cancle)
    TextView mTv_search_cancle;

    @ViewInject(R.id.et_search)
    EditText mEtSearch;

    @ViewInject(R.id.iv_search_del)
    ImageView mIv_search_del;

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;

    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    private CommonAdapter<CollectionListBean.DataBean> mAdapter;

    private List<CollectionListBean.DataBean> mList;

    private int page = 1;

    private QMUIDialog mDialog;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("我的收藏");
        // The delete and cancel controls are only ever shown here, as soon as the text starts to
        // change; only the cancel button hides them again.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mIv_search_del.setVisibility(View.VISIBLE);
                mTv_search_cancle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        // initAdaper creates mList and the adapter, which freshData needs, so it has to run before
        // the first requestData.
        initAdaper();
        requestData(1, kw);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Type 2 keeps page as the last successful response advanced it, so the following
                // page is requested.
                requestData(2, kw);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1, kw);
            }
        });

    }

    /**
     * The delete icon only empties the box and the keyword, leaving the list as it is; cancel also
     * hides both controls and the keyboard and reloads page 1 without a filter.
     */
    @Event({R.id.iv_search_del, R.id.tv_search_cancle})
    private void clickButton(View view) {
        int i = view.getId();
        if (i == R.id.iv_search_del) {
            //清除搜索框
            kw = "";
            mEtSearch.setText("");
        } else if (i == R.id.tv_search_cancle) {
            //取消搜索
            kw = "";
            mEtSearch.setText("");
            mEtSearch.setHint("搜索");
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
            mIv_search_del.setVisibility(View.GONE);
            mTv_search_cancle.setVisibility(View.GONE);
            requestData(1, "");
        }
    }

    /**
     * Current search keyword, set by the keyboard search action and cleared by both search
     * buttons.
     */
    private String kw;

    /**
     * Type 1 restarts from page 1; any other value continues from the stored page. Because page is
     * raised only after a response with code 200, a failed load-more asks for the same page again.
     */
    public void requestData(int type, String search) {
        //刷新时从第一页重新加载
        if (type == 1) {
            page = 1;
        }
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/CollectionList");
        requestParams.addParameter("search", search);
        requestParams.addParameter("type", "course");
        requestParams.addParameter("page", page);
        requestParams.addParameter("limit", 10);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CollectionListBean collectionListBean = HttpManager.initJavaBean(result, CollectionListBean.class);
                if (collectionListBean == null)
                    return;
                if (collectionListBean.getCode() == 200) {
                    // Example: page 1 with 0 items shows the empty view; page 1 with 4 items, or
                    // page 2 with any count up to 10, hides it. Since the request limit is 10,
                    // larger pages leave it as it was.
                    if (page == 1 && collectionListBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    } else if (collectionListBean.getData().size() <= 10) {
                        mEmptyView.hide();
                    }
                    // Page 1 replaces the rows, which covers refresh and a new search; later pages
                    // are appended.
                    if (page == 1) {
                        freshData(1, collectionListBean.getData());
                    } else {
                        freshData(2, collectionListBean.getData());
                    }
                    page++;
                } else {
                    YDSToastHelper.getInstance().showLongToast(collectionListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished, since either gesture may have started this
                // request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Stays true until the first page arrives in freshData, so the resume that follows
     * onViewCreated does not send a second request alongside the initial one.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            // Every later resume reloads page 1 with the current keyword, so any active search
            // filter is kept in the list.
            requestData(1, kw);
        }
    }

    /**
     * Type 1 clears mList before adding; any other type appends. It also marks that data has
     * loaded, which enables the reload in onResume.
     */
    public void freshData(int type, List<CollectionListBean.DataBean> newData) {
        if (type == 1) {
            mList.clear();
        }
        isFirstLoad = false;
        mList.addAll(newData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the course id with type "del". Only on code 200 is the dialog closed and the row at
     * position removed; otherwise the server's message is shown and the dialog stays open.
     */
    public void delcourse(int id, int position) {
        RequestParams requestParams = new RequestParams("https://academy.example/app/CourseController/courseCollection");
        requestParams.addParameter("course_id", id);
        requestParams.addParameter("type", "del");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean resultBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (resultBean == null)
                    return;
                if (resultBean.getCode() == 200) {

                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    mList.remove(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    YDSToastHelper.getInstance().showLongToast(resultBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    private void initAdaper() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CollectionListBean.DataBean>(getActivity(), R.layout.item_collection, mList) {
            @Override
            protected void convert(ViewHolder holder, CollectionListBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
                holder.setText(R.id.tv_content, dataBean.getSummary());
                holder.setText(R.id.tv_time, dataBean.getCreatedTime());
                holder.setText(R.id.tv_read, dataBean.getFinish_num() + "");
                holder.setText(R.id.tv_like, dataBean.getGood_num() + "");
                holder.setText(R.id.tv_comment, dataBean.getReview_num() + "");
                GlideUtils.setNormalNoPathImg((ImageView) holder.getView(R.id.iv_bg), dataBean.getCover());
                holder.setVisible(R.id.tvCourseAttentionCancel, true);
                // The dialog is kept in mDialog so delcourse can close it after a successful
                // removal; the position is the one captured at bind time.
                holder.setOnClickListener(R.id.tvCourseAttentionCancel, v -> {
                    mDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setMessage("您确定要取消关注吗？")
                            .addAction("确定", (dialog1, i) -> {
                                delcourse(mList.get(position).getId(), position);

                            }).addAction("取消", (dialog1, i) -> {
                                dialog1.dismiss();
                            }).show();
                });
            }
        };
        mListView.setAdapter(mAdapter);
        // Returning true consumes the long press so the item click that opens the course does not
        // also fire.
        mListView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            mDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("您确定要取消关注吗？")
                    .addAction("确定", (dialog, i2) -> {
                        delcourse(mList.get(i).getId(), i);
                    }).addAction("取消", (dialog, i1) -> {
                        dialog.dismiss();
                    }).show();
            return true;
        });
        // Tapping a row does not open the course directly; judgeCourse checks its status first.
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            judgeCourse(mList.get(i).getId() + "");
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the trimmed text becomes kw and
                // page 1 is reloaded. Other actions return false so their default handling
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    kw = mEtSearch.getText().toString().trim();
                    YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
                    requestData(1, kw);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts the course id and opens CourseDetailActivity with it only when the status is "allow";
     * otherwise the server's message is shown. A failed request shows nothing to the user.
     */
    private void judgeCourse(String courseId) {
        RequestParams requestParams = new RequestParams("https://academy.example/app/CourseController/get_course_status");
        requestParams.addParameter("courseid", courseId);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonOutputBean resultBean = HttpManager.initJavaBean(result, CommonOutputBean.class);
                if (resultBean == null)
                    return;
                // A response with no status is treated as not allowed.
                if ("allow".equals(resultBean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId);
                    IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                } else {
                    YDSToastHelper.getInstance().showLongToast(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }
}
