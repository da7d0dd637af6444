/*
 * Reads only the code and msg of the submit reply; any other part of the reply has no field here
 * and so is not kept.
 */
package com.syvovan.students.https.entity;

/**
 * 专项测试交卷（/app/PracticeSpecialTest/getResult）
 */
public class SpecialExerciseExamSubmitOutputBean {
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
