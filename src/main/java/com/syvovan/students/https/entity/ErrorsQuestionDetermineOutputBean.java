/*
 * Holds one true/false question from the wrong-answer book: the correct answer, the option labels
 * and the user's answer, each as a list of strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 错题本里的判断题；答案 "0" 错，"1" 对
 */
public class ErrorsQuestionDetermineOutputBean {
    /**
     * A list, though a true/false answer needs one value. For example, ["1"] with user_answer
     * ["0"] means the user picked the opposite of the correct answer.
     */
    private List<String> answer;
    /**
     * Option labels as plain strings. This class doesn't link them to the "0"/"1" codes.
     */
    private List<String> choices;
    /**
     * Empty or null if the user gave no answer, so guard it before reading index 0.
     */
    private List<String> user_answer;

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<String> getChoices() {
        return choices;
    }

    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    public List<String> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(List<String> user_answer) {
        this.user_answer = user_answer;
    }
}
