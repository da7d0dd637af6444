/*
 * Drives the teacher-side internal training center screen: a paged, pull-to-refresh list of
 * managed items, with a header that holds a satisfaction-survey card and three shortcut icons.
 * onCreate reads the "IDENTITY" extra, wires the top bar, builds the list and header, and only
 * then creates the ViewModel and starts the survey and first-page list requests. That order
 * matters because the LiveData observers write into the header binding and adapter built earlier.
 * Refresh, load-more and a bus event each set the shared currentPage field before a list request,
 * and the list observer reads it when the response arrives. LiveDataBus channels let other code
 * trigger a reload, a redraw, or a change in how the list hands off touch gestures.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainCenterBinding;
import com.syvovan.students.databinding.LayoutInternalTrainCenterHeaderBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSCloudDiskActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSRankSingleActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter.ITTCenterDoingListAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel.ITTCenterViewModel;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.ShareActivity;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.YDSTopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 内训中心（教师端）
 */
public class ITTCenterActivity extends BaseActivity {
    private ActivityInternalTrainCenterBinding binding;
    private LayoutInternalTrainCenterHeaderBinding headerBinding;
    private ITTCenterViewModel viewModel;
    /**
     * Page to request next, and the page the latest list response is treated as. It starts at 1,
     * and both refresh and the manager-button event reset it to 1.
     */
    private int currentPage = 1;
    private ITTCenterDoingListAdapter mITTCenterDoingListAdapter;
    /**
     * Both LiveData fields come from the ViewModel and are passed back into its request methods.
     * Every response, whichever call started it, therefore reaches the single observer set up in
     * initData.
     */
    private MutableLiveData<ITSCenterSurveyOutputBean> querySurveyMsgLiveData;
    private MutableLiveData<ITTCenterOutputBean> itsCenterDoingListLiveData;
    private List<String> mDataBeanList = new ArrayList<>();
    /**
     * Role string from the "IDENTITY" extra, or null when the activity starts without extras. It
     * is passed to the list request, the adapter, and the record and cloud-disk screens.
     */
    private String identity;

    /**
     * Latest popup built by initLocationPopup, kept so that an item click can dismiss it.
     */
    private QMUIPopup mNormalPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_center);
        View view = binding.getRoot();
        setContentView(view);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            identity = bundle.getString("IDENTITY");
        }
        initListener();
        initRecyclerview();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so rows are refreshed after another screen
        // closes. onCreate has already built the adapter by the first resume.
        if (mITTCenterDoingListAdapter != null) {
            mITTCenterDoingListAdapter.refreshListItemData();
        }
    }

    private void initListener() {
        // The right "more" icon appears only for the "confpost" identity. Because equals is called
        // on the literal, a null identity simply hides the icon.
        binding.topBar.setIvTopBarRightMoreVisible("confpost".equals(identity));
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }

            @Override
            public void onImageViewRightMoreClick() {
                // A new popup is built on every tap of the more icon.
                initLocationPopup();
            }
        });
    }


    private void initData() {
        // A reload request from elsewhere restarts paging at page 1, so the observer treats the
        // response as a first page.
        LiveDataBus.get().with("action_itm_manager_button", MessageEvent.class).observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                switch (messageEvent.getMessageFlag()) {
                    case "action_itm_manager_button":
                        currentPage = 1;
                        viewModel.requestITTCenterDoingList(itsCenterDoingListLiveData, currentPage, identity);
                        break;
                    default:
                        break;
                }
            }
        });


        LiveDataBus.get().with("action_itt_toggle", MessageEvent.class).observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                switch (messageEvent.getMessageFlag()) {
                    case "action_itt_toggle":
                        // Only a message that carries a real POSITION triggers a redraw, and then
                        // the whole list is redrawn rather than one row.
                        if (bundle.getInt("POSITION", -1) != -1) {
                            mITTCenterDoingListAdapter.notifyDataSetChanged();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        LiveDataBus.get().with("action_itt_focus", MessageEvent.class).observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                switch (messageEvent.getMessageFlag()) {
                    // The "_n" and "_y" flags arrive on the same channel and decide whether the
                    // list asks its parents to stop intercepting touches.
                    case "action_itt_focus_n":
                        requestFocus(false);
                        break;
                    case "action_itt_focus_y":
                        requestFocus(true);
                        break;
                    default:
                        break;
                }
            }
        });

        // The ViewModel is created after initRecyclerview but before any list request. The refresh
        // and load-more listeners only reach it once the user pulls.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(ITTCenterViewModel.class);

        // 满意度调查
        querySurveyMsgLiveData = viewModel.querySurveyMsg();
        querySurveyMsgLiveData.observe(this, new Observer<ITSCenterSurveyOutputBean>() {
            @Override
            public void onChanged(ITSCenterSurveyOutputBean ittSurveyOutputBean) {
                if (ittSurveyOutputBean == null) return;
                ITSCenterSurveyOutputBean.Data data = ittSurveyOutputBean.getData();
                if (data == null) return;
                // An is_show of 0 hides the whole survey card; any other value shows it.
                headerBinding.clITSCenterSurveyContainer.setVisibility(data.getIs_show() == 0 ? View.GONE : View.VISIBLE);
                headerBinding.setData(data);
                // A zero score hides the score text with INVISIBLE, so its space in the layout is
                // kept.
                if (data.getScore() == 0) {
                    headerBinding.mTextViewScore.setVisibility(View.INVISIBLE);
                }
                // The join button first reports the survey id through the ViewModel, then opens
                // the survey URL in ShareActivity with the title and type "activity".
                headerBinding.btResearchJoin.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.getTitle());
                    bundle.putString("type", "activity");
                    bundle.putString("url", data.getUrl());
                    viewModel.requestSurveyAction(data.getId());
                    IntentUtils.startActivity(ITTCenterActivity.this, ShareActivity.class, bundle);
                });
            }
        });
        // First survey load; the observer above fills the header when the answer arrives.
        viewModel.requestSurveyMsg(querySurveyMsgLiveData);

        // 管理项目列表
        itsCenterDoingListLiveData = viewModel.queryITTCenterDoingList();

        itsCenterDoingListLiveData.observe(this, new Observer<ITTCenterOutputBean>() {
            @Override
            public void onChanged(ITTCenterOutputBean itsCenterDoingListOutputBean) {
                // Both spinners stop before the null check, so a null response still ends
                // whichever of refresh or load-more was running.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
                if (itsCenterDoingListOutputBean == null) return;
                ArrayList<ITTCenterOutputBean.Data> list = itsCenterDoingListOutputBean.getData();
                // An empty page disables load-more. An empty first page clears the adapter and
                // shows the no-data image. An empty later page keeps the rows already loaded, and
                // currentPage stays advanced.
                if (list == null || list.isEmpty()) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                    if (currentPage == 1) {
                        binding.mImageViewNoData.setVisibility(View.VISIBLE);
                        mITTCenterDoingListAdapter.addListWithPage(new ArrayList<>(), currentPage);
                    }
                    return;
                }
                binding.mImageViewNoData.setVisibility(View.GONE);
                // Fewer than 15 rows marks the last page. With 14 rows load-more turns off. With
                // exactly 15 it stays on, so another page is tried; if that page comes back empty,
                // the branch above turns load-more off.
                if (list.size() < 15) {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                }
                // Rows are handed over together with the page number read from currentPage at
                // response time.
                mITTCenterDoingListAdapter.addListWithPage(list, currentPage);
            }
        });
        // Initial first-page request; identity is sent along with the page number.
        viewModel.requestITTCenterDoingList(itsCenterDoingListLiveData, currentPage, identity);
    }


    private void initRecyclerview() {
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so the observer sees the matching page
                // number when the rows arrive.
                currentPage += 1;
                viewModel.requestITTCenterDoingList(itsCenterDoingListLiveData, currentPage, identity);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1.
                currentPage = 1;
                viewModel.requestITTCenterDoingList(itsCenterDoingListLiveData, currentPage, identity);
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setNestedScrollingEnabled(false);
        mITTCenterDoingListAdapter = new ITTCenterDoingListAdapter(this, false, false, identity);
        // Stable ids let the item animator match rows across notifyDataSetChanged calls, such as
        // the one made by the toggle event.
        mITTCenterDoingListAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITTCenterDoingListAdapter);

        // The header is inflated here, before initData runs, because the survey observer writes
        // into headerBinding and needs it to exist.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_internal_train_center_header, null, false);
        mITTCenterDoingListAdapter.addHeaderView(headerBinding.getRoot());

        headerBinding.ivInternalTrainRecord.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The record screen gets INFO_TYPE 1 plus the identity; the rank screen below opens
            // with no extras.
            bundle.putInt("INFO_TYPE", 1);
            bundle.putString("IDENTITY", identity);
            startActivity(this, ITRecordActivity.class, bundle);
        });

        headerBinding.ivInternalTrainRank.setOnClickListener(v -> {
            startActivity(this, ITSRankSingleActivity.class);
        });

        headerBinding.ivInternalTrainCloudDisk.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // IS_TEACHER tells the cloud-disk screen it was opened from the teacher side.
            bundle.putBoolean("IS_TEACHER", true);
            bundle.putString("IDENTITY", identity);
            startActivity(this, ITSCloudDiskActivity.class, bundle);
        });
    }

    /**
     * Adds a touch listener to the list. From then on, each touch the list sees calls
     * requestDisallowInterceptTouchEvent with the given flag. True keeps parents such as the
     * refresh layout from taking over the gesture; false lets them intercept again.
     */
    private void requestFocus(boolean focus) {
        // 触摸时控制父布局是否可拦截列表的触摸事件
        binding.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e != null) {
                    binding.recyclerView.requestDisallowInterceptTouchEvent(focus);
                }
                // Returning false never claims the gesture, so the list still scrolls and its rows
                // still receive their touches.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }


    private void initLocationPopup() {
        // The menu has a single entry.
        String[] listItems = {"体验中心定位校准"};
        List<String> data = new ArrayList<>();
        Collections.addAll(data, listItems);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The popup is dismissed before the new screen opens, and that screen is started
                // with an empty bundle.
                if (mNormalPopup != null) {
                    mNormalPopup.dismiss();
                }
                Bundle bundle = new Bundle();
                IntentUtils.startActivity(ITTCenterActivity.this, ITTRepositionActivity.class, bundle);
            }
        };

        // A 200 by 300 dp list popup with a shadow, anchored to mViewPop and shifted 5 dp when it
        // is shown above the anchor.
        mNormalPopup = QMUIPopups.listPopup(this,
                QMUIDisplayHelper.dp2px(this, 200),
                QMUIDisplayHelper.dp2px(this, 300),
                adapter,
                onItemClickListener)
                .animStyle(3)
                .preferredDirection(0)
                .shadow(true)
                .offsetYIfTop(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .onDismiss(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });

        mNormalPopup.show(binding.mViewPop);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with this request code and a non-null Intent is handled here; any other
        // result goes only to the base class.
        if (requestCode == 20210928 && data != null) {
            // The path list stored under "select_result" is forwarded on the "config_file_image"
            // bus channel inside a MessageEvent flagged "action_config_file_image". A null list is
            // forwarded as it is.
            ArrayList<String> selectedFilePathList = data.getStringArrayListExtra("select_result");
            Bundle bundle = new Bundle();
            bundle.putSerializable("action_config_file_image", selectedFilePathList);
            LiveDataBus.get().with("config_file_image").postValue(
                    new MessageEvent("action_config_file_image", bundle)
            );
        }

    }
}
