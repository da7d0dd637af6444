/*
 * Pairs an answer-card view with a presenter whose submitAnswer sends the answers; the view can
 * then move on, toggle clicking or show a message.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface AnswerCardContract {
    interface AnswerCardView extends BaseView {

        void go(String toJSon);

        void canClick(boolean isClick);

        void showToast(String msg);
    }

    interface AnswerCardImpl {
        void submitAnswer(String saveUrl, String courseId, String title, String mTestpapper_id, String toJSon, String toString);
    }
}
