/*
 * Holds accounts, passwords and conversations in static maps. register fills the maps, login sets
 * myName, and myName then gates avatar updates and conversation access. Callbacks run
 * synchronously inside each call, unlike the JMessage SDK, which answers after a network round
 * trip.
 */
package cn.jpush.im.android.api;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Stand-in for the JMessage SDK (not the real library): the IM cloud is a cloud service; here its accounts and the
 * logged-in user's conversations are kept in memory. Codes as the SDK's: 0 ok, 801003 user not registered,
 * 801004 wrong password, 898001 user exists, 898002 no such user, 871201 not logged in.
 */
public class JMessageClient {
    private static final Map<String, String> passwords = new LinkedHashMap<>();
    private static final Map<String, UserInfo> users = new LinkedHashMap<>();
    private static final Map<String, List<Conversation>> conversations = new LinkedHashMap<>();
    private static String myName;

    public static void register(String userName, String password, RegisterOptionalUserInfo info, BasicCallback callback) {
        if (users.containsKey(userName)) {
            callback.gotResult(898001, "user exist");
            return;
        }
        passwords.put(userName, password);
        users.put(userName, new UserInfo(userName, info == null ? null : info.getNickname()));
        callback.gotResult(0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (!users.containsKey(userName)) {
            callback.gotResult(801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            callback.gotResult(801004, "invalid password");
        } else {
            myName = userName;
            callback.gotResult(0, "Success");
        }
    }

    /**
     * appKey is ignored here; in the JMessage SDK it selects which application's user is looked
     * up.
     */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        UserInfo info = users.get(userName);
        callback.gotResult(info == null ? 898002 : 0, info == null ? "user not exist" : "Success", info);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myName == null) {
            callback.gotResult(871201, "user not login");
        } else {
            callback.gotResult(avatar != null && avatar.isFile() ? 0 : 871305, avatar != null && avatar.isFile() ? "Success" : "file not exist");
        }
    }

    /** The logged-in user's conversations (empty before login). */
    public static List<Conversation> getConversationList() {
        return myName == null ? new ArrayList<>() : mine();
    }

    public static boolean deleteSingleConversation(String userName) {
        return myName != null && mine().removeIf(c -> c.getTargetId().equals(userName));
    }

    private static List<Conversation> mine() {
        return conversations.computeIfAbsent(myName, k -> new ArrayList<>());
    }
}
