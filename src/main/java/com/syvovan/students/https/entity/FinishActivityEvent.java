/*
 * Carries an integer event code, plus a score string for the two-argument form; the constants list
 * the codes callers pass.
 */
package com.syvovan.students.https.entity;

public class FinishActivityEvent {
    public int eventType;
    public String examinScore;
    //结束课程试卷页面
    public static final int FINISH_CoursePaperActivity = 1;
    //结束答题卡
    public static final int FINISH_AnswerCardActivity = 2;
    //结束中心试卷页面
    public static final int FINISH_CenterTestPaperActivity = 3;
    public static final int EXAMIN_SCORE = 3;
    //结束中心答题卡
    public static final int FINISH_CenterAnswerCardActivity = 4;

    /**
     * The parameter hides the same-named constant, so eventType gets the caller's value, not 1.
     */
    public FinishActivityEvent(int FINISH_CoursePaperActivity) {
        this.eventType = FINISH_CoursePaperActivity;
    }
    public FinishActivityEvent(int EXAMIN_SCORE, String examinScore) {
        this.eventType = EXAMIN_SCORE;
        this.examinScore=examinScore;
    }
}
