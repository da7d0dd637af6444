package com.syvovan.students.bean;

/**
 * One fill-in question of a paper and the text typed into each of its blanks.
 */
public class AnswerBean {
    /**
     * Id of the fill-in question these blanks belong to.
     */
    private String id;
    /**
     * One string per blank of that question.
     */
    private String[] ansner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getAnsner() {
        return ansner;
    }

    public void setAnsner(String[] ansner) {
        this.ansner = ansner;
    }
}
