/*
 * Shows one page of training records for a single type id. infoType picks the kind of list: 0 uses
 * the ITS adapter and request, 1 uses the ITT adapter and request with identity, and any other
 * value creates no adapter and sends no request. Pull-to-refresh and load-more both go through the
 * ViewModel. The matching LiveData observer then stops the refresh spinner, turns load-more off
 * for short pages and hands the items to the adapter along with currentPage. currentPage is shared
 * state: the listener changes it before each request, and the observer reads it when the response
 * arrives.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.FragmentITSRecordUnifyBinding;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSCenterDoingListAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSRecordViewModel;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter.ITTCenterDoingListAdapter;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * 自营培训 - 培训记录列表
 */
public class ITRecordFragment extends BaseFragment {
    private FragmentITSRecordUnifyBinding binding;
    private final static String ARG_PARAM1 = "param1";//类型type
    private final static String ARG_PARAM2 = "param2";
    private final static String ARG_PARAM3 = "param3";
    private final static String ARG_PARAM4 = "param4";
    private ITSCenterDoingListAdapter mITSCenterDoingListAdapter;
    private ITTCenterDoingListAdapter mITTCenterDoingListAdapter;

    /**
     * Null when the fragment was built without arguments; sent as the type filter of every
     * request.
     */
    private String mTrainingType;
    /**
     * Both filters are only assigned here, so every request sends them as empty strings.
     */
    private String mTrainingTitle = ""; //标题
    private String mTrainingDay = ""; //日期

    private MutableLiveData<ITSCenterDoingListOutputBean> mITSRecordListLiveData;
    private MutableLiveData<ITTCenterOutputBean> mITTRecordListLiveData;
    private ITSRecordViewModel mITSRecordViewModel;
    /**
     * Counts from 1; onRefresh resets it to 1 and onLoadMore adds 1 before requesting.
     */
    private int currentPage = 1;
    private int infoType;
    private String identity;


    public ITRecordFragment() {
    }

    /**
     * The values go into the arguments Bundle, which the system restores when it re-creates the
     * fragment, so onCreate can read them back even then.
     */
    public static ITRecordFragment newInstance(String param1, int param2, String param3) {
        ITRecordFragment fragment = new ITRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type and identity stay null and
        // infoType stays 0.
        if (getArguments() != null) {
            mTrainingType = getArguments().getString(ARG_PARAM1);
            infoType = getArguments().getInt(ARG_PARAM2);
            identity = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_i_t_s_record_unify, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        // initRecyclerview runs first so the adapters exist before initData's observers can
        // deliver data to them.
        initRecyclerview();
        initData();
    }

    private void initRecyclerview() {
        //设置上拉下滑监听
        binding.mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request so the observer passes the new page
                // to addListWithPage.
                currentPage += 1;
                if (infoType == 0) {
                    mITSRecordViewModel.requestITSRecordList(mITSRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle);
                } else if (infoType == 1) {
                    mITSRecordViewModel.requestITTRecordList(mITTRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle, identity);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 goes both to the request and, through the observer, to addListWithPage.
                currentPage = 1;
                if (infoType == 0) {
                    mITSRecordViewModel.requestITSRecordList(mITSRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle);
                } else if (infoType == 1) {
                    mITSRecordViewModel.requestITTRecordList(mITTRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle, identity);
                }
            }
        });
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.mRecyclerView.setHasFixedSize(true);
        binding.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.mRecyclerView.setNestedScrollingEnabled(false);
        if (infoType == 0) {
            mITSCenterDoingListAdapter = new ITSCenterDoingListAdapter(getActivity(), true);
            // Stable ids let RecyclerView match rows across updates by getItemId instead of by
            // position.
            mITSCenterDoingListAdapter.setHasStableIds(true);
            binding.mRecyclerView.setAdapter(mITSCenterDoingListAdapter);
        } else if (infoType == 1) {
            mITTCenterDoingListAdapter = new ITTCenterDoingListAdapter(getActivity(), true, false, identity);
            mITTCenterDoingListAdapter.setHasStableIds(true);
            binding.mRecyclerView.setAdapter(mITTCenterDoingListAdapter);
        }
    }

    private void initData() {
        // Scoped to this fragment, so each pager page has its own ViewModel, and that ViewModel
        // survives configuration changes.
        mITSRecordViewModel = new ViewModelProvider(ITRecordFragment.this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ITSRecordViewModel.class);
        mITSRecordListLiveData = mITSRecordViewModel.queryITSRecordList();
        // Observers are bound to getViewLifecycleOwner(), so they are removed with the view and
        // re-creating the view leaves only one observer.
        mITSRecordListLiveData.observe(getViewLifecycleOwner(), new Observer<ITSCenterDoingListOutputBean>() {
            @Override
            public void onChanged(ITSCenterDoingListOutputBean itsCenterDoingListOutputBean) {
                // Both spinners stop on every delivery, including null or empty data, so neither
                // stays stuck whichever action started the request.
                binding.mSmartRefreshLayout.finishRefresh();
                binding.mSmartRefreshLayout.finishLoadMore();
                if (itsCenterDoingListOutputBean == null) {
                    return;
                }

                ArrayList<ITSCenterDoingListOutputBean.Data> iTSCenterDoingList = itsCenterDoingListOutputBean.getData();
                if (iTSCenterDoingList == null) {
                    return;
                }

                // A page with fewer than 15 items marks the last page. Example: 15 items keep
                // load-more on, and a later page of 0 to 14 items turns it off.
                if (iTSCenterDoingList.size() < 15) {
                    binding.mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.mSmartRefreshLayout.setEnableLoadMore(true);
                }

                //添加数据进adapter
                mITSCenterDoingListAdapter.addListWithPage(iTSCenterDoingList, currentPage);
            }
        });

        // Both LiveData are observed whatever infoType is; this class only sends requests for the
        // one that matches infoType.
        mITTRecordListLiveData = mITSRecordViewModel.queryITTRecordList();
        mITTRecordListLiveData.observe(getViewLifecycleOwner(), new Observer<ITTCenterOutputBean>() {
            @Override
            public void onChanged(ITTCenterOutputBean ittCenterOutputBean) {
                binding.mSmartRefreshLayout.finishRefresh();
                binding.mSmartRefreshLayout.finishLoadMore();
                if (ittCenterOutputBean == null) {
                    return;
                }

                ArrayList<ITTCenterOutputBean.Data> iTTCenterList = ittCenterOutputBean.getData();
                if (iTTCenterList == null) {
                    return;
                }

                if (iTTCenterList.size() < 15) {
                    binding.mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.mSmartRefreshLayout.setEnableLoadMore(true);
                }

                // The empty view follows only the page just received: an empty response shows it,
                // and any items hide it.
                binding.mYDSEmptyContentLayout.setEmptyContentViewVisible(iTTCenterList.isEmpty());
                //添加数据进adapter
                mITTCenterDoingListAdapter.addListWithPage(iTTCenterList, currentPage);
            }
        });

        // Initial load for the new view, using the current page and the same arguments as refresh.
        if (infoType == 0) {
            mITSRecordViewModel.requestITSRecordList(mITSRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle);
        } else if (infoType == 1) {
            mITSRecordViewModel.requestITTRecordList(mITTRecordListLiveData, currentPage, mTrainingDay, mTrainingType, mTrainingTitle, identity);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not kept; onCreateView sets it again when
        // the view is rebuilt.
        binding = null;
    }
}
