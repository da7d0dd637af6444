/*
 * Shows the host the sign-in records of one live session and lets the host start a new 30-second
 * sign-in. A main-thread Handler ticks once a second and refetches the list on each tick. Each
 * fetch stores the running item's remaining seconds in signInCountDown. The handler reads that
 * field to keep polling or stop, and clickButton reads it to refuse a second start. Starting a
 * sign-in asks the server first, then sends a CMD message with the sign-in id, count and length to
 * the chat room group, then restarts the polling. The LIVEID, IS_LIVING and CHATROOMID arguments
 * must be set, since without a bundle nothing loads.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syvovan.students.home_tab.tab_home.live.https.entity.SignInListOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.SigninOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
 * The layout, the three injected views below and clickButton's click binding come from these
 * xUtils annotations; initRecyclerview dereferences the views, so they must be bound by the time
 * onViewCreated runs.
 */
@ContentView(R.layout.fragment_live_sign_in)
public class LiveSignInFragment extends BaseFragment {

    @ViewInject(R.id.iv_live_manage_member_signin)
    ImageView mIv_live_manage_member_signin;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerview_signin)
    RecyclerView mRecyclerView;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * This one list instance is handed to the adapter, so fetches clear and refill it in place
     * rather than replacing it.
     */
    private List<SignInListOutputBean.DataBean> mSignInList = new ArrayList<>();
    /**
     * initSigninList sends no page number, so these only gate the load-more branch, and
     * initRecyclerview switches load-more off.
     */
    private int currentPage = 1, totalPage = 100;
    /**
     * is_living comes from the IS_LIVING argument and decides whether clickButton may start a
     * sign-in.
     */
    private boolean is_living, isRaiseUp = false;
    /**
     * liveId goes into both server requests; chatRoomId is both the CMD message target and its
     * conference_id attribute.
     */
    private String liveId, chatRoomId, signtoken;
    private LinearLayoutManager llm;
    /**
     * The values act as states: 30 means idle, 1 to 29 means a sign-in is running and clicks are
     * refused, and 0 means the last fetch found none running, which the next tick turns back into
     * 30.
     */
    private int signInCountDown = 30;


    /**
     * Drives both the sign-in countdown and the list polling on the main thread while the
     * fragment is added. Each tick re-queues itself one second later while signInCountDown is
     * above zero, and each tick refetches the list from the server.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what 0 is ever sent, and the isAdded check drops ticks that arrive after the
            // fragment has left its activity.
            if (msg.what == 0 && isAdded()) {
                // signInCountDown is not decremented here except at 1. Between ticks each list
                // fetch sets it to the running item's remaining seconds (0 when none runs), so the
                // server value decides when polling stops.
                if (signInCountDown > 0) {
                    // The next tick is queued before the fetch, because the fetch is asynchronous
                    // and its result cannot gate the schedule.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    if (mCommonEmptyAdapter != null) {
                        initSigninList();
                        // This redraws the last row from the list as it stood before the fetch
                        // just sent returns, since that reply arrives later.
                        if (!mSignInList.isEmpty())
                            mCommonEmptyAdapter.notifyItemChanged(mSignInList.size() - 1);
                    }
                    if (signInCountDown == 1)
                        --signInCountDown;
                } else {
                    // Resetting to 30 puts the fragment back in the idle state that clickButton
                    // accepts. One last list fetch then shows the final counts (and sets 0 when
                    // no sign-in runs).
                    signInCountDown = 30;
                    // Clearing the queue also drops any tick queued by requestSignin, so only this
                    // final fetch runs and the loop ends.
                    mHandler.removeMessages(0);
                    initSigninList();
                }
            }
        }
    };

    public LiveSignInFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments no adapter is built and no tick is sent, so the screen stays empty.
        if (bundle == null) return;

        liveId = bundle.getString("LIVEID");
        is_living = bundle.getBoolean("IS_LIVING", false);
        chatRoomId = bundle.getString("CHATROOMID");

        //获取token
        signtoken = PreferencesUtils.getString("TOKEN");
        // This must come before the first tick, because the handler fetches only once
        // mCommonEmptyAdapter exists.
        initRecyclerview();
        // The first tick fetches the list at once. If no sign-in is running, that fetch sets the
        // countdown to 0 and the next tick falls into the stop branch.
        mHandler.sendEmptyMessage(0);
    }


    @Event(value = {R.id.iv_live_manage_member_signin})
    private void clickButton(View v) {
        if (v.getId() == R.id.iv_live_manage_member_signin) {
            if (!is_living) {
                YDSToastHelper.getInstance().showLongToast("下课时无法发起签到");
                return;
            }
            // For example, with 12 seconds left the host sees a toast and nothing is sent; 30
            // (idle) and 0 (none running) both go on to requestSignin.
            if (signInCountDown < 30 && signInCountDown > 0) {
                YDSToastHelper.getInstance().showLongToast("本次签到距离结束还剩：" + signInCountDown + "秒!");
                return;
            }
            requestSignin();
        }
    }


    /**
     * 初始化列表
     */
    private void initRecyclerview() {
        // With load-more off, only pull-to-refresh reaches this listener.
        mSmartRefresh.setEnableLoadMore(false);
        //下拉刷新事件
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, page 3 of 100 becomes 4 and the same unpaged list is fetched again;
                // at 100 the footer shows no more data.
                if (currentPage < totalPage) {
                    currentPage++;
                    initSigninList();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                mSignInList.clear();
                // Clearing first shows the empty view until the reply refills the list.
                mCommonEmptyAdapter.notifyDataSetChanged();
                initSigninList();
            }
        });

        llm = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(llm);
        //提高性能
        mRecyclerView.setHasFixedSize(true);
        // 添加动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 禁用嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        // The empty-view image appears while mSignInList has no items.
        mCommonEmptyAdapter = new CommonEmptyAdapter<SignInListOutputBean.DataBean>(getActivity(), R.layout.layout_live_manage_signin, mSignInList);
        mCommonEmptyAdapter.setEmptyView(R.mipmap.signinnone);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SignInListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SignInListOutputBean.DataBean dataBean, int index) {
                ImageView iv_live_manage_signin_flag = holder.getView(R.id.iv_live_manage_signin_flag);
                TextView tv_live_manage_signin_time = holder.getView(R.id.tv_live_manage_signin_time);
                TextView tv_live_manage_signin_state = holder.getView(R.id.tv_live_manage_signin_state);
                TextView tv_live_manage_signin_num_yes = holder.getView(R.id.tv_live_manage_signin_num_yes);
                TextView tv_live_manage_signin_num_no = holder.getView(R.id.tv_live_manage_signin_num_no);

                tv_live_manage_signin_time.setText("发起时间：" + dataBean.getTimes_());
                tv_live_manage_signin_num_yes.setText("响应人数：" + dataBean.getAlready());
                // Unanswered count is total minus answered; for example, all 40 and already 31
                // shows 9.
                tv_live_manage_signin_num_no.setText("未响应人数：" + (dataBean.getAll() - dataBean.getAlready()));

                if (dataBean.getIs_end() == 1) {
                    tv_live_manage_signin_state.setText("已结束");
                    iv_live_manage_signin_flag.setImageResource(R.mipmap.icon_live_list_living);
                } else {
                    // Binding a running row also writes signInCountDown, so a redraw can set the
                    // value the handler and clickButton read, just as a fetch does.
                    signInCountDown = dataBean.getSurplus();
                    tv_live_manage_signin_state.setText("响应倒计时：" + signInCountDown + "S");
                    iv_live_manage_signin_flag.setImageResource(R.mipmap.icon_live_list_wait);
                }
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int index) {

            }

            @Override
            public void setOnItemLongClickListener(View v, int index) {

            }

            @Override
            public void setOnEmptyClickListener() {
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 发起签到
     */
    private void requestSignin() {
        // Asks the server to start a 30-second sign-in for this live session. Whatever the
        // outcome, a tick is scheduled one second later to refresh the list, in place of any tick
        // already queued, so a second press does not start a second loop.
        RetrofitHelper.getInstance().initService().ease_live_sign(liveId, "签到", "30").enqueue(new Callback<SigninOutputBean>() {
            @Override
            public void onResponse(Call<SigninOutputBean> call, Response<SigninOutputBean> response) {
                // A null body, for example on an HTTP error, takes the failure path so a tick is
                // still queued.
                SigninOutputBean body = response.body();
                if (body == null) {
                    onFailure(call, null);
                    return;
                }
                // Dropping the queued tick first leaves exactly one tick pending after either
                // branch.
                mHandler.removeMessages(0);
                if (body.getCode() == 200) {
                    //发起成功请求签到列表
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    message.setAttribute("type", "signin");
                    message.setAttribute("conference_id", chatRoomId);
                    // MemberListActivity reads these keys: it stores sid for its own sign-in
                    // request and uses sign_second in its prompt and as the dialog's progress
                    // maximum.
                    message.setAttribute("sid", body.getData().getId());
                    message.setAttribute("sign_num", body.getData().getCount());
                    message.setAttribute("sign_second", body.getData().getLength());

                    // Passing true marks the message as a group chat, sent to chatRoomId.
                    sendCmdMessage(message, true);

                    // The server's length, for example "30", becomes the countdown at once, so
                    // clickButton refuses further starts before the first fetch returns.
                    signInCountDown = Integer.parseInt(body.getData().getLength());
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                // This runs for both codes, so the server's message is shown on success and on
                // failure, unless the screen has been left (the room is still told above).
                if (isAdded()) Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SigninOutputBean> call, Throwable t) {
                // A network failure still queues a tick, so polling resumes and the list shows
                // whatever the server recorded.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }


    //获取签到列表
    private void initSigninList() {
        RetrofitHelper.getInstance().initService().ease_live_signlist(liveId).enqueue(new Callback<SignInListOutputBean>() {
            @Override
            public void onResponse(Call<SignInListOutputBean> call, Response<SignInListOutputBean> response) {
                // Replies that land after the fragment has left its activity are dropped, since
                // the Toast needs getActivity() and the views may be gone.
                if (!isAdded()) return;
                SignInListOutputBean body = response.body();
                if (body == null) {
                    onFailure(call, null);
                    return;
                }
                if (body.getCode() == 200) {
                    List<SignInListOutputBean.DataBean> data = body.getData();
                    if (data != null) {
                        // The list is replaced in place, keeping the adapter's reference valid.
                        mSignInList.clear();
                        mSignInList.addAll(data);
                        // The countdown starts at 0 and each not-ended item overwrites it, so the
                        // last one in the list wins; for example, [ended, running 18 s, ended]
                        // gives 18.
                        signInCountDown = 0;
                        for (SignInListOutputBean.DataBean item : data) {
                            if (item.getIs_end() != 1) signInCountDown = item.getSurplus();
                        }
                    }
                    // The adapter is told to redraw even when data is null, in which case the list
                    // keeps its previous contents.
                    mCommonEmptyAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run on any 200 or non-200 reply, so a pull-to-refresh spinner
                // ends either way. On network failure or an HTTP error nothing finishes it.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(Call<SignInListOutputBean> call, Throwable t) {

            }
        });
    }


    /**
     * The CMD action is copied from the message's type attribute; if it cannot be read, the action
     * is an empty string. The target is always chatRoomId, whatever isGroup says.
     */
    private void sendCmdMessage(EMMessage cmdMsg, boolean isGroup) {
        if (isGroup)
            cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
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
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i("Simon", "发送透传信息成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.i("Simon", "发送透传信息失败" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // All queued ticks are removed so the handler does not keep the destroyed fragment busy;
        // ticks that slip through are dropped by the isAdded check.
        mHandler.removeCallbacksAndMessages(null);
    }

}
