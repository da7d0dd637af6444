/*
 * Declares a paged learning history list. requestData takes a page and a token. Besides the
 * BaseIEmptyView methods, the view has its own hideEmpty alongside the position-plus-list refresh
 * and the completion signals. createdTitle takes a title string on the action side and a path
 * string on the view side.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.LearnHistoryBean;

import java.util.List;

public interface LearnHistoryContract {

    interface LearnHistoryView extends BaseView, BaseIEmptyView {

        void LoadCompleted(boolean isLastPage);

        void createdTitle(String path);

        void freshData(int position, List<LearnHistoryBean.DataBean> data);

        void freshCompleted();

        void showToast(String message);

        void hideEmpty();
    }

    interface LearnHistoryImpl {

        void createdTitle(String title);

        void requestData(int page, String token);
    }
}
