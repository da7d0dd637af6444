/*
 * Fetches the data for one test, either by course and task or by offline session, shift and test,
 * and can send a collection request for a course. Each request runs only while a view is attached.
 * The request is bound to the view's auto-dispose scope, and its outcome is routed through four
 * callbacks that update the view. Test loads show and hide the loading indicator; the collection
 * request only shows messages.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.TestDataBean;
import com.syvovan.students.contract.TestContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class TestPresenter extends BasePresenter<TestContract.TestView> implements TestContract.TestImpl {
    @Override
    public void CreateTitle() {

    }

    @Override
    public void requestData(String courseid, String task_id) {
        if (isViewAttached()) {
            // Each of the four callbacks below clears this indicator.
            getView().showLoading();
            ISubscriber<TestDataBean> subscriber = new ISubscriber<TestDataBean>() {
                @Override
                public void code200(TestDataBean t) {
                    // Only the data part of the response reaches freshData. The whole bean is
                    // passed to onSuccess in the success callback.
                    getView().freshData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TestDataBean t) {
                    // A code300 response or a failure marks loading complete, so the view stops
                    // asking for more.
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(TestDataBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Requests the test details for the given course and task through a freshly reset
            // Retrofit instance.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().gtestpaperInfoCallback(courseid, task_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Works like requestData but loads the test by offline id, shift and test id; it is not part
     * of the contract.
     */
    public void fromOff(String off_id, String shift_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TestDataBean> subscriber = new ISubscriber<TestDataBean>() {
                @Override
                public void code200(TestDataBean t) {
                    getView().freshData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TestDataBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(TestDataBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The observable is bound to the view's auto-dispose scope so that the request ends
            // with the view.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineTestCallback(off_id, shift_id, test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    public void collection(String course_id, String type) {
        // No loading indicator is shown here; the view only gets a toast with the server message
        // or error text.
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                }

                @Override
                public void code300(BaseBean t) {

                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().onSuccess(t);
                }
            };
            // Sends course_id and type unchanged to the collection endpoint.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().courseCollectionCallback(course_id, type), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
