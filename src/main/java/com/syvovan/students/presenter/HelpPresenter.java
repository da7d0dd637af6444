/*
 * Loads the help content from the server and passes it to the help view.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.contract.HelpContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class HelpPresenter extends BasePresenter<HelpContract.HelpView> implements HelpContract.HelpImpl {

    /**
     * Shows loading, then subscribes to getUserHelpCallback with the view's bindAutoDispose()
     * value. A 200 response hands the bean's data to the view, 400 shows the server message and
     * 300 does nothing. Loading is hidden only in error and success, so the code-specific handlers
     * leave the indicator as it is.
     */
    @Override
    public void requestData() {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<HelpBean> subscriber = new ISubscriber<HelpBean>() {
                @Override
                public void code200(HelpBean helpBean) {
                    getView().getData(helpBean.getData());
                }

                @Override
                public void code300(HelpBean helpBean) {

                }

                @Override
                public void code400(HelpBean helpBean) {
                    getView().showToast(helpBean.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(HelpBean helpBean) {
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getUserHelpCallback(),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
