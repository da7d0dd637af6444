/*
 * Submits a new offline leave request and reports the result to the attached view. submit shows
 * loading, sends the offline id, shift id, reason, start time and end time through
 * addOfflineEaveCallback, and maps each response callback onto view calls.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.contract.AskForLeaveContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class AskForLeavePresenter extends BasePresenter<AskForLeaveContract.AskForLeaveView> implements AskForLeaveContract.AskForLeaveImpl {
    @Override
    public void submit(String offline_id, String shift_id, String reason, String startTime, String endTime) {
        // Without an attached view nothing is sent and no loading indicator is shown.
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(BaseBean data) {
                    // On code200 the view's getResult is called with no data taken from the
                    // response.
                    getView().getResult();
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                // Failure hides loading, marks loading complete, shows the given string as a toast
                // and calls showEmpty. code300 does the same but skips showEmpty and shows the
                // response message instead.
                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().showEmpty();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addOfflineEaveCallback(offline_id,shift_id,reason,startTime,endTime),getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
