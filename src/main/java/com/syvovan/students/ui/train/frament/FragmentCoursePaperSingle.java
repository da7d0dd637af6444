/*
 * Shows the single-choice questions of a course paper in a ListView and prepares
 * CoursePaperActivity's static single-choice maps. is_view goes from newInstance through the
 * arguments to onCreate and then to CoursePaperSingleAdapter. setList swaps in a new list and
 * touches no adapter, and initData does nothing while list is null. Because initView is the only
 * caller of initData, the questions appear only if setList has been called before initView runs.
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
import com.syvovan.students.ui.train.adapter.CoursePaperSingleAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoursePaperSingle extends BaseFragement {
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

    private View layoutView;

    /**
     * This field is null until setList is called; initData checks it to decide whether to build
     * anything.
     */
    private List<TestPaperBean.DataBean.SingleChoiceBean> list;
    Unbinder unbinder;
    private CoursePaperSingleAdapter mPaperSingleAdapter;
    private String taskId = "";
    private String courseId = "";
    private String paperName = "";
    private String testId = "";
    private String fen = "";
    private String is_view;

    public static FragmentCoursePaperSingle newInstance(String is_view) {
        FragmentCoursePaperSingle fragment = new FragmentCoursePaperSingle();
        Bundle bundle = new Bundle();
        bundle.putString("is_view", is_view);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_fragment_coursepapersingle;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            is_view = getArguments().getString("is_view");
        }
    }

    /**
     * When list is null, no map is cleared, no adapter is attached and temp_ll keeps its layout
     * visibility.
     */
    private void initData() {
        if (list != null) {
            // Positions are the keys: with questions A and B, mapSingleId becomes {0: A's id, 1:
            // B's id} and mapBZSingle becomes {0: -1, 1: -1}. Clearing first removes keys left
            // from a longer earlier list.
            CoursePaperActivity.mapSingleId.clear();
            CoursePaperActivity.mapBZSingle.clear();

            for (int i = 0; i < list.size(); i++) {
                CoursePaperActivity.mapSingleId.put(i, list.get(i).getId());
                CoursePaperActivity.mapBZSingle.put(i, -1);
            }
            // A new adapter is built on each run, over the current list reference.
            mPaperSingleAdapter = new CoursePaperSingleAdapter(getActivity(), list, is_view);
            mPagerSingleLv.setAdapter(mPaperSingleAdapter);
            mPaperSingleAdapter.notifyDataSetChanged();
            mTempLl.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with a fresh copy of data rather than refilling the old one, so an adapter
     * built earlier is not handed the new list, and nothing is redrawn here.
     */
    public void setList(List<TestPaperBean.DataBean.SingleChoiceBean> data) {

        list = new ArrayList<>();
        list.addAll(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }
}
