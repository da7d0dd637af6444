/*
 * Pairs a request side, which fetches the user protocol and sets the title, with a view that
 * receives the protocol text, the title or a toast.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface UserProtocolContract {
    interface UserProtocolImpl{

        void getUserProtocol();
        void createdTitle();
    }
    interface UserProtocolView extends BaseView{

        void getUserProtocolSuccess(String bean);
        void showToast(String msg);

        void createdTitle(String registrationAgreement);
    }
}
