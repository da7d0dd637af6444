/*
 * Course list screen with a search box, a sort dropdown and a multi-select filter dropdown, backed
 * by CoursePresenter. Each query sends the current search text, the chosen filter ids joined by
 * commas (shaiuan) and the sort id (paixu), with mode 1 for a new first page or mode 2 for more
 * rows. freshData clears or appends mList to match. The presenter also supplies the sort and
 * filter options through syncPaixuData and syncShuaiXuanData, and asks for the dropdowns to be
 * reset through clearShaiXuanStatus and clearPaiXuStatus. ButterKnife binds the views in
 * onCreateView, and the Unbinder releases them in onDestroyView.
 */
package com.syvovan.students.ui.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.bean.DrogBean;
import com.syvovan.students.contract.CourseContract;
import com.syvovan.students.presenter.CoursePresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.ui.course.adapter.MySectionAdapter;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.view.DrogPopupWindow2;
import com.syvovan.students.view.DrogSelectedView;
import com.syvovan.students.view.DrogSelectedView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragement<CoursePresenter> implements CourseContract.CourseView, TextView.OnEditorActionListener {


    @BindView(R.id.lv_course)
    ListView mLvCourse;
    @BindView(R.id.smartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.bt_sort)
    RoundLinearLayout mBtSort;
    @BindView(R.id.bt_screen)
    RoundLinearLayout mBtScreen;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.sx_drogview)
    DrogSelectedView2 mSxDrogview;
    @BindView(R.id.px_drogview)
    DrogSelectedView mPxDrogview;

    private CommonAdapter<CourseBean.DataBean> mAdapter;
    private List<CourseBean.DataBean> mList;
    /**
     * Comma-joined ids of the chosen filters, built in drogSelected; an empty string sends no
     * filter.
     */
    private String shaiuan = "";
    /**
     * Id of the chosen sort option, set by the sort dropdown listener.
     */
    private String paixu = "";
    /**
     * Search text as last sent to the presenter.
     */
    private String search = "";
    Unbinder unbinder;
    /**
     * Latest filter options from the presenter, kept so that clearStatus can rebuild the filter
     * dropdown from them.
     */
    private List<CustomerBean.DataBean> mShaixuanList = new ArrayList<>();

    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createdPresenter() {
        mPersenter = new CoursePresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();

        mEtSearch.setOnEditorActionListener(this);

        // The first page is requested with empty criteria, then the presenter is asked to build
        // both option lists.
        mPersenter.requestData(1, search, shaiuan, paixu);
        mPersenter.createdPaiXuData();
        mPersenter.createdShaixuanData();

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh and load-more read the box again, so text that was typed but not
                // submitted is included, and it is not trimmed here.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPersenter.requestData(1, search, shaiuan, paixu);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPersenter.requestData(2, search, shaiuan, paixu);

            }
        });
        // Choosing a sort restarts from page 1 with the chosen id and the current filter.
        mPxDrogview.setSelectedListener((v, drogBean) -> {
            paixu = drogBean.getId();
            search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
            mPersenter.requestData(1, search, shaiuan, paixu);

        });

        // One builder is reused by every filter callback; it is emptied after each use, otherwise
        // ids from the previous selection would be joined in front of the new ones.
        StringBuilder builder = new StringBuilder();
        mSxDrogview.setSelectedListener(new DrogSelectedView2.DrogSelectedListener() {
            @Override
            public void drogSelected(View v, List<DrogBean> pList) {
                Log.i("wgk", "initView: ");
                for (int i = 0; i < pList.size(); i++) {
                    // Only the first id goes in without a comma; for example, ids a, b and c
                    // produce "a,b,c", and an empty list gives "", which removes the filter.
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(pList.get(i).getId());
                    } else {
                        builder.append("," + pList.get(i).getId());
                    }
                }
                shaiuan = builder.toString();
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                mPersenter.requestData(1, search, shaiuan, paixu);
                // Emptied only after shaiuan has taken its value, so the next selection starts
                // from nothing.
                builder.delete(0, builder.length());
                // A static flag on DrogPopupWindow2: drogSelected sets it false and clearStatus
                // sets it true.
                DrogPopupWindow2.isClear = false;

            }

            @Override
            public void clearStatus() {
                DrogPopupWindow2.isClear = true;
                // The reset clears the shared chip selection and re-syncs the dropdown from the
                // stored options; shaiuan keeps its last value until drogSelected runs again.
                MySectionAdapter.clearSelectList();
                mSxDrogview.syncData(mShaixuanList);

            }

            @Override
            public void toshow() {
                // Showing the popup passes 0.5 and dismissing it passes 1 to setBackgroundAlpha.
                setBackgroundAlpha(0.5f, getActivity());
            }

            @Override
            public void todismiss() {
                setBackgroundAlpha(1f, getActivity());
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
                // The clear icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<CourseBean.DataBean>(getActivity(), R.layout.item_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CourseBean.DataBean item, int position) {
                viewHolder.setText(R.id.course_name, item.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(item.getCreatedTime()));
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(item.getFinish_num()));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(item.getGood_num()));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(item.getReview_num()));
                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(item.getGiveCredit()));
                // The credit label is hidden when the value is exactly "0"; getGiveCredit must not
                // return null here.
                viewHolder.setVisible(R.id.tv_credit, !(item.getGiveCredit().equals("0")));
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_course), item.getCover());
            }
        };
        mLvCourse.setAdapter(mAdapter);
        mLvCourse.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // Only the course id is passed to the detail screen.
            bundle.putString("course_id", mList.get(position).getId());
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);

        });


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
    public void LoadCompleted(boolean isAll) {
        // Here LoadCompleted ends the refresh animation and freshCompleted ends load-more, the
        // reverse of the pairing in TestHistoryActivity.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorText) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void clearShaiXuanStatus() {
        mSxDrogview.clearStatus();

    }

    @Override
    public void clearPaiXuStatus() {
        mPxDrogview.clearStatus();

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void freshData(int fresh, List<CourseBean.DataBean> list) {
        // Mode 1 replaces the contents and any other mode appends; for example, 20 rows plus mode
        // 2 with 10 gives 30, while mode 1 with 10 gives 10.
        if (fresh == 1) mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishLoadMore();

    }

    @Override
    public void syncPaixuData(List<DrogBean> paixuList) {
        mPxDrogview.syncData(paixuList);
    }

    @Override
    public void syncShuaiXuanData(List<CustomerBean.DataBean> shuaixuanList) {
        // Stored before syncing so that clearStatus can reuse the same options later.
        mShaixuanList = shuaixuanList;
        mSxDrogview.syncData(shuaixuanList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound to the root returned by the base class; the Unbinder is kept so
        // that onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An actionId of 0 is EditorInfo.IME_NULL, which an Enter key from a hardware keyboard
        // reports, so Enter searches as well as the keyboard's search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
            // Unlike the refresh paths, this path trims the text before storing it.
            search = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            mPersenter.requestData(1, search, shaiuan, paixu);
            // Returning true consumes the action so the editor does no default handling.
            return true;
        }
        return false;
    }

    // Currently a no-op: the background is not dimmed.
    public static void setBackgroundAlpha(float bgAlpha, Context mContext) {

    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        // Clearing the box does not query again; the list keeps the earlier results until the next
        // submit, refresh, sort or filter change.
        mEtSearch.setText("");
        mIvClear.setVisibility(View.GONE);
    }
}
