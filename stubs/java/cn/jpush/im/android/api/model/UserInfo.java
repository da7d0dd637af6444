package cn.jpush.im.android.api.model;

/** Stand-in for the JMessage SDK (not the real library): a registered IM account. */
public class UserInfo {
    final String userName;
    final String nickname;

    public UserInfo(String userName, String nickname) {
        this.userName = userName;
        this.nickname = nickname;
    }
}
