/*
 * Shows the audience's questions for one live session in a pull-to-refresh list, and lets a viewer
 * send a question or an existing question's id. onViewCreated reads the live and chat room ids
 * from the arguments, builds the list and starts the first fetch. requestAskList throttles and
 * staggers fetches. requestAskListSelf calls the question-list service at once and refills
 * mDataBeanList in place for the adapter. requestSubmitQuestion posts to the question service,
 * broadcasts a CMD message to the chat room and reloads the list. Emoji text goes through
 * MyApplication.mEmojiMap one way for display and the other way for sending.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.live.emoji.EmojiUtil;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.AskQuestionsBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ReplyAnswerBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout comes from the ContentView annotation and the two views from xUtils ViewInject, so
 * those views are null until injection has run; the adapter is created later, in
 * initRecyclerviewAsk.
 */
@ContentView(R.layout.fragment_live_audience_chat)
public class LiveAudienceAskFragment extends BaseFragment {

    /**
     * Read from the LIVEID argument and sent with every list and submit request.
     */
    private String liveId;
    /**
     * Read from the CHATROOMID argument; it is the recipient of CMD messages and the conference_id
     * they carry.
     */
    private String chatRoomId;

    @ViewInject(R.id.recyclerview_live_chat)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * mDataBeanList is never reassigned in this class: it is cleared and refilled, and then this
     * adapter is notified.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    private List<AskQuestionsBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Starts at 1, is reset by pull-to-refresh and is raised by load-more up to totalPage; the
     * list request itself sends only liveId and an empty string.
     */
    private int currentPage = 1;//当前页
    private int totalPage = 100;//总页数


    /**
     * Hides the list only while it holds no questions. The null check lets this run before the
     * views are injected.
     */
    public void addEmptyValue(){
        if(mDataBeanList.isEmpty()&&mRecyclerView!=null){
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows the list again under the same empty-list and null-view conditions as addEmptyValue, so
     * a list that has items is left as it is.
     */
    public void removeEmptyValue(){
        if(mDataBeanList.isEmpty()&&mRecyclerView!=null){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the shown questions with dataList and shows the list, but unlike requestAskListSelf
     * it does not report the count. It needs the adapter, so it must run after onViewCreated has
     * set up the list.
     */
    public void addAskMessage(List<AskQuestionsBean.DataBean> dataList){
        mDataBeanList.clear();
        mDataBeanList.addAll(dataList);
        mRecyclerView.setVisibility(View.VISIBLE);
        mCommonEmptyAdapter.notifyDataSetChanged();
    }


    //返回Ask数量用于显示
    private LiveAudienceAskFragment.OnAskNumCallBack mOnAskNumCallBack;
    /**
     * Receives the number of questions after each successful list load.
     */
    public interface OnAskNumCallBack{
        void chat(int AskNum);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the method returns before the list is built or loaded, which leaves
        // mCommonEmptyAdapter null.
        Bundle arguments = getArguments();
        if(arguments==null){
            return;
        }
        liveId = getArguments().getString("LIVEID");
        chatRoomId = getArguments().getString("CHATROOMID");

        initRecyclerviewAsk();

        requestAskList();
    }

    private void initRecyclerviewAsk() {
        // With load-more off, pull-to-refresh is the gesture that normally drives this listener.
        mSmartRefresh.setEnableLoadMore(false);  // 只允许刷新，不允许上滑加载
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currentPage 3 and totalPage 100, the page becomes 4 and a fetch is
                // queued; once the page reaches 100, the footer is closed with no more data.
                if (currentPage < totalPage){
                    currentPage++;
                    requestAskList();
                }else{
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the page and goes through the throttled path, so a refused
                // request still stops the spinner through onClickRefuse.
                currentPage = 1;
                requestAskList();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter(getActivity(),
                R.layout.layout_adapter_live_ask_item, mDataBeanList);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.no_data_live);

        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<AskQuestionsBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, AskQuestionsBean.DataBean dataBean, int position) {
                TextView tvNum = (TextView) holder.getView(R.id.tv_live_ask_question_num);            // 提问编号
                TextView tvTitle = (TextView) holder.getView(R.id.tv_live_ask_question_title);        // 提问题目
                TextView tvReplyNum = (TextView) holder.getView(R.id.tv_live_ask_question_reply_num);// 提问人数/是否回答
                ImageView ivBtn = (ImageView) holder.getView(R.id.iv_live_ask_question_ask);         // 提问/查看

                // 前三行使用图标背景
                tvNum.setText(""+(position+1));
                // Numbers are 1-based from the position. Rows 0 to 2 show 1 to 3 in white over the
                // question icon; from position 3 on (position 3 shows 4), the number is blue on
                // white. Both branches set background and color because bound rows are reused.
                if (position > 2){
                    tvNum.setBackgroundColor(getResources().getColor(R.color.white));
                    tvNum.setTextColor(Color.parseColor("#2199DF"));
                }else{
                    tvNum.setBackgroundResource(R.mipmap.ico_question);
                    tvNum.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // 标题
                SpannableString sendMsg = getEmojTxt(dataBean.getQuestion());
                // The question text goes through getEmojTxt, which needs getQuestion() to be
                // non-null.
                tvTitle.setText(sendMsg);

                // Status 1 gets the gray button and any other value gets the blue one; an answered
                // question then overrides either with the see icon.
                int status = dataBean.getStatus();
                if (status == 1){
                    ivBtn.setImageResource(R.mipmap.icon_btn_want_gray);
                }
                else{
                    ivBtn.setImageResource(R.mipmap.icon_btn_want_blue);
                }
                // 是否回答
                if (TextUtils.isEmpty(dataBean.getAnswer())) {
                    tvReplyNum.setText(dataBean.getQuestion_num() + "提问·未回答");
                } else {
                    tvReplyNum.setText(dataBean.getQuestion_num() + "提问·已回答");
                    ivBtn.setImageResource(R.mipmap.icon_btn_see);
                }
                // status is a local captured by the listener, so a click acts on the value from
                // this bind.
                ivBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unanswered question is submitted only when status is 0: by its id,
                        // with empty content, flag 0 for an immediate reload and no listener.
                        // Status 1 or any other value does nothing. An answered question opens the
                        // answer dialog instead.
                        if (TextUtils.isEmpty(dataBean.getAnswer())) {
                            if (status == 0) {
                                requestSubmitQuestion(0,dataBean.getId() + "", "", null);

                            }
                        } else {
                            initAnswerDialog(dataBean);
                        }
                    }
                });
            }
        });
        // Stable ids must be switched on before the adapter is attached to the RecyclerView.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Turns server text into display spans. For each mEmojiMap entry, any occurrence of the value
     * is replaced by its key, one entry after another in the map's iteration order. EmojiUtil then
     * turns tokens matching the ee_ pattern into images. sendMsg must be non-null;
     * requestSubmitQuestion applies the reverse mapping.
     */
    private SpannableString getEmojTxt(String sendMsg) {
        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // 表情图标转换
            if (sendMsg.contains(value)){
                sendMsg = sendMsg.replace(value,key);
            }
        }
        return EmojiUtil.getExpressionString(getActivity(), sendMsg, "ee_[0-9]{2}|ee_[0-7]");
    }

    /**
     * Shows a centered dialog with the question, its answer and its question count. The same
     * DialogUtil singleton creates the dialog and, from the close icon, dismisses it. getAnswer()
     * must be non-null, which the list binder ensures by opening this only for a non-empty answer.
     */
    public void initAnswerDialog(AskQuestionsBean.DataBean dataBean) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_live_ask_answer, null);
        QMUILinearLayout mAskInner = (QMUILinearLayout) dialogView.findViewById(R.id.ll_ask_inner);
        mAskInner.setShadowColor(0xFF000000);
        // Corner radius and shadow are given in dp and converted to pixels for the current screen.
        mAskInner.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getContext(),15),QMUIDisplayHelper.dp2px(getContext(),14),0.8f);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_answer_title);
        TextView tvAnswerContent = (TextView) dialogView.findViewById(R.id.tv_dialog_answer_content);
        TextView tv_dialog_question_num = (TextView) dialogView.findViewById(R.id.tv_dialog_question_num);
        tvTitle.setText(getEmojTxt(dataBean.getQuestion()));
        tvAnswerContent.setText(getEmojTxt(dataBean.getAnswer()));
        tv_dialog_question_num.setText(dataBean.getQuestion_num() + "提问");

        dialogView.findViewById(R.id.iv_dialog_ask_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        DialogUtil.getInstance().createDialog(getActivity(),dialogView,android.view.Gravity.CENTER,0.8,0.7);
    }

    /**
     * Throttled fetch. When the repeat-click helper allows it, the real request is posted on
     * mHandler after a random 0 to 4 whole seconds: nextInt(5) times 1000 ms, so 3 gives 3000 ms.
     * When the helper refuses, both indicators are closed so they stop spinning.
     */
    public void requestAskList(){
        YDSRepeatClickRefuseHelper.clickButton(0, 5000, new YDSRepeatClickRefuseHelper.OnClickListener() {
            @Override
            public void onClickEnabled() {
                // 错峰请求QA数据
                int nextInt = new Random().nextInt(5);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAskListSelf();
                    }
                },nextInt*1000);
            }

            @Override
            public void onClickRefuse() {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Unthrottled fetch of the whole question list for liveId. On a body with data it replaces
     * mDataBeanList, reports the size, shows the list and closes both indicators. On a network
     * failure the list and the indicators are left as they were.
     */
    public void requestAskListSelf(){
        RetrofitHelper.getInstance().initService().ease_question_list(liveId,"")
                .enqueue(new Callback<AskQuestionsBean>() {
                    @Override
                    public void onResponse(Call<AskQuestionsBean> call, Response<AskQuestionsBean> response) {
                        // The body is read before clearing, so a null body or data leaves the old
                        // list in place.
                        AskQuestionsBean mAskQuestionsBean = response.body();
                        if (mAskQuestionsBean == null || mAskQuestionsBean.getData() == null) {
                            return;
                        }
                        mDataBeanList.clear();
                        List<AskQuestionsBean.DataBean> datas = mAskQuestionsBean.getData();
                        mDataBeanList.addAll(datas);
                        if (mOnAskNumCallBack != null) {
                            mOnAskNumCallBack.chat(mDataBeanList.size());
                        }

                        mRecyclerView.setVisibility(View.VISIBLE);
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        mSmartRefresh.finishRefresh();
                        mSmartRefresh.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<AskQuestionsBean> call, Throwable t) {

                    }
                });
    }

    // 返回提问数量用于显示
    public void setChatNumCallBack(LiveAudienceAskFragment.OnAskNumCallBack tOnChatNumCallBack) {
        // Holds one listener: a later call replaces the previous one, and null turns reporting
        // off.
        this.mOnAskNumCallBack = tOnChatNumCallBack;
    }



    // 提交问题接口
    public void requestSubmitQuestion(int flag , String qid,String content,SubmitQuestionListener listener){
        // Posts content for qid, the question id from the list, and notifies the room on success.
        // flag chooses the reload: 0 reloads at once, 1 goes through the throttled requestAskList,
        // and any other value skips it. listener may be null, but content must be non-null. Emoji
        // keys in the content are swapped for their map values before sending, the reverse of
        // getEmojTxt.
        String tempContent = content;
        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // 表情图标转换
            if (tempContent.contains(key)){
                tempContent = tempContent.replace(key,value);
            }
        }
        // An effectively final copy, so the anonymous callback can put the sent text into the CMD
        // message.
        String finalContent = tempContent;

        RetrofitHelper.getInstance().initService().ease_question(liveId,tempContent,qid)
                .enqueue(new Callback<ReplyAnswerBean>() {
                    @Override
                    public void onResponse(Call<ReplyAnswerBean> call, Response<ReplyAnswerBean> response) {
                        // The CMD notification below needs getData().getId() from this body, so a
                        // missing body or data ends here: the listener is told of the failure.
                        ReplyAnswerBean mReplyAnswerBean = response.body();
                        if (mReplyAnswerBean == null || mReplyAnswerBean.getData() == null) {
                            if (listener != null) listener.submitFail();
                            return;
                        }
                        // The listener hears of success before the CMD message is sent and before
                        // the reload starts.
                        if (listener != null) {
                            listener.submitSuccess();
                        }
                        // CMD透传接口通知
                        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        sendMessage.setAttribute("type","AskQuestion");
                        sendMessage.setAttribute("member_id", PreferencesUtils.getString("USERNAME"));
                        sendMessage.setAttribute("conference_id",chatRoomId);
                        sendMessage.setAttribute("content", finalContent);
                        sendMessage.setAttribute("qid", mReplyAnswerBean.getData().getId());
                        // true makes it a group message addressed to chatRoomId.
                        sendCmdMessage(sendMessage,true);
                        if(flag==0){// 立即刷新列表
                            requestAskListSelf();
                        }else if(flag==1){// 经防重复请求后延迟刷新列表
                            requestAskList();
                        }

                        YDSToastHelper.getInstance().showLongToast("提问成功");
                    }

                    @Override
                    public void onFailure(Call<ReplyAnswerBean> call, Throwable t) {
                        // On a network failure the listener is told and the message is logged; no
                        // CMD message is sent and the list is not reloaded.
                        if (listener != null) listener.submitFail();
                        Log.i("LiveTag","requestSubmitAnswer = " + t.getMessage());
                    }
                });

    }

    /**
     * Completes and sends a CMD message. It sets the group chat type when isGroup is set, adds a
     * CMD body whose action is the message's type attribute, and addresses the message to
     * chatRoomId. If reading the attribute throws, the action stays empty. The status callback
     * only logs the outcome.
     */
    private void sendCmdMessage(EMMessage sendMessage, boolean isGroup) {
        if (isGroup) {
            sendMessage.setChatType(EMMessage.ChatType.GroupChat);
        }
        String action = "";
        try {
            action = sendMessage.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        sendMessage.setTo(chatRoomId);
        sendMessage.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(sendMessage);
        sendMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveTag","发送透传信息成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("LiveTag","发送透传信息失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Result of requestSubmitQuestion: submitSuccess on a body with data, submitFail on a missing
     * body or data or on a network failure. submitFail does nothing unless overridden.
     */
    public interface SubmitQuestionListener{
        void submitSuccess();

        default void submitFail() {
        }
    }
}
