/*
 * Lists the user's collected courses ten at a time, with optional search text, and removes a
 * course from the collection. requestData shares a page field across calls. freshType 1 resets it
 * to 1, and each code200 response picks the view's mode from it and then advances it. delcourse
 * sends a delete for one course id and, on code200, tells the view which list position changed.
 * Both methods do nothing when no view is attached.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CollectionListBean;
import com.syvovan.students.contract.MyCollectionContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class MyCollectionPresenter extends BasePresenter<MyCollectionContract.MyCollectionView> implements MyCollectionContract.MyCollectionImpl {
    /**
     * Next page for requestData, starting at 1; delcourse leaves it unchanged.
     */
    private int page = 1;

    @Override
    public void createdTitle(String type) {

    }

    @Override
    public void requestData(int freshType, String search) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;

            }
            ISubscriber<CollectionListBean> iSubscriber = new ISubscriber<CollectionListBean>() {
                @Override
                public void code200(CollectionListBean data) {
                    // An empty first page shows the empty state. Otherwise the empty state is
                    // hidden, and a page shorter than 10, e.g. 7 items, calls LoadCompleted(true).
                    if (page == 1 && data.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        getView().hideEmpty();
                        if (data.getData().size() < 10) {
                            getView().LoadCompleted(true);
                        }
                    }
                    if (page == 1) {
                        getView().freshData(1, data.getData());
                    } else {
                        getView().freshData(2, data.getData());
                    }
                    // The page is advanced only after code200, so a failed page is fetched again
                    // on the next call.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(CollectionListBean data) {
                    // Unlike error, this callback shows no toast.
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                }

                @Override
                public void error(String erroStr, int erroCode) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(erroStr);
                }

                @Override
                public void success(CollectionListBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
            };
            // The search text, the fixed type "course", the page and the page size 10 go to
            // CollectionListCallback.
            ObservableHelper.getObservable(
                    RetrofitHelper.resetRetrofit().CollectionListCallback(search, "course", page + "", "10"), getView().bindAutoDispose()
            ).subscribe(iSubscriber);
        }

    }

    /**
     * Deletes the course with the given id from the collection. position is not sent to the
     * server; it is only handed to changeCollection on code200.
     */
    public void delcourse(int id, int position) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> iSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean data) {
                    // changeCollection is called only here, so the view learns of the removal only
                    // on code200.
                    getView().changeCollection(position);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean data) {
                    getView().freshCompleted();
                    // After a failed delete LoadCompleted(true) is called, unlike requestData's
                    // failures, which pass false.
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                    getView().hideLoading();

                }

                @Override
                public void error(String erroStr, int erroCode) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(erroStr);
                }

                @Override
                public void success(BaseBean data) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
            };
            // The id is sent as a string along with the action "del".
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().courseCollectionCallback(id + "", "del"), getView().bindAutoDispose()).subscribe(iSubscriber);
        }
    }
}
