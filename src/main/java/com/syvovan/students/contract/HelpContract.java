/*
 * Pairs a help view, which also extends BaseIEmptyView, with a single no-argument requestData. The
 * view takes one HelpBean.DataBean or a toast message.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.HelpBean;

public interface HelpContract {

    interface HelpView extends BaseView,BaseIEmptyView{

        void getData(HelpBean.DataBean data);

        void showToast(String message);
    }

    interface HelpImpl{
        void  requestData();
    }
}
