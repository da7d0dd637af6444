/*
 * Runs a keyword search over training records and pages through the results, with infoType
 * choosing between two record lists, two adapters and two view-model requests. onCreate reads the
 * extras, wires the search box, builds the matching adapter, and then creates the view model and
 * observes both LiveData streams. A search resets to page 1, and load more increments currentPage
 * and repeats the same request. Each observer passes the rows and the page number to the adapter,
 * then toggles load more and the empty view. Image selections returned to this screen are
 * forwarded on the LiveDataBus.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityItsrecordSearchBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSCenterDoingListAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSRecordViewModel;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter.ITTCenterDoingListAdapter;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;

import java.util.ArrayList;

/**
 * 培训记录搜索：在当前培训类型的记录里按标题搜索（学员 INFO_TYPE 0，管理端 INFO_TYPE 1）
 */
public class ITRecordSearchActivity extends BaseActivity {

    private ActivityItsrecordSearchBinding binding;
    private ITSRecordViewModel mITSRecordViewModel;
    private MutableLiveData<ITSCenterDoingListOutputBean> mITSRecordListLiveData;
    private MutableLiveData<ITTCenterOutputBean> mITTRecordListLiveData;
    private ITSCenterDoingListAdapter mITSCenterDoingListAdapter;
    private ITTCenterDoingListAdapter mITTCenterDoingListAdapter;
    /**
     * 0 and 1 are the only values handled; any other value sets up no adapter and sends no
     * request.
     */
    private int infoType;
    private String mTrainingType;
    private String identity;
    /**
     * The last submitted search text, reused unchanged by every load-more request.
     */
    private String keyword = "";
    /**
     * The page of the latest request. The observers read it when results arrive and pass it to the
     * adapter with the rows.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_itsrecord_search);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing below runs, so the screen shows its layout but has no listeners,
        // adapter or view model.
        if (bundle == null) {
            return;
        }
        infoType = bundle.getInt("INFO_TYPE", 0);
        mTrainingType = bundle.getString("TRAIN_TYPE");
        identity = bundle.getString("IDENTITY");
        // Order matters: initRecyclerview picks the adapter from infoType, and initData creates
        // mITSRecordViewModel, which requestList uses when a search fires.
        initListener();
        initRecyclerview();
        initData();
    }

    private void initListener() {
        binding.tvITRecordSearchCancel.setOnClickListener(v -> finish());
        binding.etITRecordSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etITRecordSearch.getText().toString().trim();
                // Input made only of whitespace trims to empty and only shows a toast; no request
                // is sent.
                if (TextUtils.isEmpty(keyword)) {
                    YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
                } else {
                    YDSSoftKeyBoardHelper.hideKeyboard(binding.etITRecordSearch);
                    // A new keyword always starts again from the first page.
                    currentPage = 1;
                    requestList();
                }
                // Returning true consumes the search action, so the keyboard's default handling
                // does not also run; other actions return false and are left to the default
                // handling.
                return true;
            }
            return false;
        });
    }

    private void requestList() {
        if (infoType == 0) {
            mITSRecordViewModel.requestITSRecordList(mITSRecordListLiveData, currentPage, "", mTrainingType, keyword);
        } else if (infoType == 1) {
            mITSRecordViewModel.requestITTRecordList(mITTRecordListLiveData, currentPage, "", mTrainingType, keyword, identity);
        }
    }

    private void initRecyclerview() {
        // Pull-to-refresh stays off for good. Load more stays off until a page of results shows
        // there may be more.
        binding.mSmartRefreshLayout.setEnableRefresh(false);
        binding.mSmartRefreshLayout.setEnableLoadMore(false);
        binding.mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the observer sees the page number that was
                // asked for.
                currentPage++;
                requestList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (infoType == 0) {
            mITSCenterDoingListAdapter = new ITSCenterDoingListAdapter(this, true);
            mITSCenterDoingListAdapter.setHasStableIds(true);
            binding.mRecyclerView.setAdapter(mITSCenterDoingListAdapter);
        } else if (infoType == 1) {
            mITTCenterDoingListAdapter = new ITTCenterDoingListAdapter(this, true, true, identity);
            mITTCenterDoingListAdapter.setHasStableIds(true);
            binding.mRecyclerView.setAdapter(mITTCenterDoingListAdapter);
        }
    }

    private void initData() {
        // Both LiveData objects are observed whatever infoType is, but requestList only requests
        // one of them, the one matching the adapter that was built.
        mITSRecordViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITSRecordViewModel.class);
        mITSRecordListLiveData = mITSRecordViewModel.queryITSRecordList();
        mITSRecordListLiveData.observe(this, outputBean -> {
            // Stops the load-more spinner before the null check, so a null or empty response still
            // ends it.
            binding.mSmartRefreshLayout.finishLoadMore();
            if (outputBean == null || outputBean.getData() == null) {
                return;
            }
            ArrayList<ITSCenterDoingListOutputBean.Data> list = outputBean.getData();
            // A page of 15 or more rows enables load more. For example, 15 rows allows another
            // page, while 9 rows marks the end.
            binding.mSmartRefreshLayout.setEnableLoadMore(list.size() >= 15);
            mITSCenterDoingListAdapter.addListWithPage(list, currentPage);
            // Checked after adding, so the empty view reflects the whole list and not just this
            // page.
            binding.mYDSEmptyContentLayout.setEmptyContentViewVisible(mITSCenterDoingListAdapter.getList().isEmpty());
        });
        mITTRecordListLiveData = mITSRecordViewModel.queryITTRecordList();
        mITTRecordListLiveData.observe(this, outputBean -> {
            binding.mSmartRefreshLayout.finishLoadMore();
            if (outputBean == null || outputBean.getData() == null) {
                return;
            }
            ArrayList<ITTCenterOutputBean.Data> list = outputBean.getData();
            binding.mSmartRefreshLayout.setEnableLoadMore(list.size() >= 15);
            mITTCenterDoingListAdapter.addListWithPage(list, currentPage);
            // The same rules apply to the management list: 15 or more rows keep paging on, and the
            // empty view follows the adapter's whole list.
            binding.mYDSEmptyContentLayout.setEmptyContentViewVisible(mITTCenterDoingListAdapter.getList().isEmpty());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 记录里补传配置图片（与培训记录页相同）
        if (requestCode == 20210928 && data != null) {
            ArrayList<String> values = data.getStringArrayListExtra("select_result");
            Bundle responseBundle = new Bundle();
            responseBundle.putSerializable("action_config_file_image", values);
            // Screens observing the "config_file_image" channel get the list inside the event's
            // bundle, under the same key as the event action.
            LiveDataBus.get().with("config_file_image").postValue(new MessageEvent("action_config_file_image", responseBundle));
        }
    }
}
