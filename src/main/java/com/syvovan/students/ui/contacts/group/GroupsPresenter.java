/*
 * Loads the current user's chat groups and reports them to a GroupsContract.ContactsView.
 * requestData runs only when a view is attached. It subscribes an ISubscriber to the getMeImGroup
 * call, wrapped with the view's lifecycle transformer.
 */
package com.syvovan.students.ui.contacts.group;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.GroupsBean;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class GroupsPresenter extends BasePresenter<GroupsContract.ContactsView> implements GroupsContract.ContactsImpl {
    @Override
    public void requestData(int page, int limit) {
        if (isViewAttached()) {
            ISubscriber<GroupsBean> groupsBeanISubscriber=new ISubscriber<GroupsBean>() {
                @Override
                public void code200(GroupsBean groupsBean) {
                    List<GroupsBean.DataBean> dataBeanList=groupsBean.getData();
                    getView().setDatas(dataBeanList);
                    getView().LoadCompleted(true);
                }

                @Override
                public void code300(GroupsBean groupsBean) {
                    // On code300 only the server's msg is shown and loading is hidden; the
                    // displayed list is left unchanged.
                    getView().showToast(groupsBean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String message, int code) {
                    getView().hideLoading();
                    getView().showToast(message);
                }

                @Override
                public void success(GroupsBean groupsBean) {
                    getView().hideLoading();
                    getView().onSuccess(groupsBean);
                }
            };
            // Page and limit are converted to strings, so GroupsFragment's first call sends "1"
            // and "1000".
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getMeImGroup(String.valueOf(page), String.valueOf(limit)),
                    getView().bindAutoDispose()).subscribe(groupsBeanISubscriber);
        }
    }
}
