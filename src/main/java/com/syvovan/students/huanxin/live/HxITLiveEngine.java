/*
 * Carries a learner into an in-house training live session or its playback through the same chain
 * as the course engine: status check, runtime permissions, fetch of chat username and room id,
 * EMClient login with the username as both name and password, then room join and
 * LiveAudienceActivity. Nothing about the session is kept in fields; the activity, live_id and
 * training_task_id are passed as parameters through every method and captured by each callback.
 * Only the loading dialog and retry counter are shared, so two flows started on one instance would
 * share them. Each step is started from the previous step's asynchronous callback.
 */
package com.syvovan.students.huanxin.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.tab_home.live.LiveAudienceActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveHistoryActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.LiveStateOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.views.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 环信内训直播方法实现类
public class HxITLiveEngine implements HxLiveMethodListener {
    /**
     * 0 means the next login error gets one token request and a second login; set to 1 during that
     * retry and reset to 0 on success or final failure.
     */
    private int exchangeHuanXinUser = 0; //获取环信token执行次数
    /**
     * Created on the first login with that call's activity and reused afterwards, keeping that
     * first activity even if later calls pass another.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Status 1 starts the permission request, 2 toasts that the live has not started, 3 opens
     * playback, and other values do nothing. A null body, data or status ends silently, a non-200
     * code toasts the server message, and a request failure is only logged.
     */
    @Override
    public void initHxITLiveState(Activity activity, String live_id, String training_task_id) {
        //查看直播状态
        RetrofitHelper.getInstance().initService().live_status(live_id).enqueue(new Callback<LiveStateOutputBean>() {
            @Override
            public void onResponse(Call<LiveStateOutputBean> call, Response<LiveStateOutputBean> response) {
                LiveStateOutputBean liveStateOutputBean = response.body();
                if (liveStateOutputBean == null) {
                    return;
                }
                if (liveStateOutputBean.getCode() == 200) {
                    LiveStateOutputBean.DataBean data = liveStateOutputBean.getData();
                    if (data == null) {
                        return;
                    }
                    LiveStateOutputBean.DataBean.LiveStatusBean liveStatus = data.getLive_status();
                    if (liveStatus == null) {
                        return;
                    }
                    switch (liveStatus.getStatus()) {
                        case 1: //进入直播
                            requestPermissions(activity, live_id, training_task_id);
                            break;
                        case 2: //直播尚未开始
                            YDSToastHelper.getInstance().showLongToast("直播尚未开始");
                            break;
                        case 3: //观看回放
                            // Playback gets only LIVE_ID and training_task_id, the same two keys
                            // the audience screen receives below.
                            Bundle bundle = new Bundle();
                            bundle.putString("LIVE_ID", live_id);
                            bundle.putString("training_task_id", training_task_id);

                            Intent i = new Intent(activity, LiveHistoryActivity.class);
                            i.putExtras(bundle);
                            activity.startActivity(i);
                            break;
                    }
                } else {
                    YDSToastHelper.getInstance().showLongToast(liveStateOutputBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LiveStateOutputBean> call, Throwable t) {
                Log.i("Rowan", "live_status onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * Only when camera, microphone and storage are all granted does the flow move to
     * initHxITLiveInfo; otherwise the denied list is toasted and nothing else happens. The
     * activity must be a FragmentActivity for the cast.
     */
    private void requestPermissions(Activity activity, String live_id, String training_task_id) {
        PermissionX.init((FragmentActivity) activity)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // Explains the denied permissions before asking for them again.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Used for permissions that can now only be granted from the app settings screen.
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    initHxITLiveInfo(activity, live_id, training_task_id);
                } else {
                    YDSToastHelper.getInstance().showLongToast("您拒绝了如下权限：" + deniedList);
                }
            }
        });
    }

    @Override
    public void initHxITLiveInfo(Activity activity, String live_id, String training_task_id) {
        // Statuses 200 and 500 both proceed: the username is stored under USERNAME and then used
        // to log in and join the room given by getConfrid. Other statuses toast the server
        // message; a null body or data, or a failed request, stops without feedback.
        RetrofitHelper.getInstance().initService().ease_live_info(live_id).enqueue(new Callback<EaseLiveInfoOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                EaseLiveInfoOutputBean easeLiveInfoOutputBean = response.body();
                if (easeLiveInfoOutputBean == null) {
                    return;
                }
                EaseLiveInfoOutputBean.DataBean data = easeLiveInfoOutputBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getStatus() == 200 || data.getStatus() == 500) {
                    PreferencesUtils.putString("USERNAME", data.getUser_data().getUsername());
                    loginAccount(activity, data.getUser_data().getUsername(), data.getConfrid(), live_id, training_task_id);
                } else {
                    YDSToastHelper.getInstance().showLongToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

            }
        });
    }


    /**
     * 登陆账户
     * 需要输入指定username和password
     */
    private void loginAccount(Activity activity, String username, String conferenceId, String live_id, String training_task_id) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity, "正在加载...", R.mipmap.ic_dialog_loading);
        }
        mLoadingDialog.show();
        //用户名和密码皆为 账号信息
        EMClient.getInstance().login(username, username, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Resets the counter so the next session starts with its retry available.
                exchangeHuanXinUser = 0;
                //跳转到聊天室
                joinChatRoom(activity, conferenceId, live_id, training_task_id);
            }

            @Override
            public void onError(int i, String s) {
                // The first error of any code is not reported; it triggers one token request,
                // whose success calls loginAccount again.
                if (exchangeHuanXinUser == 0) {
                    exchangeHuanXinUser++;
                    initHuanXinUser(activity, username, conferenceId, live_id, training_task_id);
                } else if (i == 200) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    MyApplication.getApplication().isHuanXinLogin = true;
                    EventBus.getDefault().post(new MessageEvent("IM_LOGIN_SUCCESS"));
                    //跳转到聊天室
                    exchangeHuanXinUser = 0;
                    joinChatRoom(activity, conferenceId, live_id, training_task_id);
                } else {
                    // Any other second error resets the counter and shows the SDK text through
                    // dismissLoading.
                    exchangeHuanXinUser = 0;
                    dismissLoading(activity, s);
                }
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * 获取环信用户信息
     */
    private void initHuanXinUser(Activity activity, String username, String conferenceId, String live_id, String training_task_id) {
        // Sends the stored TOKEN preference; a 200 reply calls loginAccount again, which now sees
        // the counter at 1, so at most one token request happens per attempt. Other outcomes
        // dismiss the dialog directly here rather than through dismissLoading, toasting the server
        // or failure message except when the body is null.
        RetrofitHelper.getInstance().initService().ease_live_user(PreferencesUtils.getString("TOKEN")).enqueue(new Callback<EaseLiveUserTokenOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveUserTokenOutputBean> call, Response<EaseLiveUserTokenOutputBean> response) {
                EaseLiveUserTokenOutputBean easeLiveUserTokenOutputBean = response.body();
                if (easeLiveUserTokenOutputBean == null) {
                    mLoadingDialog.dismiss();
                    return;
                }
                if (easeLiveUserTokenOutputBean.getCode() == 200) {
                    loginAccount(activity, username, conferenceId, live_id, training_task_id);
                } else {
                    mLoadingDialog.dismiss();
                    YDSToastHelper.getInstance().showLongToast(easeLiveUserTokenOutputBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EaseLiveUserTokenOutputBean> call, Throwable t) {
                mLoadingDialog.dismiss();
                YDSToastHelper.getInstance().showLongToast(t.getMessage());
            }
        });
    }

    /**
     * 跳转到聊天室页面
     */
    private void joinChatRoom(Activity activity, String conferenceId, String live_id, String training_task_id) {
        // Success moves to the UI thread to hide the dialog and open the audience screen with
        // LIVE_ID and training_task_id.
        EMClient.getInstance().chatroomManager().joinChatRoom(conferenceId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("LIVE_ID", live_id);
                        bundle.putString("training_task_id", training_task_id);

                        Intent i = new Intent(activity, LiveAudienceActivity.class);
                        i.putExtras(bundle);
                        activity.startActivity(i);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Code 704 replaces the SDK text with a fixed room-full message, so a single toast
                // appears either way. Example: 704 shows "人数已经达到标准"; any other code shows s.
                dismissLoading(activity, i == 704 ? "人数已经达到标准" : s);//704: 直播间人数满了
            }
        });
    }

    /**
     * Posts to the UI thread because callers are SDK callbacks; hides the dialog and toasts msg
     * with no null check, unlike the course engine's version.
     */
    private void dismissLoading(Activity activity, String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                YDSToastHelper.getInstance().showLongToast(msg);
            }
        });
    }
}
