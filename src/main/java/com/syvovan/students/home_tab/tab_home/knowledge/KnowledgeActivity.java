/*
 * Shows a paged list of knowledge files from a remote API, filtered by a folder, per-group label
 * selections, a comma-separated file-type string and a sort order, all held in fields of this
 * activity. Startup requests the label tabs and the folder list. A first page is requested
 * directly only when the intent carries extras. Each popup writes its choice back into those
 * fields when it is dismissed and calls autoRefresh, which reaches onRefresh, resets pageNum to 1
 * and reloads. A select mode lets the user tick downloadable rows and hand them to
 * KnowledgeDownloadUtil. EventBus events handled between onStart and onStop drive single
 * downloads, sharing and a loading dialog.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.barteksc.pdfviewer.util.Util;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the refresh layout's refresh and load-more listener and as the file adapter's item
 * click listener, so onRefresh, onLoadMore and onItemClick below are called by those views.
 */
public class KnowledgeActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.group_knowledge_more)
    Group group_knowledge_more;
    @BindView(R.id.tv_knowledge_choose)
    TextView tv_knowledge_choose;
    @BindView(R.id.tv_knowledge_exitChoose)
    TextView tv_knowledge_exitChoose;
    @BindView(R.id.tv_knowledge_typeFilter)
    TextView tv_knowledge_typeFilter;
    @BindView(R.id.refresh_knowledge_content)
    SmartRefreshLayout refresh_knowledge_content;
    @BindView(R.id.list_knowledge_filterTab)
    RecyclerView list_knowledge_filterTab;
    @BindView(R.id.emptyView_knowledge)
    EmptyView emptyView_knowledge;
    @BindView(R.id.list_knowledge_content)
    RecyclerView list_knowledge_content;
    @BindView(R.id.tv_knowledge_selectAll)
    TextView tv_knowledge_selectAll;
    @BindView(R.id.shadow_knowledge_pop)
    View shadow_knowledge_pop;
    @BindView(R.id.iv_knowledge_left)
    ImageView iv_knowledge_left;
    @BindView(R.id.tv_knowledge_sort)
    TextView tv_knowledge_sort;
    /**
     * Stays null until the folder request succeeds. Callers use null to decide between fetching
     * folders and showing the existing popup.
     */
    private TypeFilterPop typeFilterPop;
    private KnowledgeFileListAdapter knowledgeFileListAdapter;
    /**
     * One-based page index sent with a fixed page size of 15. onRefresh resets it to 1 and
     * onLoadMore increments it. loadFileListData treats 1 as "replace the list" and any other
     * value as "append".
     */
    private int pageNum = 1;
    @BindView(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;

    /**
     * JSON object text mapping a label-group id to an array of chosen labels, for example
     * {"3":["x","y"]}. It is sent as-is with each list request.
     */
    private String labels = "";
    /**
     * The value "0" means no folder filter. It is restored when the folder popup is dismissed with
     * no item chosen.
     */
    private String folder_id = "0";
    private String folderName = "";
    /**
     * Comma-separated values, for example "a,b", edited through the label tab whose id is "0".
     */
    private String filetype = "";
    /**
     * Compared with the sort popup's currentSort so that only a real change triggers a refresh.
     */
    private int sortord = 1;
    private boolean isFromWebview;
    private FileLoadingDialog fileLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        ButterKnife.bind(this);
        initList();
        getLabelFilterData();
        // Without extras, no list request is made here; the first page then comes from the label
        // response, which also calls loadFileListData.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            labels = bundle.getString("LABELS");
            // When extras exist but lack folderId, folder_id becomes an empty string instead of
            // "0". The other getString calls return null when a key is absent; later readers pass
            // these through TextUtils.isEmpty.
            folder_id = bundle.getString("folderId", "");
            folderName = bundle.getString("folderName");
            filetype = bundle.getString("filetype");
            isFromWebview = bundle.getBoolean("IS_FROM_WEBVIEW", false);
            if (!TextUtils.isEmpty(folderName)) {
                tv_knowledge_typeFilter.setText(folderName);
            }
            loadFileListData();
        }
        // The floating button loads its image from an application-wide URL at 75 by 75. It is
        // shown only when the toggle equals 1, and INVISIBLE keeps its layout space otherwise.
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(), MyApplication.getApplication().activityIconUrl, 75, 75);
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1 ? View.VISIBLE : View.INVISIBLE);
        // typeFilterPop is still null at this point, so the folder list is always fetched here.
        // Its callback opens the popup only when no folderName was passed in.
        tv_knowledge_typeFilter.setSelected(true);
        if (typeFilterPop == null) {
            getFolderFilterData();
        } else {
            showFolderFilterPop();
        }
    }

    private void initList() {
        refresh_knowledge_content.setOnRefreshLoadMoreListener(this);
        list_knowledge_content.setLayoutManager(new LinearLayoutManager(this));
        list_knowledge_filterTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping the empty view calls autoRefresh, which reaches onRefresh and reloads page 1
        // with the current filters.
        emptyView_knowledge.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View view) {
                refresh_knowledge_content.autoRefresh();
            }
        });
        // Left inset for the horizontal label tabs: tab 0 gets 8dp and every later tab 19dp, so
        // tab 3 sits 19dp after tab 2.
        list_knowledge_filterTab.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int firstMargin = Util.getDP(KnowledgeActivity.this, 8);
            private int otherMargin = Util.getDP(KnowledgeActivity.this, 19);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = list_knowledge_filterTab.getChildAdapterPosition(view);
                // An unknown adapter position (-1) applies the default offsets, then still falls
                // through to the 19dp branch below.
                if (position == -1) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
                if (position == 0) {
                    outRect.left = firstMargin;
                } else {
                    outRect.left = otherMargin;
                }
            }
        });
    }

    @OnClick({R.id.iv_knowledge_left, R.id.tv_knowledge_typeFilter, R.id.tv_knowledge_choose, R.id.tv_knowledge_exitChoose, R.id.tv_knowledge_search, R.id.tv_knowledge_selectAll, R.id.tv_knowledge_download, R.id.tv_knowledge_sort, R.id.mYDSFloatImageView, 2131298453})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_knowledge_sort:
                // The sort popup starts on the current sortord. On dismiss, changing 1 to 2 stores
                // 2 and refreshes, while closing on 1 leaves the list alone. The shadow is hidden
                // in both cases.
                KnowledgeFileSortPop knowledgeFileSortPop = new KnowledgeFileSortPop(this, sortord);
                knowledgeFileSortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (knowledgeFileSortPop.currentSort != sortord) {
                            sortord = knowledgeFileSortPop.currentSort;
                            refresh_knowledge_content.autoRefresh();
                        }
                        controlPopShadow(false);
                    }
                });
                knowledgeFileSortPop.showAsDropDown(tv_knowledge_sort);
                controlPopShadow(true);
                break;
            case R.id.iv_knowledge_left://左上角的返回图标
                finish();
                break;
            case R.id.tv_knowledge_typeFilter://类型过滤
                tv_knowledge_typeFilter.setSelected(true);
                // Until the folder request succeeds, each tap issues it again. After that, the
                // same popup is reused, so its selection carries over between openings.
                if (typeFilterPop == null) {
                    getFolderFilterData();
                } else {
                    showFolderFilterPop();
                }
                break;
            case R.id.tv_knowledge_choose://选择
                controlSelectMode(true);
                break;
            case R.id.tv_knowledge_exitChoose://退出选择
                controlSelectMode(false);
                break;
            case R.id.tv_knowledge_search://搜索
                if (list_knowledge_filterTab != null) {
                    Intent intent = new Intent(this, KnowledgeSearchActivity.class);
                    // The current label tabs are sent to the search screen as JSON. This cast
                    // assumes the tab adapter is a LabelFilterListAdapter. Before the labels
                    // response arrives there is no adapter, so the search opens without them.
                    if (list_knowledge_filterTab.getAdapter() != null) {
                        intent.putExtra("labelJsonStr", JSON.toJSONString(((LabelFilterListAdapter) list_knowledge_filterTab.getAdapter()).getData()));
                    }
                    // Request code 1000. onActivityResult checks the result code, not this request
                    // code.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.tv_knowledge_selectAll://全选
                handleItemChooseStatus(true);
                break;
            case R.id.tv_knowledge_download://下载
                // Collects ticked rows. Only rows with is_download equal to 1 can become ticked,
                // through handleItemChooseStatus or onItemClick.
                List<FileListBean.FileListItemBean> selectList = new ArrayList<>();
                for (int i = 0; i < knowledgeFileListAdapter.getItemCount(); i++) {
                    if (knowledgeFileListAdapter.getData().get(i).isChoose) {
                        selectList.add(knowledgeFileListAdapter.getData().get(i));
                    }
                }
                // When nothing is ticked, no download starts and select mode stays on.
                if (selectList.size() > 0) {
                    KnowledgeDownloadUtil.getInstance().downloadKnowledgeFile(this, selectList);
                    controlSelectMode(false);
                }
                break;
            case R.id.mYDSFloatImageView:
                // Opened from a web page, the floating button simply closes this screen. Otherwise
                // it opens ShareActivity with the application's activity URL.
                if (isFromWebview) {
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                    IntentUtils.startActivity(this, ShareActivity.class, bundle);
                }
                break;

        }
    }

    /**
     * Does nothing until the first page has created the adapter. It swaps the toolbar between
     * normal and select controls and copies the flag into the adapter.
     */
    private void controlSelectMode(boolean isSelect) {
        if (knowledgeFileListAdapter == null) {
            return;
        }
        tv_knowledge_selectAll.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        iv_knowledge_left.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        tv_knowledge_choose.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        tv_knowledge_exitChoose.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        group_knowledge_more.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        knowledgeFileListAdapter.isSelectMode = isSelect;
        // Entering select mode only rebinds rows with the new isSelectMode flag. Leaving it also
        // clears every tick, and handleItemChooseStatus redraws the rows.
        if (isSelect) {
            knowledgeFileListAdapter.notifyDataSetChanged();
        } else {
            handleItemChooseStatus(false);
        }
    }

    /**
     * Changes only rows whose is_download equals 1. For example, select-all over 10 rows, 3 of
     * them with is_download 0, ticks 7 rows.
     */
    private void handleItemChooseStatus(boolean isSelect) {
        for (int i = 0; i < knowledgeFileListAdapter.getItemCount(); i++) {
            if (knowledgeFileListAdapter.getData().get(i).is_download == 1) {
                knowledgeFileListAdapter.getData().get(i).isChoose = isSelect;
            }
        }
        knowledgeFileListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the folder popup once per successful response. Failures are ignored, so the next tap
     * on the folder filter retries.
     */
    private void getFolderFilterData() {
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getFolders()
                .enqueue(new Callback<KnowledgeFilterBean>() {
                    @Override
                    public void onResponse(Call<KnowledgeFilterBean> call, Response<KnowledgeFilterBean> response) {
                        if (response != null && response.body() != null) {
                            typeFilterPop = new TypeFilterPop(KnowledgeActivity.this, response.body().data);
                            // hasChoose is set by the popup and cleared here, so a later dismiss
                            // without a new choice does not refresh. A null selectItemData stands
                            // for the "all" entry, which resets folder_id to "0" and the title to
                            // its default text.
                            typeFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    controlPopShadow(false);
                                    tv_knowledge_typeFilter.setSelected(false);
                                    if (typeFilterPop.hasChoose) {
                                        typeFilterPop.hasChoose = false;
                                        if (typeFilterPop.selectItemData != null) {
                                            tv_knowledge_typeFilter.setText(typeFilterPop.selectItemData.title);
                                            folder_id = typeFilterPop.selectItemData.id;
                                        } else {
                                            tv_knowledge_typeFilter.setText("全部知识");
                                            folder_id = "0";
                                        }
                                        refresh_knowledge_content.autoRefresh();
                                    }
                                }
                            });
                            // The popup opens automatically only when no folder name came with the
                            // intent; otherwise the tab is just unhighlighted.
                            if (TextUtils.isEmpty(folderName)) {
                                showFolderFilterPop();
                            } else {
                                tv_knowledge_typeFilter.setSelected(false);
                            }
                            // Preselects in the popup the folder passed in, so it matches the list
                            // being shown.
                            if (!folder_id.equals("0")) {
                                typeFilterPop.setSelectItem(folder_id);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<KnowledgeFilterBean> call, Throwable t) {

                    }
                });
    }

    /**
     * On success, this first requests the file list, then builds the label tabs. Each tab is a
     * label group that opens its own multi-select popup.
     */
    private void getLabelFilterData() {
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getLabels()
                .enqueue(new Callback<LabelFilterBean>() {
                    @Override
                    public void onResponse(Call<LabelFilterBean> call, Response<LabelFilterBean> response) {
                        if (response != null && response.body() != null) {
                            loadFileListData();
                            List<LabelFilterBean.LabelFilterItemBean> data = response.body().data;
                            LabelFilterListAdapter labelFilterListAdapter = new LabelFilterListAdapter(data);
                            labelFilterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Highlights the tapped tab while its popup is open. The
                                    // dismiss handler clears the highlight by setting -100.
                                    labelFilterListAdapter.selectPosition = position;
                                    labelFilterListAdapter.notifyDataSetChanged();
                                    LabelFilterBean.LabelFilterItemBean labelData = data.get(position);
                                    JSONArray selectLabelArray;
                                    // The tab with id "0" edits filetype rather than labels. Its
                                    // popup is seeded from the split string, skipping empty
                                    // pieces, so "a,,b" gives ["a","b"].
                                    if (labelData.id.equals("0")) {//特殊情况，类型筛选的子标签
                                        selectLabelArray = new JSONArray();
                                        if (!TextUtils.isEmpty(filetype)) {
                                            String[] typeArray = filetype.split(",");
                                            for (int i = 0; i < typeArray.length; i++) {
                                                if (!TextUtils.isEmpty(typeArray[i])) {
                                                    selectLabelArray.add(typeArray[i]);
                                                }
                                            }
                                        }
                                    } else {
                                        // Any other tab is seeded from the entry in labels stored
                                        // under its group id.
                                        selectLabelArray = getSelectLabelArray(labelData.id);
                                    }
                                    LabelFilterPop labelFilterPop = new LabelFilterPop(KnowledgeActivity.this, selectLabelArray, labelData.title, labelData.labels);
                                    labelFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            controlPopShadow(false);
                                            labelFilterListAdapter.selectPosition = -100;
                                            labelFilterListAdapter.notifyDataSetChanged();
                                            // Only a confirmed popup changes the filters and
                                            // refreshes; dismissing without confirming keeps the
                                            // old selection.
                                            if (labelFilterPop.hasConfirm) {
                                                if (labelData.id.equals("0")) {//特殊情况，类型筛选的子标签
                                                    filetype = "";
                                                    // Rejoins the selection: ["a","b"] builds ",a,b",
                                                    // and replaceFirst drops the leading comma to give
                                                    // "a,b". An empty selection gives an empty string.
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    int i = 0;
                                                    while (i < labelFilterPop.selectLabelArray.size()) {
                                                        stringBuilder.append(",");
                                                        stringBuilder.append(labelFilterPop.selectLabelArray.getString(i));
                                                        i++;
                                                    }
                                                    filetype = stringBuilder.toString().replaceFirst(",", "");
                                                } else {
                                                    // Other groups store their array under the group id
                                                    // inside labels, leaving other groups' entries in
                                                    // place.
                                                    updateSelectLabelData(labelFilterPop.selectLabelArray, labelData.id);
                                                }
                                                refresh_knowledge_content.autoRefresh();
                                            }
                                        }
                                    });
                                    labelFilterPop.showAsDropDown(list_knowledge_filterTab);
                                    // Posted to the popup's content view, so the shadow fade
                                    // starts after showAsDropDown returns and the popup view has
                                    // been attached.
                                    labelFilterPop.getContentView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            controlPopShadow(true);
                                        }
                                    });
                                }
                            });
                            // The adapter is attached only here, so before this point the search
                            // button sends no label data.
                            list_knowledge_filterTab.setAdapter(labelFilterListAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<LabelFilterBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Returns an empty array when labels is empty, does not parse to an object, or has no entry
     * for the id. Each call parses labels anew, so editing the returned array does not change
     * labels until updateSelectLabelData writes it back.
     */
    private JSONArray getSelectLabelArray(String id) {
        if (TextUtils.isEmpty(labels)) {
            return new JSONArray();
        }
        JSONObject labelObject = JSON.parseObject(labels);
        if (labelObject == null) {
            return new JSONArray();
        }
        JSONArray labelArray = labelObject.getJSONArray(id);
        if (labelArray == null) {
            return new JSONArray();
        }
        return labelArray;
    }

    /**
     * Parses, replaces one group and re-serialises. For example, labels {"3":["x"]} with id "5"
     * and ["y"] becomes {"3":["x"],"5":["y"]}. A null parse starts from a new object.
     */
    private void updateSelectLabelData(JSONArray selectLabelArray, String id) {
        JSONObject labelObject = JSON.parseObject(labels);
        if (labelObject == null) {
            labelObject = new JSONObject();
        }
        labelObject.put(id, selectLabelArray);
        labels = labelObject.toJSONString();
    }

    /**
     * Requires typeFilterPop to be non-null; both callers check for this first.
     */
    private void showFolderFilterPop() {
        typeFilterPop.showAsDropDown(tv_knowledge_typeFilter);
        controlPopShadow(true);
    }

    /**
     * Cancels any running fade first, so a show and a hide cannot overlap. Showing makes the
     * shadow visible at the start of a 200ms fade-in. Hiding removes it at the end of a 50ms
     * fade-out.
     */
    private void controlPopShadow(boolean isShow) {
        if (shadow_knowledge_pop.getAnimation() != null) {
            shadow_knowledge_pop.getAnimation().cancel();
        }
        shadow_knowledge_pop.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0 : 1, isShow ? 1 : 0);
        alphaAnimation.setDuration(isShow ? 200 : 50);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isShow) {
                    shadow_knowledge_pop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow) {
                    shadow_knowledge_pop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shadow_knowledge_pop.startAnimation(alphaAnimation);
    }

    /**
     * Sends every current filter plus pageNum and a page size of 15. The first successful response
     * creates the adapter from its data. Later responses replace the data on page 1 and append it
     * on other pages.
     */
    private void loadFileListData() {
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class)
                .getFileList(labels, folder_id, filetype, sortord, pageNum, 15).enqueue(new Callback<FileListBean>() {
            @Override
            public void onResponse(Call<FileListBean> call, Response<FileListBean> response) {
                if (response != null && response.body() != null) {
                    if (knowledgeFileListAdapter == null) {
                        knowledgeFileListAdapter = new KnowledgeFileListAdapter(response.body().data);
                        knowledgeFileListAdapter.setOnItemClickListener(KnowledgeActivity.this);
                        list_knowledge_content.setAdapter(knowledgeFileListAdapter);
                    } else {
                        if (pageNum == 1) {
                            knowledgeFileListAdapter.getData().clear();
                        }
                        knowledgeFileListAdapter.getData().addAll(response.body().data);
                        knowledgeFileListAdapter.notifyDataSetChanged();
                    }
                    // Both indicators are finished whichever of refresh or load-more started the
                    // request.
                    refresh_knowledge_content.finishRefresh();
                    refresh_knowledge_content.finishLoadMore();
                    // The empty view appears only when page 1 comes back empty; a load-more that
                    // returns nothing keeps the existing rows visible.
                    if (pageNum == 1 && knowledgeFileListAdapter.getItemCount() == 0) {
                        emptyView_knowledge.showEmpty();
                    } else {
                        emptyView_knowledge.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<FileListBean> call, Throwable t) {
                // On failure, the indicators are stopped and pageNum keeps its incremented value.
                refresh_knowledge_content.finishRefresh();
                refresh_knowledge_content.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        loadFileListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadFileListData();
    }

    /**
     * Events are received only while the activity is started. Both subscriber methods run on the
     * main thread.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * In select mode, a tap toggles the tick on downloadable rows only. Otherwise file_type 8
     * shows a not-supported toast, types 6 and 7 fetch a playable URL, and every other type is
     * previewed through KnowledgeDownloadUtil.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileListBean.FileListItemBean fileListItemBean = knowledgeFileListAdapter.getData().get(position);
        if (knowledgeFileListAdapter.isSelectMode) {
            if (fileListItemBean.is_download == 1) {
                fileListItemBean.isChoose = !fileListItemBean.isChoose;
                knowledgeFileListAdapter.notifyDataSetChanged();
            }
        } else {
            if (fileListItemBean.file_type == 8) {
                YDSToastHelper.getInstance().showLongToast("该文件不支持预览");
            } else {
                if (fileListItemBean.file_type == 6 || fileListItemBean.file_type == 7) {
                    getVideoUrl(fileListItemBean.id, fileListItemBean.file_type);
                } else {
                    KnowledgeDownloadUtil.getInstance().previewKnowledgeFile(this, fileListItemBean.id, fileListItemBean.file_type, fileListItemBean.title, String.valueOf(fileListItemBean.updated_at));
                }
            }
        }
    }

    //获取音视频地址
    private void getVideoUrl(int fileId, int type) {
        // Asks the API for the file's URL, derives a MIME type from the URL's extension and opens
        // it with ACTION_VIEW. If no app can handle it, the thrown exception is caught and the
        // same unsupported-format toast is shown. Inside the callback, the local String named type
        // hides the int parameter.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getFilePreview(String.valueOf(fileId))
                .enqueue(new Callback<FilePreviewBean>() {
                    @Override
                    public void onResponse(Call<FilePreviewBean> call, Response<FilePreviewBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().data != null) {
                                FilePreviewBean.FilePreviewData previewData = response.body().data;
                                try {
                                    String fileType = MimeTypeMap.getFileExtensionFromUrl(previewData.file_url);
                                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(previewData.file_url);
                                    intent.setDataAndType(uri, type);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    YDSToastHelper.getInstance().showLongToast("此视频格式不支持预览，请下载后观看");
                                }
                            } else {
                                YDSToastHelper.getInstance().showLongToast("此视频格式不支持预览，请下载后观看");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FilePreviewBean> call, Throwable t) {
                        YDSToastHelper.getInstance().showLongToast("此视频格式不支持预览，请下载后观看");
                    }
                });
    }

    /**
     * Type 2 downloads the single item by wrapping it in a one-element list. Type 1 opens the
     * share dialog for it. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void KnowledgeEvent(KnowledgeEvent event) {
        switch (event.type) {
            case 2:
                List<FileListBean.FileListItemBean> singleDownloadList = new ArrayList<>();
                singleDownloadList.add(event.itemData);
                KnowledgeDownloadUtil.getInstance().downloadKnowledgeFile(this, singleDownloadList);
                break;
            case 1:
                KnowledgeDownloadUtil.getInstance().showShareDialog(this, event.itemData.id,
                        event.itemData.title, event.itemData.file_type);
                break;
        }
    }

    /**
     * SHOW_LOADING creates a new dialog each time. If the user cancels it, the event's fileId is
     * registered as cancelled with KnowledgeDownloadUtil. DISMISS_LOADING closes the dialog only
     * while it is showing. The remaining types redraw the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(KnowledgeDownloadUtil.DownloadEvent downloadEvent) {
        if (downloadEvent.type == KnowledgeDownloadUtil.DownloadEvent.SHOW_LOADING) {
            fileLoadingDialog = new FileLoadingDialog(this);
            fileLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (fileLoadingDialog.isCancel) {
                        KnowledgeDownloadUtil.getInstance().addCancelPreviewId(downloadEvent.fileId);
                    }
                }
            });
            fileLoadingDialog.show();
        } else if (downloadEvent.type == KnowledgeDownloadUtil.DownloadEvent.DISMISS_LOADING) {
            if (fileLoadingDialog != null && fileLoadingDialog.isShowing()) {
                fileLoadingDialog.dismiss();
            }
        } else if (downloadEvent.type == KnowledgeDownloadUtil.DownloadEvent.REFRESH_CURRENT_LIST) {
            knowledgeFileListAdapter.notifyDataSetChanged();
        } else {
            if (knowledgeFileListAdapter != null) {
                knowledgeFileListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keyed on result code 1000. It applies the folder picked on the search screen, syncs the
     * folder popup to it if it exists, and reloads page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            if (data != null) {
                folder_id = data.getStringExtra("folderId");
                tv_knowledge_typeFilter.setText(data.getStringExtra("folderName"));
                if (typeFilterPop != null) {
                    typeFilterPop.setSelectItem(folder_id);
                }
                refresh_knowledge_content.autoRefresh();
            }
        }
    }

    /**
     * Posted on the event bus to ask this screen to download (type 2) or share (type 1) a single
     * item. The constructor leaves ids unset.
     */
    public static class KnowledgeEvent {
        public int type;
        public FileListBean.FileListItemBean itemData;
        public String ids;

        public KnowledgeEvent(int type, FileListBean.FileListItemBean itemData) {
            this.type = type;
            this.itemData = itemData;
        }
    }
}
