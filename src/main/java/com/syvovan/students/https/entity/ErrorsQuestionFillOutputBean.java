/*
 * Holds one fill-in-the-blank question from the wrong-answer book. For each blank there is a list
 * of accepted answers, alongside the user's entry for each blank and a list of choice strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 错题本里的填空题：每空可接受的答案和我的答案
 */
public class ErrorsQuestionFillOutputBean {
    /**
     * The outer list is indexed by blank and each inner list holds that blank's accepted answers.
     * For example, with [["4","four"],["9"]] and user_answer ["four","8"], blank one matches and
     * blank two does not.
     */
    private List<List<String>> answer;
    /**
     * One string per blank, in the same order as the outer answer list.
     */
    private List<String> user_answer;
    /**
     * Plain strings, not linked to any blank here.
     */
    private List<String> choices;

    public List<List<String>> getAnswer() {
        return answer;
    }

    public void setAnswer(List<List<String>> answer) {
        this.answer = answer;
    }

    public List<String> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(List<String> user_answer) {
        this.user_answer = user_answer;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }
}
