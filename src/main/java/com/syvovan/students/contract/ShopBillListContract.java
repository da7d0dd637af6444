/*
 * Declares a paged bill list. The view has a position-plus-list callback named freshIntegralData,
 * LoadCompleted and freshCompleted, but ShopBillListImpl declares only createdTitle, so no paging
 * request goes through this interface.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.ShopBillListBean;

import java.util.List;

public interface ShopBillListContract {

    interface ShopBillListView extends BaseView, BaseIEmptyView {
        void freshIntegralData(int position, List<ShopBillListBean.DataBean> data);

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void showToast(String message);
    }

    interface ShopBillListImpl {
        void createdTitle(String title);
    }
}
