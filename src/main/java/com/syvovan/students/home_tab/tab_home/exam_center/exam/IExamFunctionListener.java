/*
 * Declares the exam actions a caller can hand off: entering an exam or ITS exam paper, answering
 * the back key mid-exam with a pause prompt or a settle step, preparing the answer list, and
 * opening a past exam. Every method returns void. Paper loading reports through
 * IRestructureExamTestPaperCallBack, and answer preparation reports through IInitAnswerCallBack.
 * All methods except browserExamHistory have empty default bodies, so an implementer overrides
 * only the actions it supports, and a call to one it skipped simply does nothing.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import android.content.Context;

/**
 * browserExamHistory is its single abstract method, so the interface is functional and a lambda
 * can implement it; such a lambda supplies only history browsing and leaves every other action a
 * no-op.
 */
public interface IExamFunctionListener {
    /**
     * 开始考卷进入考场
     */
    default void startExam(int examType, int examId, IRestructureExamTestPaperCallBack listener){}

    /**
     * 课程，ITS 开始考卷进入考场
     */
    default void startExam(int examType,String courseId, String taskId, String offlineId, String shiftId, String testId, IRestructureExamTestPaperCallBack listener){}

    /**
     * ITS 开始考卷进入考场
     */
    default void startITSExam(String detail_id, String task_id, String training_id, IRestructureExamTestPaperCallBack listener){}

    /**
     * 考场返回键，弹出框考试是否暂停
     */
    default void examNoCompleteTips(Context context,long startExamTime,String resultId, String examinId){}

    /**
     * 考场返回键，弹出框考试是否暂停
     */
    default void examNoCompleteTips(Context context, int examinType, long startExamTime, String courseId, String taskId, String courseTestId, String resultId, String testId){}

    /**
     * 考场返回键，弹出框考试是否暂停
     */
    default void examNoCompleteITSTips(Context context, int examinType, long startExamTime, String courseId, String taskId, String courseTestId, String resultId, String testId,
                                    String detail_id, String training_id){}

    /**
     * 考场返回键，是否结算
     */
    default void stopExam(Context context, long startExamTime, String resultId, String examinId){}

    /**
     * 考场返回键，是否结算
     */
    default void stopExam(Context context, int examType, long startExamTime, String resultId, String testId, String courseId, String taskId, String courseTestId){}

    /**
     * 考场返回键，是否结算
     */
    default void stopITSExam(Context context, int examType, long startExamTime, String resultId, String testId, String courseId, String taskId, String courseTestId,
                                 String detail_id, String training_id){}

    /**
     * 在答题之前，初始化答案列表
     */
    default void initAnswer(Context context, IInitAnswerCallBack listener){}

    /**
     * 考试历史，浏览考试详情
     */
    void browserExamHistory(int examType, String resultHistoryId, String taskId, String shiftId, String testId, IRestructureExamTestPaperCallBack listener);

    /**
     * 考试历史，浏览ITS考试详情
     */
    default void browserITSExamHistory(int examType, String resultHistoryId, String task_id, String shiftId, String testId, String detail_id, String training_id, IRestructureExamTestPaperCallBack listener){}
}
