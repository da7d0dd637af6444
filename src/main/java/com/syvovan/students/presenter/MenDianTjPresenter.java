/*
 * Loads a paged list of per-user task counts for the given id, plus a separate plan list, and
 * passes the results to the stats view. requestData keeps the current page in a field. A refresh
 * resets it to 1, and each code200 response picks the view's mode from it and then increments it,
 * so the next call fetches the following 100-row page. requestPlanListData is a single request
 * that does not use the page. Both methods do nothing when no view is attached.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.MenDianPlanListBean;
import com.syvovan.students.https.entity.MenDianTJBean;
import com.syvovan.students.contract.MenDianTjContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class MenDianTjPresenter extends BasePresenter<MenDianTjContract.MenDianTjView> implements MenDianTjContract.MenDianTjImpl {
    /**
     * Next page number to request; it starts at 1 and is shared by every requestData call.
     */
    private int page = 1;


    @Override
    public void requestData(int freshType, String id) {
        if (isViewAttached()) {
            // freshType 1 restarts paging; any other value continues from the stored page.
            if (freshType == 1) {
                page = 1;

            }
            ISubscriber<MenDianTJBean> iSubscriber = new ISubscriber<MenDianTJBean>() {
                @Override
                public void code200(MenDianTJBean data) {
                    // Mode 1 for the first page, 2 for later pages.
                    if (page == 1) {
                        getView().freshData(1, data.getData());
                    } else {
                        getView().freshData(2, data.getData());
                    }
                    // The empty state is shown only when the first page has no users.
                    if (page == 1 && data.getData().getUser_list().size() == 0) {
                        getView().showEmpty();
                    }
                    // The page size is 100, so a full page of 100 users keeps loading open, while
                    // a page of, e.g., 37 users marks the end.
                    getView().LoadCompleted(data.getData().getUser_list().size() < 100);
                    // The page is incremented only in code200, so a failed page is requested again
                    // on the next call.
                    page++;
                    getView().freshCompleted();
                }

                @Override
                public void code300(MenDianTJBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                }

                @Override
                public void error(String erroStr, int erroCode) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(erroStr);
                }

                @Override
                public void success(MenDianTJBean data) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
            };
            // The id, the page and the page size 100 are sent as strings.
            ObservableHelper.getObservable(
                    RetrofitHelper.resetRetrofit().orgTasksCountCallBack(id, page + "", 100 + ""), getView().bindAutoDispose()
            ).subscribe(iSubscriber);
        }
    }

    @Override
    public void requestPlanListData() {
        if (isViewAttached()) {
            ISubscriber<MenDianPlanListBean> iSubscriber = new ISubscriber<MenDianPlanListBean>() {
                @Override
                public void code200(MenDianPlanListBean data) {
                    // Plan list data goes straight to the view; no paging state is touched.
                    getView().planListData(data.getData());

                }

                @Override
                public void code300(MenDianPlanListBean data) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(data.getMsg());
                }

                @Override
                public void error(String erroStr, int erroCode) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(erroStr);
                }

                @Override
                public void success(MenDianPlanListBean data) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
            };
            ObservableHelper.getObservable(
                    RetrofitHelper.resetRetrofit().getPlanListCallBack(), getView().bindAutoDispose()
            ).subscribe(iSubscriber);
        }
    }


}
