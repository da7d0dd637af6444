/*
 * Runs a three-tab community search screen. A keyword typed and submitted with Enter, or taken
 * from a tapped history tag, hides the history area and shows the tab bar and pager. The keyword
 * is then posted over EventBus to subscribers such as the question, answer and works fragments in
 * the pager. Each filter popup keeps its selections in shared label beans. Confirming a popup
 * posts the chosen ids as a second event and stores a per-tab "filter active" flag in preferences,
 * keyed by the tab index. filterFlag follows the selected page and ties together which popup
 * opens, which preference key is written, and the filter icon's colour.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityLabelsOutputBean;
import com.syvovan.students.https.entity.CommunitySearchHistoryOutputBean;
import com.syvovan.students.https.entity.FindFilterOutputBean;
import com.syvovan.students.utils.PopupWindowUtil;
import com.syvovan.students.utils.PreferencesUtils;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des：社区搜索 页面
 */
@ContentView(R.layout.activity_community_search)
public class CommunitySearchActivity extends BaseActivity {

    @ViewInject(R.id.etCommunitySearch)
    EditText etCommunitySearch;
    @ViewInject(R.id.ivCommunitySearchClear)
    ImageView ivCommunitySearchClear;
    @ViewInject(R.id.ivCommunitySearchHistoryClear)
    ImageView ivCommunitySearchHistoryClear;
    @ViewInject(R.id.tabCommunitySearch)
    TabLayout tabCommunitySearch;
    @ViewInject(R.id.vpCommunitySearch)
    ViewPager vpCommunitySearch;
    @ViewInject(R.id.tvCommunitySearchHistory)
    TextView tvCommunitySearchHistory;
    @ViewInject(R.id.tagSearchHistory)
    TagFlowLayout tagSearchHistory;
    @ViewInject(R.id.ivCommunitySearchFilter)
    ImageView ivCommunitySearchFilter;
    /**
     * Both filter popups are anchored to this view when PopupWindowUtil shows them.
     */
    @ViewInject(R.id.vFilterBaseLine)
    View vFilterBaseLine;

    /**
     * Gives both the tab titles and the page count; the order must match the position switch in
     * the pager adapter's getItem, where 0 is questions, 1 is answers and 2 is works.
     */
    private String[] tabs = new String[]{"搜问题", "搜回答", "搜作品"};
    /**
     * Holds the last submitted search text. It is set only by a history-tag tap or by Enter with a
     * non-empty box.
     */
    private String keyword = "";
    private int tabIndex = 0;//tab索引
    /**
     * Also serves as the preferences key through "" + filterFlag, so the question tab's
     * active-filter flag is stored under "0", the answer tab's under "1" and the works tab's under
     * "2".
     */
    private int filterFlag = 0;//筛选标记 0,1,2分别代表问题搜索、回答搜索、作品搜索
    /**
     * Backs the history TagAdapter by reference, so the list is always changed in place (clear,
     * add) and then announced with notifyDataChanged rather than replaced.
     */
    private List<String> mListsearch = new ArrayList<>();
    /**
     * Caches the works filter groups after the first successful fetch. The label beans inside also
     * carry each label's selected flag, so reopening the popup shows earlier choices.
     */
    private List<FindFilterOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Created in initEdittext; the history callbacks call notifyDataChanged on it, so initEdittext
     * has to run before any history request is sent.
     */
    private TagAdapter<String> mSearchAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {//注册EventBus
            EventBus.getDefault().register(this);
        }

        // Stores a fresh label bean in the shared manager. initQuestionFilterData fetches from the
        // server whenever the stored bean has no groups, and selection flags live in those groups,
        // so question-label choices from an earlier visit are not reused.
        CommunityLabelsManager.getInstance().updateExamMemo(new CommunityLabelsOutputBean());

        // Only key "0" is reset here; the flags stored under "1" and "2" keep whatever value an
        // earlier visit left.
        PreferencesUtils.putBoolean("" + filterFlag, false);//初始化问题筛选状态
        initTabAndVp();
        // Must come before initSearchHistoryData, because that request's callback uses
        // mSearchAdpter, which initEdittext creates.
        initEdittext();
        initSearchHint();//获取搜索关键词数据
        initSearchHistoryData();//获取历史记录数据
    }

    //事件处理
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageRecieved(MessageEvent messageEvent) {
        // Because the subscription is sticky, the most recent sticky MessageEvent is delivered on
        // the main thread right after registration in onCreate, as well as later posts.
        Bundle mBundle = messageEvent.getBundle();
        switch (messageEvent.getMessageFlag()) {
        }
    }

    /**
     * xUtils routes clicks on these four view ids to this method, which dispatches on the clicked
     * id.
     */
    @Event({R.id.ivCommunitySearchBack, R.id.ivCommunitySearchClear, R.id.ivCommunitySearchHistoryClear, R.id.ivCommunitySearchFilter})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivCommunitySearchBack:
                finish();
                break;
            case R.id.ivCommunitySearchClear:
                // Returns the screen to its history state: the box and results are cleared, the
                // history views are shown and the tab bar and pager are hidden. Setting empty text
                // also makes the TextWatcher hide the clear icon. The hint becomes a fixed string,
                // replacing any hint the server supplied.
                etCommunitySearch.setText("");//清空搜索框
                etCommunitySearch.setHint("请输入");
                tvCommunitySearchHistory.setVisibility(View.VISIBLE);//显示历史标签
                tagSearchHistory.setVisibility(View.VISIBLE);//显示历史记录
                ivCommunitySearchHistoryClear.setVisibility(View.VISIBLE);//显示清空历史记录按钮
                tabCommunitySearch.setVisibility(View.INVISIBLE);//隐藏搜索tab
                vpCommunitySearch.setVisibility(View.INVISIBLE);//隐藏搜索内容
                initSearchHistoryData();//加载历史记录
                // Posts a clear action with no bundle so that subscribers can drop their current
                // results.
                EventBus.getDefault().post(new MessageEvent("action_community_search_clear"));
                break;
            case R.id.ivCommunitySearchFilter:
                // The tab bar is visible only after a search has been submitted, so filtering
                // before any search shows a toast instead.
                if (tabCommunitySearch.getVisibility() == View.VISIBLE) {//tabIndex只在显示时有效，否则进行提示
                    // filterFlag follows the selected page. Case 1, the answer tab, opens nothing;
                    // onPageSelected also hides the filter button on that tab.
                    switch (filterFlag) {
                        case 0:
                            initQuestionFilterData();
                            break;
                        case 1:
                            break;
                        case 2:
                            // The works groups are fetched only while the cache is empty. Later
                            // taps reuse mDataBeanList together with its stored selections.
                            if (mDataBeanList.isEmpty()) {
                                initFindFilterData();
                            } else {
                                initFindFilterPop(mDataBeanList);
                            }
                            break;
                    }
                } else {
                    YDSToastHelper.getInstance().showLongToast("请搜索后再尝试筛选！");
                }
                break;
            case R.id.ivCommunitySearchHistoryClear:
                initSearchHistoryDataDelete();//删除历史记录
                break;
        }
    }

    //键盘监听、历史标签的点击事件及历史记录
    private void initEdittext() {
        // The adapter reads mListsearch directly, so tags always reflect that list's current
        // contents after notifyDataChanged.
        mSearchAdpter = new TagAdapter<String>(mListsearch) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with the flow layout as parent but attachToRoot false gives the tag
                // the right layout params while leaving TagFlowLayout to add the view itself.
                TextView mTextView = (TextView) LayoutInflater.from(CommunitySearchActivity.this).inflate(R.layout.item_search_histroy, tagSearchHistory, false);
                mTextView.setText(s);
                return mTextView;
            }
        };
        tagSearchHistory.setAdapter(mSearchAdpter);
        // A tag tap follows the same path as pressing Enter. It fills the box, switches to the
        // results view and posts the keyword under "KEYWORD". Returning true marks the click as
        // handled.
        tagSearchHistory.setOnTagClickListener((view, position, parent) -> {
            etCommunitySearch.setText(mListsearch.get(position));
            // Clearing focus after the text is set moves the focus out of the search box.
            etCommunitySearch.clearFocus();
            keyword = etCommunitySearch.getText().toString();
            tvCommunitySearchHistory.setVisibility(View.GONE);//隐藏历史标签
            tagSearchHistory.setVisibility(View.GONE);//隐藏历史记录
            ivCommunitySearchHistoryClear.setVisibility(View.GONE);//隐藏清空历史记录按钮
            tabCommunitySearch.setVisibility(View.VISIBLE);//显示搜索tab
            vpCommunitySearch.setVisibility(View.VISIBLE);//显示搜索内容
            //发送Bundle到搜索页面
            Bundle bundle = new Bundle();
            bundle.putString("KEYWORD", keyword);
            EventBus.getDefault().post(new MessageEvent("action_community_search", bundle));
            return true;
        });

        // Only onTextChanged does anything: the clear icon is visible exactly while the box holds
        // at least one character.
        etCommunitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivCommunitySearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivCommunitySearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etCommunitySearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Enter fires both a down and an up event; checking ACTION_DOWN makes the search
                // run once per key press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    YDSSoftKeyBoardHelper.hideKeyboard(etCommunitySearch);
                    keyword = etCommunitySearch.getText().toString();
                    // An empty box only shows a toast; the views stay as they are and no event is
                    // posted.
                    if (TextUtils.isEmpty(keyword)) {
                        YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
                    } else {
                        tvCommunitySearchHistory.setVisibility(View.GONE);//隐藏历史标签
                        tagSearchHistory.setVisibility(View.GONE);//隐藏历史记录
                        ivCommunitySearchHistoryClear.setVisibility(View.GONE);//隐藏清空历史记录按钮
                        tabCommunitySearch.setVisibility(View.VISIBLE);//显示搜索tab
                        vpCommunitySearch.setVisibility(View.VISIBLE);//显示搜索内容
                        //发送Bundle到搜索页面
                        Bundle bundle = new Bundle();
                        bundle.putString("KEYWORD", keyword);
                        EventBus.getDefault().post(new MessageEvent("action_community_search", bundle));
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText and other
                // listeners still receive it.
                return false;
            }
        });
    }

    //获取热搜关键字
    private void initSearchHint() {
        // Only onSuccess is overridden, so the hint changes only when a response arrives and
        // parses.
        RequestParams params = new RequestParams("https://learn.example/ask/app/asks/config/search");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject mResult = new JSONObject(result);//解析返回的数据
                    // The response is read as {"data":{"content":...}}. A missing key throws
                    // JSONException, which is caught, and the hint is left unchanged.
                    JSONObject data = mResult.getJSONObject("data");
                    String content = data.getString("content");

                    // An empty content string leaves the current hint in place.
                    if (!TextUtils.isEmpty(content)) {
                        etCommunitySearch.setHint(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取历史记录数据
    private void initSearchHistoryData() {
        RequestParams params = new RequestParams("https://learn.example/ask/app/public/search-history");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                // A response that does not parse into a bean, or has no data list, returns early
                // and keeps the previously shown tags.
                CommunitySearchHistoryOutputBean mBean = HttpManager.initJavaBean(result, CommunitySearchHistoryOutputBean.class);
                if (mBean == null) {
                    return;
                }
                List<CommunitySearchHistoryOutputBean.DataBean> beanList = mBean.getData();
                if (beanList == null) {
                    return;
                }
                // The list is cleared and refilled in place from each item's search text, so the
                // tags mirror the server's list in its order.
                mListsearch.clear();
                for (CommunitySearchHistoryOutputBean.DataBean dataBean : beanList) {
                    mListsearch.add(dataBean.getSearch());
                }
                mSearchAdpter.notifyDataChanged();
            }
        });
    }

    //删除历史记录数据
    private void initSearchHistoryDataDelete() {
        RequestParams params = new RequestParams("https://learn.example/ask/app/public/clear-search-history");
        // The history is cleared with a POST. The local tags are emptied only when the reply
        // parses, and the server's message is shown as a toast first.
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean mBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                if (mBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showLongToast(mBean.getMessage());
                mListsearch.clear();
                mSearchAdpter.notifyDataChanged();
            }
        });
    }

    //加载问题筛选数据
    private void initQuestionFilterData() {
        // The groups are read from the shared label manager. A null or empty list triggers a fetch
        // whose result is stored into that same bean, and the popup opens only after the data is
        // present.
        List<CommunityLabelsOutputBean.DataBean> dataBeans = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        if (dataBeans == null || dataBeans.isEmpty()) {//本地有数据直接展示，否则请求后再展示
            RequestParams params = new RequestParams("https://learn.example/ask/app/Label/getAskLabel");
            HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    CommunityLabelsOutputBean mBean = HttpManager.initJavaBean(result, CommunityLabelsOutputBean.class);
                    if (mBean == null) {
                        return;
                    }
                    List<CommunityLabelsOutputBean.DataBean> beans = mBean.getData();
                    // If the fetch yields no bean or no data, the method returns and no popup
                    // opens.
                    if (beans == null) {
                        return;
                    }
                    // The fetched groups are written into the manager's bean, so later taps in
                    // this activity skip the request and keep their selection flags.
                    CommunityLabelsManager.getInstance().queryExamMemo().setData(beans);
                    initQuestionFilterPop();
                }
            });
        } else {
            initQuestionFilterPop();
        }
    }

    //初始化问题搜索数据
    private void initQuestionFilterPop() {
        // The layout is inflated without a parent because it becomes the content of a popup window
        // rather than part of the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_community_question_filter, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewLabels);
        ImageView ivLabelsChooseClear = view.findViewById(R.id.ivLabelsChooseClear);
        ImageView ivLabelsChooseConfirm = view.findViewById(R.id.ivLabelsChooseConfirm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // The outer list shows one row per label group. It is bound directly to the manager's
        // list, so every selection change made below mutates the shared beans.
        CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean> mCommonFilterAdapter = new CommonEmptyAdapter<>(this, R.layout.layout_find_filter_level_1, CommunityLabelsManager.getInstance().queryExamMemo().getData());
        mCommonFilterAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<CommunityLabelsOutputBean.DataBean>() {

            @Override
            public void setItemData(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean data) {
                TextView tv_find_filter_type = holder.getView(R.id.tv_find_filter_type);
                // Each group row holds a nested three-column grid of that group's labels, rebuilt
                // with a new adapter on every bind.
                RecyclerView recyclerView = holder.getView(R.id.recyclerview_level_2);
                tv_find_filter_type.setText(data.getTitle());
                List<CommunityLabelsOutputBean.DataBean.LabelsBean> labelsBeans = data.getLabels();
                if (labelsBeans == null) {
                    return;
                }
                recyclerView.setLayoutManager(new GridLayoutManager(CommunitySearchActivity.this, 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setNestedScrollingEnabled(false);
                CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean.LabelsBean> mCommonItemAdapter = new CommonEmptyAdapter<>(CommunitySearchActivity.this, R.layout.layout_find_filter_level_2, labelsBeans);
                mCommonItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityLabelsOutputBean.DataBean.LabelsBean>() {

                    @Override
                    public void setItemDatas(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean.LabelsBean dataBean, int position) {
                        TextView tv_find_filter_type_item = holder.getView(R.id.tv_find_filter_type_item);
                        tv_find_filter_type_item.setText(dataBean.getTitle());
                        tv_find_filter_type_item.setSelected(dataBean.isSelect());
                        tv_find_filter_type_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On every tap, the number of selected labels is recounted across
                                // all groups, not just this one, so the cap applies to the
                                // question filter as a whole.
                                int currentNum = 0;//已选标签数量
                                List<CommunityLabelsOutputBean.DataBean> itemBeans = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                                for (CommunityLabelsOutputBean.DataBean itemBean : itemBeans) {
                                    List<CommunityLabelsOutputBean.DataBean.LabelsBean> itemLabels = itemBean.getLabels();
                                    if (itemLabels == null) {
                                        continue;
                                    }
                                    for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : itemLabels) {
                                        if (labelsBean.isSelect()) {
                                            currentNum++;
                                        }
                                    }
                                }
                                boolean isSelect = !dataBean.isSelect();
                                if (isSelect) {//逐个判断已选数量
                                    // At most five labels may be selected. For example, with five
                                    // already chosen, tapping an unselected label only shows the
                                    // toast; tapping a selected one still clears it, leaving four.
                                    if (currentNum >= 5) {
                                        YDSToastHelper.getInstance().showLongToast("问题关联标签最多五个");
                                    } else {
                                        dataBean.setSelect(isSelect);
                                        tv_find_filter_type_item.setSelected(isSelect);
                                    }
                                } else {
                                    dataBean.setSelect(isSelect);
                                    tv_find_filter_type_item.setSelected(isSelect);
                                }
                                // Rebinding the grid keeps every cell's selected state in step
                                // with the beans.
                                mCommonItemAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                mCommonItemAdapter.setHasStableIds(true);
                recyclerView.setAdapter(mCommonItemAdapter);
            }
        });

        // Clear unselects every label in every group and rebinds the outer list, which rebuilds
        // each nested grid. It neither closes the popup nor posts an event; that happens only on
        // confirm.
        ivLabelsChooseClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CommunityLabelsOutputBean.DataBean> beanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                if (beanList != null && !beanList.isEmpty()) {
                    for (CommunityLabelsOutputBean.DataBean dataBean : beanList) {
                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> labelsBeans = dataBean.getLabels();
                        if (labelsBeans == null) {
                            continue;
                        }
                        for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : labelsBeans) {
                            labelsBean.setSelect(false);
                        }
                    }
                }
                mCommonFilterAdapter.notifyDataSetChanged();
            }
        });

        ivLabelsChooseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CommunityLabelsOutputBean.DataBean> beanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                // The selected label ids are joined with commas across all groups and the trailing
                // comma is trimmed; for example, ids 3 and 7 give "3,7," and then "3,7". With
                // nothing selected, ids stays "".
                String ids = "";
                if (beanList != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (CommunityLabelsOutputBean.DataBean dataBean : beanList) {
                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> labelsBeans = dataBean.getLabels();
                        if (labelsBeans == null || labelsBeans.isEmpty()) {
                            continue;
                        }
                        for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : labelsBeans) {
                            if (labelsBean.isSelect()) {
                                stringBuffer.append(labelsBean.getId() + ",");
                            }
                        }
                    }
                    String labels = stringBuffer.toString();
                    if (!TextUtils.isEmpty(labels)) {
                        ids = labels.substring(0, labels.length() - 1);
                    }
                }
                // An empty ids string stores false under the current tab's key and shows the grey
                // icon. Any selection stores true and shows the blue one.
                if (TextUtils.isEmpty(ids)) {//根据是否有筛选标签改变筛选图标状态
                    PreferencesUtils.putBoolean("" + filterFlag, false);//标记为未有筛选状态
                    ivCommunitySearchFilter.setImageResource(R.mipmap.btn_course_filter_gray);
                } else {
                    PreferencesUtils.putBoolean("" + filterFlag, true);//标记为有筛选状态
                    ivCommunitySearchFilter.setImageResource(R.mipmap.btn_course_filter_blue);
                }
                Bundle bundle = new Bundle();
                // LABEL_IDS is posted even when empty, so subscribers can tell that the question
                // filter was removed.
                bundle.putString("LABEL_IDS", ids);
                EventBus.getDefault().post(new MessageEvent("action_community_search_question_filter", bundle));//刷新搜索数据
                PopupWindowUtil.getInstance().closePop();
            }
        });

        mCommonFilterAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mCommonFilterAdapter);
        // The popup is shown anchored to vFilterBaseLine. The confirm handler above closes it
        // through the same PopupWindowUtil instance.
        PopupWindowUtil.getInstance().createScalePopupWindow(this, view, vFilterBaseLine);
    }

    //加载作品筛选数据
    private void initFindFilterData() {
        // Retrofit's enqueue on Android delivers these callbacks on the main thread, so the popup
        // can be built directly inside onResponse.
        retrofit2.Call<FindFilterOutputBean> call = RetrofitHelper.getInstance().initService().getLabels();
        call.enqueue(new retrofit2.Callback<FindFilterOutputBean>() {
            @Override
            public void onResponse(retrofit2.Call<FindFilterOutputBean> call, retrofit2.Response<FindFilterOutputBean> response) {
                FindFilterOutputBean body = response.body();
                // Error responses come with a null body and return without opening the popup.
                // onFailure does nothing either, so the cache stays empty and the next filter tap
                // tries the request again.
                if (body == null) {//错误响应时无数据
                    return;
                }
                List<FindFilterOutputBean.DataBean> dataBeanList1 = body.getData();
                if (dataBeanList1 == null) {
                    return;
                }
                // clickButton calls this only while mDataBeanList is empty, so appending here does
                // not duplicate groups.
                mDataBeanList.addAll(dataBeanList1);
                initFindFilterPop(mDataBeanList);
            }

            @Override
            public void onFailure(retrofit2.Call<FindFilterOutputBean> call, Throwable t) {
            }
        });
    }

    //初始化作品搜索数据
    private void initFindFilterPop(List<FindFilterOutputBean.DataBean> dataBeanList) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_find_filter_pop, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_level_1);
        ImageView iv_find_filter_clear = view.findViewById(R.id.iv_find_filter_clear);
        ImageView iv_find_filter_confirm = view.findViewById(R.id.iv_find_filter_confirm);
        View v_find_filter_empty = view.findViewById(R.id.v_find_filter_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(CommunitySearchActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // Both callers pass mDataBeanList, so selection flags set in this popup persist in the
        // activity's cache between openings.
        CommonEmptyAdapter<FindFilterOutputBean.DataBean> mCommonFilterAdapter = new CommonEmptyAdapter<>(this, R.layout.layout_find_filter_level_1, dataBeanList);
        mCommonFilterAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<FindFilterOutputBean.DataBean>() {

            @Override
            public void setItemData(CommonViewHolder holder, FindFilterOutputBean.DataBean data) {
                TextView tv_find_filter_type = holder.getView(R.id.tv_find_filter_type);
                RecyclerView recyclerView = holder.getView(R.id.recyclerview_level_2);
                tv_find_filter_type.setText(data.getTitle());
                List<FindFilterOutputBean.DataBean.LabelsBean> labelsBeans = data.getLabels();
                recyclerView.setLayoutManager(new GridLayoutManager(CommunitySearchActivity.this, 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setNestedScrollingEnabled(false);
                CommonEmptyAdapter<FindFilterOutputBean.DataBean.LabelsBean> mCommonItemAdapter = new CommonEmptyAdapter<>(CommunitySearchActivity.this, R.layout.layout_find_filter_level_2, labelsBeans);
                mCommonItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<FindFilterOutputBean.DataBean.LabelsBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, FindFilterOutputBean.DataBean.LabelsBean dataBean, int position) {
                        TextView tv_find_filter_type_item = holder.getView(R.id.tv_find_filter_type_item);
                        tv_find_filter_type_item.setText(dataBean.getTitle());
                        tv_find_filter_type_item.setSelected(dataBean.isSelect());
                        tv_find_filter_type_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                for (int i = 0; i < labelsBeans.size(); i++) {
                                    FindFilterOutputBean.DataBean.LabelsBean labelsBean = labelsBeans.get(i);
                                }
                                // Unlike question labels, works labels have no selection cap; each
                                // tap simply toggles the label.
                                boolean isSelect = !dataBean.isSelect();
                                dataBean.setSelect(isSelect);
                                tv_find_filter_type_item.setSelected(isSelect);
                                mCommonItemAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                mCommonItemAdapter.setHasStableIds(true);
                recyclerView.setAdapter(mCommonItemAdapter);
            }
        });

        // Clear unselects every label in every group and rebinds the list, without closing the
        // popup or posting an event.
        iv_find_filter_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBeanList != null && !dataBeanList.isEmpty()) {
                    for (FindFilterOutputBean.DataBean dataBean : dataBeanList) {
                        List<FindFilterOutputBean.DataBean.LabelsBean> labelsBeans = dataBean.getLabels();
                        for (FindFilterOutputBean.DataBean.LabelsBean labelsBean : labelsBeans) {
                            labelsBean.setSelect(false);
                        }
                    }
                }
                mCommonFilterAdapter.notifyDataSetChanged();
            }
        });

        iv_find_filter_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typles;
                String lables;
                Bundle bundle = new Bundle();
                // With no groups, both strings are empty and the posted bundle carries neither
                // key.
                if (dataBeanList == null || dataBeanList.isEmpty()) {
                    typles = "";
                    lables = "";
                } else {
                    typles = "";
                    List<List<Integer>> label = new ArrayList<>();
                    for (FindFilterOutputBean.DataBean dataBeanList1 : dataBeanList) {
                        // The group whose id is 0 supplies type codes: its selected labels' en
                        // values are joined by commas into FIND_TYPE. Every other group supplies
                        // numeric label ids.
                        if (dataBeanList1.getId() == 0) {
                            List<FindFilterOutputBean.DataBean.LabelsBean> labelsBeanList = dataBeanList1.getLabels();
                            StringBuffer stringBuffer = new StringBuffer();
                            for (FindFilterOutputBean.DataBean.LabelsBean labelsBean : labelsBeanList) {
                                if (labelsBean.isSelect()) {
                                    stringBuffer.append(labelsBean.getEn() + ",");
                                }
                            }
                            String _type = stringBuffer.toString();
                            if (!TextUtils.isEmpty(_type)) {
                                // The trailing comma is trimmed, so "a,b," becomes "a,b".
                                typles = _type.substring(0, _type.length() - 1);
                            }
                            // FIND_TYPE is put only when a group with id 0 exists, and it may be
                            // an empty string.
                            bundle.putString("FIND_TYPE", typles);
                        } else {
                            List<FindFilterOutputBean.DataBean.LabelsBean> labelsBeanList = dataBeanList1.getLabels();
                            List<Integer> items = new ArrayList<>();
                            for (FindFilterOutputBean.DataBean.LabelsBean labelsBean : labelsBeanList) {
                                if (labelsBean.isSelect()) {
                                    items.add(labelsBean.getId());
                                }
                            }
                            // Groups with no selected label are skipped, so each inner list holds
                            // at least one id.
                            if (!items.isEmpty()) {
                                label.add(items);
                            }
                        }
                    }
                    if (!label.isEmpty()) {
                        // List.toString produces the nested form; for example, ids 4 and 9 in one
                        // group and 12 in another give "[[4, 9], [12]]".
                        lables = label.toString();
                    } else {
                        lables = "";
                    }
                    bundle.putString("FIND_LABLE", lables);
                }
                // The filter counts as active when either the type string or the label string is
                // non-empty; that sets the current tab's preference flag and the blue icon.
                if (!typles.isEmpty() || !lables.isEmpty()) {//根据是否有筛选标签改变筛选图标状态
                    PreferencesUtils.putBoolean("" + filterFlag, true);//标记为有筛选状态
                    ivCommunitySearchFilter.setImageResource(R.mipmap.btn_course_filter_blue);
                } else {
                    PreferencesUtils.putBoolean("" + filterFlag, false);//标记为未有筛选状态
                    ivCommunitySearchFilter.setImageResource(R.mipmap.btn_course_filter_gray);
                }
                // The event is posted and the popup closed whether or not anything is selected.
                EventBus.getDefault().post(new MessageEvent("action_community_search_find_filter", bundle));//刷新搜索数据
                PopupWindowUtil.getInstance().closePop();
            }
        });

        // Tapping the empty area dismisses the popup without posting. Any toggled selections stay
        // in the beans and show again when the popup reopens.
        v_find_filter_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowUtil.getInstance().closePop();
            }
        });

        mCommonFilterAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mCommonFilterAdapter);
        PopupWindowUtil.getInstance().createScalePopupWindow(this, view, vFilterBaseLine);
    }

    //设置tabLayout及viewPager
    private void initTabAndVp() {
        // MODE_FIXED gives the three tabs equal width. An offscreen limit of 3 is more than the
        // two other pages, so all three fragments stay alive and can receive search events while
        // off screen.
        tabCommunitySearch.setTabMode(TabLayout.MODE_FIXED);
        vpCommunitySearch.setOffscreenPageLimit(3);

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each fragment is created once and then reused.
        vpCommunitySearch.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = CommunitySearchQuestionFragment.newInstance();
                        break;
                    case 1:
                        fragment = CommunitySearchAnswerFragment.newInstance();
                        break;
                    case 2:
                        fragment = CommunitySearchFindFragment.newInstance();
                        break;
                    // With getCount returning tabs.length (3), positions above 2 are not
                    // requested; the default repeats the question fragment.
                    default:
                        fragment = CommunitySearchQuestionFragment.newInstance();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @NonNull
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });

        vpCommunitySearch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page moves filterFlag to that page, so the next filter tap and the
                // next preference write apply to that tab.
                tabIndex = position;
                filterFlag = position;
                // Reads the stored flag for the new tab; for example, moving to the works tab
                // reads key "2" and shows the blue icon if a works filter was confirmed.
                boolean isFilter = PreferencesUtils.getBoolean("" + filterFlag, false);//根据标签获取筛选为
                ivCommunitySearchFilter.setImageResource(isFilter ? R.mipmap.btn_course_filter_blue : R.mipmap.btn_course_filter_gray);
                switch (position) {
                    case 0:
                        ivCommunitySearchFilter.setVisibility(View.VISIBLE);
                        break;
                    // The answer tab has no filter popup, so its button is hidden with INVISIBLE,
                    // which keeps its space in the layout.
                    case 1:
                        ivCommunitySearchFilter.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ivCommunitySearchFilter.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // setupWithViewPager builds the tabs from getPageTitle, so getTabAt(i) exists for each of
        // the three indexes, and the custom views have to be set afterwards.
        tabCommunitySearch.setupWithViewPager(vpCommunitySearch);
        // Page 0 is already current, so ViewPager does not dispatch onPageSelected here. The
        // starting icon and filterFlag therefore come from their initial values.
        vpCommunitySearch.setCurrentItem(0);
        for (int i = 0; i < tabs.length; i++) {
            tabCommunitySearch.getTabAt(i).setCustomView(getTabView(i));
        }

        tabCommunitySearch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View mTabView = tab.getCustomView();
                if (mTabView != null) {
                    TextView tv_tab = mTabView.findViewById(R.id.tv_tab);
                    // The selected tab's text is 18 and an unselected one is set to 16, matching
                    // the 18 that getTabView gives the initially selected first tab.
                    tv_tab.setTextSize(18);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View mTabView = tab.getCustomView();
                if (mTabView != null) {
                    TextView tv_tab = mTabView.findViewById(R.id.tv_tab);
                    tv_tab.setTextSize(16);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //设置tab样式
    public View getTabView(int position) {
        // Builds a tab's custom view with its title from tabs. Only position 0 gets the enlarged
        // size up front, since it is the tab selected at start.
        View mTabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_community_home, null);
        TextView tv_tab = mTabView.findViewById(R.id.tv_tab);
        tv_tab.setText(tabs[position]);
        if (position == 0) {
            tv_tab.setTextSize(18);
        }
        return mTabView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreate so the bus no longer holds this finished
        // activity; the guard makes this a no-op if it was never registered.
        if (EventBus.getDefault().isRegistered(this)) {//注销EventBus
            EventBus.getDefault().unregister(this);
        }
    }
}
