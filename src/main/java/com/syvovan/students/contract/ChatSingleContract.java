/*
 * Links a one-to-one chat view to a presenter that loads data for a user and changes a message
 * setting by id.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.ChatSingleBean;

import java.util.List;

public interface ChatSingleContract {
    interface ChatSingleView extends BaseView {
        void freshData(List<ChatSingleBean.DataBean> dataBeans);

        void freshRefuseData(int isNodisturb, String errorInfo);
    }

    interface ChatSingleImpl {
        void requestData(String userId);

        void refuseMsg(String id,String msgSetting);
    }
}
