/*
 * Pages through a user's study history ten items per request. page is reset to 1 when freshType is
 * 1 and sent with uid and "10" to getMyStudyHistoryCallback. Only the code200 branch advances it.
 * That branch shows or hides the empty state, reports whether fewer than 10 items came back, and
 * hands the items to freshData with mode 1 for page 1 and 2 afterwards.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.LearnHistoryBean;
import com.syvovan.students.contract.LearnHistoryContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class LearnHistoryPresenter extends BasePresenter<LearnHistoryContract.LearnHistoryView> implements LearnHistoryContract.LearnHistoryImpl {

    /**
     * Next page to request; failures leave it unchanged, so the same page is asked for again.
     */
    private int page = 1;

    /**
     * The body is empty, so the type argument has no effect.
     */
    @Override
    public void createdTitle(String type) {

    }


    @Override
    public void requestData(final int freshType, String uid) {

        if (isViewAttached()) {


            if (freshType == 1) {
                page = 1;
            }

            ISubscriber<LearnHistoryBean> subscriber = new ISubscriber<LearnHistoryBean>() {

                @Override
                public void code200(LearnHistoryBean response) {
                    // An empty first page shows the empty state. Otherwise hideEmpty is called.
                    if (page == 1 && response.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmpty();
                    }
                    // Example: 10 items give LoadCompleted(false) and 3 give true; on page 1 with
                    // 0 items it is called with true right after showEmpty.
                    getView().LoadCompleted(response.getData().size() < 10);
                    if (page == 1) {

                        getView().freshData(1, response.getData());
                    } else {

                        getView().freshData(2, response.getData());
                    }

                    // Advanced after the data is handed over, so the checks above still see the
                    // page that was requested.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(LearnHistoryBean response) {
                    // code300 only ends the refresh and load state; no message is shown and
                    // loading is not hidden.
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(LearnHistoryBean response) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getMyStudyHistoryCallback(uid, page + "", "10"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
