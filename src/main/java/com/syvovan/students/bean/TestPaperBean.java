/*
 * Models a graded paper as four question lists: single choice, choice, determine and fill, each
 * with its own nested type. Choice and single-choice questions carry an option object with ten
 * fixed String slots, A to J. Determine and fill questions keep their options as a plain String
 * list. The three answerable kinds hold the correct answer and the user's answer as String lists,
 * while fill questions have no answer fields at all. Nothing here validates, copies or
 * cross-checks the lists.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * A graded test paper; the payload is a DataBean holding the questions by kind.
 */
public class TestPaperBean extends BaseBean<TestPaperBean.DataBean> {

    /**
     * Root of the payload. Each of the four lists is null until set, so readers must check before
     * iterating a kind the paper does not contain.
     */
    public static class DataBean {

        /**
         * The list fields are stored and returned by reference. A getter hands back the same List
         * the setter received, so changes made through it show up in this bean.
         */
        private List<SingleChoiceBean> single_choice;
        private List<ChoiceBean> choice;
        private List<DetermineBean> determine;
        private List<FillBean> fill;

        public List<SingleChoiceBean> getSingle_choice() {
            return single_choice;
        }

        public void setSingle_choice(List<SingleChoiceBean> single_choice) {
            this.single_choice = single_choice;
        }

        public List<ChoiceBean> getChoice() {
            return choice;
        }

        public void setChoice(List<ChoiceBean> choice) {
            this.choice = choice;
        }

        public List<DetermineBean> getDetermine() {
            return determine;
        }

        public void setDetermine(List<DetermineBean> determine) {
            this.determine = determine;
        }

        public List<FillBean> getFill() {
            return fill;
        }

        public void setFill(List<FillBean> fill) {
            this.fill = fill;
        }

        /**
         * A choice question. Its options live in ChoicesBeanX rather than in a list, so the number
         * of options is found by checking which of the slots A to J are non-null.
         */
        public static class ChoiceBean {

            private String id;
            private String stem;
            /**
             * The score is text, as in every kind here, so totalling a paper means parsing each
             * value first. For example, "2" and "3" give 5 only after conversion, while String
             * concatenation gives "23".
             */
            private String score;
            private ChoicesBeanX choices;
            /**
             * answer and user_answer are lists and can hold several entries for one question.
             * Their order and format are not enforced here.
             */
            private List<String> answer;
            private List<String> user_answer;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            /**
             * Returns the option object itself, or null when no options were set.
             */
            public ChoicesBeanX getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBeanX choices) {
                this.choices = choices;
            }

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

            /**
             * Ten fixed option slots, A through J, each a String with its own getter and setter. A
             * slot that was never set stays null, and there is no eleventh slot, so an option
             * beyond J cannot be stored.
             */
            public static class ChoicesBeanX {

                /**
                 * These slot names match those of SingleChoiceBean.ChoicesBean one for one. The
                 * two classes share no type, so moving values between them means copying each
                 * slot.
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

        /**
         * A determine question. Unlike the choice kinds, its options are a List of String, so they
         * are read by index rather than by letter slot.
         */
        public static class DetermineBean {

            private String id;
            private String stem;
            private String score;
            private List<String> choices;
            /**
             * The correct answer and the user's answer are String lists, the same shape as in the
             * choice kinds, even though the options here are a list too.
             */
            private List<String> answer;
            private List<String> user_answer;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }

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
        }

        /**
         * A fill question holds only an id, a stem, a score and a String list. It stores neither a
         * correct answer nor a user answer, so code that reads answers from every kind cannot do
         * so for this one.
         */
        public static class FillBean {

            private String id;
            private String stem;
            private String score;
            /**
             * choices is the only list this kind holds and is null until set.
             */
            private List<String> choices;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }
        }

        /**
         * A single-choice question, the same field for field as ChoiceBean except that its option
         * type is ChoicesBean instead of ChoicesBeanX.
         */
        public static class SingleChoiceBean {

            private String id;
            private String stem;
            private String score;
            private ChoicesBean choices;
            /**
             * answer is a List even for single choice, so a reader takes one entry from it.
             * Nothing here limits the list to one element.
             */
            private List<String> answer;
            /**
             * user_answer follows the same rule: a list with no size limit, and null if never set.
             */
            private List<String> user_answer;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public ChoicesBean getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBean choices) {
                this.choices = choices;
            }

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

            /**
             * Ten option slots, A to J, the same shape as ChoiceBean.ChoicesBeanX but a separate
             * class. An unset slot reads as null.
             */
            public static class ChoicesBean {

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
    }
}
