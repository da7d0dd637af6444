/*
 * Progress callbacks for rebuilding an exam paper or a past attempt: one type call per non-empty
 * question section, always passed true by the helper, then a finish call. The four type methods
 * must be implemented; the finish methods default to doing nothing.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

public interface IRestructureExamTestPaperCallBack {
    void restructureResultSingleChoice(boolean isSingleChoice);

    void restructureResultChoices(boolean isChoices);

    void restructureResultJudge(boolean isJudge);

    void restructureResultFill(boolean isFill);

    /**
     * 重构结束
     */
    default void restructureResultFinish(){}

    /**
     * 重构结束
     */
    default void restructureResultFinish(String resultId){}

    /**
     * 重构结束
     * @param courseTestIdx 考试id
     */
    default void restructureResultFinish(String courseTestIdx, String resultId){}

    /**
     * 重构结束
     */
    default void restructureResultHistoryFinish(){}
}
