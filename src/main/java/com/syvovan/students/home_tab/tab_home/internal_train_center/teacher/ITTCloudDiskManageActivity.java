/*
 * Shows the member list for cloud-disk management, loaded through a ViewModel using the identity
 * from the "IDENTITY" extra. Each response replaces every row, and pull-to-refresh repeats the
 * same request; load-more stays off because the list is not paged. Without any extras, onCreate
 * stops after setting the layout, so no listener, list or request is set up.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityIttcloudDiskManagerBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter.ITTCloudDiskManagerAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel.ITTCloudDiskManageViewModel;
import com.syvovan.students.https.entity.ITTCloudDiskManagerMemberOutputBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.views.YDSTopBar;

import java.util.List;

/**
 * 内训中心（教师端）
 * 带人权限管理
 */

public class ITTCloudDiskManageActivity extends BaseActivity {

    private ActivityIttcloudDiskManagerBinding binding;

    private ITTCloudDiskManagerAdapter mITTCloudDiskManagerAdapter;
    private String identity;

    private ITTCloudDiskManageViewModel mITTCloudDiskManageViewModel;
    private MutableLiveData<ITTCloudDiskManagerMemberOutputBean> mITTManagerLiveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ittcloud_disk_manager);
        View view = binding.getRoot();
        setContentView(view);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras the screen shows only its layout: the back button, the adapter and the
        // data request are all skipped.
        if (bundle == null) {
            return;
        }
        // A missing key yields "" rather than null, so the adapter and the request always get a
        // string.
        identity = bundle.getString("IDENTITY", "");

        initListener();
        initRecyclerView();
        initData();

    }


    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // Load-more stays off, which is why onLoadMore below does nothing.
        binding.mSmartRefreshLayout.setEnableLoadMore(false);
        binding.mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the full member list with the same identity.
                mITTCloudDiskManageViewModel.requestCloudDiskManagerMembers(mITTManagerLiveData, identity);
            }
        });

        // The adapter is given the identity as well.
        mITTCloudDiskManagerAdapter = new ITTCloudDiskManagerAdapter(this, identity);
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setHasFixedSize(true);
        binding.mRecyclerView.setAdapter(mITTCloudDiskManagerAdapter);
    }


    private void initData() {

        mITTCloudDiskManageViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(ITTCloudDiskManageViewModel.class);
        mITTManagerLiveData = mITTCloudDiskManageViewModel.queryCloudDiskManagerMembers();
        mITTManagerLiveData.observe(this, new Observer<ITTCloudDiskManagerMemberOutputBean>() {
            @Override
            public void onChanged(ITTCloudDiskManagerMemberOutputBean ittCloudDiskManagerMemberOutputBean) {
                // Spinners stop before the null checks, so a null response still ends the refresh.
                binding.mSmartRefreshLayout.finishRefresh();
                binding.mSmartRefreshLayout.finishLoadMore();
                if (ittCloudDiskManagerMemberOutputBean == null) return;
                List<ITTCloudDiskManagerMemberOutputBean.DataBean> memberList = ittCloudDiskManagerMemberOutputBean.getData();
                if (memberList == null) return;
                // removeAll before addList makes each response replace the list instead of
                // appending to it. A null list returns early above and leaves the old rows on
                // screen.
                mITTCloudDiskManagerAdapter.removeAll();
                mITTCloudDiskManagerAdapter.addList(memberList);
            }
        });
        // First load; the observer above fills the list when the response arrives.
        mITTCloudDiskManageViewModel.requestCloudDiskManagerMembers(mITTManagerLiveData, identity);

    }


}
