/*
 * Links an exam paper view to a presenter that runs a timer, loads online or offline papers and
 * past attempts, and submits answers either way. The view receives the paper, a history record, a
 * list of booleans for tabs, a submitted signal and messages.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.GetTestPaperBean;
import com.syvovan.students.bean.TestPaperBean;

import java.util.List;

public interface CoursePaperContract {
    interface CoursePaperView extends BaseView {
        void createdData(GetTestPaperBean.DataBean data);
        void createdHistoryData(TestPaperBean.DataBean data);

        void createdTabTitle(List<Boolean> data);

        void submited();

        void showToast(String msg);

    }

    interface CoursePaperImpl {
        void startTimeTask();

        void stopTimeTask();

        void createdTimeTask();

        void requestOfflineData(String courseId, String mTestpapper_id, String path);

        void requestCourseData(String require_id, String input_courseId);

        void requestOfflineHistoryData(String state, String toJSonString, String s);

        void requestHistoryData(String s);

        void requestPeixunHistoryData(String s);

        /**
         * The online submit takes five strings and the offline one three, so the two calls are not
         * interchangeable.
         */
        void submitCourseAnswer(String courseId, String require_id, String toString, String chenjiTime,String s);

        void submitOfflineAnswer(String courseId, String require_id, String toString);

    }
}
