/*
 * Pages through a ranking list, ten entries per request, filtered by a type string. createdTitle
 * stores the type and each requestXueFenData call sends it, so the type must be set first or the
 * empty default is sent. requestXueFenData resets paging when freshType is 1, then subscribes a
 * callback that moves the page forward and hands the data to the view. All failure paths stop the
 * refresh and load-more indicators, and code300 also shows the server's message.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.RankListBean;
import com.syvovan.students.contract.RankContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class RankPresenter  extends BasePresenter<RankContract.RankView> implements RankContract.RankImpl {

    private int page = 1;
    /**
     * Package-private and initially empty. It is sent unchanged as the third request argument and
     * is never cleared between requests.
     */
    String type="";
    @Override
    public void createdTitle(String type) {
        this.type=type;

    }

    @Override
    public void requestXueFenData(final int freshType) {

        if (isViewAttached()){
            // A freshType of 1 restarts from page 1, and any other value continues from the stored
            // page.
            if (freshType== 1){
                page=1;
            }
            ISubscriber<RankListBean> mSubscriber = new ISubscriber<RankListBean>() {
                @Override
                public void code200(RankListBean response) {

                    // A null ranking list is shown as empty and page is left untouched; success,
                    // which runs before code200, has already stopped the refresh indicator.
                    if (response.getData().getAll()==null){
                        getView().showEmpty();
                    }else {

                        // The else-if means an empty first page shows the empty view without
                        // calling LoadCompleted. A non-empty page under ten entries, such as 3,
                        // calls LoadCompleted(true).
                        if (page == 1 && response.getData().getAll().size() == 0) {
                            getView().showEmpty();
                        } else if (response.getData().getAll().size() < 10) {
                            getView().LoadCompleted(true);
                        }
                        // Unlike the list size checks above, freshData receives the whole data
                        // object, not just its list.
                        if (page == 1) {
                            getView().freshData(1, response.getData());
                        } else {
                            getView().freshData(2, response.getData());
                        }
                        // The page advances only when the list is non-null, so a null list leaves
                        // the next request on the same page.
                        page = page + 1;
                        getView().freshCompleted();
                    }
                }

                @Override
                public void code300(RankListBean response) {

                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String errorMsg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(RankListBean response) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            // The page and the size "10" are sent as strings, and the size matches the threshold
            // of ten in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getRankingListCallback(page + "", "10",type ),getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }

}
