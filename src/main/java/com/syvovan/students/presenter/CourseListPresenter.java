/*
 * Pages through the recommended course list ten at a time and supplies the list screen's title.
 * requestData keeps a page counter that a refresh resets to 1 and each code200 reply advances, so
 * successive calls with freshType 2 fetch pages 2, 3 and so on. createdTitle reads a string
 * resource through UIUtils and hands it to the view.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.CourseListBean;
import com.syvovan.students.contract.CourseListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class CourseListPresenter extends BasePresenter<CourseListContract.CourseListView> implements CourseListContract.CourseListImpl  {
    /**
     * Number of the next page to request, advanced only after a code200 reply, so a failed load
     * retries the same page.
     */
    private int page = 1;
    @Override
    public void requestData(int freshType) {
        if (isViewAttached()) {
            // freshType 1 restarts from the first page; 2 continues from the current counter.
            if (freshType == 1) {
                page = 1;
            }
            ISubscriber<CourseListBean> subscriber = new ISubscriber<CourseListBean>() {
                @Override
                public void code200(CourseListBean t) {
                    // page still holds the number that was requested, so page 1 is passed to
                    // freshData with type 1 and later pages with type 2.
                    if (page == 1) { //课程页数是否为1
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    }
                    // Only a load-more call reports whether the list is exhausted, using the same
                    // 10-item page size as the request. After a refresh, the view's load-completed
                    // state is left as it was.
                    if(freshType==2) {
                        getView().LoadCompleted(t.getData().size() < 10);
                    }
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(CourseListBean t) {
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
                public void success(CourseListBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The page is sent as a string together with a fixed size of "10", which matches the
            // threshold checked in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().recommendCourseListCallback( page + "", "10"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.course_list_title));
    }
}
