/*
 * Describes one finished exam attempt question by question. DataBean wraps UserAnswerArrBean,
 * which keeps one list each for single_choice, choice, determine and fill. Each list item pairs
 * status and answer_arr with a question_data object that holds the question itself. The
 * question_data classes for the first three kinds reuse the option classes nested in
 * JoinExaminOutputBean, so a change to those classes changes this response too. Fill items differ:
 * their choices are a plain string list and their user_answer nests one level deeper.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import java.util.List;

/**
 * 考试记录详情（/app/exam/userExamLogInfo）：每题的作答与对错
 */
public class ExaminHistoryOutputBean {
    /**
     * code and msg are the outer status. data is null until set, so check it before reaching
     * user_answer_arr.
     */
    private int code;
    private String msg;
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
     * Wraps only user_answer_arr; there is no score, time or attempt id at this level.
     */
    public static class DataBean {
        private UserAnswerArrBean user_answer_arr;

        public UserAnswerArrBean getUser_answer_arr() {
            return user_answer_arr;
        }

        public void setUser_answer_arr(UserAnswerArrBean user_answer_arr) {
            this.user_answer_arr = user_answer_arr;
        }

        /**
         * Each of the four lists stays null when never set. Code that walks all four needs a null
         * check on each, not only an isEmpty check.
         */
        public static class UserAnswerArrBean {
            private List<SingleChoiceBean> single_choice;
            private List<ChoiceBean> choice;
            private List<DetermineBean> determine;
            private List<FillBean> fill;

            /**
             * Each getter in this class returns the held list itself, not a copy. Sorting or
             * filtering it in place also changes this bean.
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
             * Entry for one single_choice question. status and answer_arr sit on this wrapper, not
             * inside question_data. In JoinExaminOutputBean the same two fields are on the
             * question bean itself.
             */
            public static class SingleChoiceBean {
                /**
                 * status is a String, so compare it with equals. JoinExaminOutputBean's field
                 * comment gives right and wrong as its values.
                 */
                private String status;
                /**
                 * A single answer is still held as a List. An empty list and null are different
                 * states for a caller to handle.
                 */
                private List<String> answer_arr;
                private QuestionDataBean question_data;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<String> getAnswer_arr() {
                    return answer_arr;
                }

                public void setAnswer_arr(List<String> answer_arr) {
                    this.answer_arr = answer_arr;
                }

                public QuestionDataBean getQuestion_data() {
                    return question_data;
                }

                public void setQuestion_data(QuestionDataBean question_data) {
                    this.question_data = question_data;
                }

                /**
                 * Question body for a single_choice entry. choices is typed
                 * JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean, so options A to F
                 * are read through that class's getters, and any option never set is null.
                 */
                public static class QuestionDataBean {
                    private int id;
                    private int score;
                    private String type;
                    private String type_title;
                    private String stem_title;
                    private JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choices;
                    /**
                     * user_meta and user_answer have the same names and types as in
                     * JoinExaminOutputBean's question beans, where user_answer is commented as the
                     * correct answer.
                     */
                    private List<String> user_meta;
                    private List<String> user_answer;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    /**
                     * An int that stays 0 when never set, which reads the same as a question worth
                     * zero.
                     */
                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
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

                    /**
                     * Returns the option object itself. Changing it through its setters changes
                     * what every holder of that reference sees.
                     */
                    public JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean getChoices() {
                        return choices;
                    }

                    public void setChoices(JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choices) {
                        this.choices = choices;
                    }

                    public List<String> getUser_meta() {
                        return user_meta;
                    }

                    public void setUser_meta(List<String> user_meta) {
                        this.user_meta = user_meta;
                    }

                    public List<String> getUser_answer() {
                        return user_answer;
                    }

                    public void setUser_answer(List<String> user_answer) {
                        this.user_answer = user_answer;
                    }
                }
            }

            /**
             * Entry for one choice question. It has the same layout as SingleChoiceBean, but its
             * question_data is QuestionDataBeanX, a separate class, so the two cannot be assigned
             * to each other.
             */
            public static class ChoiceBean {
                private String status;
                /**
                 * Held as a List, which keeps entries in the order they were set.
                 */
                private List<String> answer_arr;
                private QuestionDataBeanX question_data;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<String> getAnswer_arr() {
                    return answer_arr;
                }

                public void setAnswer_arr(List<String> answer_arr) {
                    this.answer_arr = answer_arr;
                }

                public QuestionDataBeanX getQuestion_data() {
                    return question_data;
                }

                public void setQuestion_data(QuestionDataBeanX question_data) {
                    this.question_data = question_data;
                }

                /**
                 * Same fields as QuestionDataBean, except that choices uses
                 * JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX, which also has slots A
                 * to F.
                 */
                public static class QuestionDataBeanX {
                    private int id;
                    private int score;
                    private String type;
                    private String type_title;
                    private String stem_title;
                    private JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choices;
                    private List<String> user_meta;
                    private List<String> user_answer;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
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

                    /**
                     * Typed to ChoicesBeanX, so code written for ChoicesBean does not accept it,
                     * even though both classes have fields A to F.
                     */
                    public JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX getChoices() {
                        return choices;
                    }

                    public void setChoices(JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choices) {
                        this.choices = choices;
                    }

                    public List<String> getUser_meta() {
                        return user_meta;
                    }

                    public void setUser_meta(List<String> user_meta) {
                        this.user_meta = user_meta;
                    }

                    public List<String> getUser_answer() {
                        return user_answer;
                    }

                    public void setUser_answer(List<String> user_answer) {
                        this.user_answer = user_answer;
                    }
                }
            }

            /**
             * Entry for one determine question. Its layout matches the two choice entries, with
             * QuestionDataBeanXX as its question_data.
             */
            public static class DetermineBean {
                private String status;
                private List<String> answer_arr;
                private QuestionDataBeanXX question_data;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<String> getAnswer_arr() {
                    return answer_arr;
                }

                public void setAnswer_arr(List<String> answer_arr) {
                    this.answer_arr = answer_arr;
                }

                public QuestionDataBeanXX getQuestion_data() {
                    return question_data;
                }

                public void setQuestion_data(QuestionDataBeanXX question_data) {
                    this.question_data = question_data;
                }

                /**
                 * Here choices is JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX,
                 * which holds only A and B. Code that walks letters A to F must stop after B for
                 * this type.
                 */
                public static class QuestionDataBeanXX {
                    private int id;
                    private int score;
                    private String type;
                    private String type_title;
                    private String stem_title;
                    private JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choices;
                    private List<String> user_meta;
                    private List<String> user_answer;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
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

                    /**
                     * ChoicesBeanXX has no getters for C to F, so code that renders options cannot
                     * treat it like the six-letter option classes.
                     */
                    public JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX getChoices() {
                        return choices;
                    }

                    public void setChoices(JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choices) {
                        this.choices = choices;
                    }

                    public List<String> getUser_meta() {
                        return user_meta;
                    }

                    public void setUser_meta(List<String> user_meta) {
                        this.user_meta = user_meta;
                    }

                    public List<String> getUser_answer() {
                        return user_answer;
                    }

                    public void setUser_answer(List<String> user_answer) {
                        this.user_answer = user_answer;
                    }
                }
            }

            /**
             * Entry for one fill question. Besides status and answer_arr it adds wrong, a list of
             * Integers.
             */
            public static class FillBean {
                private String status;
                private List<String> answer_arr;
                /**
                 * Integers for the blanks answered wrong, per the FillQuBean field comment in
                 * JoinExaminOutputBean. Whether they count from 0 or 1 is not fixed here, so check
                 * each value against the list's size before indexing. For example, a value of 2 is
                 * out of range for a 0-based get on a two-element answer_arr.
                 */
                private List<Integer> wrong;
                private QuestionDataBeanXXX question_data;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public List<String> getAnswer_arr() {
                    return answer_arr;
                }

                public void setAnswer_arr(List<String> answer_arr) {
                    this.answer_arr = answer_arr;
                }

                /**
                 * Null when never set. Treat null and an empty list alike only if the caller means
                 * no wrong blanks in both cases.
                 */
                public List<Integer> getWrong() {
                    return wrong;
                }

                public void setWrong(List<Integer> wrong) {
                    this.wrong = wrong;
                }

                public QuestionDataBeanXXX getQuestion_data() {
                    return question_data;
                }

                public void setQuestion_data(QuestionDataBeanXXX question_data) {
                    this.question_data = question_data;
                }

                /**
                 * Question body for a fill entry. Unlike the other three kinds, choices is a plain
                 * List<String> rather than a letter-keyed option object, matching FillQuBean in
                 * JoinExaminOutputBean.
                 */
                public static class QuestionDataBeanXXX {
                    private int id;
                    private int score;
                    private String type;
                    private String type_title;
                    private String stem_title;
                    /**
                     * One String per position. Its size is not tied here to the size of answer_arr
                     * or user_answer.
                     */
                    private List<String> choices;
                    private List<String> user_meta;
                    /**
                     * A nested list: the outer list has one entry per blank, and each inner list
                     * holds the strings for that blank. For example, user_answer.get(1).get(0) is
                     * the first string for the second blank.
                     */
                    private List<List<String>> user_answer;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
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

                    public List<String> getChoices() {
                        return choices;
                    }

                    public void setChoices(List<String> choices) {
                        this.choices = choices;
                    }

                    public List<String> getUser_meta() {
                        return user_meta;
                    }

                    public void setUser_meta(List<String> user_meta) {
                        this.user_meta = user_meta;
                    }

                    /**
                     * Returns List<List<String>>, unlike the List<String> user_answer of the other
                     * three question_data classes, so shared handling code must branch on the
                     * entry's type.
                     */
                    public List<List<String>> getUser_answer() {
                        return user_answer;
                    }

                    public void setUser_answer(List<List<String>> user_answer) {
                        this.user_answer = user_answer;
                    }
                }
            }
        }
    }
}
