/*
 * Lets the user write a new question or edit an existing one, with a title, a description,
 * optional reward points, one topic, labels and invited answerers, and then posts it. onCreate
 * reads the extras, empties the shared label store in CommunityLabelsManager, and starts separate
 * requests for topics, labels, remaining points and the question detail. Those replies can arrive
 * in any order, so each one also applies what the others left in fields (topicId, mTopicsMap,
 * mAskLabelsArrList) and redraws. Invitees arrive as sticky EventBus events and build up in
 * inviteUserIds. publishQuestion gathers everything into one POST and broadcasts the outcome.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.CommunityInviteAnswerFragment;
import com.syvovan.students.home_tab.tab_find.CommunityLabelsManager;
import com.syvovan.students.home_tab.tab_find.LabelsChooseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.CommunityAskDetailOutputBean;
import com.syvovan.students.https.entity.CommunityAskTopicAllOutputBean;
import com.syvovan.students.https.entity.CommunityLabelsOutputBean;
import com.syvovan.students.https.entity.IntegralOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish_question)
public class PublishQuestionActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_right)
    TextView tv_common_right;
    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.etCommunityPublishQuestion)
    EditText etCommunityPublishQuestion;
    @ViewInject(R.id.tvCommunityPublishQuestionNum)
    TextView tvCommunityPublishQuestionNum;
    @ViewInject(R.id.etCommunityPublishDiscribe)
    EditText etCommunityPublishDiscribe;
    @ViewInject(R.id.recyclerViewTopics)
    RecyclerView recyclerViewTopics;
    @ViewInject(R.id.sbCommunityIntegral)
    ImageView sbCommunityIntegral;
    @ViewInject(R.id.etCommunityIntegralNum)
    EditText etCommunityIntegralNum;
    @ViewInject(R.id.tvCommunityPublishIntegralAll)
    TextView tvCommunityPublishIntegralAll;
    @ViewInject(R.id.tvPublishQuestionAddLabels)
    TextView tvPublishQuestionAddLabels;
    @ViewInject(R.id.llCommunityPublishLabels)
    LinearLayout llCommunityPublishLabels;
    @ViewInject(R.id.tabPublishQuestion)
    TabLayout tabPublishQuestion;
    @ViewInject(R.id.vpPublishQuestion)
    ViewPager vpPublishQuestion;
    private  int askId= -1;
    private  int topicId= -1;
    /**
     * Starts as the single label id passed in the extras and is read by the label reply.
     * publishQuestion overwrites it with the comma-joined ids of every selected label, for example
     * "3,7".
     */
    private String lablesId ="";
    /**
     * Comma-separated ids collected from invite events. After events carrying 5 and then 9 it
     * reads "5,9". It is sent as invite_user_ids only when it is non-empty.
     */
    private String  inviteUserIds= "";
    /**
     * Toggled by the reward button. Together with isQuestionEdit it decides whether the typed
     * score is checked against integralNum and sent.
     */
    private boolean isSetIntegral = false;
    /**
     * Comes from the extras, and the detail reply also sets it when the question already has a
     * score above 0. When true it locks the reward and makes publishQuestion post to the
     * question's own URL.
     */
    private boolean isQuestionEdit = false ;
     /**
      * Remaining points from the pointList reply. It stays 0 until that reply arrives.
      */
     private int integralNum;
    private CommonsAdapter mCommonsAdapterTopic;
    private List<CommunityAskTopicAllOutputBean.DataBean> mTopicAllList = new ArrayList<>();
    /**
     * Maps each listed topic id to whether it is drawn as selected. The adapter reads it on every
     * bind, so any change shows after notifyDataSetChanged.
     */
    private Map<Integer, Boolean> mTopicsMap = new HashMap<>();
    /**
     * Labels of the question being edited, saved by the detail reply. The label list reply uses
     * them if it arrives later.
     */
    private List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> mAskLabelsArrList;
    private int currentPage = 1;

    private String[] tabs = new String[]{"我的同事", "我关注的人"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check. Because the
        // subscriber is sticky, a MessageEvent posted before this screen opened is delivered right
        // at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_common_title.setText("");
        tv_common_right.setText("发布");
        // The publish text starts in a translucent version of the red that onTextChanged applies
        // once a title is typed. The color is only a hint, because publishQuestion checks the
        // title itself.
        tv_common_right.setTextColor(Color.parseColor("#4DE50211"));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // When extras exist but carry no ASK_ID, Bundle.getInt returns 0, so askId becomes 0
            // rather than keeping -1.
            askId = bundle.getInt("ASK_ID");
            lablesId = bundle.getString("LABEL_ID","");
            isQuestionEdit = bundle.getBoolean("QUESTION_EDIT",false);
            topicId = bundle.getInt("TOPIC_ID",-1);
        }
         // Replaces the shared label store with an empty bean so that selections from an earlier
         // screen are not carried over. It has to run before initLabelsDataReset, which fetches
         // labels only when the stored list is null or empty.
         CommunityLabelsManager.getInstance().updateExamMemo(new CommunityLabelsOutputBean());
        // The score field stays disabled until the reward button turns isSetIntegral on.
        etCommunityIntegralNum.setEnabled(false);
        initEdittext();
        initAllTopic();
        initLabelsDataReset();
        // Must run after the extras are read, because every invite fragment is created with the
        // askId held at that moment.
        initInviteTabAndVp();
        initIntegral();
        initQuestionDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetLabels();
    }

    /**
     * Runs on the main thread, so the string can be appended without locking. A sticky event is
     * also delivered again to any later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        Bundle bundle = messageEvent.getBundle();
        switch (messageEvent.getMessageFlag()) {
            case "action_community_ask_invite":
                int inviteId = messageEvent.getBundle().getInt("INVITE_ID");
                // The first id goes in without a separator and later ids are prefixed with a
                // comma. Nothing here removes repeated ids.
                if(TextUtils.isEmpty(inviteUserIds)){
                    inviteUserIds = inviteUserIds + inviteId;
                }else {
                    inviteUserIds = inviteUserIds + ","+inviteId;
                }
                break;
        }
    }

    /**
     * xUtils binds clicks on these four view ids to this method.
     */
    @Event({R.id.iv_common_left, R.id.sbCommunityIntegral, R.id.tvPublishQuestionAddLabels, R.id.tv_common_right})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.sbCommunityIntegral:
                // A question that already carries a reward, or was opened for editing, cannot
                // change its points.
                if(isQuestionEdit){
                    YDSToastHelper.getInstance().showLongToast("悬赏积分不可修改");
                    return;
                }
                // Switching the reward off keeps any typed text, but publishQuestion then neither
                // checks nor sends it.
                isSetIntegral = !isSetIntegral;
                etCommunityIntegralNum.setEnabled(isSetIntegral);
                sbCommunityIntegral.setImageResource(isSetIntegral ? R.mipmap.icon_community_publish_score_red : R.mipmap.icon_community_publish_score_gray);
                break;
            case R.id.tvPublishQuestionAddLabels:
                // Opens LabelsChooseActivity with an empty bundle. The chosen labels are read back
                // from the shared CommunityLabelsManager when onResume calls resetLabels.
                YDSRepeatClickRefuseHelper.clickButton(R.id.tv_common_right, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        Bundle bundle = new Bundle();
                        IntentUtils.startActivity(PublishQuestionActivity.this, LabelsChooseActivity.class, bundle);
                    }
                });
                break;
            case R.id.tv_common_right:
                // YDSRepeatClickRefuseHelper decides whether this click reaches publishQuestion.
                // The key it is given is the publish button's id.
                YDSRepeatClickRefuseHelper.clickButton(R.id.tv_common_right, new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        publishQuestion();
                    }
                });
                break;
            default:
                break;
        }

    }

    private void initEdittext() {

        etCommunityPublishQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length against 30, for example "12/30". This watcher only displays the
                // count and does not shorten the input.
                tvCommunityPublishQuestionNum.setText(s.length() + "/30");
                // Switches the publish text between the translucent and the solid red, depending
                // on whether the title is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_common_right.setTextColor(Color.parseColor("#4DE50211"));

                } else {
                    tv_common_right.setTextColor(Color.parseColor("#E50211"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAllTopic(){
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/config/getTopic");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskTopicAllOutputBean CommunityAskTopicAllOutputBean = HttpManager.initJavaBean(result, CommunityAskTopicAllOutputBean.class);
                if (CommunityAskTopicAllOutputBean == null) {
                    return;
                }
                List<CommunityAskTopicAllOutputBean.DataBean> tempTopic = CommunityAskTopicAllOutputBean.getData();
                if(tempTopic!=null){
                    for(CommunityAskTopicAllOutputBean.DataBean dataBean:tempTopic){
                        // Topics with negative ids are skipped, so -1 can mean that no topic is
                        // chosen, both for topicId and for the checks in publishQuestion.
                        if(dataBean.getTopic_id()>=0){
                            mTopicsMap.put(dataBean.getTopic_id(),false);
                            mTopicAllList.add(dataBean);
                        }
                    }
                     // Marks topicId as selected: the topic passed in the extras, or the edited
                     // question's last topic when its detail arrived first; with neither this
                     // stores a -1 key, which no listed topic uses because negative ids are
                     // skipped above.
                     mTopicsMap.put(topicId,true);
                }
                // The adapter is created only here, after the list has loaded. This happens even
                // when the data was null, in which case the strip shows no topics.
                initRecyclerViewTopic();
            }
        });
    }

    private void initRecyclerViewTopic() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTopics.setLayoutManager(linearLayoutManager);
        recyclerViewTopics.setHasFixedSize(true);
        recyclerViewTopics.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTopics.setNestedScrollingEnabled(false);
        // The adapter holds mTopicAllList itself, so entries added before this call are shown
        // without copying.
        mCommonsAdapterTopic = new CommonsAdapter<CommunityAskTopicAllOutputBean.DataBean>(this, R.layout.adapter_community_publish_topics_item, mTopicAllList);
        mCommonsAdapterTopic.setItemDatasListener(new CommonsAdapter.ItemDatasListener<CommunityAskTopicAllOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityAskTopicAllOutputBean.DataBean bean, int position) {
                TextView tvCommunityPublishTopicTitle = holder.getView(R.id.tvCommunityPublishTopicTitle);
                tvCommunityPublishTopicTitle.setText(bean.getTitle());
                // Reads the selection from mTopicsMap, which holds an entry for every listed topic
                // after the reply above.
                if(mTopicsMap.get(bean.getTopic_id())){
                    tvCommunityPublishTopicTitle.setSelected(true);
                }else {
                    tvCommunityPublishTopicTitle.setSelected(false);
                }
            }
        });
        mCommonsAdapterTopic.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View mView, int position) {
                CommunityAskTopicAllOutputBean.DataBean dataBean =  mTopicAllList.get(position);
                int currentTopicId = dataBean.getTopic_id();
                // Clicking the selected topic clears it and resets topicId to -1, so no topic_id
                // is sent. Clicking another topic first clears every entry and then selects that
                // one. Example: with 4 selected, a click on 7 leaves {4:false, 7:true} and topicId
                // 7.
                boolean isSelect = mTopicsMap.get(currentTopicId);
                if(isSelect){
                    mTopicsMap.put(currentTopicId,false);
                    topicId  = -1;
                }else {
                    for(CommunityAskTopicAllOutputBean.DataBean bean :mTopicAllList){
                        mTopicsMap.put(bean.getTopic_id(),false);
                    }
                    mTopicsMap.put(currentTopicId,true);
                    topicId  = dataBean.getTopic_id();
                }
                // Rebinds every item so the old and new selection states both redraw.
                mCommonsAdapterTopic.notifyDataSetChanged();
            }

            @Override
            public void setOnItemLongClickListener(View mView, int position) {
            }
        });
        mCommonsAdapterTopic.setHasStableIds(true);
        recyclerViewTopics.setAdapter(mCommonsAdapterTopic);
    }

    private void resetLabels(){
        List<CommunityLabelsOutputBean.DataBean> labelsBeanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        // removeAllViews also detaches tvPublishQuestionAddLabels. That detach is what allows the
        // add button to be added again at the end, because addView refuses a view that still has a
        // parent.
        llCommunityPublishLabels.removeAllViews();
        if(labelsBeanList != null){
            for(CommunityLabelsOutputBean.DataBean dataItemBean:labelsBeanList){
                List<CommunityLabelsOutputBean.DataBean.LabelsBean> list = dataItemBean.getLabels();
                if(list!=null && !list.isEmpty()){
                    for(CommunityLabelsOutputBean.DataBean.LabelsBean labelItem :list){
                        // Only labels marked as selected in the shared store get a chip, and its
                        // text is the title followed by " ×".
                        if(labelItem.isSelect()){
                            View labelView = LayoutInflater.from(this).inflate(R.layout.layout_labels_container_item, null);
                            TextView tvPublishQuestionAddLabelsItem = labelView.findViewById(R.id.tvPublishQuestionAddLabelsItem);
                            tvPublishQuestionAddLabelsItem.setText(labelItem.getTitle()+" ×" );
                            llCommunityPublishLabels.addView(labelView);

                            // Tapping a chip removes it and clears the label's flag in the shared
                            // store, so publishQuestion no longer includes that id.
                            tvPublishQuestionAddLabelsItem.setOnClickListener(view -> {
                                llCommunityPublishLabels.removeView(labelView);
                                labelItem.setSelect(false);
                            });
                        }
                    }
                }
            }
        }
        // Re-appends the add button so that it always sits after the chips.
        llCommunityPublishLabels.addView(tvPublishQuestionAddLabels);
    }

    private void  initIntegral(){
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/pointList");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                IntegralOutputBean  integralOutputBean = HttpManager.initJavaBean(result, IntegralOutputBean.class);
                if (integralOutputBean == null) {
                    return;
                }
                IntegralOutputBean.DataBean  dataBean = integralOutputBean.getData();
                if (dataBean == null) {
                    return;
                }
                // Stores the points that publishQuestion compares against and shows them as
                // "current remaining points".
                integralNum = dataBean.getPoint();
                tvCommunityPublishIntegralAll.setText("当前剩余积分：" +  integralNum);
            }
        });
    }

    private void  initInviteTabAndVp(){
        tabPublishQuestion.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A limit equal to the tab count keeps both invite pages alive while switching, so they
        // are not rebuilt.
        vpPublishQuestion.setOffscreenPageLimit(tabs.length);
        vpPublishQuestion.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Every page is a CommunityInviteAnswerFragment given its tab position and the
                // current askId.
                return CommunityInviteAnswerFragment.newInstance(position,askId);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });

        // setupWithViewPager builds the tabs from the adapter's titles, so the custom tab views
        // must be set after this call.
        tabPublishQuestion.setupWithViewPager(vpPublishQuestion);
        vpPublishQuestion.setCurrentItem(0);
        for (int i = 0; i < tabs.length; i++) {
            TabLayout.Tab tab = tabPublishQuestion.getTabAt(i);
            // getTabAt cannot return null here, because the loop bound matches the adapter's
            // count.
            tab.setCustomView(getTabView(i));
        }
    }

    /**
     * Inflates the custom tab layout and fills in the title for that position.
     */
    public View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_community_invite, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        tv.setText(tabs[currentPosition]);
        return view;
    }

    private void initQuestionDetail(){
        // Requests the question at askId. For a new question this is -1, or 0 when the extras lack
        // ASK_ID.
        RequestParams requestParams = new RequestParams("https://academy.example/ask/app/asks/" +askId);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAskDetailOutputBean communityAskDetailOutputBean = HttpManager.initJavaBean(result, CommunityAskDetailOutputBean.class);
                if (communityAskDetailOutputBean == null) {
                    return;
                }
                CommunityAskDetailOutputBean.DataBean dataBean = communityAskDetailOutputBean.getData();
                if (dataBean == null) {
                    return;
                }
                // Setting the title goes through the TextWatcher, so the counter and the publish
                // color update as if the text had been typed.
                etCommunityPublishQuestion.setText(dataBean.getTitle());
                etCommunityPublishDiscribe.setText(dataBean.getContent());
                // A stored score above 0 switches the screen to edit mode, shows the score and
                // locks the reward controls.
                if (dataBean.getScore() > 0) {
                    isQuestionEdit = true;
                    etCommunityIntegralNum.setText(dataBean.getScore() + "");
                    etCommunityIntegralNum.setEnabled(false);
                    sbCommunityIntegral.setImageResource( R.mipmap.icon_community_publish_score_red);
                }
                List<Integer> topicsIds = dataBean.getTopics_ids();
                if(topicsIds!=null && !topicsIds.isEmpty()){
                     // Every listed topic is marked true, and topicId keeps the last one. Example:
                     // [2, 5] marks 2 and 5, and topicId ends up 5.
                     for(Integer topicId :topicsIds){
                         PublishQuestionActivity.this.topicId = topicId;
                         mTopicsMap.put(topicId,true);
                         // mCommonsAdapterTopic is created only after the topic list request
                         // succeeds; if this detail response arrives first, the field is still
                         // null here and the topic list reply marks topicId when it creates it.
                         if(mCommonsAdapterTopic!=null){
                             mCommonsAdapterTopic.notifyDataSetChanged();
                         }
                     }
                }
                List<CommunityAskDetailOutputBean.DataBean.LabelsArrBean> labelsArrBeanList = dataBean.getLabels_arr();
                // Kept for the label list reply, which marks these itself if it arrives after this.
                mAskLabelsArrList = labelsArrBeanList;
                // If the label list already loaded, the edited question's labels are marked in it
                // directly. When it has not loaded yet, the saved mAskLabelsArrList covers that
                // case.
                List<CommunityLabelsOutputBean.DataBean> labelsBeanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                if(labelsArrBeanList!=null && !labelsArrBeanList.isEmpty()){
                    for(CommunityAskDetailOutputBean.DataBean.LabelsArrBean labelsArrBean:labelsArrBeanList){
                        if(labelsBeanList != null && !labelsBeanList.isEmpty()){
                            for(CommunityLabelsOutputBean.DataBean dataItemBean:labelsBeanList){
                                List<CommunityLabelsOutputBean.DataBean.LabelsBean> list = dataItemBean.getLabels();
                                if(list!=null ){
                                    for(CommunityLabelsOutputBean.DataBean.LabelsBean labels :list){
                                        if(labelsArrBean.getLabel_id() ==labels.getId()){
                                            labels.setSelect(true);
                                            isSetIntegral =true ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Redraws the chips so that any labels just marked appear.
                resetLabels();
            }
        });
    }

    private void  initLabelsDataReset()
    {
        // Fetches labels only when the shared store is empty. Otherwise the stored list and its
        // selections are used as they are.
        List<CommunityLabelsOutputBean.DataBean> labelsBeanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        if(labelsBeanList==null || labelsBeanList.isEmpty()){
            RequestParams requestParams = new RequestParams("https://academy.example/ask/app/Label/getAskLabel");
            HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    CommunityLabelsOutputBean communityLabelsOutputBean = HttpManager.initJavaBean(result, CommunityLabelsOutputBean.class);
                    if (communityLabelsOutputBean == null) {
                        return;
                    }
                    List<CommunityLabelsOutputBean.DataBean> mLabelsAllList = communityLabelsOutputBean.getData();
                    if(mLabelsAllList!=null){
                        // Marking is skipped when there is neither a preselected id nor saved
                        // question labels.
                        if(!TextUtils.isEmpty(lablesId) || mAskLabelsArrList!=null){
                            for(CommunityLabelsOutputBean.DataBean dataBean:mLabelsAllList){
                                List<CommunityLabelsOutputBean.DataBean.LabelsBean> labelsBeanList = dataBean.getLabels();
                                if(labelsBeanList!=null && !labelsBeanList.isEmpty()){
                                    for(CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean:labelsBeanList){
                                        // lablesId must hold a single integer here, because
                                        // Integer.parseInt throws NumberFormatException on
                                        // anything else, such as "3,7".
                                        if(!TextUtils.isEmpty(lablesId) && labelsBean.getId() == Integer.parseInt(lablesId)){
                                            Log.i("Tester", "lablesId = "+lablesId+"   "+labelsBean.getId());
                                            labelsBean.setSelect(true);
                                        }
                                        // Marks the labels of the question being edited, whose
                                        // detail arrived before this list.
                                        if(mAskLabelsArrList!=null){
                                            for(CommunityAskDetailOutputBean.DataBean.LabelsArrBean labelsArrBean:mAskLabelsArrList){
                                                if(labelsArrBean.getLabel_id() ==labelsBean.getId()){
                                                    labelsBean.setSelect(true);
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                        // Stores the fetched labels, with the preselected one and the edited
                        // question's ones marked, in the shared manager that the chooser screen,
                        // resetLabels and publishQuestion all read.
                        CommunityLabelsManager.getInstance().queryExamMemo().setData(mLabelsAllList);
                        resetLabels();
                    }

                }
            });
        }
    }

    /**
     * Builds and sends the create or edit request from the current views, the shared label store
     * and the selection fields.
     */
    private void publishQuestion(){
        String questionTitle = etCommunityPublishQuestion.getText().toString().trim();
        // A blank title, after trimming, stops publishing with a prompt to enter one.
        if (TextUtils.isEmpty(questionTitle)) {
            YDSToastHelper.getInstance().showLongToast("请输入问题标题");
            return;
        }
        String questionContent = etCommunityPublishDiscribe.getText().toString().trim();
        String score = etCommunityIntegralNum.getText().toString().trim();

        // Only a score that is sent (see below) is checked against the points. parseInt throws on
        // text that is not an int, such as a value too large for int. integralNum stays 0 until
        // the points request returns, so any positive score is refused before then.
        if(!TextUtils.isEmpty(score) && isSetIntegral && !isQuestionEdit && Integer.parseInt(score) >integralNum ){
            YDSToastHelper.getInstance().showLongToast("积分不足");
            return;
        }
        // Collects the ids of the selected labels. If the store has no data, lablesId keeps its
        // value from the extras. If the store has data but no label is selected, lablesId becomes
        // empty and label_ids is left out.
        List<CommunityLabelsOutputBean.DataBean> labelsBeanList = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        if(labelsBeanList!=null){
            StringBuffer stringBuffer = new StringBuffer();
            for(CommunityLabelsOutputBean.DataBean dataItemBean:labelsBeanList){
                List<CommunityLabelsOutputBean.DataBean.LabelsBean> list = dataItemBean.getLabels();
                if(list!=null ){
                    for(CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean :list){
                        if(labelsBean.isSelect()){
                            // Every id gets a trailing comma. Example: with 3 and 7 selected the
                            // text is "3,7,", which is trimmed to "3,7" below.
                            stringBuffer.append(labelsBean.getId()+",");
                        }
                    }
                }
            }
             lablesId = stringBuffer.toString();
            // drop the trailing comma
            if(!TextUtils.isEmpty(lablesId)){
                lablesId = lablesId.substring(0,lablesId.length()-1);
            }

        }
        RequestParams requestParams;
        // A new question posts to the collection URL, and an edit posts to the URL of its own
        // askId.
        if(!isQuestionEdit){
            requestParams = new RequestParams("https://academy.example/ask/app/asks/");
        }else {
           requestParams = new RequestParams("https://academy.example/ask/app/asks/"+askId);
        }
        requestParams.addParameter("title",questionTitle);
        requestParams.addParameter("content",questionContent);

        // The score is sent only when it is typed, the reward is on and the question is not being
        // edited, which matches the points check above.
        if(!TextUtils.isEmpty(score) && isSetIntegral && !isQuestionEdit ){
            requestParams.addParameter("score",score);
        }
        // topic_id is left out when no topic is selected.
        if(topicId != -1){
            requestParams.addParameter("topic_id",topicId);
        }
        if(!TextUtils.isEmpty(lablesId)){
            requestParams.addParameter("label_ids",lablesId);
        }
       if(!TextUtils.isEmpty(inviteUserIds)){
            requestParams.addParameter("invite_user_ids",inviteUserIds);
        }
        YDSLogHelper.i("topicId = "+topicId +"   "+requestParams.toString());
        // The request goes out as a POST for both creating and editing.
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean bean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                // An unreadable reply leaves the screen open with its content, so the user can try
                // again.
                if (bean == null) {
                    return;
                }
                // Shows the server's message and then posts one of two flags, so listeners can
                // tell a new question from an edit before this screen closes.
                YDSToastHelper.getInstance().showLongToast(bean.getMessage());
                if(isQuestionEdit){
                    EventBus.getDefault().post(new MessageEvent("action_community_question_edit"));
                }else {
                    EventBus.getDefault().post(new MessageEvent("action_community_question_publish"));
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so invite events stop reaching this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
