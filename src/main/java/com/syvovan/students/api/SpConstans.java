package com.syvovan.students.api;

import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;

/**
 * Keys of the login data in SPUtils: LoginPresenter saves the user record (serialized) under
 * USER_INFO and the token under Token.
 */
public class SpConstans {
    public static final String USER_INFO = "user_info";
    public static final String Token = "token";

    /**
     * "" before the first login. The main version's login keeps its token in PreferencesUtils
     * "TOKEN"; the old screens it opens read that one when LoginPresenter saved none.
     */
    public static String getToken() {
        return SPUtils.getString(Token, PreferencesUtils.getString("TOKEN", ""));
    }

    /**
     * null before the first login. The main version's login keeps the same login reply as JSON in
     * PreferencesUtils "USER_INFO"; the old screens it opens read that one when LoginPresenter saved none.
     */
    public static LoginBean.DataBean getUerInfo() {
        LoginBean.DataBean user = SPUtils.getBeanFromSp(USER_INFO);
        LoginBean main = JsonUtils.json2Class(PreferencesUtils.getString("USER_INFO", ""), LoginBean.class);
        // The PreferencesUtils reply is parsed on every call, even when the SPUtils record is the
        // one returned.
        return user != null || main == null ? user : main.getData();
    }
}
