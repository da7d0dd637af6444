/*
 * Declares a paged news list filtered by a type string. The type is passed to createdTitle,
 * requestData and allRead. The view takes a position with a list of NewsBean.DataBean, a boolean
 * through isShow, and allReadMsg with a position and a result string.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.NewsBean;

import java.util.List;

public interface NewsListContract {

    interface NewsListView extends BaseView, BaseIEmptyView {

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void freshData(int position, List<NewsBean.DataBean> data);

        void freshCompleted();

        void showToast(String words);

        void isShow(boolean isShow);

        /**
         * Pairs with allRead, taking a position and a string rather than a list.
         */
        void allReadMsg(int position, String data);
    }

    interface NewsListImpl {
        void createdTitle(String type);

        void requestData(int page, String type);

        void allRead(String type);
    }
}
