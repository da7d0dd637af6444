/*
 * Runs the teacher's raised-hands panel in a live class: the teacher turns hand-raising on or off
 * and lets one listed student speak at a time. Arguments give the live id, whether class is
 * running, the starting hand-raise state and the chat room. The list is fetched over Retrofit and
 * reloaded on pull-to-refresh, on deleteData, and 2.5 s after UpdateData. Turning hand-raising on
 * or off waits for a 200 reply before changing state, while a row's button sends its room message
 * at once; both announce changes as CMD messages through sendCmdMessage. The fields isRaiseUp,
 * isTalking and member_id_recieve carry state between row binding, click handlers and network
 * callbacks.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.XImageUtils;
import com.syvovan.students.views.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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
 * 直播中心,教师模块-连麦界面
 */
@ContentView(R.layout.fragment_raise_up)
public class LiveRaiseUpFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; it receives the row count after a successful list load, so
     * an activity that does not implement the interface fails with ClassCastException on attach.
     */
    private RaiseUpNumCallBackValue callBackValue;
    /**
     * Taken from IS_LIVING; while false, the hand-raise button only shows a toast and sends
     * nothing.
     */
    private boolean is_living;
    @ViewInject(R.id.recyclerview_raiseup)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<RaiseUpListOutputBean.DataBean> mRaiseUpList = new ArrayList<>();
    /**
     * Starting hand-raise state: 0 means off and any other value marks it on, but only 0 and 1
     * choose an icon.
     */
    private int raise_hand;
    /**
     * Flipped only after the server confirms a change in updateRiseUpState, so a failed request
     * leaves the next click asking for the same change again.
     */
    private boolean isRaiseUp = false;
    /**
     * True while some row is speaking; rebuilt on each successful list load, set by row clicks,
     * and cleared when the speaker update succeeds. Binding uses it to grey out the other rows'
     * buttons.
     */
    private boolean isTalking = false;
    @ViewInject(R.id.iv_live_manage_member_risehand)
    ImageView mIv_live_manage_member_risehand;
    private String liveId;
    private String signtoken;
    /**
     * Username of the logged-in teacher, sent with list loads and with the final list close-out
     * call.
     */
    private String member_id;
    private String chatRoomId;
    /**
     * Username of the last bound row whose speaking flag is 1; closing hand-raise uses it as the
     * member to send back to the audience. Nothing resets it, so it keeps the last speaker's name.
     */
    private String member_id_recieve;
    private LoadingDialog mLoadingDialog;

    //声明回调
    public interface RaiseUpNumCallBackValue {
        /**
         * Called with the number of rows only when the server returns a non-null data list.
         */
        public void RaiseUpNumValue(int count);
    }

    //AttachToContext
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cast here so the callback is ready before onViewCreated starts the first load.
        callBackValue = (RaiseUpNumCallBackValue) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                  super.onViewCreated(view, savedInstanceState);

        //获取参数
        if (getArguments()==null) return;;
        // Without arguments the method returns early, so the list, adapter and icon are never set
        // up.
        liveId = getArguments().getString("LIVEID");
        is_living = getArguments().getBoolean("IS_LIVING",false);
        raise_hand = getArguments().getInt("RAISE_HAND",0);
        if(raise_hand!=0){
            isRaiseUp = true;
        }
        // Icon fqriseup shows hand-raising off and jsriseup shows it on; any other value leaves
        // the layout's default image.
        if(raise_hand == 0){
            mIv_live_manage_member_risehand.setImageResource(R.mipmap.fqriseup);
        }else if(raise_hand == 1){
            mIv_live_manage_member_risehand.setImageResource(R.mipmap.jsriseup);
        }
        chatRoomId = getArguments().getString("CHATROOMID");
        // Token and username come from preferences rather than arguments, so they must have been
        // stored before this fragment opens.
        signtoken = PreferencesUtils.getString("TOKEN");
        member_id = PreferencesUtils.getString("USERNAME");

        // The adapter has to exist before the first load, because the load callback calls
        // notifyDataSetChanged on it.
        initRecyclerview();
        initRiseUpList(3);
    }

    /**
     * Bound by the xUtils annotation; it asks for the opposite of isRaiseUp, and the icon changes
     * only when the reply arrives.
     */
    @Event(value = {R.id.iv_live_manage_member_risehand})
    private void clickButton(View view){
        if(view.getId()==R.id.iv_live_manage_member_risehand){
            if(!is_living){
                YDSToastHelper.getInstance().showLongToast("下课时无法开启举手");
                return;
            }
            if(!isRaiseUp){
                updateRiseUpState(1);
            }else{
                updateRiseUpState(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops any pending delayed refresh so it cannot run while the fragment is stopped.
        mHander.removeCallbacksAndMessages(null);
    }

    //接口回调更新数据
    public void UpdateData(){
        // Each call queues its own delayed message, but the first one to run removes the rest;
        // three calls within 2.5 s give a single reload, 2.5 s after the first call.
        mHander.sendEmptyMessageDelayed(0,2500);
    }
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                mHander.removeMessages(0);
                initRiseUpList(3);
            }
        }
    };
    /**
     * Reloads at once, with no delay.
     */
    public void deleteData(){
        initRiseUpList(3);
    }

    private void initRecyclerview() {
        // Pull-to-refresh runs the same load as every other reload; load-more is turned off
        // because the whole list comes back in one reply.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRiseUpList(3);
            }
        });
        mSmartRefresh.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);


        // The adapter reads mRaiseUpList directly and shows the riseupnone image when that list is
        // empty.
        mCommonEmptyAdapter = new CommonEmptyAdapter(getActivity(), R.layout.layout_live_manage_riseup,mRaiseUpList);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.riseupnone);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<RaiseUpListOutputBean.DataBean>() {
            // Each row gets an allow-speaking button, grey while someone else is talking and red
            // otherwise; a speaking row instead shows the speaking label and an end-speaking
            // button in white with red text.
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, RaiseUpListOutputBean.DataBean dataBean, int position) {
                ImageView iv_avatar = (ImageView)viewHolder.getView(R.id.iv_live_manage_riseup_avatar);
                TextView tv_name = (TextView)viewHolder.getView(R.id.tv_live_manage_riseup_name);
                TextView tv_state = (TextView)viewHolder.getView(R.id.tv_live_manage_riseup_state);
                TextView tv_function = (TextView)viewHolder.getView(R.id.tv_live_manage_riseup_function);

                XImageUtils.loadCircleAvatar(dataBean.getAvatar(),iv_avatar);
                tv_name.setText(dataBean.getTruename());
                tv_function.setText("允许发言");
                Log.i("Simon","isTalking = "+isTalking+"  "+dataBean.getSpeaking());
                if(isTalking){
                    tv_function.setBackgroundResource(R.drawable.rect_solid_gray_border_white_25);
                    tv_function.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    tv_function.setBackgroundResource(R.drawable.rect_solid_red_border_white_25);
                    tv_function.setTextColor(Color.parseColor("#ffffff"));
                }
                // Binding a speaking row is what records member_id_recieve, so that value follows
                // the most recent bind.
                if(dataBean.getSpeaking()==1){
                    member_id_recieve = dataBean.getUsername();
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("发言中");
                    tv_function.setText("结束发言");
                    tv_function.setBackgroundResource(R.drawable.rect_solid_white_border_red_25);
                    tv_function.setTextColor(Color.parseColor("#E50211"));
                }else{
                    tv_state.setVisibility(View.INVISIBLE);
                }
                tv_function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While someone speaks, tapping another student's row does nothing; for
                        // example, with row A speaking, a tap on row B returns here while a tap on
                        // row A ends A's turn.
                        if(isTalking&&dataBean.getSpeaking()==0)return;             //有人发言时不能连麦
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        // Ending a turn tells the room to move the member to the audience and
                        // sends flag 2 for that username to the raise-hand endpoint.
                        if(dataBean.getSpeaking()==1){                              //停止连麦
                            isTalking = false;
                            cmdMsg.setAttribute("type","successToBeAudiance");  //发送透传信息
                                      //更新连麦状态-停止连麦
                            delRiseUpState(2,dataBean.getUsername());
                        }else{                                                       //开始连麦
                            // Starting a turn shows a loading dialog, which the next successful
                            // list load dismisses.
                            isTalking = true;
                            if(mLoadingDialog==null){
                                mLoadingDialog = new LoadingDialog(getActivity(),"连麦中...",R.mipmap.ic_dialog_loading);
                            }
                            mLoadingDialog.show();

                            cmdMsg.setAttribute("type","successToBeSpeaker");  //发送透传信息
                            //生成link_id
                            String link_id = System.currentTimeMillis()/1000+"";
                            PreferencesUtils.putString("LINK_ID",link_id);
                            cmdMsg.setAttribute("link_id",link_id);
                        }

                        // Every row message carries the member's username, display name and the
                        // room id, whichever way the turn is going.
                        cmdMsg.setAttribute("member_id",dataBean.getUsername());
                        cmdMsg.setAttribute("member_name",dataBean.getTruename());
                        cmdMsg.setAttribute("conference_id",chatRoomId);
                        sendCmdMessage(cmdMsg,true);
                        // Only the local flag flips here; the row's look changes at the next bind
                        // or list reload.
                        dataBean.setSpeaking(dataBean.getSpeaking()==0?1:0);
                    }
                });

            }
        });
        // Row taps, long presses and empty-view taps have no action; the row button is the only
        // control.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 获取举手列表
     * @param flag
     */
    private void initRiseUpList(int flag){
        Log.i("Simon","获取举手列表 = "+member_id);

        // Every caller passes flag 3, so all reloads make the same request for the current
        // teacher.
        RetrofitHelper.getInstance().initService()
                .ease_live_goraisehand(liveId, this.member_id,flag+"")
                .enqueue(new Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                        RaiseUpListOutputBean mRaiseUpListOutputBean = response.body();
                        // Only a 200 reply touches the list; other codes or a failed call leave
                        // the rows, the dialog and the refresh spinner as they were.
                        if(mRaiseUpListOutputBean!=null && mRaiseUpListOutputBean.getCode()==200){
                            List<RaiseUpListOutputBean.DataBean> dataBeans = mRaiseUpListOutputBean.getData();
                            // Reset first, then set again if any returned row has speaking 1, so
                            // the flag matches the server after each load.
                            isTalking = false;
                            mRaiseUpList.clear();
                            if(dataBeans!=null) {
                                mRaiseUpList.addAll(dataBeans);
                                // Count is reported only when data is present; a null data list
                                // clears the rows without a callback.
                                callBackValue.RaiseUpNumValue(mRaiseUpList.size());         //返回连麦人数
                                for(RaiseUpListOutputBean.DataBean dataBean:mRaiseUpList){
                                    if(dataBean.getSpeaking()==1){
                                        isTalking = true;
                                    }
                                }
                            }
                            if(mLoadingDialog!=null){
                                mLoadingDialog.dismiss();
                            }
                            mCommonEmptyAdapter.notifyDataSetChanged();
                            mSmartRefresh.finishRefresh();
                        }
                    }
                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                    }
                });
    }

    /**
     * 把成员从举手列表中移除
     * @param flag
     * @param member_id
     */
    private void delRiseUpState(int flag,String member_id){
        Log.i("Simon","把成员从举手列表移除 = "+member_id);
        // Sends the given flag for the named student instead of the teacher, so ending one
        // student's turn reports that student.
        RetrofitHelper.getInstance().initService()
                .ease_live_goraisehand(liveId,member_id,flag+"")
                .enqueue(new Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                        // Reads the body's code, or the HTTP status when there is no body; the
                        // value is not acted on, so the view changes only on a later reload.
                        int code = response.body()!=null ? response.body().getCode() : response.code();

                    }
                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                    }
                });
    }

    /**
     * 更新连麦状态
     */
    private void updateTalker(String type,String user){
        Log.i("Simon","更新连麦人 = "+user);
        // On a 200 reply it clears isTalking, tells the room member_id_recieve is back in the
        // audience, then closes the list. Closing hand-raise therefore chains
        // updateRiseUpState(0), this call, then destroyRaiseUpList.
        RetrofitHelper.getInstance().initService()
                .ease_live_speaker(liveId,type,user)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        if(response.body()!=null && response.body().getCode()==200){
                            isTalking = false;
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type","successToBeAudiance");  //发送透传信息
                            cmdMsg.setAttribute("member_id",member_id_recieve);
                            // Only a username is held here, so it also fills the display-name
                            // field.
                            cmdMsg.setAttribute("member_name",member_id_recieve);
                            cmdMsg.setAttribute("conference_id",chatRoomId);
                            sendCmdMessage(cmdMsg,true);

                            destroyRaiseUpList();              //销毁举手列表
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                    }
                });
    }

    /**
     * 更新举手状态
     * @param flag
     */
    private void updateRiseUpState(int flag){
        // Sends the requested state; the flag, icon and room message change only after a 200
        // reply.
        RetrofitHelper.getInstance().initService()
                .ease_live_raisehand(liveId,flag+"")
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        if(response.body()!=null && response.body().getCode()==200){
                            //每次开启或者关闭举手功能成功后切换一次isRaiseUp
                            isRaiseUp = !isRaiseUp;

                            //发送透传信息
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            // The room id is set on every branch; only flag 1 sets a message type
                            // here.
                            cmdMsg.setAttribute("conference_id",chatRoomId);
                            // Turning off clears the rows locally before the server closes the
                            // list, then asks updateTalker to return the current speaker to the
                            // audience.
                            if(flag == 0){
                                mIv_live_manage_member_risehand.setImageResource(R.mipmap.fqriseup);
                                mRaiseUpList.clear();                   //清除举手列表
                                mCommonEmptyAdapter.notifyDataSetChanged();

                                updateTalker("2",member_id_recieve);             //告诉离开
                            }
                            else if(flag == 1){
                                // Turning on tells the room hand-raising is open and switches to
                                // the on icon.
                                cmdMsg.setAttribute("type","openRaiseHand");
                                mIv_live_manage_member_risehand.setImageResource(R.mipmap.jsriseup);
                            }
                            sendCmdMessage(cmdMsg,true);   //群发消息
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 销毁举手列表
     */
    private void destroyRaiseUpList(){
        // Sends flag 4 for the teacher; on a 200 reply the room hears closeRaiseHand with
        // member_id_recieve named as the member.
        RetrofitHelper.getInstance().initService()
                .ease_live_goraisehand(liveId, member_id,"4")
                .enqueue(new Callback<RaiseUpListOutputBean>() {
                    @Override
                    public void onResponse(Call<RaiseUpListOutputBean> call, Response<RaiseUpListOutputBean> response) {
                        if(response.body()!=null && response.body().getCode()==200){
                            Log.i("Simon","举手列表销毁");
                            //发送透传信息
                            EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                            cmdMsg.setAttribute("type","closeRaiseHand");
                            cmdMsg.setAttribute("member_id",member_id_recieve);
                            cmdMsg.setAttribute("member_name",member_id_recieve);
                            cmdMsg.setAttribute("conference_id",chatRoomId);
                            sendCmdMessage(cmdMsg,true);   //群发消息
                        }
                    }

                    @Override
                    public void onFailure(Call<RaiseUpListOutputBean> call, Throwable t) {
                    }
                });
    }
    /**
     * 发送透传信息
     */
    private void sendCmdMessage(@NonNull EMMessage cmdMsg,boolean isGroup) {
        // Every caller passes true, so these messages always go out as group chat to chatRoomId.
        if (isGroup) {
            cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        }

        // The message's type attribute becomes the command action; if reading it throws, the
        // action stays an empty string.
        String action = "";
        try {
            action = cmdMsg.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setTo(chatRoomId);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // The status callback only logs success or error; failures are not retried and change no
        // state here.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon","发送透传信息成功");
            }

            @Override
            public void onError(int error, String msg) {
                Log.i("Simon","发送透传信息失败"+msg);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
    @Override
    public void onDestroy() {
        // Only delegates to the base class; the handler is already cleared in onStop.
        super.onDestroy();
    }
}
