/*
 * Describes one answered paper, meaning the stored answers for each question of a course or
 * offline-training paper. The top object holds a status code, a message and a DataBean. DataBean
 * keeps four separate lists, one per question kind: single choice, multiple choice, true/false and
 * fill-in. Each question bean keeps its own stem, options, the user's answers and the correct
 * answers. None of the types has logic beyond getters and setters. Any field that is never set
 * keeps the Java default: 0 for int, false for boolean and null for objects and lists. Callers
 * therefore need null checks before they read or iterate.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程 / 线下培训试卷的作答详情（get_testpaper_message、getoffTestListOne）
 */
public class ExaminCourseHistoryOutputBean {
    /**
     * code and msg sit next to data at the top level. Nothing here links them, so a reader must
     * check code on its own. It should not assume data is present just because the object exists.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called. Every nested read such as getData().getFill() must guard
     * against that.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Splits the questions by kind into four independent lists. A paper with no fill-in questions
     * can leave fill null rather than empty, so test each list before looping over it.
     */
    public static class DataBean {
        private List<SingleChoiceBean> single_choice;
        private List<ChoiceBean> choice;
        private List<DetermineBean> determine;
        private List<FillBean> fill;

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the
         * returned list changes this bean directly.
         */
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
         * A single-choice question: id, status and type as sent, the stem text, lettered options,
         * and two string lists. Keeping both answer fields as lists lets them be compared item by
         * item with the same code used for ChoiceBean.
         */
        public static class SingleChoiceBean {
            private int id;
            private String status;
            private String type;
            private String stem;
            private ChoicesBean choices;
            /**
             * Holds as many strings as were set. Showing the first item assumes the list is
             * non-null and non-empty.
             */
            private List<String> user_answer;//我的答案
            private List<String> answer;//正确答案

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public ChoicesBean getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBean choices) {
                this.choices = choices;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<String> user_answer) {
                this.user_answer = user_answer;
            }

            public List<String> getAnswer() {
                return answer;
            }

            public void setAnswer(List<String> answer) {
                this.answer = answer;
            }

            /**
             * Up to six option texts in fixed fields A to F rather than a list. A question with
             * four options set only through D leaves E and F null. Code that lists options must
             * stop at or skip the null letters.
             */
            public static class ChoicesBean {
                private String A;
                private String B;
                private String C;
                private String D;
                private String E;
                private String F;

                /**
                 * The accessor names keep the single capital letter of each field (getA/setA).
                 * Renaming a field without its pair breaks the matching convention.
                 */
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
            }
        }

        /**
         * Multiple-choice question with the same fields as SingleChoiceBean. It declares its own
         * nested ChoicesBean, though, so the two option types are distinct classes and an instance
         * of one cannot be assigned to the other.
         */
        public static class ChoiceBean {
            private int id;
            private String status;
            private String type;
            private String stem;
            private ChoicesBean choices;
            /**
             * Both answer lists can hold several strings here, unlike a single-choice answer.
             * Comparing them as sets or in order is up to the caller.
             */
            private List<String> user_answer;
            private List<String> answer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public ChoicesBean getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBean choices) {
                this.choices = choices;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<String> user_answer) {
                this.user_answer = user_answer;
            }

            public List<String> getAnswer() {
                return answer;
            }

            public void setAnswer(List<String> answer) {
                this.answer = answer;
            }

            /**
             * Field-for-field the same as SingleChoiceBean.ChoicesBean, but a separate type. A
             * change to one is not reflected in the other.
             */
            public static class ChoicesBean {
                private String A;
                private String B;
                private String C;
                private String D;
                private String E;
                private String F;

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
            }
        }

        /**
         * True/false question. Unlike the choice kinds, its options are a plain string list
         * instead of lettered fields. Option position therefore comes from list index, not from a
         * letter.
         */
        public static class DetermineBean {
            private int id;
            private String status;
            private String type;
            private String stem;
            /**
             * Index-based: the first option is choices.get(0). Reading it needs a size check,
             * because the list can be empty or null.
             */
            private List<String> choices;
            private List<String> user_answer;
            private List<String> answer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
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

            public List<String> getAnswer() {
                return answer;
            }

            public void setAnswer(List<String> answer) {
                this.answer = answer;
            }
        }

        /**
         * Fill-in question. It is the only kind with a nested answer list and an extra wrong list,
         * so it cannot share display code with the other three kinds without handling both.
         */
        public static class FillBean {
            private int id;
            private String status;
            private String type;
            private String stem;
            private List<String> choices;
            private List<String> user_answer;
            /**
             * Two levels deep, while user_answer is flat. Pairing them by index means the i-th
             * user string lines up with the i-th inner list. Each inner list may hold more than
             * one string, so a match test has to look through the whole inner list.
             */
            private List<List<String>> answer;
            /**
             * Integer values whose meaning is not decided anywhere in this class. They are stored
             * and returned as given.
             */
            private List<Integer> wrong;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStem() {
                return stem;
            }

            public void setStem(String stem) {
                this.stem = stem;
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

            public List<List<String>> getAnswer() {
                return answer;
            }

            public void setAnswer(List<List<String>> answer) {
                this.answer = answer;
            }

            public List<Integer> getWrong() {
                return wrong;
            }

            public void setWrong(List<Integer> wrong) {
                this.wrong = wrong;
            }
        }
    }
}
