/*
 * Drives a training detail screen. It loads the before-training, in-progress and finished
 * information for an offline session, checks sign-up before a test and submits a sign action. Each
 * request runs only while a view is attached and is bound to the view's auto-dispose scope. The
 * view gets the payload or a message and has its loading indicator cleared. The three detail loads
 * also show the empty state when the request fails. Which detail method is called, and when, is
 * left to the view.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.bean.TrainBeforeBean;
import com.syvovan.students.contract.TrainAfterContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class TrainPresenter extends BasePresenter<TrainAfterContract.TrainAfterView> implements TrainAfterContract.TrainAfterImpl {
    @Override
    public void createdTitle() {
        // Sets the screen title from a string resource and does not check whether a view is
        // attached.
        getView().createdTitle(UIUtils.getString(R.string.train_detail_title));
    }


    @Override
    public void requestBeforeData(String offline_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TrainBeforeBean> subscriber = new ISubscriber<TrainBeforeBean>() {
                @Override
                public void code200(TrainBeforeBean t) {
                    // Only the data part of the response goes to freshbeforeData; the loading
                    // indicator is cleared afterwards.
                    getView().freshbeforeData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TrainBeforeBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                // On failure the view is marked complete, gets the error text as a toast and
                // switches to the empty state. A code300 response does not show the empty state.
                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().showEmpty();
                }

                @Override
                public void success(TrainBeforeBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Fetches the pre-training information for the offline id, bound to the view's
            // lifetime.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflinemessageCallback(offline_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void requestAfterData(String offline_id, String shift_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TrainAfterBean> subscriber = new ISubscriber<TrainAfterBean>() {
                @Override
                public void code200(TrainAfterBean t) {
                    getView().freshAfterData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TrainAfterBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().showEmpty();
                }

                @Override
                public void success(TrainAfterBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Sends both the offline id and the shift id.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflinemessageInCallback(offline_id, shift_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void requestFinishData(String offline_id, String shift_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TrainAfterBean> subscriber = new ISubscriber<TrainAfterBean>() {
                @Override
                public void code200(TrainAfterBean t) {
                    getView().freshFinishData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TrainAfterBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().showEmpty();
                }

                @Override
                public void success(TrainAfterBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Fetches the finished-training information for the offline id and shift.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineFinishCallback(offline_id, shift_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Checks with the server whether the user belongs to the shift, and only moves on to the test
     * when the answer is code200.
     */
    public void isSignUp(String off_id, String shift_id, SQBean sqBean) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>(){

                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    // The caller's sqBean is handed straight to JumpToTest; the presenter does not
                    // read it.
                    getView().JumpToTest(sqBean);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    // A code300 answer only shows the server message, and the view stays where it
                    // is.
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Sends the offline id and shift id to the shift membership check.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserInIhiftsCallback(off_id,shift_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Submits a sign action for an offline session with its sign type and time. The server message
     * is shown as a toast on every path.
     */
    public void sign(String off_id, String sign_type, String time) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>(){

                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean t) {
                    // The success callback shows the message before it calls onSuccess.
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // All three arguments are passed as strings, exactly as received.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().offlineSignCallback(off_id,sign_type,time), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
