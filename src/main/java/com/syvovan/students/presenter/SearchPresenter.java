/*
 * Drives the search screen: paged search results, loading the user's search history and deleting
 * it. Each method sends one request whose outcome arrives in an ISubscriber callback and is passed
 * on to the attached SearchView. Every method does nothing unless a view is attached, and each
 * request is tied to the view through bindAutoDispose. The only shared state is the page counter,
 * which requestData sends as the page number and advances after a code200 result, so refreshes and
 * load-more calls must go through the same instance to continue where the last page ended.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.SearchBean;
import com.syvovan.students.bean.SearchHistroyBean;
import com.syvovan.students.contract.SearchContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView>
        implements SearchContract.SearchImpl  {

    /**
     * Next page to request, starting at 1. A refresh is the only thing that resets it and a
     * code200 result the only thing that advances it, so a failed load-more asks for the same page
     * again.
     */
    private int page = 1;
    @Override
    public void requestData(final int freshType, String search) {
        if (isViewAttached()) {
            // A freshType of 1 means refresh and restarts at page 1; any other value continues
            // from the stored page.
            if (freshType == 1) {
                page = 1;
            }
            getView().showLoading();
            ISubscriber<SearchBean> subscriber = new ISubscriber<SearchBean>() {
                @Override
                public void code200(SearchBean t) {
                    // Each page holds up to 10 items (the size sent below), so fewer than 10
                    // signals the last page. Example: page 2 returns 4 items, so
                    // LoadCompleted(true) is sent, while a full page of 10 sends
                    // LoadCompleted(false). An empty first page only shows the empty state, while
                    // an empty later page counts as the last page.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    } else if (t.getData().size() < 10) {
                        getView().hideEmply();
                        getView().LoadCompleted(true);
                    } else {
                        getView().hideEmply();
                        getView().LoadCompleted(false);
                    }
                    // Type 1 is passed for the first page and 2 for every later page, so the view
                    // can tell a fresh list from an added page; an empty first page is still
                    // passed on here.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    // The counter is read and advanced when the callback runs, so a refresh result
                    // leaves it at 2, ready for the first load-more.
                    page++;
                    getView().freshCompleted();
                    getView().hideLoading();
                }

                @Override
                public void code300(SearchBean t) {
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
                public void success(SearchBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }

            };
            // Page number and page size go as strings; the size 10 must stay in step with the
            // threshold of 10 checked in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().indexCourseSearchCallback(page + "", "10", search), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void clearHistoryData() {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().clearhistory(true);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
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
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().delSearchHistoryCallback(), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void requestHistoryData() {
        if (isViewAttached()) {
            ISubscriber<SearchHistroyBean> subscriber = new ISubscriber<SearchHistroyBean>() {
                @Override
                public void code200(SearchHistroyBean t) {
                    // clearhistory(false) runs before the new list arrives. The same entries are
                    // then delivered twice: as the beans themselves, and as their search strings
                    // in the same order.
                    getView().clearhistory(false);
                    getView().getHistoryData(t.getData());
                    List<String> lStrings = new ArrayList<>();
                    for (SearchHistroyBean.DataBean lDataBean : t.getData()) {
                        lStrings.add(lDataBean.getSearch());
                    }
                    getView().historyData(lStrings);
                }

                @Override
                public void code300(SearchHistroyBean t) {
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
                public void success(SearchHistroyBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // History is read in one request for page 1 with up to 1000 entries, so it is not
            // paged like the search results.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getSearchHistoryListCallback("1", "1000"), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }
}
