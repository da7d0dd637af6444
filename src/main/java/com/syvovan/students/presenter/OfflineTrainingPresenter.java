/*
 * Loads pages of offline training items for an OfflineTrainingView. It shows the loading indicator
 * before each request, and every reply handler hides it. The page counter restarts at 1 when
 * freshType is 1 and advances after each code200 reply.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.OfflineTrainingBean;
import com.syvovan.students.contract.OfflineTrainingContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class OfflineTrainingPresenter extends BasePresenter<OfflineTrainingContract.OfflineTrainingView> implements OfflineTrainingContract.OfflineTrainingImpl {


    /**
     * Next page to request, sent as an int with page size 10.
     */
    private int page = 1;

    /**
     * Empty body: this presenter sets no title.
     */
    @Override
    public void createdTitle() {

    }


    @Override
    public void requestData(final int freshType) {
        if (isViewAttached()) {
            getView().showLoading();
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<OfflineTrainingBean> subscriber = new ISubscriber<OfflineTrainingBean>() {


                @Override
                public void code200(OfflineTrainingBean t) {
                    // Mode 1 goes with the first page and mode 2 with later ones; page is read
                    // before it is incremented below.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    page++;
                    // With page size 10, a reply of 4 items gives LoadCompleted(true) and a full
                    // 10 gives false.
                    getView().LoadCompleted(t.getData().size()<10);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(OfflineTrainingBean t) {
                    getView().freshCompleted();
                    // code300 and error report load completed as true, while the other presenters
                    // in this package pass false on those paths. success leaves that state
                    // unchanged.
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
                public void success(OfflineTrainingBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineListCallback(page, 10), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
