/*
 * Loads a paged list of leave requests for a given offid and shiftid, and lets the student cancel
 * one of them. requestData sends the shared page counter with a fixed page size of 10. On code200
 * it hands the rows to the view, with mode 1 for the first page and 2 for later pages, and then
 * advances the counter. requestCancel sends the leave id and, on code200, tells the view which
 * list position to sync.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.AskForLeaveListBean;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.contract.AskForLeaveListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class AskForLeaveListPresenter extends BasePresenter<AskForLeaveListContract.AskForLeaveListView> implements AskForLeaveListContract.AskForLeaveListImpl {

    /**
     * Next page to request, starting at 1. It is shared by every requestData call, reset only by
     * freshType 1 and advanced only in code200, so a failed or code300 response leaves it
     * unchanged and the same page is requested again.
     */
    private int page = 1;

    @Override
    public void requestData(int freshType, String offid, String shiftid) {
        if (isViewAttached()) {
            getView().showLoading();
            // Any freshType other than 1 keeps the current page, so the call continues from where
            // the last successful load stopped.
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<AskForLeaveListBean> subscriber = new ISubscriber<AskForLeaveListBean>() {
                @Override
                public void success(AskForLeaveListBean data) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(AskForLeaveListBean data) {
                    // page is read when the response arrives, not when the request was built; it
                    // still holds the page just requested unless another call changed it in the
                    // meantime.
                    if (page == 1) {
                        getView().freshData(1, (List) data.getData());
                    } else {
                        getView().freshData(2, (List) data.getData());
                    }
                    page++;
                    // Fewer than 10 rows means the last page was reached. For example, 7 rows
                    // gives LoadCompleted(true), while exactly 10 rows gives false and allows
                    // another load, even if the next page turns out to be empty.
                    getView().LoadCompleted(data.getData().size() < 10);
                    getView().hideLoading();
                    getView().freshCompleted();
                }
                @Override
                public void code300(AskForLeaveListBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String code, int position) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            // page is turned into text after the reset above, so a refresh always asks for page
            // "1". "10" is the page size that the size check in code200 relies on.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getUserEveaListCallback(offid, shiftid, page + "", "10"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
    @Override
    public void requestCancel(final String eave_id,final int position) {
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
                    getView().sycnData(position);
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                // Here the first parameter is named msg and is the text the toast shows. Besides
                // the usual error handling, this path also calls showEmpty.
                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().showEmpty();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().updateeaveCallback(eave_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
