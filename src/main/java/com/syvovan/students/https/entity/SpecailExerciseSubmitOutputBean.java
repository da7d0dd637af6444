/*
 * Holds the reply to submitting one special practice answer, which has only a code and message and
 * no data.
 */
package com.syvovan.students.https.entity;

/**
 * 专项练习提交一题（/app/PracticeSpecial/setSpecialAnswer）
 */
public class SpecailExerciseSubmitOutputBean {
    /**
     * An int that reads 0 when unset.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
