/*
 * Presenter for a paged list fetched with tj_get_user_course, ten rows per page. requestData
 * resets page on a refresh and sends the page number as a string. In code200 it passes the data to
 * freshData, shows the empty view when a first page has no use_course_list rows, and advances
 * page. Every callback ends the refresh state with freshCompleted.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.CourseTJBean;
import com.syvovan.students.contract.CourseTjContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class CourseTjPresenter extends BasePresenter<CourseTjContract.CourseTjView> implements CourseTjContract.CourseTjImpl {
    private int page = 1;

    @Override
    public void requestData(int freshType) {
        if (isViewAttached()) {
            if (freshType == 1) {
                page = 1;
            }

            ISubscriber<CourseTJBean> subscriber = new ISubscriber<CourseTJBean>() {
                @Override
                public void code200(CourseTJBean t) {
                    // Whether to replace or append is chosen by page, not freshType: page 1 gives
                    // freshData(1, ...) and any later page gives freshData(2, ...).
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }

                    if (page == 1 && t.getData().use_course_list.size() == 0) {
                        getView().showEmpty();
                    }

                    // Only a load-more (freshType 2) updates the end-of-list flag. For example, 7
                    // rows on a load-more give LoadCompleted(true), while a refresh leaves the
                    // flag as it was.
                    if (freshType == 2) {
                        getView().LoadCompleted(t.getData().use_course_list.size() < 10 );
                    }

                    // page advances only here, so after code300 or an error the next request asks
                    // for the same page.
                    page++;


                    getView().freshCompleted();
                }

                @Override
                public void code300(CourseTJBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());

                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(CourseTJBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .tj_get_user_course(page + "", "10")
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
