package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Hyphenate IM SDK (not the real library): a small message service. login asks the IM
 * service of the backend stand-in (POST https://academy.example/im/login; the backend makes the accounts)
 * and checks the password; sent messages are stored in the conversations of sender and receivers and
 * handed to the listeners of the signed-in user. Results come back on the main thread, as the SDK's do.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String pwd, EMCallBack callback) {
        new Thread(() -> {
            int code = checkAccount(username, pwd);
            if (code == 0) {
                synchronized (this) {
                    currentUser = username;
                }
                post(callback::onSuccess);
                chatManager.deliverPending();
            } else {
                post(() -> callback.onError(code, code == EMError.USER_NOT_FOUND ? "User not found" : "Username or password is wrong"));
            }
        }).start();
    }

    /** 0 when the IM service knows the account with this password, else the EMError code. */
    private static int checkAccount(String username, String pwd) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://academy.example/im/login").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(pwd, "UTF-8");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            String body = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
            int code = new JSONObject(body).getInt("code");
            return code == 200 ? 0 : code;
        } catch (Exception e) {
            // Network and parse failures also come back as an authentication failure; the real SDK
            // reports network errors with their own codes.
            return EMError.USER_AUTHENTICATION_FAILED;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /**
     * unbindToken is ignored; the real SDK uses it to unbind the device's push token.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            boolean wasIn = currentUser != null;
            currentUser = null;
            if (callback != null) {
                post(wasIn ? callback::onSuccess : () -> callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in"));
            }
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
