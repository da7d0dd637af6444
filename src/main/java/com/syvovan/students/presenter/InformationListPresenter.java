/*
 * Pages through an information list for InformationListContract.InformationListView, ten items per
 * request. The page field is the only shared state: requestData with freshType 1 resets it to 1,
 * any other value continues from where it is, and only the code200 branch advances it. The page
 * number and the fixed size "10" are sent as strings to informationListCallback. Results reach
 * freshData with mode 1 for the first page and 2 for later pages.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.InformationBean;
import com.syvovan.students.contract.InformationListContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class InformationListPresenter extends BasePresenter<InformationListContract.InformationListView> implements InformationListContract.InformationListImpl {

    /**
     * Next page to request, starting at 1; since only code200 increments it, a failed request asks
     * for the same page next time.
     */
    private int page = 1;


    @Override
    public void createdTitle() {
        // Reads the title from string resources; unlike requestData it does not check
        // isViewAttached.
        getView().createdTitle(UIUtils.getString(R.string.information_title));
    }


    @Override
    public void requestData(final int freshType) {

        if (isViewAttached()) {


            if (freshType == 1) {
                page = 1;
            }


            ISubscriber<InformationBean> subscriber = new ISubscriber<InformationBean>() {

                @Override
                public void code200(InformationBean response) {



                    // page still holds the number that was just requested here, because it is
                    // incremented only at the end of this callback.
                    if (page == 1) {
                        getView().freshData(1,response.getData());
                    } else {
                        getView().freshData(2,response.getData());
                    }

                    // Example: page 1 with 0 items shows the empty state; page 1 with 7 items or
                    // page 3 with 4 items gives LoadCompleted(true); exactly 10 items gives
                    // LoadCompleted(false); an empty later page gives true, since 0 < 10.
                    if (page == 1 && response.getData().size() == 0) {
                        getView().showEmpty();
                    } else {
                        if (response.getData().size() < 10) {
                            getView().LoadCompleted(true);
                        } else {
                            getView().LoadCompleted(false);
                        }
                    }

                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(InformationBean response) {
                    getView().freshCompleted();
                    // Failure branches pass false to LoadCompleted and leave page unchanged.
                    getView().LoadCompleted(false);
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(InformationBean response) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().informationListCallback(page + "", "10"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
