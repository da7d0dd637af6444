/*
 * Declares search. The view has two history callbacks: historyData takes plain strings and
 * getHistoryData takes SearchHistroyBean entries. requestData takes a page and a title string for
 * paged results. clearHistoryData has a matching view callback, clearhistory, that takes a boolean
 * outcome.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.SearchBean;
import com.syvovan.students.bean.SearchHistroyBean;

import java.util.List;

public interface SearchContract {

    interface SearchView extends BaseView, BaseIEmptyView {

        void historyData(List<String> data);

        void getHistoryData(List<SearchHistroyBean.DataBean> data);

        void freshData(int position, List<SearchBean.DataBean> data);

        void hideEmply();

        /**
         * isOk carries whether clearing the history succeeded.
         */
        void clearhistory(boolean isOk);

        void showToast(String message);

        void freshCompleted();

        void LoadCompleted(boolean isLastPage);
    }

    interface SearchImpl {
        void requestHistoryData();

        void clearHistoryData();

        void requestData(int page, String title);
    }
}
