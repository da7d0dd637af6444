/*
 * Holds the questions of a random or special practice set. The top object carries code, msg and a
 * DataBeanX whose own data field is the question list, so the path to the questions is
 * getData().getData(). Each question bean keeps raw fields (id, type, titles, lettered options, an
 * answer list) plus a list of ExaminQuestionBean items. That list can hold per-option working
 * state, such as selection and typed answers, next to the raw options. Unset fields stay null or
 * 0.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 随机 / 专项练习的题目（getRandomQuestion、getSpecialQuestionList）
 */
public class ExerciseCenterExaminDetailOutputBean {
    private int code;
    private String msg;
    /**
     * Null until set. The nested list is reached only through this object, so both levels need a
     * null check.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * An extra wrapper around the list. Its field is also named data, which is why the accessor
     * chain repeats getData().
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One practice question. type decides which answer UI fits, while choices keeps the
         * lettered option texts.
         */
        public static class DataBean {
            private int id;
            /**
             * A plain String, so an unexpected value is not rejected here. A switch on it should
             * include a default branch.
             */
            private String type;//single_choice / choice / determine
            private String type_title;
            private String stem_title;
            private ChoicesBean choices;
            /**
             * Stored as a list, so several letters can be held for a question that allows more
             * than one. It is null until set.
             */
            private List<String> user_answer;//正确答案
            /**
             * Starts null. Per-option state has to be built into this list and set before code
             * reads getQuestions().
             */
            private List<ExaminQuestionBean> questions;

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

            public String getStem_title() {
                return stem_title;
            }

            public void setStem_title(String stem_title) {
                this.stem_title = stem_title;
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

            public List<ExaminQuestionBean> getQuestions() {
                return questions;
            }

            public void setQuestions(List<ExaminQuestionBean> questions) {
                this.questions = questions;
            }

            /**
             * Option texts in six fixed fields. Unset letters stay null. A question with options
             * A–D leaves E and F null, which need skipping when the ExaminQuestionBean list is
             * built from them.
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
    }
}
