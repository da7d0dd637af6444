/*
 * One option of a question, or one blank of a fill-in question, as held on screen while answering.
 * It has title and content texts, a selected flag and a pair of answer strings.
 */
package com.syvovan.students.https.entity;

/**
 * 试题的一个选项（或填空题的一个空），在作答时记录选中状态与我的答案
 */
public class ExaminQuestionBean {
    private String title;
    private String content;
    private boolean selected;
    /**
     * myAnswer and rightAnswer start as empty strings, not null, so they can be compared or shown
     * without a null check until a setter passes null. title and content start null, and selected
     * starts false.
     */
    private String myAnswer = "";
    private String rightAnswer = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
