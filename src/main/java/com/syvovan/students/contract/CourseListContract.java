/*
 * Links a paged course list view to a presenter that requests a page by number and supplies the
 * screen title.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.CourseListBean;

import java.util.List;

public interface CourseListContract {
    interface CourseListView extends BaseView, BaseIEmptyView {
        void freshData(int page, List<CourseListBean.DataBean> dataBeans);

        void freshCompleted();

        void showToast(String msg);

        void LoadCompleted(boolean isLoadCompleted);

        /**
         * The presenter's createdTitle takes no arguments; the title comes back through this call.
         */
        void createdTitle(String cause);

    }

    interface CourseListImpl {
        void requestData(int page);

        void createdTitle();
    }
}
