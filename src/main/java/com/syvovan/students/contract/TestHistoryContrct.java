/*
 * Declares a paged test history with two request paths. requestData takes a page, a genre and a
 * status. requestOffData takes a page, a status, a user_id and a time string. Both are answered
 * through the same position-plus-list freshData and the LoadCompleted and freshCompleted signals.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.TestHistoryBean;

import java.util.List;

public interface TestHistoryContrct {

    interface TestHistoryView extends BaseIEmptyView,BaseView{

        void LoadCompleted(boolean isLastPage);

        void freshData(int position, List<TestHistoryBean.DataBean> data);

        void showToast(String message);

        void hideEmpty();

        void createdTitle(String data);

        void freshCompleted();
    }

    interface TestHistoryImpl{
        void requestData(int page, String genre, String status);

        void createdTitle();

        void requestOffData(int page, String status,String user_id, String time);
    }
}
