/*
 * Presenter for a paged course list and two option lists fetched from the order and course-tags
 * endpoints. requestData stores the tags and order values in fields, asks courseListCallback for
 * the current page of 10 rows, and in code200 hands the rows to freshData and advances page.
 * createdShaixuanData turns the order response into DrogBean entries for syncPaixuData, while
 * createdPaiXuData passes the tags response straight to syncShuaiXuanData. The page and paixuList
 * fields carry state from one call to the next.
 */
package com.syvovan.students.presenter;

import android.util.Log;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.bean.DrogBean;
import com.syvovan.students.bean.OrderBean;
import com.syvovan.students.contract.CourseContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter extends BasePresenter<CourseContract.CourseView> implements CourseContract.CourseImpl {
    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh and is incremented only in
     * code200, so after an error a load-more asks for the same page again.
     */
    private int page = 1;
    private String shaixuan = "";
    private String paixu = "";

    /**
     * Filled by createdShaixuanData and not cleared in this class, so each call appends its
     * options after those already held.
     */
    private List<DrogBean> paixuList = new ArrayList<>();
    private List<DrogBean> shuaixuanList = new ArrayList<>();

    @Override
    public void requestData(int freshType, String search, String tags, String order) {
        shaixuan = tags;
        paixu = order;
        if (isViewAttached()) {

            // freshType 1 is a refresh: page returns to 1 and code200 replaces the list through
            // freshData(1, ...). Any other value asks for the next page and appends through
            // freshData(2, ...). Example: a refresh that returns 10 rows leaves page at 2, so the
            // next load-more requests page 2.
            if (freshType == 1) {
                page = 1;
            }

            getView().showLoading();
            ISubscriber<CourseBean> subscriber = new ISubscriber<CourseBean>() {
                @Override
                public void code200(CourseBean t) {

                    if (freshType == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }

                    // A page of fewer than 10 items is the last one.
                    getView().LoadCompleted(t.getData().size() < 10);
                    page++;
                }

                @Override
                public void code300(CourseBean t) {
                    getView().showEmpty();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onError(msg, code);
                    getView().LoadCompleted(true);
                }

                @Override
                public void success(CourseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                    getView().LoadCompleted(true);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper
                    .resetRetrofit()
                    .courseListCallback(search, shaixuan, paixu, page, "10")
                    , getView().bindAutoDispose()).subscribe(subscriber);
        }
    }


    //创建排序数据
    @Override
    public void createdShaixuanData() {
        ISubscriber<OrderBean> subscriber = new ISubscriber<OrderBean>() {
            @Override
            public void code200(OrderBean t) {
                Log.i(TAG, "code200: ");

                // A null or empty data list adds nothing, but syncPaixuData is still called with
                // whatever the list already holds.
                if (t.getData() != null && t.getData().size() > 0) {
                    for (int i = 0; i < t.getData().size(); i++) {
                        DrogBean drogBean = new DrogBean();
                        // The option's value becomes the DrogBean id and its name becomes the
                        // text.
                        drogBean.setId(t.getData().get(i).getValue());
                        drogBean.setText(t.getData().get(i).getName());
                        paixuList.add(drogBean);
                    }
                }

                getView().syncPaixuData(paixuList);
            }

            @Override
            public void code300(OrderBean t) {
                getView().showEmpty();
            }

            @Override
            public void error(String msg, int code) {
                getView().showError(msg);
            }

            @Override
            public void success(OrderBean t) {
                getView().onSuccess(t);
            }
        };
        ObservableHelper.getObservable(RetrofitHelper
                .resetRetrofit()
                .getOrderDataCallback()
                , getView().bindAutoDispose()).subscribe(subscriber);
    }


    //创建筛选的数据
    @Override
    public void createdPaiXuData() {
        ISubscriber<CustomerBean> subscriber = new ISubscriber<CustomerBean>() {
            @Override
            public void code200(CustomerBean t) {
                // The tags data is passed through unchanged; no DrogBean list is built for it.
                getView().syncShuaiXuanData(t.getData());
            }

            @Override
            public void code300(CustomerBean t) {
                getView().showEmpty();
            }

            @Override
            public void error(String msg, int code) {
                getView().showError(msg);
            }

            @Override
            public void success(CustomerBean t) {
                getView().onSuccess(t);
            }
        };
        ObservableHelper.getObservable(RetrofitHelper
                .resetRetrofit()
                .getCourseTagsCallback()
                , getView().bindAutoDispose()).subscribe(subscriber);
    }
}
