/*
 * Sends a student's answers to the server, either for a course task or for an offline test paper,
 * and passes the outcome to the attached answer-card view. Each submit method checks that a view
 * is attached, shows a loading indicator and builds an ISubscriber whose callbacks turn the
 * response into view calls such as go with the score, a toast or LoadCompleted. The request comes
 * from a freshly reset Retrofit helper and is wrapped by ObservableHelper together with the view's
 * bindAutoDispose value before the subscriber is attached.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.contract.AnswerCardContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class AnswerCardPresenter extends BasePresenter<AnswerCardContract.AnswerCardView> implements AnswerCardContract.AnswerCardImpl {

    /**
     * When no view is attached the method returns without sending anything, so no loading
     * indicator appears and no callback runs. The five strings go unchanged, in the same order, to
     * setUserTestpaperCallback.
     */
    public void submitCourseAnswer(String array,String course_id, String task_id, String result_id,String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                // On code200 the score from the response goes to the view's go method, and loading
                // is hidden only after that call.
                @Override
                public void code200(BaseBean data) {
                    getView().go(data.getScore());
                    getView().hideLoading();
                }
                // Both code300 and error call LoadCompleted(true) and show a toast; code300 shows
                // the response's message, while error shows the string it receives.
                @Override
                public void code300(BaseBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().setUserTestpaperCallback(array,course_id,task_id,result_id,test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
    @Override
    public void submitAnswer(String array, String course_id, String task_id, String total_count, String right_count, String result_id) {

    }
    /**
     * Same flow and callbacks as submitCourseAnswer, but only the answers, the result id and the
     * test id are sent, through setOfflineUserTestpaperCallback.
     */
    public void submitOfflineAnswer(String array, String result_id,String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(BaseBean data) {
                    getView().go(data.getScore());
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().setOfflineUserTestpaperCallback(array,result_id,test_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
