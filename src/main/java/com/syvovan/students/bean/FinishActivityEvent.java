/*
 * Event object carrying one of three int codes in eventType, plus an exam score string that goes
 * with EXAMIN_SCORE.
 */
package com.syvovan.students.bean;

public class FinishActivityEvent {

    /**
     * 结束课程 Activity
     */
    public static final int FINISH_CoursePaperActivity = 1;
    /**
     * 结束 考试的 AnswerCardActivity
     */
    public static final int FINISH_AnswerCardActivity = 2;

    /**
     * 考试出成绩
     */
    public static final int EXAMIN_SCORE = 3;

    public int eventType;
    public String examinScore;

    public FinishActivityEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The one-argument constructor leaves examinScore null; only this constructor sets it.
     */
    public FinishActivityEvent(int eventType, String examinScore) {
        this.eventType = eventType;
        this.examinScore = examinScore;
    }
}
