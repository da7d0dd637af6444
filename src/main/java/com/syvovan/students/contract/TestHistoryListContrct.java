/*
 * Declares a paged history list for one test. requestData takes a page, a genre and a test_id. The
 * view takes a position with a list of TestHistoryListBean.DataBean, has hideEmply next to
 * BaseIEmptyView, and gets the paging signals.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.TestHistoryListBean;

import java.util.List;

public interface TestHistoryListContrct {

    interface TestHistoryListView extends BaseIEmptyView,BaseView{

        void LoadCompleted(boolean isLastPage);

        void freshData(int position, List<TestHistoryListBean.DataBean> data);

        void showToast(String message);

        void hideEmply();

        void createdTitle(String data);

        void freshCompleted();
    }

    interface TestHistoryListImpl{
        void requestData(int page, String genre, String test_id);

        void createdTitle();
    }
}
