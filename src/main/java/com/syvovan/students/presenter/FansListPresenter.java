/*
 * Drives a paged fans list and a follow toggle for the attached view. requestData keeps one page
 * counter across calls, resets it when freshType is 1, and advances it only on a code200 result.
 * addFindFans sends a follow or unfollow request and tells the view which list position to update.
 * Both methods do nothing while no view is attached.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.FansListBean;
import com.syvovan.students.contract.FansListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class FansListPresenter extends BasePresenter<FansListContract.FansListView> implements FansListContract.FansListImpl {


    /**
     * Next page to request; starts at 1 and is shared by every requestData call.
     */
    private int page = 1;
    @Override
    public void requestData(final int freshType) {
        if (isViewAttached()) {
            // Any freshType other than 1 continues from the current counter.
            if (freshType == 1) { page = 1;}

            ISubscriber<FansListBean> subscriber = new ISubscriber<FansListBean>() {
                @Override
                public void code200(FansListBean t) {
                    // Checked before page is incremented, so this is the page just requested: page
                    // 1 uses mode 1, later pages mode 2.
                    if (page == 1) {
                        getView().freshData(1, t.getData());
                    } else {
                        getView().freshData(2, t.getData());
                    }
                    // An empty first page shows the empty state and leaves LoadCompleted uncalled;
                    // an empty later page falls through to the branch below, since 0 is less than
                    // 10.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    }
                    else if( t.getData().size() < 10) {
                        getView().hideEmplView();
                        getView().LoadCompleted(true);
                    }
                    else {
                        getView().hideEmplView();
                        getView().LoadCompleted(false);
                    }
                    // Moves the counter only after a code200 result, so a failed request keeps
                    // asking for the same page.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(FansListBean t) {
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
                public void success(FansListBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFansListCallback(""+page,"20"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * like is sent to the server as given and also picks the flag passed back to the view.
     */
    public void addFindFans(String follow_userid, final String like, final int position) {
        if (isViewAttached()) {
            getView().showLoading();

            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // "add" maps to "1" and any other value, null included, maps to "0"; position
                    // is passed through unchanged.
                    getView().addFindFans("add".equals(like)? "1":"0",position);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindFansCallback(follow_userid,like),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
