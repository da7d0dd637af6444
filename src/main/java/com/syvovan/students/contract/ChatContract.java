/*
 * Links a chat view to a presenter that sets a group's no-disturb state and fetches group member
 * info.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.ImGroupUserInfoBean;

import java.util.List;

public interface ChatContract {
    interface ChatView extends BaseView {
        void showToast(String msg);

        /**
         * Delivers the member list together with an int status from the presenter.
         */
        void refreshGroupChat(List<ImGroupUserInfoBean> imGroupUserInfoBeans, int status);
    }

    interface ChatImpl {

        /**
         * 设置 NoDisturb
         */
        void setGroupNodisturb(String type, boolean isMute);
        void getGroupChatInfo(String groupID);
    }
}
