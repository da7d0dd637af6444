/*
 * Wraps the chat SDK client for login and for opening chats. registerHuanXinUser sends a GET
 * request and, in its onFinish callback, logs in with the saved USERNAME, loads groups and
 * conversations, records the result on the application object, posts IM_LOGIN_SUCCESS on EventBus
 * and reports to the listener. loginHuanXinUser is gated by the constant isCanUse, and the two
 * intent methods build a Bundle for ChatActivity. The two dialog helpers each show a single-button
 * message, and the error dialog reads the message stored by a failed login.
 */
package com.syvovan.students.huanxin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvovan.students.MyApplication;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.huanxin.chat.ChatActivity;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brivenor.utils.YDSActivityIntentHelper;
import com.brivenor.utils.YDSLogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class HuanXinHelper {

    private static final boolean isCanUse = false;//无法启用
    private static final boolean isCanLogin = false;//无法登陆

    /**
     * Built when the class loads, on the looper of the thread that first touches the class, so
     * that thread needs a looper.
     */
    private static Handler mHandler = new Handler(Looper.myLooper());

    /**
     * loginError has an empty default, so a listener only has to implement loginSuccess.
     */
    public interface HuanXinLoginListener {
        void loginSuccess();

        default void loginError(String errorMsg) {
        }
    }

    public static void registerHuanXinUser(Context context, HuanXinLoginListener loginListener) {
        RequestParams requestParams = new RequestParams("https://academy.example/app/ImController/registerEasemobUser");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            // The response body is ignored; the login in onFinish does not depend on it.
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFinish() {
                // A null or empty saved name stops here, so neither listener method is called.
                String userName = PreferencesUtils.getString("USERNAME");
                if (TextUtils.isEmpty(userName))
                    return;
                // The same string serves as both user name and password.
                EMClient.getInstance().login(userName, userName, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        YDSLogHelper.i("HuanXin", "登录聊天服务器成功！");
                        // Groups and conversations are loaded into memory before the flag is set
                        // and listeners are told.
                        EMClient.getInstance().groupManager().loadAllGroups();// 加载群组到内存中
                        EMClient.getInstance().chatManager().loadAllConversations();// 加载会话到内存中
                        MyApplication.getApplication().isHuanXinLogin = true;
                        EventBus.getDefault().post(new MessageEvent("IM_LOGIN_SUCCESS"));
                        loginListener.loginSuccess();
                        changerIsLoginningState();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Takes the same steps as onSuccess, in the same order.
                        if (code == 200) {//虽然登录成功，但是加载数据失败
                            EMClient.getInstance().groupManager().loadAllGroups();// 加载群组到内存中
                            EMClient.getInstance().chatManager().loadAllConversations();// 加载会话到内存中
                            MyApplication.getApplication().isHuanXinLogin = true;
                            EventBus.getDefault().post(new MessageEvent("IM_LOGIN_SUCCESS"));
                            loginListener.loginSuccess();
                            changerIsLoginningState();
                        } else {//登录失败
                            MyApplication.getApplication().isHuanXinLogin = false;
                            // Stored before dialogLoginError runs, since that dialog reads this
                            // field for its text.
                            MyApplication.getApplication().isHuanXinLoginErrorMessage = message;
                            loginListener.loginError(message);
                            changerIsLoginningState();
                            dialogLoginError(context);
                        }
                        YDSLogHelper.i("HuanXin", "登录聊天服务器失败！" + code + " - " + message);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
    }

    private static void changerIsLoginningState() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500L);
    }

    public static void loginHuanXinUser(Context context, HuanXinLoginListener loginListener) {
        // Defaults autoShowDialog to true.
        loginHuanXinUser(context, true, loginListener);
    }

    public static void loginHuanXinUser(Context context, boolean autoShowDialog, HuanXinLoginListener loginListener) {
        // isCanUse is the constant false, so every call returns here, showing the unavailable
        // dialog only when autoShowDialog is true; the listener is never called.
        if (!isCanUse) {
            if (autoShowDialog)
                dialogIMUnAvailable(context);
            return;
        }
    }

    public static void intentSingleChat(Context context, String toUsername) {
        Bundle bundle = new Bundle();
        // ChatActivity receives the peer under the TO_USERNAME key.
        bundle.putString("TO_USERNAME", toUsername);
        YDSActivityIntentHelper.startActivityWithBundle(context, ChatActivity.class, bundle);
    }


    public static void intentGroupChat(Context context, String gid) {
        try {
            // Fetches the group from the server with its member list; a HyphenateException lands
            // in the catch and no screen opens.
            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(gid, true);
            List<String> stringList = group.getMembers();
            // Cast because putSerializable needs a Serializable type, which ArrayList is and List
            // is not.
            ArrayList<String> arrayList = (ArrayList<String>) stringList;
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_ID", gid);
            bundle.putString("GROUP_NAME", group.getGroupName());
            bundle.putSerializable("GROUP_LIST", arrayList);
            YDSActivityIntentHelper.startActivityWithBundle(context, ChatActivity.class, bundle);
        } catch (HyphenateException e) {
            YDSLogHelper.i("HuanXin", "获取群聊成员 Exception = " + e.getErrorCode() + "  -  " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void dialogIMUnAvailable(Context context) {
        // Shows a one-button dialog whose button only dismisses it.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setMessage("聊聊功能暂不可用")
                .addAction("确定", (dialog1, index) -> {
                    dialog1.dismiss();
                }).show();
    }

    public static void dialogLoginError(Context context) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        // The text shows whatever message was stored, which reads as null if no failed login has
        // run yet.
        builder.setMessage("聊天初始化失败：" + MyApplication.getApplication().isHuanXinLoginErrorMessage)
                .addAction("确定", (dialog1, index) -> {
                    dialog1.dismiss();
                }).show();
    }
}
