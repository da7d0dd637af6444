/*
 * Course search screen: the user types a keyword or taps a history tag, and the activity hands it
 * to SearchPresenter, which calls back into the SearchView methods here to fill the result list,
 * the history tags or the empty state. The last keyword is kept in kw, so pull-to-refresh,
 * load-more and the empty view's retry all repeat the same query. Result rows live in mList, which
 * backs the ListView adapter, and history strings live in list, which backs the tag flow layout.
 * Typing switches between the history panel and the results, and isFrsh decides whether the
 * loading callbacks show a blocking dialog.
 */
package com.syvovan.students.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.SearchBean;
import com.syvovan.students.bean.SearchHistroyBean;
import com.syvovan.students.contract.SearchContract;
import com.syvovan.students.presenter.SearchPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索页面
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements BaseView, SearchContract.SearchView {
    @BindView(R.id.lv_search)
    ListView mLvSearch;
    @BindView(R.id.layout_empty)
    EmptyView mEmptyView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.layout_history)
    ConstraintLayout mLayoutHistory;
    private LayoutInflater mInflater;
    /**
     * Tag adapter over list; historyData and clearhistory change list and then call
     * notifyDataChanged to redraw the tags.
     */
    TagAdapter<String> adapter;
    List<String> list = new ArrayList<>();
    /**
     * mList is the same list object the adapter reads, so every change goes into mList followed by
     * notifyDataSetChanged; item clicks also index into it by position.
     */
    private CommonAdapter<SearchBean.DataBean> mAdapter;
    private List<SearchBean.DataBean> mList;
    List<SearchHistroyBean.DataBean> mSeaarchList = new ArrayList<>();
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    /**
     * True while a pull-refresh or load-more is running, so showLoading and hideLoading skip the
     * dialog and only the refresh layout's own indicator shows; the empty-view retry sets it back
     * to false.
     */
    private boolean isFrsh = false;
    /**
     * Last submitted keyword, already trimmed; set by the search key and by history tag taps, and
     * reused by refresh, load-more and retry.
     */
    private String kw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(this);
        //初始化搜索框
        initSearch();
        // History is requested as soon as the screen opens; the presenter answers through
        // historyData.
        mPresenter.requestHistoryData();
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for type 2, which freshData appends to the current rows instead
                // of replacing them.
                isFrsh = true;
                mPresenter.requestData(2, kw);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isFrsh = true;
                // Refresh asks for type 1, so freshData clears the old rows before adding the new
                // page.
                mPresenter.requestData(1, kw);
            }
        });
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View v) {
                // Retry from the empty view is a direct user action, so the loading dialog is
                // allowed again.
                isFrsh = false;
                mPresenter.requestData(1, kw);
            }
        });
        initAdapter();
    }

    /**
     * 初始化listView
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<SearchBean.DataBean>(this, R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, SearchBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, item.getCreatedTime());
                viewHolder.setText(R.id.tv_read, item.getFinish_num() + "");
                viewHolder.setText(R.id.tv_like, item.getGood_num() + "");
                viewHolder.setText(R.id.tv_comment, item.getReview_num() + "");
                viewHolder.setText(R.id.tv_credit, item.getGiveCredit() + "");
                GlideUtils.setNormalNoPathImg(((ImageView) viewHolder.getView(R.id.iv_course)), item.getCover());
            }
        };
        mLvSearch.setAdapter(mAdapter);
        mLvSearch.setOnItemClickListener((parent, view, position, id) -> {
            //跳转到课程详情页面
            Bundle bundle = new Bundle();
            // The id is passed as a string under course_id, e.g. id 15 becomes "15".
            bundle.putString("course_id", mList.get(position).getId() + "");
            IntentUtils.startActivity(this, CourseDetailActivity.class, bundle);
        });
    }

    /**
     * 初始化搜索框
     */
    private void initSearch() {
        adapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false so the tag layout's params apply, while TagFlowLayout adds
                // the returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_histroy,
                        mTagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mTagLayout.setAdapter(adapter);
        //搜索记录的点击事件
        mTagLayout.setOnTagClickListener((view, position, parent) -> {
            // Setting the text fires afterTextChanged, which clears the old results and hides the
            // history panel before the new query runs.
            mEtSearch.setText(list.get(position));
            mEtSearch.clearFocus();
            kw = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            mPresenter.requestData(1, kw);
            return true;
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”查询
                    kw = mEtSearch.getText().toString().trim();//获取编辑框内容
                    // Blank or whitespace-only input trims to empty, so it gets a toast and is
                    // still consumed without sending a request.
                    if (TextUtils.isEmpty(kw)) {
                        ToastUtils.showShort("请输入您想要搜索的课程");
                        return true;
                    }
                    hideKeyBoard(mEtSearch);
                    mPresenter.requestData(1, kw);
                    return true;
                }
                return false;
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
                // Empty text brings the history panel back and hides the clear icon; any text
                // drops stale results, calls hide on the empty view while leaving it VISIBLE,
                // hides history and shows the clear icon.
                if (TextUtils.isEmpty(s.toString())) {
                    mLayoutHistory.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.hide();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mLayoutHistory.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and connects the @OnClick handlers.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_delete, 2131297104})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                deleteHistory();
                break;
        }
    }

    /**
     * 删除搜索历史
     */
    private void deleteHistory() {
        // The presenter reports the outcome through clearhistory, which empties the tags only on
        // success.
        mPresenter.clearHistoryData();

    }

    @Override
    public void showLoading() {
        // Skipped during pull-refresh and load-more so the dialog does not cover the refresh
        // indicator.
        if (!isFrsh) {
            LoadingUtils.newInstance().tipDialogShow(this);
        }
    }

    @Override
    public void hideLoading() {
        // Uses the same flag check as showLoading.
        if (!isFrsh) {
            LoadingUtils.newInstance().tipDialogDismiss();
        }
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Lets the presenter tie its Rx streams to this activity's lifecycle through RxLifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void showError(String msg) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void freshData(int freshType, List<SearchBean.DataBean> data) {
        // Results always replace the history panel. Type 1 replaces rows and any other type
        // appends; e.g. with 10 rows shown, a type 2 page of 10 gives 20, while a type 1 page of
        // 10 gives 10.
        mLayoutHistory.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHistoryData(List<SearchHistroyBean.DataBean> data) {
    }

    @Override
    public void historyData(List<String> pStrings) {
        // History replaces the current tags wholesale and takes over the screen from the results.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        list.clear();
        list.addAll(pStrings);
        adapter.notifyDataChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true means the last page arrived, so load-more is switched off; otherwise only the
        // loading footer is closed.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    /**
     * 隐藏空状态布局
     */
    @Override
    public void hideEmply() {
        mEmptyView.hide();
    }

    /**
     * 删除成功后刷新搜索历史
     */
    @Override
    public void clearhistory(boolean b) {
        // Tags are cleared only when the presenter reports success; on false the old tags stay.
        if (b) {
            list.clear();
            adapter.notifyDataChanged();
        }
    }

    /**
     * 清空搜索框
     */
    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Setting empty text also triggers afterTextChanged, which brings back the history panel.
        mEtSearch.setText("");
        mIvClear.setVisibility(View.GONE);
    }
}
