/*
 * Loads an offline list ten records per page for the given offid and shift, and passes each page
 * to the attached view. The page field is kept between calls: freshType 1 resets it to 1, and each
 * code200 response moves it forward by one. A later call with any other freshType therefore
 * fetches the next page. The view is told whether to replace or extend its rows, whether more
 * pages may follow, and when loading and refreshing have finished.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.TestHistoryListBean;
import com.syvovan.students.contract.TestHistoryListContrct;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class TestHistoryListPresenter extends BasePresenter<TestHistoryListContrct.TestHistoryListView> implements TestHistoryListContrct.TestHistoryListImpl {
    /**
     * Next page to request, starting at 1. It only moves forward after a code200 response, so a
     * failed request asks for the same page again next time.
     */
    private int page = 1;

    @Override
    public void createdTitle() {

    }

    @Override
    public void requestData(int freshType, String offid, final String shift) {
        // Without an attached view nothing is requested, and the page counter is left as it is.
        if (isViewAttached()) {
            getView().showLoading();
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<TestHistoryListBean> subscriber = new ISubscriber<TestHistoryListBean>() {
                @Override
                public void code200(TestHistoryListBean t) {
                    // The empty state is shown only when the first page comes back empty; an empty
                    // later page just ends paging.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmply();
                        // Fewer than the page size of 10 rows means the server has no further
                        // pages. For example, 7 rows gives true.
                        if (t.getData().size() < 10) {
                            getView().LoadCompleted(true);
                        }
                    }
                    // Passes mode 1 for the first page and mode 2 for any later page, and decides
                    // this before page is incremented.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    page++;
                    // Reports true for any short page and false for a full page of 10, so loading
                    // more stays enabled only after full pages.
                    getView().LoadCompleted(t.getData().size() < 10);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(TestHistoryListBean t) {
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
                public void success(TestHistoryListBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The page number and the page size of 10 are sent as strings.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineTestListCallback(offid, shift, page + "", "10"), getView().bindAutoDispose()).subscribe(subscriber);

        }
    }
}
