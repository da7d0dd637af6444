/*
 * Decides how a learner enters a course live session and carries them through it.
 * initHxCourseLiveState stores the activity and IDs in fields, then checks the live status. A
 * finished live opens LiveHistoryActivity at once. A running live goes through a permission
 * request, then initHxCourseLiveInfo fetches the chat username and room id, loginAccount logs in
 * to EMClient, and joinChatRoom joins the room before opening LiveAudienceActivity. Each step
 * starts the next from inside its own asynchronous callback and reads the shared fields, so
 * initHxCourseLiveState must run first on an instance; the loading dialog and retry counter
 * persist across calls.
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
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 环信课程直播方法实现类
public class HxCourseLiveEngine implements HxLiveMethodListener {
    /**
     * Set by initHxCourseLiveState and used later for the permission request, the dialog,
     * UI-thread posting and navigation; null until that call.
     */
    private Activity activity;
    /**
     * Kept from initHxCourseLiveState so the later asynchronous steps can put them into the extras
     * of the audience or playback screen.
     */
    private String live_id, course_id, task_id;
    /**
     * Passed through unchanged as the WATER_MARK extra.
     */
    private int isWatermark; //是否上传水印
    /**
     * 0 means the next login error is answered with one token request and a second login; 1 means
     * that retry is in use. Every final outcome resets it to 0. Example: first login fails,
     * counter becomes 1, token request succeeds, login runs again; a second failure with code 200
     * still joins the room, any other code shows the error and resets the counter.
     */
    private int exchangeHuanXinUser = 0; //获取环信token执行次数

    /**
     * Created lazily on the first login and reused for the retry and later attempts on this
     * engine.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Stores the parameters in fields first, because every later callback reads the fields rather
     * than these arguments. A null body, data or status object ends silently, a non-200 code shows
     * the server message, and a failed request is only logged.
     */
    @Override
    public void initHxCourseLiveState(Activity activity, String live_id, String course_id, String task_id, int isWatermark) {
        this.activity = activity;

        this.live_id = live_id;
        this.course_id = course_id;
        this.task_id = task_id;
        this.isWatermark = isWatermark;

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
                    // Status 1 continues to permissions, 2 only shows a toast, 3 opens playback;
                    // any other value does nothing.
                    switch (liveStatus.getStatus()) {
                        case 1: //进入直播
                            requestPermissions();
                            break;
                        case 2: //直播尚未开始
                            YDSToastHelper.getInstance().showLongToast("直播尚未开始");
                            break;
                        case 3: //观看回放
                            // Playback receives the same four extras under the same keys as the
                            // live audience screen.
                            Bundle bundle = new Bundle();
                            bundle.putString("LIVE_ID", live_id);
                            bundle.putString("COURSE_ID", course_id);
                            bundle.putString("TASK_ID", task_id);
                            bundle.putInt("WATER_MARK", isWatermark);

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
     * Camera, microphone and storage are requested together; only when all are granted does the
     * flow continue to initHxCourseLiveInfo, otherwise the denied list is toasted and the flow
     * stops. The stored activity must be a FragmentActivity for the cast.
     */
    private void requestPermissions() {
        PermissionX.init((FragmentActivity) activity)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // Explains the denied permissions and offers to request them again.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "我已明白");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Reached for permissions that can now only be granted from the app settings
                // screen.
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    initHxCourseLiveInfo();
                } else {
                    YDSToastHelper.getInstance().showLongToast("您拒绝了如下权限：" + deniedList);
                }
            }
        });
    }

    /**
     * 初始化直播所需得数据
     */
    @Override
    public void initHxCourseLiveInfo() {
        // Reads live_id from the field, so initHxCourseLiveState must have run first. Statuses 200
        // and 500 both lead to login: the username is saved under USERNAME and then used with the
        // room id from getConfrid. Other statuses toast the server message; a null body or data,
        // or a failed request, stops without feedback.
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
                    loginAccount(data.getUser_data().getUsername(), data.getConfrid());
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
    private void loginAccount(String username, String conferenceId) {
        // Also reached again from initHuanXinUser on the retry, so the dialog is built once and
        // only shown again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity, "正在加载...", R.mipmap.ic_dialog_loading);
        }
        if (activity != null) {
            mLoadingDialog.show();
        }
        YDSLogHelper.i("loginAccount");
        //用户名和密码皆为 账号信息
        EMClient.getInstance().login(username, username, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Resets the counter so a later session gets its own retry.
                exchangeHuanXinUser = 0;
                //跳转到聊天室
                joinChatRoom(conferenceId);
            }

            @Override
            public void onError(int i, String s) {
                // The first error, whatever its code, is not reported; it triggers one token
                // request, whose success calls loginAccount again.
                if (exchangeHuanXinUser == 0) {
                    exchangeHuanXinUser++;
                    initHuanXinUser(username, conferenceId);
                } else if (i == 200) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    MyApplication.getApplication().isHuanXinLogin = true;
                    EventBus.getDefault().post(new MessageEvent("IM_LOGIN_SUCCESS"));
                    //跳转到聊天室
                    exchangeHuanXinUser = 0;
                    joinChatRoom(conferenceId);
                } else {
                    // Any other second error hides the dialog and toasts the SDK text.
                    exchangeHuanXinUser = 0;
                    dismissLoading(s);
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
    private void initHuanXinUser(String username, String conferenceId) {
        // Sends the stored TOKEN preference; a 200 reply calls loginAccount again, which now sees
        // the counter at 1, so at most one token request happens per attempt. Other outcomes hide
        // the dialog, with a toast except when the body is null.
        RetrofitHelper.getInstance().initService().ease_live_user(PreferencesUtils.getString("TOKEN")).enqueue(new Callback<EaseLiveUserTokenOutputBean>() {
            @Override
            public void onResponse(Call<EaseLiveUserTokenOutputBean> call, Response<EaseLiveUserTokenOutputBean> response) {
                EaseLiveUserTokenOutputBean easeLiveUserTokenOutputBean = response.body();
                if (easeLiveUserTokenOutputBean == null) {
                    dismissLoading(null);
                    return;
                }
                if (easeLiveUserTokenOutputBean.getCode() == 200) {
                    loginAccount(username, conferenceId);
                } else {
                    dismissLoading(null);
                    YDSToastHelper.getInstance().showLongToast(easeLiveUserTokenOutputBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<EaseLiveUserTokenOutputBean> call, Throwable t) {
                dismissLoading(null);
                YDSToastHelper.getInstance().showLongToast(t.getMessage());
            }
        });
    }

    /**
     * 跳转到聊天室页面
     */
    private void joinChatRoom(String conferenceId) {
        // The success branch moves to the UI thread before dismissing the dialog and starting the
        // activity, since the callback comes from the SDK.
        EMClient.getInstance().chatroomManager().joinChatRoom(conferenceId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null && activity != null) {
                            mLoadingDialog.dismiss();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("LIVE_ID", live_id);
                        bundle.putString("COURSE_ID", course_id);
                        bundle.putString("TASK_ID", task_id);
                        bundle.putInt("WATER_MARK", isWatermark);

                        // The audience screen gets the same four extras as playback.
                        Intent i = new Intent(activity, LiveAudienceActivity.class);
                        i.putExtras(bundle);
                        activity.startActivity(i);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // For code 704 dismissLoading gets null, so it hides the dialog without the SDK
                // text and the fixed room-full toast below is shown instead. Example: 704 gives
                // one toast "人数已经达到标准"; any other code gives one toast of s.
                dismissLoading(i == 704 ? null : s);
                if (i == 704) {//直播间人数满了
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YDSToastHelper.getInstance().showLongToast("人数已经达到标准");
                        }
                    });
                }
            }
        });
    }

    /**
     * Callers include SDK and network callbacks, so the work is posted to the UI thread. A null
     * msg only hides the dialog, which initHuanXinUser uses before showing its own toast.
     */
    private void dismissLoading(String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (msg != null) {
                    YDSToastHelper.getInstance().showLongToast(msg);
                }
            }
        });
    }
}
