/*
 * Loads a paged list for the given offid and hands each page to the attached view. requestData
 * builds a callback whose handlers drive the view, then subscribes it to the request observable.
 * The page counter is shared between calls: a freshType of 1 resets it, and only a code200 result
 * moves it forward.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.CourseWareListBean;
import com.syvovan.students.contract.CourseWareListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class CourseWareListPresenter extends BasePresenter<CourseWareListContract.CourseWareListView> implements CourseWareListContract.CourseWareListImpl {


    /**
     * Next page to request; a call that is not a refresh asks for the page after the last one that
     * returned code200.
     */
    private int page = 1;
    @Override
    public void requestData(final int freshType, String offid) {
        if (isViewAttached()) {
            getView().showLoading();
            if (freshType == 1) { page = 1;}

            ISubscriber<CourseWareListBean> subscriber = new ISubscriber<CourseWareListBean>() {
                @Override
                public void code200(CourseWareListBean t) {
                    // page still holds the number just requested, because it is only incremented
                    // below, so page 1 goes to the view with mode 1 and later pages with mode 2.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    }

                    // For example, page 1 succeeds, page becomes 2, and the next non-refresh call
                    // requests "2".
                    page++;
                    // True when fewer than 10 items came back: 7 items gives true, 20 gives false.
                    getView().LoadCompleted(t.getData().size()<10);

                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(CourseWareListBean t) {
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
                    getView().showError(msg);
                }

                @Override
                public void success(CourseWareListBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The page number is turned into a string when the request is built, with a page size
            // of "20".
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getRainTaskListCallback(offid,"" +page,"20"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
