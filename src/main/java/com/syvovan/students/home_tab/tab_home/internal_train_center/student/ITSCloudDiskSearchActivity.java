/*
 * Searches study materials by title and opens a tapped item in a viewer chosen by its resource
 * type. The search box submits a trimmed keyword starting at page 1, and load more asks for the
 * next page with the same keyword. Both feed one LiveData whose observer hands the rows to the
 * adapter. isFilePublic from the launch extras goes with each request and into the adapter, and
 * identity goes to the adapter. A LiveDataBus channel lets a download event redraw a single row.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainCloudDiskSearchBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_home.PlayVideoActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSCloudDiskSearchAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSCloudDiskViewModel;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.ArrayList;

/**
 * 学习资料搜索：按标题搜索本店或公开的资料
 */
public class ITSCloudDiskSearchActivity extends BaseActivity {

    private ActivityInternalTrainCloudDiskSearchBinding binding;
    private ITSCloudDiskViewModel viewModel;
    private MutableLiveData<ITSCloudDiskOutputBean> liveDataCloudDisk;
    private ITSCloudDiskSearchAdapter mAdapter;
    /**
     * Defaults to false when the extra is absent; missing extras do not stop setup on this screen.
     */
    private boolean isFilePublic;
    private String identity;
    /**
     * Holds the text read at the last submit; load more reuses it.
     */
    private String keyword = "";
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_cloud_disk_search);
        binding.setLifecycleOwner(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFilePublic = extras.getBoolean("isFilePublic", false);
            identity = extras.getString("IDENTITY", "");
        }
        // initData runs last because it creates viewModel. The listeners only use viewModel on
        // user action, which happens after onCreate has finished.
        initListener();
        initRecyclerview();
        initData();
    }

    private void initListener() {
        binding.tvITSCloudDiskSearchCancel.setOnClickListener(v -> finish());
        binding.etITSCloudDiskSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Consuming the search action stops the keyboard's default handling from also
                // running.
                return true;
            }
            return false;
        });
    }

    private void search() {
        keyword = binding.etITSCloudDiskSearch.getText().toString().trim();
        // Empty input, or input that is only whitespace, shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
            return;
        }
        YDSSoftKeyBoardHelper.hideKeyboard(binding.etITSCloudDiskSearch);
        // A new search always restarts at page 1.
        currentPage = 1;
        viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, keyword, isFilePublic);
    }

    private void initRecyclerview() {
        // Refresh stays off. Load more stays off until a page of at least 15 results arrives.
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the observer reads the page number that was
                // asked for.
                currentPage++;
                viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, keyword, isFilePublic);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ITSCloudDiskSearchAdapter(this, false, isFilePublic, identity);
        // Called before setAdapter, because RecyclerView rejects changing stable ids once the
        // adapter has registered observers.
        mAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new YDSRecyclerViewXAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // position indexes mAdapter.getList(), so it refers to the rows currently held by
                // the adapter.
                ITSCloudDiskOutputBean.Data data = mAdapter.getList().get(position);
                Bundle bundle = new Bundle();
                // Dispatches by resource type: 1, 2, 4 and 8 open BrowserFileActivity with the
                // URL; 3 opens BrowsePdfActivity; 5 shows the single image in
                // BigImagePagerActivity; 6 and 7 play in PlayVideoActivity. Any other type does
                // nothing.
                switch (data.getResource_type()) {
                    case 1:
                    case 2:
                    case 4:
                    case 8:
                        bundle.putString("url", data.getResource_url());
                        bundle.putBoolean("isOpenFile", true);
                        IntentUtils.startActivity(ITSCloudDiskSearchActivity.this, BrowserFileActivity.class, bundle);
                        break;
                    case 3:
                        // For this viewer the resource URL goes under the "openType" key, with the
                        // title alongside.
                        bundle.putString("openType", data.getResource_url());
                        bundle.putString("title", data.getTitle());
                        IntentUtils.startActivity(ITSCloudDiskSearchActivity.this, BrowsePdfActivity.class, bundle);
                        break;
                    case 5:
                        Intent intentImage = new Intent(ITSCloudDiskSearchActivity.this, BigImagePagerActivity.class);
                        // A one-element array with index 0 shows just this image.
                        intentImage.putExtra("image_urls", new String[]{data.getResource_url()});
                        intentImage.putExtra("image_index", 0);
                        startActivity(intentImage);
                        break;
                    case 6:
                    case 7:
                        bundle.putString("VIDEO_URL", data.getResource_url());
                        IntentUtils.startActivity(ITSCloudDiskSearchActivity.this, PlayVideoActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
            }
        });
    }

    private void initData() {
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITSCloudDiskViewModel.class);
        liveDataCloudDisk = viewModel.queryCloudDisk();
        liveDataCloudDisk.observe(this, outputBean -> {
            // Finished before the null checks, so a failed or empty response still ends the
            // spinner.
            binding.smartRefreshLayout.finishLoadMore();
            if (outputBean == null) {
                return;
            }
            ArrayList<ITSCloudDiskOutputBean.Data> data = outputBean.getData();
            if (data == null) {
                return;
            }
            // For example, 15 results allow another page, while 10 end paging.
            binding.smartRefreshLayout.setEnableLoadMore(data.size() >= 15);
            mAdapter.addListWithPage(data, currentPage);
            // Evaluated over the adapter's whole list after adding, so an empty later page does
            // not bring up the empty view.
            binding.emptyContentLayout.setEmptyContentViewVisible(mAdapter.getList().isEmpty());
        });
        // Events on this channel carry a row position under "action_its_download_start", and only
        // that row is redrawn. The observer is tied to this activity's lifecycle.
        LiveDataBus.get().with("ITSCloudDiskSearch", MessageEvent.class).observe(this, messageEvent -> {
            Bundle bundle = messageEvent.getBundle();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing, so such an event redraws the
                // first row.
                mAdapter.notifyItemChanged(bundle.getInt("action_its_download_start"));
            }
        });
    }
}
