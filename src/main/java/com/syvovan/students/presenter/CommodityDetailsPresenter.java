/*
 * Fetches the details of one shop item by id and sends a shop bill request for a given address id.
 * Both methods check for an attached view, show loading and subscribe an ISubscriber whose
 * callbacks map the response onto the view. Both error paths also call showEmpty.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CommodityDetailsBean;
import com.syvovan.students.contract.CommodityDetailsContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class CommodityDetailsPresenter extends BasePresenter<CommodityDetailsContract.CommodityDetailsView> implements CommodityDetailsContract.CommodityDetailsImpl {
    @Override
    public void requestData(String id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<CommodityDetailsBean> subscriber = new ISubscriber<CommodityDetailsBean>() {
                @Override
                public void success(CommodityDetailsBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(CommodityDetailsBean data) {
                    getView().freshData(data.getData());
                    getView().hideLoading();
                }
                @Override
                public void code300(CommodityDetailsBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                // Errors hide loading, mark loading complete, show the given string and switch the
                // view to its empty state; code300 shows the server message without the empty
                // state.
                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().showEmpty();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getShopMessageCallback(id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void shopBill(int address_id) {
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
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                // As in requestData, the error path also calls showEmpty, so a failed bill request
                // reaches the same empty state as a failed detail load.
                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().showEmpty();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().shopBillCallback(address_id+""), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
