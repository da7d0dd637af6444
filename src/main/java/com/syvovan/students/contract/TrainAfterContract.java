/*
 * Defines the two sides of a screen contract: TrainAfterImpl lists the requests a presenter
 * issues, and TrainAfterView lists the callbacks that receive the results. The after and finish
 * requests take a token and an id, the before request only an id; the view gets bean data, an
 * SQBean for JumpToTest, and toasts.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.bean.TrainBeforeBean;

/**
 * 类描述：  训练后
 */
public interface TrainAfterContract {
    interface TrainAfterImpl {

        void createdTitle();
        void requestAfterData(String token, String id);
        void requestBeforeData(String id);
        void requestFinishData(String token, String id);
    }

    interface TrainAfterView extends BaseView {
        void createdTitle(String title);
        void freshAfterData(TrainAfterBean.DataBean dataBean);
        void freshFinishData(TrainAfterBean.DataBean dataBean);
        void freshbeforeData(TrainBeforeBean.DataBean dataBean);
        void JumpToTest(SQBean sqBean);
        void showToast(String msg);
    }
}
