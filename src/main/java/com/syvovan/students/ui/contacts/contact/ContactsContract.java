/*
 * Pairs the callbacks a contacts screen receives with the presenter's two requests: the full list
 * and a text search.
 */
package com.syvovan.students.ui.contacts.contact;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.bean.SearchContactsBean;

import java.util.List;

public interface ContactsContract {
    interface ContactsView extends BaseView {
        void setDatas(List<ContactsBean.DataBean> dataBeanList);
        void freshData(int fresh, List<ContactsBean.DataBean> list);

        void showToast(String s);

        void setSearchDatas(List<SearchContactsBean.DataBean> dataBeanList);

        void freshSearchData(int fresh, List<SearchContactsBean.DataBean> list);
    }

    interface ContactsImpl {
        /**
         * The fragment calls this with fresh 1 and pageSize 10000 to fetch the whole list in one
         * page.
         */
        void requestData(int fresh, int pageSize);

        void requestSearchData(String search, int fresh, int pageSize);
    }}
