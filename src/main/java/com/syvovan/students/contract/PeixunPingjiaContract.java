/*
 * Declares a paged list whose only action is requestData with a page and a status string. The view
 * has createdTitle, its own hideEmpty next to BaseIEmptyView, and the usual position-plus-list and
 * completion callbacks.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.PeixunPingjiListBean;

import java.util.List;

public interface PeixunPingjiaContract {

    interface PeixunPingjiaView extends BaseView, BaseIEmptyView {

        void createdTitle(String title);

        void freshData(int position, List<PeixunPingjiListBean.DataBean> data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void hideEmpty();

        void showToast(String message);
    }

    interface PeixunPingjiaImpl {
        void requestData(int page, String status);
    }
}
