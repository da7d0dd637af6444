/*
 * Declares login. The view exposes the typed username and password, can enable or disable the
 * login button, and has goMain. LoginImpl offers a boolean isLogin check on a phone and password
 * pair beside login, which takes the same pair.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {

        String getUsername();

        String getPassword();

        void loginBtnCanChecked(boolean canCheck);

        void showToast(String message);

        void goMain();

        void createdTitle(String data);
    }

    interface LoginImpl {
        void createdTitle();

        boolean isLogin(String phone, String password);

        void login(String phone, String password);
    }

}
