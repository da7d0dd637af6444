/*
 * Shows a community question board: topics fetched from a server become swipeable tabs, and each
 * tab hosts a CommunityAskTabFragment for that topic. A slide-out filter panel lists label groups
 * kept in the shared CommunityLabelsManager store, and tapping a label flips its selected flag in
 * place. Confirming the filter only hides the panel and posts an event, so the chosen flags stay
 * in that shared store. onCreate resets the store, starts both requests and builds the label list.
 * topicId follows the visible page and is what the publish button passes on.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishQuestionActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityAskTopicAllOutputBean;
import com.syvovan.students.https.entity.CommunityLabelsOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_community_ask)
public class CommunityAskActivity extends BaseActivity {

    @ViewInject(R.id.tabCommunityAsk)
    TabLayout tabCommunityAsk;

    @ViewInject(R.id.vpCommunityAsk)
    ViewPager vpCommunityAsk;

    @ViewInject(R.id.recyclerViewLabels)
    RecyclerView recyclerViewLabels;

    private CommonEmptyAdapter mCommonLabelsAdapter;

    @ViewInject(R.id.llCommunityAskFilter)
    LinearLayout llCommunityAskFilter;

    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;//活动按钮

    /**
     * When true, the floating activity button closes this screen instead of opening another
     * ShareActivity on top of it.
     */
    private boolean isFromWebview = false;//是否从H5界面点击返回，如果是->直接关闭

    /**
     * Filled once by initAllTopic and read by the pager adapter, the page listener and getTabView,
     * so tab positions index straight into this list.
     */
    private List<CommunityAskTopicAllOutputBean.DataBean> mTopicAllList = new ArrayList<>();

    /**
     * Stays 0 until the topic list arrives, so a publish tap before then passes TOPIC_ID 0.
     */
    private int topicId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isFromWebview = bundle.getBoolean("IS_FROM_WEBVIEW",false);
        }

        // Replaces the shared label store with an empty bean, so each visit starts with no cached
        // groups and no selections left over from an earlier screen.
        CommunityLabelsOutputBean emptyBean = new CommunityLabelsOutputBean();
        CommunityLabelsManager.getInstance().updateExamMemo(emptyBean);

        // The icon is requested at 75 by 75, and the button is shown only when the application's
        // activityMsgToggle equals 1; otherwise it is INVISIBLE and still takes up its space.
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(), MyApplication.getApplication().activityIconUrl,75,75);
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1 ? View.VISIBLE:View.INVISIBLE);

        initAllTopic();//初始化全部Topic

        // Binds whatever list the store holds right after the reset; initLabelsData rebuilds the
        // adapter once real groups exist.
        initRecyclerViewLabels();

        initLabelsData();
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered, always on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent event) {
        event.getBundle();
        // Throws NullPointerException when the event carries no message flag.
        Objects.requireNonNull(event.getMessageFlag());
    }

    @Event(value = {R.id.ivCommunityAskBack, R.id.ivCommunityAskSearch, R.id.ivCommunityAskFilter, R.id.ivCommunityAskPublish, R.id.ivLabelsChooseClear, R.id.ivLabelsChooseConfirm,R.id.mYDSFloatImageView})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivCommunityAskBack://返回
                finish();
                break;
            case R.id.ivCommunityAskSearch://搜索
                IntentUtils.startActivity(this, CommunitySearchActivity.class);
                break;
            case R.id.ivCommunityAskFilter://条件筛选
                // Any state other than GONE, including INVISIBLE, counts as open and is set to
                // GONE.
                if (llCommunityAskFilter.getVisibility() == View.GONE) {
                    llCommunityAskFilter.setVisibility(View.VISIBLE);
                } else {
                    llCommunityAskFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.ivCommunityAskPublish://发布
                // The helper runs onClickEnabled only for taps it does not treat as repeats, so a
                // quick double tap opens the publish screen once.
                YDSRepeatClickRefuseHelper.clickButton(R.id.ivCommunityAskPublish, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TOPIC_ID", topicId);
                        IntentUtils.startActivity(CommunityAskActivity.this, PublishQuestionActivity.class, bundle);
                    }
                });
                break;
            case R.id.ivLabelsChooseClear://清除
                // Clears the flags on the shared label beans themselves. Each inner chip reads
                // isSelect when it is bound, so rebinding through the outer adapter repaints every
                // group as unselected.
                List<CommunityLabelsOutputBean.DataBean> memo = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                if (memo != null && !memo.isEmpty()) {
                    for (CommunityLabelsOutputBean.DataBean dataBean : memo) {
                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> list = dataBean.getLabels();
                        if (list != null) {
                            for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : list) {
                                labelsBean.setSelect(false);
                            }
                        }
                    }
                }
                mCommonLabelsAdapter.notifyDataSetChanged();
                break;
            case R.id.ivLabelsChooseConfirm://确认选择
                llCommunityAskFilter.setVisibility(View.GONE);
                // Carries no payload; the selection stays in CommunityLabelsManager's beans for
                // whoever handles the action.
                EventBus.getDefault().post(new MessageEvent("action_community_question_filter"));
                break;
            case R.id.mYDSFloatImageView:
                if(isFromWebview){
                    finish();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                IntentUtils.startActivity(this, ShareActivity.class, bundle);
                break;
        }
    }

    /**
     * Sends a GET for all topics. If the response does not parse, it returns before any tab is
     * built. If data is null, the tabs are still set up but with zero pages.
     */
    private void initAllTopic() {
        RequestParams params = new RequestParams("https://academy.example/ask/app/config/getTopic");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskTopicAllOutputBean beanTopicAll = HttpManager.initJavaBean(result, CommunityAskTopicAllOutputBean.class);
                if (beanTopicAll == null) {
                    return;
                }
                List<CommunityAskTopicAllOutputBean.DataBean> data = beanTopicAll.getData();
                if (data != null) {
                    mTopicAllList.addAll(data);
                }
                initTabAndVp();
            }
        });
    }

    /**
     * Must run after mTopicAllList is filled, because the adapter and the tab loop both size
     * themselves from that list.
     */
    private void initTabAndVp() {
        //预加载
        vpCommunityAsk.setOffscreenPageLimit(1);
        if(!mTopicAllList.isEmpty()){
            // Seeds topicId with the first topic, since no page-change callback fires for the page
            // shown at start.
            topicId = mTopicAllList.get(0).getTopic_id();
        }
        vpCommunityAsk.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets the whole topic bean for its position; with three topics,
                // positions 0 to 2 map to list entries 0 to 2.
                return CommunityAskTabFragment.newInstance(mTopicAllList.get(position));
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTopicAllList.get(position).getTitle();
            }

            @Override
            public int getCount() {
                return mTopicAllList.size();
            }
        });

        vpCommunityAsk.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps topicId on the visible topic: swiping to position 2 makes the publish
                // button send the third topic's id.
                topicId = mTopicAllList.get(position).getTopic_id();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // set after this call or they would be discarded.
        tabCommunityAsk.setupWithViewPager(vpCommunityAsk);
        vpCommunityAsk.setCurrentItem(0);

        // getTabAt(i) is non-null here because the tab count was just set from the same list size.
        for (int i = 0; i < mTopicAllList.size(); i++) {
            tabCommunityAsk.getTabAt(i).setCustomView(getTabView(i));
        }
        // The selected tab is shown at 18 and the others at 16. This listener is added after the
        // first tab is already selected, so getTabView sizes position 0 by hand.
        tabCommunityAsk.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();//获取Tab视图
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_tab);
                    textView.setTextSize(18);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();//获取Tab视图
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_tab);
                    textView.setTextSize(16);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public View getTabView(int position) {
        // Inflated without a parent; the tab takes care of layout when the view is attached.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab_community_ask_tab, null);
        TextView tvTab = v.findViewById(R.id.tv_tab);
        tvTab.setText(mTopicAllList.get(position).getTitle());
        if (position == 0) {
            tvTab.setTextSize(18);
        }
        return v;
    }

    /**
     * Creates a fresh outer adapter over the list the store currently holds. It is called again
     * after the label data is stored, so the panel shows the fetched groups.
     */
    private void initRecyclerViewLabels() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewLabels.setLayoutManager(layoutManager);
        recyclerViewLabels.setHasFixedSize(true);
        recyclerViewLabels.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLabels.setNestedScrollingEnabled(false);

        // Each outer row is one label group: its title plus an inner grid of that group's labels.
        mCommonLabelsAdapter = new CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean>(this, R.layout.layout_find_filter_level_1, CommunityLabelsManager.getInstance().queryExamMemo().getData());
        mCommonLabelsAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<CommunityLabelsOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean dataBean) {
                TextView tv_find_filter_type = holder.getView(R.id.tv_find_filter_type);
                RecyclerView recyclerview_level_2 = holder.getView(R.id.recyclerview_level_2);
                tv_find_filter_type.setText(dataBean.getTitle());
                List<CommunityLabelsOutputBean.DataBean.LabelsBean> list = dataBean.getLabels();
                // A group with a null label list shows only its title and gets no grid.
                if (list != null) {
                    // Three chips per row, so a group of 7 labels takes 3 rows.
                    int spanCount = 3;
                    recyclerview_level_2.setLayoutManager(new GridLayoutManager(CommunityAskActivity.this, spanCount));
                    recyclerview_level_2.setHasFixedSize(true);
                    recyclerview_level_2.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_level_2.setNestedScrollingEnabled(false);

                    // A new inner adapter is created on every bind over the group's own label
                    // beans, so selection state lives in the beans and not in the adapter.
                    CommonEmptyAdapter mCommonItemAdapter = new CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean.LabelsBean>(CommunityAskActivity.this, R.layout.layout_find_filter_level_2, list);
                    mCommonItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityLabelsOutputBean.DataBean.LabelsBean>() {
                        @Override
                        public void setItemDatas(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean.LabelsBean dataBean, int position) {
                            TextView tv_find_filter_type_item = holder.getView(R.id.tv_find_filter_type_item);
                            tv_find_filter_type_item.setText(dataBean.getTitle());
                            tv_find_filter_type_item.setSelected(dataBean.isSelect());
                            tv_find_filter_type_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Toggles the bean's flag and mirrors it on the chip right
                                    // away, so the stored state and the view agree before the
                                    // inner list is refreshed.
                                    boolean dataSelect = !dataBean.isSelect();
                                    if (dataSelect) {
                                        dataBean.setSelect(dataSelect);
                                        tv_find_filter_type_item.setSelected(dataSelect);
                                    } else {
                                        dataBean.setSelect(dataSelect);
                                        tv_find_filter_type_item.setSelected(dataSelect);
                                    }
                                    mCommonItemAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });

                    mCommonItemAdapter.setHasStableIds(true);
                    recyclerview_level_2.setAdapter(mCommonItemAdapter);
                }
            }
        });
        mCommonLabelsAdapter.setHasStableIds(true);
        recyclerViewLabels.setAdapter(mCommonLabelsAdapter);
    }

    private void initLabelsData() {
        // Uses cached groups if the store already has any; otherwise it fetches them once.
        List<CommunityLabelsOutputBean.DataBean> memo = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        if (memo != null && !memo.isEmpty()) {
            initRecyclerViewLabels();
        } else {
            // On success the groups go into the shared store before the adapter is rebuilt, so the
            // clear button and later readers work on the same beans the chips toggle. A null parse
            // or null data leaves the panel as it is.
            RequestParams params = new RequestParams("https://academy.example/ask/app/Label/getAskLabel");
            HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    CommunityLabelsOutputBean beanLabels = HttpManager.initJavaBean(result, CommunityLabelsOutputBean.class);
                    if (beanLabels == null) {
                        return;
                    }
                    List<CommunityLabelsOutputBean.DataBean> data = beanLabels.getData();
                    if (data != null) {
                        CommunityLabelsManager.getInstance().queryExamMemo().setData(data);
                        initRecyclerViewLabels();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops sticky or later events from reaching an activity that has been
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
