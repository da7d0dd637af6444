/*
 * Shows the text chat of one live room in a single list. The list holds messages pushed in through
 * addMessage plus history fetched once from the server, with refresh and load-more both off.
 * onViewCreated reads the live, room and member ids from the arguments, sets up the list and
 * starts the history request. addMessage and the history callback both append to mChatMessages,
 * report its size through OnChatNumCallBack and scroll to the end. Each row shows the sender's
 * truename and the message text, with spaces and emoji restored and the sender's id choosing the
 * name style.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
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
import com.syvovan.students.home_tab.tab_home.live.https.entity.ChatHistoryOutputBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the same layout and view ids as the ask fragment. The views are filled by xUtils injection,
 * and the adapter is created only in initChatRecyclerView.
 */
@ContentView(R.layout.fragment_live_audience_chat)
public class LiveAudienceChatFragment extends BaseFragment {

    private String liveId;
    private String chatRoomId;
    /**
     * Id from MEMBER_ID; a message sent from it gets its name in the highlight color.
     */
    private String member_id;
    /**
     * Id from MEMBER_ID_RECIEVE; a message from it gets the flag icon beside the name.
     */
    private String member_id_recieve;


    // 消息列表
    @ViewInject(R.id.recyclerview_live_chat)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The adapter's data. It is only appended to, by addMessage and by the history load.
     */
    private List<EMMessage> mChatMessages = new ArrayList<>();
    private int currentPage = 1;//当前页
    private int totalPage = 100;//总页数


    /**
     * Appends one message from the room, reports the new count and scrolls to the last adapter
     * item. It needs the adapter, so it must run after onViewCreated has built the list.
     */
    public void addMessage(EMMessage tMessage){
        mChatMessages.add(tMessage);
        if (mOnChatNumCallBack != null) {
            mOnChatNumCallBack.chat(mChatMessages.size());
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mCommonEmptyAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mCommonEmptyAdapter.getItemCount() - 1);
    }

    /**
     * Hides the list only when no messages are held; the null check covers calls made before
     * injection.
     */
    public void addEmptyValue(){
        if(mChatMessages.isEmpty()&&mRecyclerView!=null){
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows the list again under the same empty-list and null-view conditions, so a list with
     * messages is left as it is.
     */
    public void removeEmptyValue(){
        if(mChatMessages.isEmpty()&&mRecyclerView!=null){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the method stops before the list is built and before history is
        // loaded, which leaves the adapter null.
        if(arguments==null){
            return;
        }
        liveId = getArguments().getString("LIVEID");
        chatRoomId = getArguments().getString("CHATROOMID");
        member_id = getArguments().getString("MEMBER_ID");
        member_id_recieve = getArguments().getString("MEMBER_ID_RECIEVE");

        initChatRecyclerView();

        initChatHistory();

    }

    private void initChatRecyclerView() {
        // With both gestures off, the list grows only through addMessage and the history load.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setEnableRefresh(false);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter(getActivity(),
                R.layout.chat_msg_item, mChatMessages);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.no_data_live);

        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<EMMessage>() {

            @Override
            public void setItemData(CommonViewHolder holder, EMMessage mMessage) {
                ImageView ivNameFlag = (ImageView) holder.getView(R.id.tv_chat_item_name_flag);                // 名字旁的标志
                TextView tvName = (TextView) holder.getView(R.id.tv_chat_item_name);                           // 聊天用户名
                TextView tvContent = (TextView) holder.getView(R.id.tv_chat_item_content);                     // 聊天消息内容
                TextView tvEnter = (TextView) holder.getView(R.id.tv_chat_item_enter);                         // 进入提示，文本消息时隐藏
                EMMessage.Type msgType = mMessage.getType();

                // Only TXT messages fill the row. An exception while binding one message, such as
                // a null sender or a body that is not a text body, is caught and printed, so other
                // rows still bind.
                try {
                    // 文本类型判断
                    if (msgType.toString().equals("TXT")){
                        Map<String, Object> attributes = mMessage.ext();
                        // Visibility, name color and flag are reset first because rows are reused.
                        // Then messages from member_id get the highlight color, and messages from
                        // member_id_recieve show the flag.
                        tvName.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.VISIBLE);
                        tvEnter.setVisibility(View.GONE);
                        tvName.setTextColor(Color.parseColor("#ADADAD")); // 默认颜色值
                        ivNameFlag.setVisibility(View.GONE);

                        if (mMessage.getFrom().equals(member_id)){
                            // 自己的名字黄色显示
                            tvName.setTextColor(Color.parseColor("#CCA166"));
                        }
                        else if (mMessage.getFrom().equals(member_id_recieve)){
                            // 显示名字旁的标志
                            ivNameFlag.setVisibility(View.VISIBLE);
                        }
                        // A message without a truename attribute shows "null: ", because the
                        // missing value is joined into the string.
                        tvName.setText(attributes.get("truename") + ": ");
                        // The text is read directly from the text message body.
                        String msg = ((EMTextMessageBody) mMessage.getBody()).getMessage().trim();

                        // 还原空格
                        if (msg.contains("&nbsp;")){
                            // The text is trimmed first, and then each &nbsp; becomes a space:
                            // "a&nbsp;&nbsp;b" becomes "a  b".
                            msg = msg.replace("&nbsp;", " ");
                        }
                        // Each map value found in the text is replaced by its key, in the map's
                        // iteration order, so EmojiUtil can then turn the ee_ tokens into images.
                        Iterator<Map.Entry<String, String>> iterator = MyApplication.mEmojiMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // 表情图标转换
                            if (msg.contains(value)){
                                msg = msg.replace(value,key);
                            }
                        }
                        // 表情文本转为图片显示
                        SpannableString sendMsg = EmojiUtil.getExpressionString(getActivity(), msg, "ee_[0-9]{2}|ee_[0-7]");
                        tvContent.setText(sendMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stable ids must be switched on before the adapter is attached.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * Loads chat history once and appends it after any live messages already added, so the list
     * order is live messages first, then history. Only code 200 is accepted; a null body is
     * ignored, and failures are ignored.
     */
    private void initChatHistory() {
        RetrofitHelper.getInstance().initService().ease_live_gettalk(liveId)
                .enqueue(new Callback<ChatHistoryOutputBean>() {
                    @Override
                    public void onResponse(Call<ChatHistoryOutputBean> call, Response<ChatHistoryOutputBean> response) {
                        ChatHistoryOutputBean tChatHistoryOutputBean = response.body();
                        if (tChatHistoryOutputBean == null) {
                            return;
                        }
                        int code = tChatHistoryOutputBean.getCode();
                        if (code == 200) {
                            // 历史消息加入消息列表
                            List<ChatHistoryOutputBean.DataBean> dataList = tChatHistoryOutputBean.getData();
                            if (dataList != null) {
                                for (ChatHistoryOutputBean.DataBean data:dataList) {
                                    // Each history entry becomes a text message addressed to the
                                    // room, with truename as an attribute and username as the
                                    // sender, so the row binder styles it like a live message.
                                    EMMessage message = EMMessage.createTxtSendMessage(data.getContent(), chatRoomId);
                                    message.setAttribute("truename", data.getTruename());
                                    message.setFrom(data.getUsername());
                                    mChatMessages.add(message);
                                }
                                // The reported count includes any live messages that were added
                                // before history arrived.
                                if (mOnChatNumCallBack != null) {
                                    mOnChatNumCallBack.chat(mChatMessages.size());
                                }
                                mCommonEmptyAdapter.notifyDataSetChanged();
                                // 历史消息添加完成后滚动到最后一行
                                mRecyclerView.scrollToPosition(mCommonEmptyAdapter.getItemCount() - 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatHistoryOutputBean> call, Throwable t) {

                    }
                });
    }


    // 返回聊天 成员 数量用于显示
    public interface MemberNumCallBackValue{
        void MemberNumValue(int value);
    }
    // 返回聊天数量用于显示
    private LiveAudienceChatFragment.OnChatNumCallBack mOnChatNumCallBack;
    /**
     * Receives the message count after each addMessage and after each successful history load.
     */
    public interface OnChatNumCallBack{
        void chat(int chatNum);
    }
    /**
     * Holds one listener; a later call replaces the previous one.
     */
    public void setChatNumCallBack(LiveAudienceChatFragment.OnChatNumCallBack tOnChatNumCallBack) {
        this.mOnChatNumCallBack = tOnChatNumCallBack;
    }

    /**
     * Sends a CMD message to chatRoomId, as a group message when isGroup is set. The CMD action is
     * read from the message's type attribute and stays empty if reading it throws. Delivery is
     * only logged.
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

}
