/*
 * Loads the user's certificates ten at a time into the certificate view. A page field tracks the
 * next page to request. freshType 1 resets it, and each code200 response chooses the view's mode
 * from it and then advances it. The other callbacks end the refresh and call LoadCompleted(false).
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.CertificateBean;
import com.syvovan.students.contract.MyCertificateCtract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class MyCertificatePresenter extends BasePresenter<MyCertificateCtract.MyCertificateView> implements MyCertificateCtract.MyCertificateImpl {
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    public void createdTitle(String type) {

    }

    @Override
    public void requestData(int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;

            }
            ISubscriber<CertificateBean> iSubscriber = new ISubscriber<CertificateBean>() {
                @Override
                public void code200(CertificateBean data) {
                    // Because of the else-if, an empty first page only shows the empty state. A
                    // short later page, e.g. 4 items on page 3, calls LoadCompleted(true) because
                    // 4 is under the page size of 10.
                    if (page == 1 && data.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (data.getData().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    // Mode 1 for the first page, 2 for later pages.
                    if (page == 1) {
                        getView().freshData(1, data.getData());
                    } else {
                        getView().freshData(2, data.getData());
                    }

                    // The page is advanced only on code200, so the same page is requested again
                    // after a failure.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(CertificateBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(data.getMsg());
                }

                @Override
                public void error(String erroStr, int erroCode) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(erroStr);
                }

                @Override
                public void success(CertificateBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
            };
            // The page and the page size 10 are sent as strings.
            ObservableHelper.getObservable(
                    RetrofitHelper.resetRetrofit().getUserCertificateCallback(page + "", 10 + ""), getView().bindAutoDispose()
            ).subscribe(iSubscriber);
        }


    }
}
