/*
 * Lists the user's favourite courses with keyword search, pull-to-refresh, load-more and removal.
 * The search keyword lives in kw. The IME search action sets it, the cancel button clears it, and
 * every request sends the current kw, including the reload in onResume. Tapping a row opens the
 * course detail screen. A long press asks for confirmation and then calls the presenter's
 * delcourse, and changeCollection removes the row. Presenter callbacks fill mList through
 * freshData, stop the refresh indicators and show or hide the empty view.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.CollectionListBean;
import com.syvovan.students.contract.MyCollectionContract;
import com.syvovan.students.presenter.MyCollectionPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragement<MyCollectionPresenter> implements MyCollectionContract.MyCollectionView {


    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.ll_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.et_titile)
    EditText mEtSearch;
    @BindView(R.id.iv_search_del)
    ImageView mIv_search_del;
    @BindView(R.id.tv_search_cancle)
    TextView mTv_search_cancle;
    Unbinder unbinder;
    private List<CollectionListBean.DataBean> mList;
    /**
     * Current search keyword; null until a search or the cancel button sets it, and reused by
     * refresh, load-more and onResume.
     */
    private String kw;

    public static MyCourseFragment newInstance() {
        return new MyCourseFragment();
    }

    private CommonAdapter<CollectionListBean.DataBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collection_coruse;
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new MyCollectionPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("我的收藏");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit reveals the clear and cancel buttons, including one made by setText;
                // clickButton hides them again only on cancel.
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
        initAdaper();
        // This first request sends kw before any search or cancel has set it.
        mPersenter.requestData(1, kw);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(2, kw);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPersenter.requestData(1, kw);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad becomes false only after the first successful freshData, so returning to the
        // fragment reloads the list; that reload uses the last submitted keyword.
        if (!isFirstLoad) {
            mPersenter.requestData(1, kw);
        }


    }

    @OnClick({R.id.iv_search_del, R.id.tv_search_cancle})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Only the text is cleared, and kw keeps the last searched keyword: after
                // searching "java" and tapping this, a refresh still asks for "java".
                mEtSearch.setText("");
                break;
            case R.id.tv_search_cancle:
                // Clears the text and kw, so a later refresh or load-more shows the full list.
                mEtSearch.setText("");
                kw = "";
                mEtSearch.setHint("搜索");
                hideKeyBoard(mEtSearch);
                // Hiding comes after setText, because setText fires beforeTextChanged, which shows
                // these buttons again.
                mIv_search_del.setVisibility(View.GONE);
                mTv_search_cancle.setVisibility(View.GONE);
                mPersenter.requestData(1, "");
                break;

        }
    }

    private void initAdaper() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CollectionListBean.DataBean>(getActivity(), R.layout.item_collection, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CollectionListBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_summary, item.getSummary());
                viewHolder.setText(R.id.tv_time, item.getCreatedTime());
                // The counts are joined with "" so that setText receives a String.
                viewHolder.setText(R.id.tv_read, "" + item.getFinish_num());
                viewHolder.setText(R.id.tv_like, "" + item.getGood_num());
                viewHolder.setText(R.id.tv_comment, "" + item.getReview_num());
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_bg), item.getCover());

            }
        };
        mListView.setAdapter(mAdapter);

        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The dialog is kept in mDialog so changeCollection can dismiss it. Confirming passes
            // both the course id and the row position, so the matching row can be removed.
            mDialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setMessage("您确定要取消收藏吗？")
                    .addAction("确定", (dialog, index) -> mPersenter.delcourse(mList.get(position).getId(), position)).addAction("取消", (dialog, index) -> dialog.dismiss()).show();
            // Returning true consumes the long press, so the normal item click does not also open
            // the course.
            return true;
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", "" + mList.get(position).getId());
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
        });

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSearch = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed, so "  java " searches for "java", and input of only
                // spaces searches with an empty keyword.
                kw = mEtSearch.getText().toString().trim();
                hideKeyBoard(mEtSearch);
                mPersenter.requestData(1, kw);
                isSearch = true;
            }
            // Returning false for other editor actions leaves them to the default handling.
            return isSearch;
        });
    }


    @Override
    public void showContent() {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String errorMsg, int type) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

        mEmptyView.showEmpty();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String url) {

    }

    @Override
    public void freshData(int type, List<CollectionListBean.DataBean> list) {
        if (type == 1) {
            mList.clear();
        }
        // Any delivery, including a load-more, marks the first load as done.
        isFirstLoad = false;
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean isFinish) {
        if (isFinish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void changeCollection(int position) {
        // mDialog is still null if no long press has happened yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // The position must still match mList. Example: with 5 rows, removing position 2 moves the
        // former rows 3 and 4 up to positions 2 and 3.
        mList.remove(position);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void hideEmpty() {
        mEmptyView.hide();
    }

    /**
     * Last confirmation dialog opened by a long press; changeCollection dismisses it.
     */
    private QMUIDialog mDialog;
    /**
     * Keeps the first onResume from repeating the request that initView already made.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields and the click method to the inflated layout; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners once the layout is gone; a second unbind
        // throws.
        unbinder.unbind();
    }
}
