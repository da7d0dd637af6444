/*
 * Pages through test history for a course task, or for a test within it, requesting ten records
 * per call. Both requestData and requestOffData share one page counter. freshType 1 resets the
 * counter and each code200 response advances it. Switching between the two methods without a reset
 * carries on from the other method's page. Each response is forwarded to the view as first-page or
 * later-page data, along with whether more pages may exist and when loading and refreshing have
 * ended.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.TestHistoryBean;
import com.syvovan.students.contract.TestHistoryContrct;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class TestHistoryPresenter extends BasePresenter<TestHistoryContrct.TestHistoryView> implements TestHistoryContrct.TestHistoryImpl {
    /**
     * Shared by both request methods. It resets to 1 when freshType is 1 and is incremented after
     * each code200 response. Failures leave it unchanged so that the same page is retried.
     */
    private int page = 1;

    @Override
    public void createdTitle() {

    }

    @Override
    public void requestData(int freshType, String courseid, String task_id) {
        if (isViewAttached()) {
            // The loading indicator shown here is hidden again by each of the four response
            // callbacks.
            getView().showLoading();
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<TestHistoryBean> subscriber = new ISubscriber<TestHistoryBean>() {
                @Override
                public void code200(TestHistoryBean t) {
                    // Only an empty first page shows the empty state. If a later page is empty,
                    // the rows already loaded stay on screen.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmpty();
                        if (t.getData().size() < 10) {
                            getView().LoadCompleted(true);
                        }
                    }
                    // Mode 1 goes to the view for page 1 and mode 2 for any later page. The check
                    // runs before the increment below.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    page++;
                    // For example, a page of 10 rows reports false, so the view may ask for
                    // page+1, while 4 rows reports true.
                    getView().LoadCompleted(t.getData().size() < 10);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(TestHistoryBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(TestHistoryBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // Here the page and the size are passed as numbers, not strings.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getTestpaperListCallback(courseid,task_id,page, 10), getView().bindAutoDispose()).subscribe(subscriber);

        }
    }

    @Override
    public void requestOffData(int freshType, String courseid, String task_id,String testid) {
        if (isViewAttached()) {
            getView().showLoading();
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<TestHistoryBean> subscriber = new ISubscriber<TestHistoryBean>() {
                @Override
                public void code200(TestHistoryBean t) {
                    // This path has no empty-state handling: an empty first page is still passed
                    // to the view as mode 1 data.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    page++;
                    // A short or empty page marks loading as complete.
                    getView().LoadCompleted(t.getData().size() < 10);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(TestHistoryBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(TestHistoryBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // This call reads and advances the same page field that requestData uses.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getoffTestListOneCallback(courseid,task_id,testid,page, 10), getView().bindAutoDispose()).subscribe(subscriber);

        }
    }
}
