/*
 * Loads pages of offline album images for one offline_id, 10 per request, and feeds them to the
 * view. A page counter kept on the presenter decides whether rows go to freshData with mode 1 or
 * 2, whether the empty state is shown, and when loading is marked complete. Unlike requestData in
 * the leave list presenter, it does not call showLoading before the request.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.contract.AulmContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class AulmPresenter extends BasePresenter<AulmContract.AulmView> implements AulmContract.AulmImpl {

    /**
     * Page to request next. It is reset to 1 by freshType 1 and advanced only in code200.
     */
    private int page=1;
    @Override
    public void requestImageListData(int freshType,String offline_id) {
        if (isViewAttached()) {
            if (freshType==1){
                page=1;
            }
            ISubscriber<Aulm> subscriber = new ISubscriber<Aulm>() {
                @Override
                public void success(Aulm data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(Aulm data) {
                    // An empty first page shows the empty state, and any other page with fewer
                    // than 10 rows ends loading. For example, page 1 with 0 rows calls showEmpty
                    // only, page 3 with 4 rows calls LoadCompleted(true), and a full page of 10
                    // rows calls neither.
                    if (page==1&&data.getData().size()==0){
                        getView().showEmpty();
                    }else if (data.getData().size()<10){
                        getView().LoadCompleted(true);
                    }
                    // The rows still go to freshData even when the first page was empty, and page
                    // advances either way, so the next call asks for page 2.
                    if(page==1){
                        getView().freshData(1,(List) data.getData());
                    }else {
                        getView().freshData(2,(List) data.getData());
                    }
                    page++;
                    getView().freshCompleted();
                }
                // code300 marks loading as not complete and shows the message but, unlike error,
                // does not call hideLoading.
                @Override
                public void code300(Aulm data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().showToast(data.getMsg());
                }
                @Override
                public void error(String code, int position) {
                    getView().freshCompleted();
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            // The arguments are page, page size "10" and offline_id, in that order.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getOfflineAlbumCallback(page+"","10",offline_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
