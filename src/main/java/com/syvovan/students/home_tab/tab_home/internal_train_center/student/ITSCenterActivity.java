/*
 * Shows the student side of the internal training center: a header with a course survey panel and
 * shortcuts to training records, ranking and the cloud disk, above a paged list of ongoing items.
 * initRecyclerview builds the adapter and header, then initData gets ITSCenterViewModel, attaches
 * one observer to each of its two LiveData objects and sends the first requests; every later
 * request fills those same LiveData objects. currentPage is shared by the pull handlers, which set
 * it before requesting, and the list observer, which passes it to the adapter. Each return to the
 * screen asks the adapter to refresh its rows.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainCenterBinding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterHeaderBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSCenterDoingListAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSCenterViewModel;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.views.YDSTopBar;

import java.util.ArrayList;
import java.util.List;

public class ITSCenterActivity extends BaseActivity {

    private ActivityInternalTrainCenterBinding binding;

    /**
     * One-based page of the last list request. The list observer reads it when a response arrives,
     * so every handler sets it before sending a request.
     */
    private int currentPage = 1;

    private ITSCenterViewModel viewModel;

    private List<String> mDataBeanList = new ArrayList<>();

    /**
     * The view model creates this object, and it is handed back with every list request, so
     * first-page, refresh and load-more results all reach the single observer registered in
     * initData.
     */
    private MutableLiveData<ITSCenterDoingListOutputBean> itsCenterDoingListLiveData;

    private ITSCenterDoingListAdapter mITSCenterDoingListAdapter;

    private MutableLiveData<ITSCenterSurveyOutputBean> querySurveyMsgLiveData;

    /**
     * Inflated in initRecyclerview and added to the adapter as its header. The survey observer
     * writes into it, so it must exist before any survey response arrives.
     */
    private LayoutInternalTrainCenterHeaderBinding headerBinding;   //列表头

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_center);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        // The order matters: initRecyclerview creates the adapter and headerBinding that the
        // observers in initData use, so it has to run before initData.
        initListener();
        initRecyclerview();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mITSCenterDoingListAdapter != null) {
            // Runs on every return to the foreground, including the first one after onCreate, so
            // the rows are refreshed after the user comes back from another screen.
            mITSCenterDoingListAdapter.refreshListItemData();
        }
    }

    /**
     * 监听器
     */
    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData() {

        // AndroidViewModelFactory builds the view model with the Application. The provider returns
        // the same instance to this activity across configuration changes.
        viewModel = new ViewModelProvider(this, new
                ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(ITSCenterViewModel
                .class);

        querySurveyMsgLiveData = viewModel.querySurveyMsg();
        querySurveyMsgLiveData.observe(this, new Observer<ITSCenterSurveyOutputBean>() {
            @Override
            public void onChanged(ITSCenterSurveyOutputBean itsCenterSurveyOutputBean) {

                if (itsCenterSurveyOutputBean == null) {
                    return;
                }

                ITSCenterSurveyOutputBean.Data data = itsCenterSurveyOutputBean.getData();
                if (data == null) {
                    return;
                }

                // 课程调研模块是否显示
                headerBinding.clITSCenterSurveyContainer.setVisibility(data.getIs_show() == 0 ? View.GONE : View.VISIBLE);

                headerBinding.setData(data);

                // INVISIBLE rather than GONE keeps the score's space in the layout, so the rest of
                // the header does not shift.
                if (data.getScore() == 0) {
                    headerBinding.mTextViewScore.setVisibility(View.INVISIBLE);
                }

                // 参与调研按钮点击
                headerBinding.btResearchJoin.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.getTitle());
                    bundle.putString("type", "activity");
                    bundle.putString("url", data.getUrl());

                    viewModel.requestSurveyAction(data.getId());    // 请求点击参与调研

                    // The survey action is reported before the web page opens. Its result is not
                    // observed here.
                    IntentUtils.startActivity(ITSCenterActivity.this, ShareActivity.class, bundle);
                });
            }
        });
        viewModel.requestSurveyMsg(querySurveyMsgLiveData);


        itsCenterDoingListLiveData = viewModel.queryITSCenterDoingList();
        itsCenterDoingListLiveData.observe(this, new Observer<ITSCenterDoingListOutputBean>() {
            @Override
            public void onChanged(ITSCenterDoingListOutputBean itsCenterDoingListOutputBean) {
                // Both indicators are stopped before the null check, so a null or empty response
                // never leaves the refresh or load-more spinner running.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();

                if (itsCenterDoingListOutputBean == null) {
                    return;
                }

                ArrayList<ITSCenterDoingListOutputBean.Data> data = itsCenterDoingListOutputBean.getData();
                // An empty first page clears the list and shows the no-data image; an empty later
                // page keeps the rows already loaded. Either way load-more is turned off.
                if ((data == null) || (data.isEmpty())) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                    if (currentPage == 1) {
                        binding.mImageViewNoData.setVisibility(View.VISIBLE);
                        mITSCenterDoingListAdapter.addListWithPage(new ArrayList<>(), currentPage);
                    }
                    return;
                }
                binding.mImageViewNoData.setVisibility(View.GONE);

                // 不足一页时关闭上拉加载
                if (data.size() < 15) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }

                // currentPage is read when the response is delivered, and it tells the adapter
                // which page these rows belong to.
                mITSCenterDoingListAdapter.addListWithPage(data, currentPage);
            }
        });
        // The first request asks for page 1, the field's initial value.
        viewModel.requestITSCenterDoingList(itsCenterDoingListLiveData, currentPage);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the observer files the response
                // under the new page number.
                currentPage++;
                viewModel.requestITSCenterDoingList(itsCenterDoingListLiveData, currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down resets to page 1 and also reloads the survey, so the header and the
                // list refresh together.
                currentPage = 1;
                viewModel.requestITSCenterDoingList(itsCenterDoingListLiveData, currentPage);
                viewModel.requestSurveyMsg(querySurveyMsgLiveData);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setNestedScrollingEnabled(false);

        mITSCenterDoingListAdapter = new ITSCenterDoingListAdapter(this, false);
        mITSCenterDoingListAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSCenterDoingListAdapter);

        // Inflated with no parent and attachToRoot false; it joins the list through addHeaderView
        // instead.
        headerBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_internal_train_center_header,
                        null, false);
        mITSCenterDoingListAdapter.addHeaderView(headerBinding.getRoot());

        // 培训记录点击
        headerBinding.ivInternalTrainRecord.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // This student screen always opens the record screen with INFO_TYPE 0.
            bundle.putInt("INFO_TYPE", 0);
            startActivity(ITSCenterActivity.this, ITRecordActivity.class, bundle);
        });

        // 个人培训排名页点击
        headerBinding.ivInternalTrainRank.setOnClickListener(view -> {
            startActivity(ITSCenterActivity.this, ITSRankSingleActivity.class);
        });

        // 学习资料下载点击
        headerBinding.ivInternalTrainCloudDisk.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // IS_TEACHER false opens the cloud disk in student mode, which hides its management
            // icon. No IDENTITY is sent, so that screen's identity falls back to an empty string.
            bundle.putBoolean("IS_TEACHER", false);
            startActivity(ITSCenterActivity.this, ITSCloudDiskActivity.class, bundle);
        });
    }
}
