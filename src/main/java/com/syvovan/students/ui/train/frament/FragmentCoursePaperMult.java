/*
 * Shows the multiple-choice questions of a course paper in a ListView through
 * CoursePaperMultAdapter and prepares static answer state on CoursePaperActivity. is_view travels
 * from newInstance through the arguments to onCreate and on to the adapter, and the questions
 * arrive through setList. initView delegates to initData, which clears mapOneId and mapOneBZ,
 * attaches the adapter and, for every position, records the question id and a fresh ten-slot map.
 * Views are bound in onCreateView and released in onDestroy.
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
import com.syvovan.students.ui.train.adapter.CoursePaperMultAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 考试试卷的多选题页面
 */
public class FragmentCoursePaperMult extends BaseFragement {

    @BindView(R.id.branch_number_tv)
    TextView mBranchNumberTv;
    @BindView(R.id.temp_ll)
    RelativeLayout mTempLl;
    @BindView(R.id.pager_single_lv)
    ListView mPagerSingleLv;
    private Unbinder unbinder;

    private View layoutView;

    /**
     * setList refills this same List object, and initData gives this reference to the adapter.
     */
    private List<TestPaperBean.DataBean.ChoiceBean> list = new ArrayList<>();
    private CoursePaperMultAdapter mCoursePaperMultAdapter;
    private String fen="";
    private String is_view;


    public static FragmentCoursePaperMult newInstance(String is_view) {
        FragmentCoursePaperMult fragment = new FragmentCoursePaperMult();
        Bundle bundle = new Bundle();
        bundle.putString("is_view", is_view);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentCoursePaperMult() {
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
        return R.layout.study_fragment_coursepapermult;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * Copies the given questions into the existing list and refreshes the adapter if it exists.
     * The per-position maps are built only in initData, so they reflect the list as it stood at
     * that point.
     */
    public void setList(List<TestPaperBean.DataBean.ChoiceBean> data) {
        list.clear();
        list.addAll(data);
        if (mCoursePaperMultAdapter != null) {
            mCoursePaperMultAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {

        // These static maps are keyed by list position, so entries left by an earlier call are
        // removed before rebuilding.
        CoursePaperActivity.mapOneId.clear();
        CoursePaperActivity.mapOneBZ.clear();

        if (list == null) {
            list = new ArrayList<>();
        }
        mCoursePaperMultAdapter = new CoursePaperMultAdapter(getActivity(), list, is_view);
        mPagerSingleLv.setAdapter(mCoursePaperMultAdapter);

        for (int i = 0; i < list.size(); i++) {
            CoursePaperActivity.mapOneId.put(i, list.get(i).getId());
            // Each question gets its own LinkedHashMap with keys 0 to 9 in order, all set to -1.
            // For three questions, mapOneBZ holds keys 0, 1 and 2, each pointing to a separate
            // ten-entry map, so changing one question's map leaves the others untouched.
            LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
            for (int j = 0; j < 10; j++) {
                map.put(j, -1);
            }
            CoursePaperActivity.mapOneBZ.put(i, map);
        }
        mTempLl.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
