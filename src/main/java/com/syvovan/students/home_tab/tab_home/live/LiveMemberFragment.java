/*
 * Shows the members of a live room in a five-column grid, lets the host filter them by true name,
 * and mutes or unmutes one member or the whole room. onViewCreated reads the live and chat room
 * ids from the arguments, builds the list and fetches the members through Retrofit; each response
 * appends to both the shown list and the full list, then reports the count to the hosting
 * activity. Mute requests change the local forbidden flag only after the server answers with code
 * 200. They then send a CMD message whose type attribute is notsendMessage to the chat room
 * through the Hyphenate SDK.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.MemberInfoOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.XImageUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播成员列表
 */
@ContentView(R.layout.fragment_live_member)
public class LiveMemberFragment extends BaseFragment {

    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_live_member)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.et_live_member_search)
    EditText mEt_live_member_search;

    /**
     * liveId identifies the room in every Retrofit call; chatRoomId is the Hyphenate recipient and
     * is copied into each CMD message's conference_id attribute. Both stay null if the fragment
     * has no arguments.
     */
    private String liveId, chatRoomId;
    /**
     * Rows currently shown and the list handed to the adapter; the search handlers replace its
     * contents in place and then notify the adapter.
     */
    private List<MemberInfoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Every member loaded so far, unfiltered; text-change filtering starts from this list, so a
     * shorter query can bring rows back.
     */
    private List<MemberInfoOutputBean.DataBean> mAllDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * currentPage resets to 1 on refresh and grows by one per load-more until it reaches
     * totalPage.
     */
    private int currentPage = 1, totalPage = 100;

    /**
     * Set in onAttach from the hosting activity; it receives the member count after each list
     * response that has a body.
     */
    private MemberNumCallBackValue callBackValue;
    public interface MemberNumCallBackValue {
        void MemberNumValue(int number);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MemberNumCallBackValue; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        callBackValue = (MemberNumCallBackValue) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fragment sets up no adapter, listeners or request, so the list
        // stays empty.
        if( arguments == null){
            return;
        }
        liveId = arguments.getString("LIVEID");
        chatRoomId = arguments.getString("CHATROOMID");

        initRecyclerview();
        // initRecyclerview must run first, because the response handler notifies
        // mCommonEmptyAdapter and the refresh layout.
        requestMemberList();
    }

    //直播间所有成员禁言/解禁
    @Event({R.id.iv_live_manage_member_no_speak, R.id.iv_live_manage_member_yes_speak})
    private void clickButton(View view) {
        // Value 1 mutes everyone and 0 lifts the mute, the same encoding as each member's
        // forbidden flag.
        switch (view.getId()) {
            case R.id.iv_live_manage_member_no_speak: //全禁言
                requestSpeakAll(1);
                break;
            case R.id.iv_live_manage_member_yes_speak: //全解禁
                requestSpeakAll(0);
                break;
        }
    }

    private void initRecyclerview() {

        mEt_live_member_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or an Enter key event; event may be
                // null for editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索功能
                    if (!mDataBeanList.isEmpty()) {
                        // Filters the rows already shown, not mAllDataBeanList, keeping members
                        // whose true name contains the query. Example: shown names Anna and Bo
                        // with query "A" leave only Anna; a second search can only narrow that
                        // further.
                        List<MemberInfoOutputBean.DataBean> mDataBeanListNew = new ArrayList<>();
                        for (MemberInfoOutputBean.DataBean dataBean : mDataBeanList) {
                            String keyWord = dataBean.getTruename();
                            if (keyWord.contains(mEt_live_member_search.getText().toString())) {
                                mDataBeanListNew.add(dataBean);
                            }
                        }
                        mDataBeanList.clear();
                        mDataBeanList.addAll(mDataBeanListNew);
                        mCommonEmptyAdapter.notifyDataSetChanged();
                        //隐藏软键盘
                        YDSSoftKeyBoardHelper.hideKeyboard(mEt_live_member_search);
                    }
                    // Both branches with an empty or non-empty list return true, so the action is
                    // consumed and the IME does no default handling.
                    return true;
                }
                return false;
            }
        });

        mEt_live_member_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke against the full loaded list, so deleting characters
                // restores members that match the shorter query.
                if (!mAllDataBeanList.isEmpty()) {
                    // Case-sensitive substring test on getTruename against the whole unfiltered
                    // list, so typing or deleting re-filters from scratch each time.
                    List<MemberInfoOutputBean.DataBean> mDataBeanListNew = new ArrayList<>();
                    for (MemberInfoOutputBean.DataBean dataBean : mAllDataBeanList) {
                        String keyWord = dataBean.getTruename();
                        if (keyWord.contains(s.toString())) {
                            mDataBeanListNew.add(dataBean);
                        }
                    }
                    mDataBeanList.clear();
                    mDataBeanList.addAll(mDataBeanListNew);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                }

                // An empty query clears both lists and refetches from the server instead of
                // copying mAllDataBeanList back, so the filtering done just above is discarded.
                if (TextUtils.isEmpty(s.toString())) {
                    mDataBeanList.clear();
                    mAllDataBeanList.clear();
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    requestMemberList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only pull-to-refresh is active; onLoadMore below runs only if load-more is turned on.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with currentPage at 99, one load-more raises it to 100 and requests
                // again; the next call finishes with no-more-data.
                if (currentPage < totalPage) {
                    currentPage++;
                    requestMemberList();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Both lists are cleared before the request because onResponse appends rather than
                // replaces; without this every member would appear twice.
                mDataBeanList.clear();
                mAllDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                requestMemberList();
            }
        });

        //成员列表
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置为true当知道Adapter内容改变不会影响RecyclerView宽高的时候，可以设置为true让RecyclerView避免重新计算大小
        mRecyclerView.setHasFixedSize(true);
        // The grid does not pass scroll events to nested-scrolling parents.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter renders each DataBean with layout_member_live_item; the listener set next
        // binds the avatar, name and mute button.
        mCommonEmptyAdapter = new CommonEmptyAdapter<MemberInfoOutputBean.DataBean>(getActivity(), R.layout.layout_member_live_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<MemberInfoOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder,final MemberInfoOutputBean.DataBean dataBean) {
                ImageView mImageView = holder.getView(R.id.iv_member_name_live);
                TextView mTextView = holder.getView(R.id.tv_member_name_live);
                TextView mTextView_speak = holder.getView(R.id.tv_member_name_live_speak);

                mTextView.setText(dataBean.getTruename());
                XImageUtils.loadCircleAvatar(dataBean.getAvatar(), mImageView);

                mTextView_speak.setVisibility(View.VISIBLE);

                // Captured as final, so the click listener acts on the value at bind time; after a
                // successful request the adapter is notified and rebinding installs a listener
                // with the new value.
                final int forbidden = dataBean.getForbidden(); //是否禁言，0开启，1关闭
                // Forbidden 0 means the member may speak, so the button offers muting; 1 offers
                // unmuting. Any other value keeps whatever text and style the recycled view last
                // had.
                if (forbidden == 0) {
                    mTextView_speak.setText("禁言");
                    mTextView_speak.setTextColor(Color.parseColor("#E50211"));
                    mTextView_speak.setBackgroundResource(R.drawable.rect_solid_white_border_red_25);
                } else if (forbidden == 1) {
                    mTextView_speak.setText("解禁");
                    mTextView_speak.setTextColor(Color.parseColor("#FFFFFF"));
                    mTextView_speak.setBackgroundResource(R.drawable.rect_solid_red_border_white_25);
                }

                mTextView_speak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite flag: a speaking member (0) gets 1, a muted member
                        // (1) gets 0.
                        if (forbidden == 0) {
                            requestSpeakSingle(dataBean, 1);
                        } else if (forbidden == 1) {
                            requestSpeakSingle(dataBean, 0);
                        }
                    }
                });
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    //获取成员列表
    private void requestMemberList() {

        // The stored user name is sent together with the live id; no page number is passed in the
        // request.
        String userName = PreferencesUtils.getString("USERNAME");

        Call<MemberInfoOutputBean> call = RetrofitHelper.getInstance().initService()
                .ease_live_chatroomslist(liveId, userName);
        call.enqueue(new Callback<MemberInfoOutputBean>() {
            @Override
            public void onResponse(Call<MemberInfoOutputBean> call, Response<MemberInfoOutputBean> response) {
                // A missing body returns early without touching the lists, the member count or the
                // refresh layout.
                MemberInfoOutputBean memberInfoOutputBean = response.body();
                if (memberInfoOutputBean == null) {
                    return;
                }
                // Appends to both lists; the count reported to the activity is the shown list's
                // size after the append.
                mDataBeanList.addAll(memberInfoOutputBean.getData());
                mAllDataBeanList.addAll(memberInfoOutputBean.getData());
                callBackValue.MemberNumValue(mDataBeanList.size());
                mCommonEmptyAdapter.notifyDataSetChanged();
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.finishRefresh();
                Log.i("LiveLog", "成员列表 = " + memberInfoOutputBean.getData().size());
            }

            @Override
            public void onFailure(Call<MemberInfoOutputBean> call, Throwable t) {

            }
        });
    }

    //单个用户禁言/解禁
    private void requestSpeakSingle(final MemberInfoOutputBean.DataBean memberBean, final int forbidden) {

        Call<BaseOutputBean> call = RetrofitHelper.getInstance().initService()
                .ease_live_useforbidden(liveId, memberBean.getMember(), forbidden + "");
        call.enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean livesBean = response.body();
                // The local flag changes only when the body carries code 200; any other code
                // leaves the row unchanged and shows no toast.
                if (livesBean != null && livesBean.getCode() == 200) {
                    memberBean.setForbidden(forbidden);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    YDSToastHelper.getInstance().showLongToast(livesBean.getMsg());

                    // The CMD message names the chat room in conference_id; sendCmdMessage turns
                    // the type attribute into the body's action.
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setAttribute("type", "notsendMessage");
                    cmdMsg.setAttribute("conference_id", chatRoomId);
                    sendCmdMessage(cmdMsg, true);
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                // Runs only on a transport failure; a response with another code goes through
                // onResponse and shows nothing.
                YDSToastHelper.getInstance().showLongToast("禁言失败");
            }
        });
    }

    //直播间所有成员禁言/解禁
    private void requestSpeakAll(final int forbidden) {
        // Room-wide request keyed only by liveId; the flag is sent as the text "0" or "1".
        Call<BaseOutputBean> call = RetrofitHelper.getInstance().initService()
                .ease_live_forbidden(liveId, forbidden + "");
        call.enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean livesBean = response.body();
                if (livesBean != null && livesBean.getCode() == 200) {
                    YDSToastHelper.getInstance().showLongToast(livesBean.getMsg());
                    // After the room-wide change succeeds, every loaded member is set to the same
                    // value so the buttons match without refetching, including members hidden by
                    // an active search filter.
                    for (MemberInfoOutputBean.DataBean memberBean : mAllDataBeanList) {
                        memberBean.setForbidden(forbidden);
                    }
                    mCommonEmptyAdapter.notifyDataSetChanged();

                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    cmdMsg.setAttribute("type", "notsendMessage");
                    cmdMsg.setAttribute("conference_id", chatRoomId);
                    sendCmdMessage(cmdMsg, true);
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                YDSToastHelper.getInstance().showLongToast("禁言失败");
            }
        });
    }
    //发送透传信息
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        // Both callers pass true, so the message is always sent as a group chat addressed to
        // chatRoomId.
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        }
        String action = "";
        try {
            // Reads back the type attribute set by the caller to use as the CMD action; if it
            // cannot be read the stack trace is printed and the action stays empty.
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        // The recipient is always chatRoomId, regardless of the conference_id attribute the caller
        // set.
        cmdMsg.setTo(chatRoomId);
        cmdMsg.addBody(cmdBody);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The status callback only logs success or failure with the SDK's error text; nothing is
        // retried or shown to the user.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("LiveLog", "发送透传信息成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("LiveLog", "发送透传信息失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
