/*
 * Follows the same code-and-countdown flow as ForgetPasswordContract for changing a password. Here
 * the view has no color or background setters. Both sides add createdBanben and createdPhone, and
 * the view takes a string for each.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface ForgetPwdContract {

    interface ChangePwdView extends BaseView {

        void createdTitle(String data);

        void setTime(String time);

        void setCodeTextViewEnable(boolean isEnable);


        void showToast(String message);

        void changeSuccessful();

        void createdBanben(String data);

        void createdPhone(String phone);
    }

    interface ChangePwdImpl {
        void createdTitle();

        void startTimeTask();

        void stopTimeTask();

        void createdTimeTask();

        boolean canGetCode(String phone);

        void getCode(String phone);

        boolean canChangePwd(String phone, String code, String password);

         void toChangePwd(String phone, String code, String password);

        void createdBanben();

        void createdPhone();
    }
}
