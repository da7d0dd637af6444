/*
 * Presenter for a test-paper screen. Each request method checks that a view is attached, shows
 * loading, builds an ISubscriber whose four callbacks report back to the view, and subscribes it
 * to a Retrofit call wrapped by ObservableHelper with the view's bindAutoDispose() value. Paper
 * loads from the course and offline endpoints send GetTestPaperBean data to createdData, while the
 * three history loads send TestPaperBean data to createdHistoryData. The two submit methods send
 * an answer string and call submited when code200 runs. The class declares no fields, and its
 * three timer methods do nothing.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.GetTestPaperBean;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.contract.CoursePaperContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request method returns at once when no view is attached, so a call made then neither shows
 * loading nor starts a request.
 */
public class CoursePaperPresenter extends BasePresenter<CoursePaperContract.CoursePaperView> implements CoursePaperContract.CoursePaperImpl {

    /**
     * These three overridden timer-task hooks have empty bodies, so calling them in any order has
     * no effect.
     */
    @Override
    public void createdTimeTask() {
    }

    @Override
    public void startTimeTask() {
    }

    @Override
    public void stopTimeTask() {
    }


    /**
     * Loads a paper by course and task id. All four callbacks call hideLoading, so whichever one
     * runs ends the loading state that was started here.
     */
    @Override
    public void requestCourseData(String course_id, String task_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<GetTestPaperBean> subscriber = new ISubscriber<GetTestPaperBean>() {
                @Override
                public void code200(GetTestPaperBean t) {
                    // Builds one boolean per question list, in the order single choice, choice,
                    // determine, fill, each true when that list has at least one entry; for
                    // example, lists of sizes 3, 0, 2 and 0 give [true, false, true, false]. Each
                    // list must be non-null, or size() throws before createdData is reached.
                    List<Boolean> flag = new ArrayList<>();
                    flag.add(t.getData().getSingle_choice_qu().size() > 0);
                    flag.add(t.getData().getChoice_qu().size() > 0);
                    flag.add(t.getData().getDetermine_qu().size() > 0);
                    flag.add(t.getData().getFill_qu().size() > 0);
                    // createdData runs before hideLoading, so the view builds from the paper data
                    // while the loading state is still on.
                    getView().createdData(t.getData());
                    getView().hideLoading();
                }

                // A code300 result ends further loading with LoadCompleted(true) and shows the
                // bean's msg text as a toast.
                @Override
                public void code300(GetTestPaperBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                // Only the message is used; the code argument is not read, and the toast comes
                // after loading is ended and hidden.
                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                // This callback passes the whole bean, not just its data, to onSuccess and does
                // not call createdData.
                @Override
                public void success(GetTestPaperBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // A Retrofit service is obtained through resetRetrofit() on every request; the call it
            // returns is wrapped by ObservableHelper with the view's bindAutoDispose() value
            // before the subscriber is attached.
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .getTestCallback(course_id, task_id)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Same flow as requestCourseData for an offline paper. The ids go to getSkillsTestpaerCallback
     * in the order offlid, shift_id, test_id, which differs from this method's parameter order
     * test_id, offlid, shift_id.
     */
    @Override
    public void requestOfflineData(String test_id, String offlid, String shift_id) {
        if (isViewAttached()) {

            getView().showLoading();
            ISubscriber<GetTestPaperBean> subscriber = new ISubscriber<GetTestPaperBean>() {
                @Override
                public void code200(GetTestPaperBean t) {
                    // Same per-list check as in requestCourseData, with the same need for non-null
                    // lists.
                    List<Boolean> flag = new ArrayList<>();
                    flag.add(t.getData().getSingle_choice_qu().size() > 0);
                    flag.add(t.getData().getChoice_qu().size() > 0);
                    flag.add(t.getData().getDetermine_qu().size() > 0);
                    flag.add(t.getData().getFill_qu().size() > 0);
                    getView().createdData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(GetTestPaperBean t) {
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
                public void success(GetTestPaperBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Only the endpoint and its arguments differ from requestCourseData; the callbacks
            // behave the same.
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .getSkillsTestpaerCallback(offlid, shift_id, test_id)
                    , getView().bindAutoDispose()).subscribe(subscriber);

        }
    }

    /**
     * Loads a finished attempt by result id. The response is a TestPaperBean, whose lists are read
     * through getSingle_choice, getChoice, getDetermine and getFill, and its data goes to
     * createdHistoryData instead of createdData.
     */
    @Override
    public void requestHistoryData(String resultid) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void code200(TestPaperBean t) {

                    // Same four non-empty flags as the paper loads, taken from the history
                    // getters; each list must be non-null.
                    List<Boolean> flag = new ArrayList<>();
                    flag.add(t.getData().getSingle_choice().size() > 0);
                    flag.add(t.getData().getChoice().size() > 0);
                    flag.add(t.getData().getDetermine().size() > 0);
                    flag.add(t.getData().getFill().size() > 0);
                    getView().createdHistoryData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TestPaperBean t) {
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
                public void success(TestPaperBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            // Uses getHistoryCallback with the single result id.
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .getHistoryCallback(resultid)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Offline counterpart of requestHistoryData; the three ids are forwarded to
     * getoffTestListOneCallback in the order they are received.
     */
    @Override
    public void requestOfflineHistoryData(String off_id, String shift_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void code200(TestPaperBean t) {

                    List<Boolean> flag = new ArrayList<>();
                    flag.add(t.getData().getSingle_choice().size() > 0);
                    flag.add(t.getData().getChoice().size() > 0);
                    flag.add(t.getData().getDetermine().size() > 0);
                    flag.add(t.getData().getFill().size() > 0);
                    getView().createdHistoryData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TestPaperBean t) {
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
                public void success(TestPaperBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .getoffTestListOneCallback(off_id, shift_id, test_id)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    /**
     * Submits an answer string for a course task. The five values are forwarded in parameter order
     * to setUserTestpaperCallback, and this method neither checks nor changes them.
     */
    @Override
    public void submitCourseAnswer(String answer, String course_id, String task_id, String result_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // On code200 the view is told the paper was submitted through submited before
                    // the spinner is hidden; no field of the BaseBean is read.
                    getView().submited();
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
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
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .setUserTestpaperCallback(answer, course_id, task_id, result_id, test_id)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * The offline submit takes no course or task id, only the answer, result id and test id,
     * forwarded in that order to setOfflineUserTestpaperCallback; its callbacks match
     * submitCourseAnswer.
     */
    @Override
    public void submitOfflineAnswer(String answer, String result_id, String test_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().submited();
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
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
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .setOfflineUserTestpaperCallback(answer, result_id, test_id)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Same as requestHistoryData except for the endpoint, getPeixunHistoryCallback; the result
     * still reaches the view through createdHistoryData.
     */
    @Override
    public void requestPeixunHistoryData(String resultid) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<TestPaperBean> subscriber = new ISubscriber<TestPaperBean>() {
                @Override
                public void code200(TestPaperBean t) {

                    List<Boolean> flag = new ArrayList<>();
                    flag.add(t.getData().getSingle_choice().size() > 0);
                    flag.add(t.getData().getChoice().size() > 0);
                    flag.add(t.getData().getDetermine().size() > 0);
                    flag.add(t.getData().getFill().size() > 0);
                    getView().createdHistoryData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(TestPaperBean t) {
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
                public void success(TestPaperBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .getPeixunHistoryCallback(resultid)
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
