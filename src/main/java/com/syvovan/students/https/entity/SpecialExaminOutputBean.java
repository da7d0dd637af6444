/*
 * Holds one question of a special practice or special test as a mutable bean. The question's own
 * fields arrive through setters, while myAnswer, submit and each option's select flag carry the
 * learner's state on the client. Both rightAnswer and myAnswer start as empty strings rather than
 * null, so string operations on them do not throw before an answer is set.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 专项练习 / 专项测试里的一道题（由接口的 JSON 逐项解析而来）
 */
public class SpecialExaminOutputBean {
    private int id;
    private String type;//single_choice / choice / determine / fill
    private String type_title;
    private String exam_title;
    private int choice_num;
    /**
     * Stays null until setChoiceBeanList is called; no empty list is created here, so callers
     * check for null before iterating.
     */
    private List<ChoicesBean> choiceBeanList;
    private String rightAnswer = "";//多个答案以 @_@ 分隔
    /**
     * Starts empty, not null, so an unanswered question reads as an empty string.
     */
    private String myAnswer = "";
    private String result_status;
    /**
     * Defaults to false, and only setSubmit changes it.
     */
    private boolean submit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_title() {
        return type_title;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public int getChoice_num() {
        return choice_num;
    }

    public void setChoice_num(int choice_num) {
        this.choice_num = choice_num;
    }

    public List<ChoicesBean> getChoiceBeanList() {
        return choiceBeanList;
    }

    public void setChoiceBeanList(List<ChoicesBean> choiceBeanList) {
        this.choiceBeanList = choiceBeanList;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    /**
     * One option of a question: key and value as received, plus a select flag that defaults to
     * false and changes only through setSelect.
     */
    public static class ChoicesBean {
        private String key;
        private String value;
        private boolean select;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
