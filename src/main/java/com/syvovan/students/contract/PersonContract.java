/*
 * Declares the personal page. PersonImpl loads the profile data with no arguments, runs sign and
 * getRule, and uploads an image from a local path. The view takes the profile DataBean, a sign
 * result as a boolean with a message, a rule list, and an avatar URL and picture URL as strings.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.bean.RuleListBean;

import java.util.List;

public interface PersonContract {

    interface PersonView extends BaseView {
        void request(PersonBean.DataBean data);

        void addFindFans(String message);

        void sign(boolean success,String msg);

        /**
         * Unlike sign, reports success as a string alongside the message.
         */
        void isSuccess(String success,String msg);

        void avart(String url);

        void showToast(String message);

        void getRule(List<RuleListBean.DataBean> data);

        void showNosee(int type);

        void callbackPicUrl(String url);
    }

    interface PersonImpl {
        void requestData();

        void sign();

        void getRule();

        void uploadImage(String path);
    }
}
