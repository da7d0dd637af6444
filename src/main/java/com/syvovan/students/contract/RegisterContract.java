/*
 * Declares registration by phone code. RegiterImpl pairs the boolean checks canGetCode and
 * canRegister with getCode and toRegister, and drives a countdown through createdTimeTask,
 * startTimeTask and stopTimeTask. The view takes the countdown text and the code text view's
 * enabled state, background and color resource ids. It also has toLogin and a protocol display.
 */
package com.syvovan.students.contract;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.HelpBean;

public interface RegisterContract {

    interface RegisterView extends BaseView {

        void setTime(String time);

        void setCodeTextViewEnable(boolean isEnable);

        void setCodeTextViewBg(@DrawableRes int bgId);

        void setCodeTextViewColor(@ColorRes int colorId);

        void showToast(String message);

        void toLogin();

        /**
         * Takes a HelpBean.DataBean, the same type the help screen shows.
         */
        void toUserProtocol(HelpBean.DataBean data);
    }

    interface RegiterImpl {

        void startTimeTask();

        void stopTimeTask();

        void createdTimeTask();

        boolean canGetCode(String phone);

        void getCode(String phone);

        boolean canRegister(String phone, String code, String password);

        void toRegister(String phone, String code, String password);
    }
}
