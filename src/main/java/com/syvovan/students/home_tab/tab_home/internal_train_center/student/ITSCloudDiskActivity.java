/*
 * Lists training materials in pages and lets the user switch between shop and all materials, open
 * the search screen, pull to refresh and load more. Each item opens in a viewer chosen by its
 * resource type. onCreate reads the teacher flag and identity from the intent, then sets up the
 * top bar and filter buttons, the RecyclerView and adapter, and finally the view model, whose
 * single LiveData object brings every page to one observer. currentPage and isFilePublic are
 * shared by the click and pull handlers, the observer and the adapter. Download start and finish
 * messages on a LiveDataBus channel redraw single rows.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainCloudDiskBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_home.PlayVideoActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSCloudDiskAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSCloudDiskViewModel;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTCloudDiskManageActivity;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.YDSTopBar;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.ArrayList;

public class ITSCloudDiskActivity extends BaseActivity {

    private ActivityInternalTrainCloudDiskBinding binding;

    private ITSCloudDiskViewModel viewModel;

    private ITSCloudDiskAdapter mITSCloudDiskAdapter;

    /**
     * One-based page of the last request. Pull-to-refresh and both filter buttons reset it to 1,
     * and load-more advances it.
     */
    private int currentPage = 1;

    private MutableLiveData<ITSCloudDiskOutputBean> liveDataCloudDisk;

    /**
     * false lists shop materials and true lists all materials. The same value goes to the adapter,
     * the requests and the search screen, so each filter switch updates all three.
     */
    private boolean isFilePublic = false;

    private boolean isTeacher = false;

    /**
     * Comes from the launching intent and falls back to an empty string when the extra is absent.
     * It is passed on to the adapter, the management page and the search screen.
     */
    private String identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_cloud_disk);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity stops here: no listeners, no list and no request are set up,
        // and only the bare layout is shown.
        if (extras == null) {
            return;
        }
        isTeacher = extras.getBoolean("IS_TEACHER", false);
        identity = extras.getString("IDENTITY", "");

        initListener();
        initRecyclerview();
        initData();
    }

    /**
     * 监听器
     */
    private void initListener() {

        // Only a teacher sees the right-hand icon, which opens the management page with the same
        // identity.
        binding.topBar.setIvTopBarRightMoreVisible(isTeacher);
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }

            @Override
            public void onImageViewRightMoreClick() {

                // 跳到学习资料管理页
                Bundle bundle = new Bundle();
                bundle.putString("IDENTITY", identity);
                startActivity(ITSCloudDiskActivity.this, ITTCloudDiskManageActivity.class, bundle);
            }
        });

        // 商城资料按钮点击
        binding.btInternalTrainCloudDiskShop.setSelected(true);

        binding.btInternalTrainCloudDiskShop.setOnClickListener(view -> {
            binding.btInternalTrainCloudDiskShop.setSelected(true);
            binding.btInternalTrainCloudDiskAll.setSelected(false);

            isFilePublic = false;
            // Switching the filter updates the adapter first, then restarts paging at page 1 for
            // the new set.
            mITSCloudDiskAdapter.setFileIsPublic(isFilePublic);
            currentPage = 1;
            viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, "", isFilePublic);
        });

        // 全部资料按钮点击
        binding.btInternalTrainCloudDiskAll.setOnClickListener(view -> {
            binding.btInternalTrainCloudDiskAll.setSelected(true);
            binding.btInternalTrainCloudDiskShop.setSelected(false);

            isFilePublic = true;
            mITSCloudDiskAdapter.setFileIsPublic(isFilePublic);
            currentPage = 1;
            viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, "", isFilePublic);
        });

        // 搜索点击
        binding.rll2.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The search screen receives the current filter and identity.
            bundle.putBoolean("isFilePublic", isFilePublic);
            bundle.putString("IDENTITY", identity);
            startActivity(ITSCloudDiskActivity.this, ITSCloudDiskSearchActivity.class, bundle);
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {

        // The empty page is shown until the first response sets its visibility from the data.
        binding.emptyContentLayout.setEmptyContentViewVisible(true);    // 默认显示空状态缺省页

        // 下拉刷新, 上拉加载
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                // The page is advanced before the request, so the observer files the response
                // under the new page number.
                viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, "", isFilePublic);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, "", isFilePublic);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Built after the extras are read, so the adapter gets the intent's teacher flag and
        // identity, with isFilePublic still false.
        mITSCloudDiskAdapter = new ITSCloudDiskAdapter(this, isTeacher, isFilePublic, identity);
        mITSCloudDiskAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSCloudDiskAdapter);

        mITSCloudDiskAdapter.setOnItemClickListener(new YDSRecyclerViewXAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // position indexes the adapter's list directly, since this list has no header
                // view.
                ITSCloudDiskOutputBean.Data data = mITSCloudDiskAdapter.getList().get(position);

                Bundle bundle = new Bundle();
                // resource_type picks the viewer: 1, 2, 4 and 8 open the file browser, 3 opens the
                // PDF viewer, 5 opens the image pager, and 6 and 7 open the video player. Any
                // other value matches no case, so the click does nothing.
                switch (data.getResource_type()) {
                    case 1: //文档
                    case 2: //文档
                    case 4: //excel
                    case 8: // 压缩包
                        bundle.putString("url", data.getResource_url());
                        bundle.putBoolean("isOpenFile", true);
                        IntentUtils.startActivity(ITSCloudDiskActivity.this,
                                BrowserFileActivity.class, bundle);
                        break;
                    case 3: //pdf
                        // The PDF viewer gets the file URL under the key openType, along with the
                        // title.
                        bundle.putString("openType", data.getResource_url());
                        bundle.putString("title", data.getTitle());
                        IntentUtils.startActivity(ITSCloudDiskActivity.this,
                                BrowsePdfActivity.class, bundle);
                        break;
                    case 5: //图片
                        // A one-element array with index 0 makes the pager show just this image.
                        String[] image_urls = new String[]{data.getResource_url()};
                        Intent intentImage = new Intent(ITSCloudDiskActivity.this,
                                BigImagePagerActivity.class);
                        intentImage.putExtra("image_urls", image_urls);
                        intentImage.putExtra("image_index", 0);
                        startActivity(intentImage);
                        break;
                    case 6: // mp4
                    case 7: // mp3
                        //播放视频
                        bundle.putString("VIDEO_URL", data.getResource_url());
                        // Audio (7) goes to the same player as video (6).
                        IntentUtils.startActivity(ITSCloudDiskActivity.this,
                                PlayVideoActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

    }

    /**
     * 请求数据
     */
    private void initData() {

        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(ITSCloudDiskViewModel.class);

        liveDataCloudDisk = viewModel.queryCloudDisk();
        liveDataCloudDisk.observe(this, new Observer<ITSCloudDiskOutputBean>() {
            @Override
            public void onChanged(ITSCloudDiskOutputBean itsCloudDiskOutputBean) {

                if (itsCloudDiskOutputBean == null) {
                    return;
                }

                ArrayList<ITSCloudDiskOutputBean.Data> data = itsCloudDiskOutputBean.getData();
                if (data == null) {
                    return;
                }

                // 不足一页时关闭上拉加载
                if (data.size() < 15) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }

                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();

                binding.emptyContentLayout.setEmptyContentViewVisible(data.isEmpty());

                // currentPage is read when the response is delivered, and it tells the adapter
                // which page these rows belong to.
                mITSCloudDiskAdapter.addListWithPage(data, currentPage);
            }
        });

        // The first request asks for page 1 of the shop materials, because isFilePublic starts
        // false.
        viewModel.requestCloudDisk(liveDataCloudDisk, currentPage, "", isFilePublic);  // 请求数据

        // 注册文件下载开始监听
        // 注册文件下载完成监听
        LiveDataBus.get().with("ITSCloudDisk", MessageEvent.class)
                .observe(this, new androidx.lifecycle.Observer<MessageEvent>() {
                    @Override
                    public void onChanged(MessageEvent messageEvent) {
                        // Both flags read the position under the same key and rebind that one row
                        // so it shows its current download state. Any other flag is ignored, and a
                        // missing key makes getInt return 0, which rebinds the first row.
                        switch (messageEvent.getMessageFlag()) {
                            case "action_its_download_start": //下载开始
                                Bundle downLoadStart = messageEvent.getBundle();
                                int downLoadStartPos =
                                        downLoadStart.getInt("action_its_download_start");
                                mITSCloudDiskAdapter.notifyItemChanged(downLoadStartPos);
                                break;
                            case "action_its_download_finish": //下载完成
                                Bundle downLoadFinish = messageEvent.getBundle();
                                int downLoadFinishPos =
                                        downLoadFinish.getInt("action_its_download_start");
                                mITSCloudDiskAdapter.notifyItemChanged(downLoadFinishPos);
                                break;
                        }
                    }
                });
    }
}
