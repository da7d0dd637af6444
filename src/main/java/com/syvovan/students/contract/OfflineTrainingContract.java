/*
 * Declares a paged offline training list with empty-state support. requestData takes only a page
 * number. The view takes a position with a list of OfflineTrainingBean.DataBean, whether the last
 * page was reached, and a refresh-completed signal.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.OfflineTrainingBean;

import java.util.List;

public interface OfflineTrainingContract {

    interface OfflineTrainingView extends BaseView, BaseIEmptyView {
        void freshData(int position, List<OfflineTrainingBean.DataBean> data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void showToast(String message);
    }

    interface OfflineTrainingImpl {
        void requestData(int page);

        void createdTitle();
    }
}
