/*
 * Declares the settings screen. SetImpl has createdTitle and a no-argument update. The view takes
 * the resulting SetUpdateBean, a loginout boolean and toast messages.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.SetUpdateBean;

public interface SetContract {

    interface SetView extends BaseView {

        void createdTitle(String data);

        void updateMsg(SetUpdateBean data);

        void loginout(boolean islogin);

        void showToast(String message);
    }

    interface SetImpl {

        void createdTitle();

        void update();

    }
}
