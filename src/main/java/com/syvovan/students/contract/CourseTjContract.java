/*
 * Links a paged course view to a presenter; a page delivers one CourseTJBean.CourseTJ object, not
 * a list.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.CourseTJBean;

public interface CourseTjContract {

    interface CourseTjView extends BaseView {
        void freshData(int page, CourseTJBean.CourseTJ dataBeans);

        void freshCompleted();

        void showToast(String msg);

        void LoadCompleted(boolean isLoadCompleted);
    }

    interface CourseTjImpl {
        void requestData(int page);
    }
}
