/*
 * Holds one choice question from the wrong-answer book: the correct answers, the user's answers
 * and the option texts. Answers are lists of index strings, so a single-choice question still uses
 * a one-element list. Each index maps by position onto the fixed option fields A through J in
 * ChoicesBean.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 错题本里的单选 / 多选题；答案是选项序号（"0" 为 A）
 */
public class ErrorsQuestionChoiceOutputBean {
    /**
     * Index strings for the correct options. For example, ["0","2"] points to A and C.
     */
    private List<String> answer;
    /**
     * Same index form as answer. Comparing the two lists as sets shows whether the user matched,
     * and order alone says nothing.
     */
    private List<String> user_answer;
    /**
     * Option texts. This is null when unset, and any letter without an option stays null.
     */
    private ChoicesBean choices;

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<String> getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(List<String> user_answer) {
        this.user_answer = user_answer;
    }

    public ChoicesBean getChoices() {
        return choices;
    }

    public void setChoices(ChoicesBean choices) {
        this.choices = choices;
    }

    /**
     * Ten fixed slots, A through J, so at most ten options fit. Index "9" is the last one that
     * maps to a field, and higher indices have none.
     */
    public static class ChoicesBean {
        /**
         * Capitalised field names give getters such as getA, which differs from the usual getter
         * for a lowercase field.
         */
        private String A;
        private String B;
        private String C;
        private String D;
        private String E;
        private String F;
        private String G;
        private String H;
        private String I;
        private String J;

        public String getA() {
            return A;
        }

        public void setA(String A) {
            this.A = A;
        }

        public String getB() {
            return B;
        }

        public void setB(String B) {
            this.B = B;
        }

        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }

        public String getD() {
            return D;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getE() {
            return E;
        }

        public void setE(String E) {
            this.E = E;
        }

        public String getF() {
            return F;
        }

        public void setF(String F) {
            this.F = F;
        }

        public String getG() {
            return G;
        }

        public void setG(String G) {
            this.G = G;
        }

        public String getH() {
            return H;
        }

        public void setH(String H) {
            this.H = H;
        }

        public String getI() {
            return I;
        }

        public void setI(String I) {
            this.I = I;
        }

        public String getJ() {
            return J;
        }

        public void setJ(String J) {
            this.J = J;
        }
    }
}
