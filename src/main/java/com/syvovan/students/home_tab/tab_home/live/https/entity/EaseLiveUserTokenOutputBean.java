package com.syvovan.students.home_tab.tab_home.live.https.entity;

/**
 * ease_live_user / ease_live_login: code 200 once the IM account of the user exists.
 */
public class EaseLiveUserTokenOutputBean {
    /**
     * There is no data field, so code is the whole answer and msg its text.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
