/*
 * Loads the shop bill list page by page for the ShopBillListView. The next page number is kept in
 * a field that a refresh resets and a code200 result advances. Nothing is requested when no view
 * is attached, and the request is tied to the view through bindAutoDispose.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.ShopBillListBean;
import com.syvovan.students.contract.ShopBillListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class ShopBillListPresenter extends BasePresenter<ShopBillListContract.ShopBillListView> {

    /**
     * Next page to request; code300 and error results leave it unchanged, so the same page is
     * asked for again.
     */
    private int page = 1;
    public void requestCommodityData(final int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<ShopBillListBean> subscriber = new ISubscriber<ShopBillListBean>() {
                @Override
                public void code200(ShopBillListBean t) {
                    // With a page size of 10, fewer than 10 items marks the last page. Example:
                    // page 3 returns 7 items, so LoadCompleted(true) is sent, while a full page of
                    // 10 makes no LoadCompleted call and more can load. An empty first page shows
                    // the empty state.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    // 1 marks the first page and 2 a later page for freshIntegralData; an empty
                    // first page is still passed on with type 1.
                    if (page == 1) {
                        getView().freshIntegralData(1, t.getData());
                    } else {
                        getView().freshIntegralData(2, t.getData());
                    }
                    // The page counter advances only here, after the data has been handed to the
                    // view.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(ShopBillListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(ShopBillListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().ShopBillListCallback(page+"", "10"), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

}
