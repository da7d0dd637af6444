/*
 * Declares a password reset flow driven by a phone code. ForgetPasswordImpl pairs the boolean
 * checks canGetCode and canChangePwd with the sending methods getCode and toChangePwd. It also
 * controls a countdown through createdTimeTask, startTimeTask and stopTimeTask. The view takes the
 * countdown text and the enabled state, color and background of the code text view.
 */
package com.syvovan.students.contract;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.syvovan.students.base.BaseView;

public interface ForgetPasswordContract {

    interface ForgetPasswordView extends BaseView {

        void createdTitle(String data);

        void setTime(String time);

        void setCodeTextViewEnable(boolean isEnable);

        /**
         * Takes a color resource id rather than a color value, as the ColorRes annotation marks
         * for lint.
         */
        void setCodeTextViewColor(@ColorRes int colorId);

        /**
         * Takes a drawable resource id, marked DrawableRes in the same way.
         */
        void setCodeTextViewBg(@DrawableRes int bgId);

        void showToast(String message);

        void changeSuccessful();

        void createdPhone(String phone);
    }

    interface ForgetPasswordImpl {
        void createdTitle();

        void startTimeTask();

        void stopTimeTask();

        void createdTimeTask();

        boolean canGetCode(String phone);

        void getCode(String phone);

        boolean canChangePwd(String phone, String code, String password);

        void toChangePwd(String phone, String code, String password);
    }
}
