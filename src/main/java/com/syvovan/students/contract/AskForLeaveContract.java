/*
 * Links a leave-request form view to a presenter whose submit takes the title, start and end
 * times, a day value and a type.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface AskForLeaveContract {
    interface AskForLeaveView extends BaseView {
        void showToast(String msg);

        void getResult();
    }

    interface AskForLeaveImpl {
        void submit(String title, String startTime, String endTime, String day, String type);
    }

}
