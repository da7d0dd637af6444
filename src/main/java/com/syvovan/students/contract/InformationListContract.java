/*
 * Declares a paged information list that also extends BaseIEmptyView. requestData takes a page
 * number. The view takes a position with a list of InformationBean.DataBean, a freshCompleted
 * signal, and LoadCompleted with whether the last page was reached.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.InformationBean;

import java.util.List;

public interface InformationListContract {

    interface InformationListView extends BaseView, BaseIEmptyView {

        void LoadCompleted(boolean isLastPage);

        void createdTitle(String path);

        void freshData(int position, List<InformationBean.DataBean> data);

        void freshCompleted();

        void showToast(String message);
    }

    interface InformationListImpl {
        void createdTitle();

        void requestData(int page);
    }
}
