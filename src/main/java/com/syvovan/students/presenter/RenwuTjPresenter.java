/*
 * Pages through task statistics, ten per request, and feeds them to the view. requestData resets
 * paging when freshType is 1 and subscribes a callback that delivers each page, shows the empty
 * view for an empty first page and reports whether more pages remain. freshType is read again
 * inside the callback, so refresh and load-more differ in how the load-more indicator is updated.
 * The page field links the request and the callback, which moves it forward after a delivered
 * page.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.RenwuJBean;
import com.syvovan.students.contract.RenwuTjContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class RenwuTjPresenter extends BasePresenter<RenwuTjContract.RenwuTjView> implements RenwuTjContract.RenwuTjImpl {

    private int page = 1;
    @Override
    public void requestData(final int freshType) {
        if (isViewAttached()){
            if (freshType== 1){
                page=1;
            }
            // freshType is final because the callback reads it to decide whether to report
            // LoadCompleted.
            ISubscriber<RenwuJBean> mSubscriber = new ISubscriber<RenwuJBean>() {
                @Override
                public void code200(RenwuJBean response) {
                    // Here freshData runs before the empty check, so an empty first page is still
                    // handed to the view and then marked empty.
                    if (page==1){
                        getView().freshData(1,response.getData());
                    }else {
                        getView().freshData(2,response.getData());
                    }

                    if (page == 1 && response.getData().getList().size() == 0) {
                        getView().showEmpty();
                    }
                    // LoadCompleted is reported only for load-more (freshType 2), with true when
                    // the page has fewer than ten items, e.g. 4 < 10. A refresh never calls it
                    // here.
                    if(freshType==2){

                        getView().LoadCompleted(response.getData().getList().size()<10);
                    }
                    // The page advances after every code200, even when the list was empty.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(RenwuJBean response) {

                    getView().freshCompleted();
                    // This failure path passes true to LoadCompleted, while the other presenters here
                    // pass false.
                    getView().LoadCompleted(true);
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
                public void success(RenwuJBean response) {
                    // Unlike the other callbacks, success leaves the load-more state untouched.
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            // The page and the fixed size "10" are sent as strings, and the size matches the
            // threshold of ten used in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .tasksCountCallBack(page + "", "10"),getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }
}
