/*
 * Feeds the mall screen with two independent requests: a paged list of goods and the banner list.
 * The goods list keeps its next page number in a field that freshType 1 resets and a code200
 * result advances, asking for 10 items per page. The banners come in a single unpaged request.
 * Both methods do nothing without an attached view, pass every outcome to the ShoppingMallView,
 * and every callback hides the loading indicator.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.MallBannerListBean;
import com.syvovan.students.bean.ShopListBean;
import com.syvovan.students.contract.ShoppingMallContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class ShoppingMallPresenter extends BasePresenter<ShoppingMallContract.ShoppingMallView> {

    /**
     * Next goods page; code300 and error results leave it unchanged, so a retry asks for the same
     * page.
     */
    private int page = 1;
    public void requestCommodityData(final int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }
            getView().showLoading();
            ISubscriber<ShopListBean> subscriber = new ISubscriber<ShopListBean>() {
                @Override
                public void code200(ShopListBean t) {
                    // Fewer than 10 items, the page size sent below, marks the last page and sends
                    // LoadCompleted(true). Example: page 2 with 3 items ends paging, while a full
                    // page of 10 makes no LoadCompleted call. An empty first page shows the empty
                    // state and still passes the empty list on with type 1.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().size() < 10) {
                        getView().LoadCompleted(true);
                    }
                    if (page == 1) {
                        getView().freshIntegralData(1, t.getData());
                    } else {
                        getView().freshIntegralData(2, t.getData());
                    }
                    // Advanced only after a code200 result, so the next call without a refresh
                    // asks for the following page.
                    page++;
                    getView().freshCompleted();
                    getView().hideLoading();
                }

                @Override
                public void code300(ShopListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(ShopListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().ShopListCallback(page+"", "10"), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }


    /**
     * Banners are not paged. This method does not show the loading indicator itself, but each of
     * its callbacks calls hideLoading.
     */
    public void requestBannerData() {
        if (isViewAttached()) {

            ISubscriber<MallBannerListBean> subscriber = new ISubscriber<MallBannerListBean>() {
                @Override
                public void code200(MallBannerListBean t) {
                    getView().freshBannerData(t.getData());
                    getView().hideLoading();
                }

                @Override
                public void code300(MallBannerListBean t) {
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(MallBannerListBean t) {
                    getView().onSuccess(t);
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getBannerCallback(), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }


}
