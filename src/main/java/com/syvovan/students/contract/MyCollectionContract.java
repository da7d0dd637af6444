/*
 * Declares a paged collection list. requestData takes a page and a status string, and createdTitle
 * takes a type string. The view takes a position with a list of CollectionListBean.DataBean and
 * has hideEmpty. changeCollection takes an int position.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CollectionListBean;

import java.util.List;

public interface MyCollectionContract {

    interface MyCollectionView extends BaseView, BaseIEmptyView {
        void freshData(int position,List<CollectionListBean.DataBean> data);

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void showToast(String message);

        void hideEmpty();

        void changeCollection(int potion);
    }
    interface MyCollectionImpl{
        void createdTitle(String type);

        void requestData(int page, String status);
    }
}
