/*
 * Loads offline appraisal records for one id, ten per request, and pushes them into the view.
 * requestData resets paging when freshType is 1. It then builds a subscriber whose callbacks
 * switch the empty view, the refresh indicator and the load-more indicator. The request goes
 * through ObservableHelper, tied to the view's bindAutoDispose so it ends with the view. The page
 * field is shared between the request and its callback: it is read when the request is built and
 * advanced in code200 once a page has been delivered.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.PeixunPingjiListBean;
import com.syvovan.students.contract.PeixunPingjiaContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class PeixunPingjiaPresenter extends BasePresenter<PeixunPingjiaContract.PeixunPingjiaView> implements PeixunPingjiaContract.PeixunPingjiaImpl{

    /**
     * One-based page number sent with each request. Only a successful code200 moves it forward, so
     * a failed load-more retries the same page.
     */
    private int page=1;
    @Override
    public void requestData(int freshType, String offid) {
        if (isViewAttached()){
            // Any freshType other than 1 keeps the current page, so the call fetches the page
            // after the last one delivered.
            if (freshType==1){
                page = 1;
            }

            ISubscriber<PeixunPingjiListBean> mSubscriber = new ISubscriber<PeixunPingjiListBean>() {
                @Override
                public void code200(PeixunPingjiListBean response) {
                    // The empty view is shown only when the first page has no records. A later
                    // empty page just reports LoadCompleted(true), since 0 < 10.
                    if (page == 1 && response.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmpty();
                        // Ten is the page size sent in the request, so a short page such as 7
                        // items means no further page exists.
                        if(response.getData().size()<10) {
                            getView().LoadCompleted(true);
                        }
                    }
                    // freshData gets 1 for the first page and 2 for every later page.
                    if (page==1){
                        getView().freshData(1,response.getData());
                    }else {
                        getView().freshData(2,response.getData());
                    }
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(PeixunPingjiListBean response) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);

                }

                @Override
                public void error(String errorMsg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(PeixunPingjiListBean response) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            // The page goes out as a string together with the fixed size "10", which the checks in
            // code200 rely on.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .offlineAppraiseCallback(offid, page + "", "10"),getView().bindAutoDispose()).subscribe(mSubscriber);
        }

    }
}
