package cn.jpush.im.android.api.options;

/** Stand-in for the JMessage SDK (not the real library). */
public class RegisterOptionalUserInfo {
    private String nickname;

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getNickname() { return nickname; }
}
