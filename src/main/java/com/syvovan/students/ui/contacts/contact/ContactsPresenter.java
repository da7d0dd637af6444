/*
 * Fetches contact lists from the network and hands them to the contacts view through its
 * callbacks. Each request checks for an attached view and builds an ISubscriber whose callbacks
 * report to that view. It then subscribes to a Retrofit call wrapped by ObservableHelper with the
 * view's lifecycle transformer. requestData loads a page of chat users, while requestSearchData
 * loads users matching a search string and reports them through setSearchDatas.
 */
package com.syvovan.students.ui.contacts.contact;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.bean.SearchContactsBean;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class ContactsPresenter extends BasePresenter<ContactsContract.ContactsView> implements ContactsContract.ContactsImpl {
    @Override
    public void requestData(int page, int limit) {
        // Nothing is requested unless isViewAttached confirms a view, because every callback below
        // calls getView().
        if (isViewAttached()) {
            ISubscriber<ContactsBean> contactsBeanISubscriber = new ISubscriber<ContactsBean>() {
                @Override
                public void code200(ContactsBean contactsBean) {
                    // code200 passes the data list straight to the view, then reports completion
                    // with true; nothing here checks whether more pages exist.
                    List<ContactsBean.DataBean> dataBeanList =contactsBean.getData();
                    getView().setDatas(dataBeanList);
                    getView().LoadCompleted(true);

                }

                @Override
                public void code300(ContactsBean contactsBean) {
                    // code300 shows the server's msg text and hides loading; no data reaches the
                    // view in this case.
                    getView().showToast(contactsBean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String message, int code) {
                    getView().hideLoading();
                    getView().showToast(message);
                }

                @Override
                public void success(ContactsBean contactsBean) {
                    getView().hideLoading();
                    getView().onSuccess(contactsBean);
                }
            };

            // Page and limit are sent as strings, so page 1 and limit 1000 become "1" and "1000".
            // bindAutoDispose lets the view end the subscription along with its lifecycle.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getImUserLIst(String.valueOf(page), String.valueOf(limit)),
                    getView().bindAutoDispose()).subscribe(contactsBeanISubscriber);

        }
    }

    @Override
    public void requestSearchData(String search,int page, int limit) {
        if (isViewAttached()) {
            ISubscriber<SearchContactsBean> contactsBeanISubscriber = new ISubscriber<SearchContactsBean>() {
                @Override
                public void code200(SearchContactsBean contactsBean) {
                    List<SearchContactsBean.DataBean> dataBeanList =contactsBean.getData();
                    // Search results use their own bean type and setSearchDatas, so the view can
                    // keep them apart from the full list.
                    getView().setSearchDatas(dataBeanList);
                    getView().LoadCompleted(true);

                }

                @Override
                public void code300(SearchContactsBean contactsBean) {
                    getView().showToast(contactsBean.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String message, int code) {
                    getView().hideLoading();
                    getView().showToast(message);
                }

                @Override
                public void success(SearchContactsBean contactsBean) {
                    getView().hideLoading();
                    getView().onSuccess(contactsBean);
                }
            };

            // The search string is sent last, after page and limit in string form.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().searchUserLIst(String.valueOf(page), String.valueOf(limit),search),
                    getView().bindAutoDispose()).subscribe(contactsBeanISubscriber);

        }
    }
}
