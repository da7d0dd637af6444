/*
 * Shows the fill-in questions of a course paper in a ListView and builds two parallel sets of
 * blank answers in CoursePaperActivity's static fields. is_view passes from newInstance through
 * the arguments to onCreate and on to CoursePaperTianKongAdapter, and the questions arrive through
 * setData. initView calls initData, which attaches the adapter over the shared list, fills
 * mapTianKongId and mapTianKong by position, and rebuilds listTiankong with one AnswerBean per
 * question. Each blank array holds one empty string per choice of its question.
 */
package com.syvovan.students.ui.train.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.AnswerBean;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;
import com.syvovan.students.ui.train.adapter.CoursePaperTianKongAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试试卷的填空题页面
 */
public class FragmentCoursePaperTianKong extends BaseFragement {
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.temp_tv)
    TextView mTempTv;
    @BindView(R.id.branch_number_tv)
    TextView mBranchNumberTv;
    @BindView(R.id.temp_ll)
    RelativeLayout mTempLl;
    @BindView(R.id.pager_single_lv)
    ListView mPagerSingleLv;
    private Unbinder unbinder;

    private Unbinder unbinder1;
    private View
            layoutView;
    private static boolean isNext = false;

    private CoursePaperTianKongAdapter mPaperSingleAdapter;
    private String fen = "";
    /**
     * setData refills this in place, so the adapter created in initData keeps working from this
     * same List object.
     */
    private List<TestPaperBean.DataBean.FillBean> mDataBeans = new ArrayList<>();
    private String is_view;

    public static FragmentCoursePaperTianKong newInstance(String is_view) {
        FragmentCoursePaperTianKong fragment = new FragmentCoursePaperTianKong();
        Bundle bundle = new Bundle();
        bundle.putString("is_view", is_view);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            is_view = getArguments().getString("is_view");
        }
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_fragment_coursepapertiankong;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * Copies data into the list and refreshes the adapter once it exists. The blank answer arrays
     * are built only by initData, from the questions present at that time.
     */
    public void setData(List<TestPaperBean.DataBean.FillBean> data) {
        mDataBeans.clear();
        mDataBeans.addAll(data);
        if (mDataBeans != null && mPaperSingleAdapter != null) {
            mPaperSingleAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {


        mPaperSingleAdapter = new CoursePaperTianKongAdapter(mDataBeans, getActivity(), is_view);
        mPagerSingleLv.setAdapter(mPaperSingleAdapter);
        // These static maps are keyed by position and cleared before refilling, so no entry from
        // an earlier call survives.
        CoursePaperActivity.mapTianKongId.clear();
        CoursePaperActivity.mapTianKong.clear();

        for (int i = 0; i < mDataBeans.size(); i++) {
            CoursePaperActivity.mapTianKongId.put(i, mDataBeans.get(i).getId());
            // The array length follows the question's choice count: a question with three choices
            // gets {"", "", ""}, so slot j lines up with choice j.
            String[] strings = new String[mDataBeans.get(i).getChoices().size()];

            for (int j = 0; j < mDataBeans.get(i).getChoices().size(); j++) {
                strings[j] = "";
            }
            CoursePaperActivity.mapTianKong.put(i, strings);
        }

        // listTiankong is rebuilt in the same question order, so index i here matches key i in
        // both maps.
        CoursePaperActivity.listTiankong.clear();
        for (int i = 0; i < mDataBeans.size(); i++) {
            AnswerBean bean = new AnswerBean();
            bean.setId(mDataBeans.get(i).getId());
            // A second array is created instead of reusing the one put in mapTianKong, so the map
            // entry and the AnswerBean never start out sharing one array.
            String[] strings = new String[mDataBeans.get(i).getChoices().size()];
            for (int j = 0; j < mDataBeans.get(i).getChoices().size(); j++) {
                strings[j] = "";
            }
            bean.setAnsner(strings);
            CoursePaperActivity.listTiankong.add(bean);
        }
        mTempLl.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored for onDestroyView to release the views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
