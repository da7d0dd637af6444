/*
 * Shows the judge questions of a course paper in a ListView and prepares the answer maps that
 * CoursePaperActivity holds in static fields. newInstance stores is_view in the arguments,
 * onCreate reads it back, and it is then passed to CoursePaperJudgeAdapter. Questions arrive
 * through setData. initView hands off to initData, which records each question id by list
 * position, gives every position a starting value of -1 and attaches the adapter. ButterKnife
 * binds the views in onCreateView and releases them in onDestroyView.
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
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;
import com.syvovan.students.ui.train.adapter.CoursePaperJudgeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试试卷的判断题页面
 */
public class FragmentCoursePaperJudge extends BaseFragement {
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.temp_tv)
    TextView mTempTv;
    @BindView(R.id.branch_number_tv)
    TextView mBranchNumberTv;
    @BindView(R.id.temp_ll)
    RelativeLayout mTempLl;
    @BindView(R.id.pager_judge_lv)
    ListView mPagerJudgeLv;
    Unbinder unbinder1;
    View
            layoutView;
    Unbinder unbinder;
    /**
     * This one List object is used for the fragment's whole life: setData clears and refills it,
     * and initData hands this same reference to the adapter.
     */
    private List<TestPaperBean.DataBean.DetermineBean> mDataBeans = new ArrayList<>();
    private String fen="";
    private CoursePaperJudgeAdapter mJudgeAdapter;
    private String is_view;

    public FragmentCoursePaperJudge() {
    }

    public static FragmentCoursePaperJudge newInstance(String is_view) {
        FragmentCoursePaperJudge fragment = new FragmentCoursePaperJudge();
        Bundle bundle = new Bundle();
        // The value goes into the arguments so it is still present when the fragment is recreated;
        // onCreate must read it under the same "is_view" key.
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
        return R.layout.study_fragment_coursepaper_judge;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * Refills the list in place and refreshes the adapter once it exists. The static maps are
     * filled only in initData, so data set after initData has run reaches the list but not
     * mapJudgeId or mapJudge.
     */
    public void setData(List<TestPaperBean.DataBean.DetermineBean> data) {
        mDataBeans.clear();
        mDataBeans.addAll(data);
        if (mDataBeans == null) {
            mDataBeans = new ArrayList<>();
        }
        if (mJudgeAdapter != null) {
            mJudgeAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // Both maps are static and keyed by list position, so they are cleared first; with two
        // questions the result is mapJudgeId {0: id0, 1: id1} and mapJudge {0: -1, 1: -1}.
        CoursePaperActivity.mapJudgeId.clear();
        CoursePaperActivity.mapJudge.clear();

        for (int i = 0; i < mDataBeans.size(); i++) {
            CoursePaperActivity.mapJudgeId.put(i, mDataBeans.get(i).getId());
            CoursePaperActivity.mapJudge.put(i, -1);
        }
        mJudgeAdapter = new CoursePaperJudgeAdapter(mDataBeans, getActivity(), is_view);
        mPagerJudgeLv.setAdapter(mJudgeAdapter);
        mTempLl.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
