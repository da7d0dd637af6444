/*
 * Holds the question paper returned when an exam is joined. DataBean carries a result_id and one
 * list each for single_choice_qu, choice_qu, determine_qu and fill_qu. Each question bean keeps
 * its text and score alongside status, answer_arr and user_answer. The option classes of the three
 * letter-keyed kinds are reused by ExaminHistoryOutputBean, so changing them changes that response
 * too. Each question bean also holds its own list of ExaminQuestionBean, set through its own
 * setter, which has no counterpart in ExaminHistoryOutputBean.
 */
package com.syvovan.students.home_tab.tab_home.live.https.entity;

import com.syvovan.students.https.entity.ExaminQuestionBean;
import java.util.List;

/**
 * 进入考试（/app/exam/join）返回的试卷，按题型分组；课程、线下、内训试卷也重组成这些题型类
 */
public class JoinExaminOutputBean {
    /**
     * code and msg are the outer status; data is null until set.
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
     * Holds one paper whose four lists are independent. The total question count is the sum of
     * their sizes; for example, 10 + 5 + 5 + 2 = 22.
     */
    public static class DataBean {
        /**
         * A String, and the only paper-level value besides the four lists.
         */
        private String result_id;
        /**
         * Each of the four lists stays null when never set, so check for null as well as isEmpty
         * before looping.
         */
        private List<SingleChoiceQuBean> single_choice_qu;
        private List<ChoiceQuBean> choice_qu;
        private List<DetermineQuBean> determine_qu;
        private List<FillQuBean> fill_qu;

        /**
         * Null until set; it is not derived from the question lists.
         */
        public String getResult_id() {
            return result_id;
        }

        public void setResult_id(String result_id) {
            this.result_id = result_id;
        }

        public List<SingleChoiceQuBean> getSingle_choice_qu() {
            return single_choice_qu;
        }

        public void setSingle_choice_qu(List<SingleChoiceQuBean> single_choice_qu) {
            this.single_choice_qu = single_choice_qu;
        }

        public List<ChoiceQuBean> getChoice_qu() {
            return choice_qu;
        }

        public void setChoice_qu(List<ChoiceQuBean> choice_qu) {
            this.choice_qu = choice_qu;
        }

        public List<DetermineQuBean> getDetermine_qu() {
            return determine_qu;
        }

        public void setDetermine_qu(List<DetermineQuBean> determine_qu) {
            this.determine_qu = determine_qu;
        }

        public List<FillQuBean> getFill_qu() {
            return fill_qu;
        }

        public void setFill_qu(List<FillQuBean> fill_qu) {
            this.fill_qu = fill_qu;
        }

        /**
         * One single-choice question. Its choices field is ChoicesBean, the same class
         * ExaminHistoryOutputBean uses for its single-choice question_data.
         */
        public static class SingleChoiceQuBean {
            private int id;
            private int score;
            private String type;
            private String type_title;
            private String stem_title;
            private String status;//right / wrong
            private ChoicesBean choices;
            /**
             * A String list whose contents are not described here. It appears with the same name
             * and type in every question bean.
             */
            private List<String> user_meta;
            private List<String> answer_arr;//我的答案
            private List<String> user_answer;//正确答案
            /**
             * This class names the list questionBeanList, while the other three question beans
             * call it mQuestionBeanList. The accessors therefore differ: getQuestionBeanList here,
             * getmQuestionBeanList there.
             */
            private List<ExaminQuestionBean> questionBeanList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * An int that stays 0 when never set. Summing getScore over all four lists gives the
             * combined score of the questions; for example, 20 questions at 5 each give 100.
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public ChoicesBean getChoices() {
                return choices;
            }

            /**
             * Stores the given reference, so later changes made through that ChoicesBean show
             * through this question.
             */
            public void setChoices(ChoicesBean choices) {
                this.choices = choices;
            }

            public List<String> getUser_meta() {
                return user_meta;
            }

            public void setUser_meta(List<String> user_meta) {
                this.user_meta = user_meta;
            }

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<String> user_answer) {
                this.user_answer = user_answer;
            }

            /**
             * Returns the held list itself; it is null until setQuestionBeanList has been called.
             */
            public List<ExaminQuestionBean> getQuestionBeanList() {
                return questionBeanList;
            }

            public void setQuestionBeanList(List<ExaminQuestionBean> questionBeanList) {
                this.questionBeanList = questionBeanList;
            }

            /**
             * Six option slots, A to F. A slot never set stays null, so a question with four
             * options leaves E and F null, and rendering code must skip nulls.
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

                /**
                 * The parameter has the same name A as the field, so this.A is needed to assign
                 * the field rather than the parameter.
                 */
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

                /**
                 * F is the last slot; with no G field, a seventh option has nowhere to go.
                 */
                public String getF() {
                    return F;
                }

                public void setF(String F) {
                    this.F = F;
                }
            }
        }

        /**
         * Same fields as SingleChoiceQuBean, with ChoicesBeanX as the option type and
         * mQuestionBeanList as the list name.
         */
        public static class ChoiceQuBean {
            private int id;
            private int score;
            private String type;
            private String type_title;
            private String stem_title;
            private String status;
            private ChoicesBeanX choices;
            private List<String> user_meta;
            /**
             * answer_arr and user_answer have the same names and types as in SingleChoiceQuBean,
             * whose field comments tell the two apart.
             */
            private List<String> answer_arr;
            private List<String> user_answer;
            private List<ExaminQuestionBean> mQuestionBeanList;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public ChoicesBeanX getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBeanX choices) {
                this.choices = choices;
            }

            public List<String> getUser_meta() {
                return user_meta;
            }

            public void setUser_meta(List<String> user_meta) {
                this.user_meta = user_meta;
            }

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<String> user_answer) {
                this.user_answer = user_answer;
            }

            /**
             * The accessor keeps the m of the field name, unlike getQuestionBeanList in
             * SingleChoiceQuBean.
             */
            public List<ExaminQuestionBean> getmQuestionBeanList() {
                return mQuestionBeanList;
            }

            public void setmQuestionBeanList(List<ExaminQuestionBean> mQuestionBeanList) {
                this.mQuestionBeanList = mQuestionBeanList;
            }

            /**
             * A separate class from ChoicesBean with the same six fields A to F. Values cannot
             * move between the two types without copying each field.
             */
            public static class ChoicesBeanX {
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
         * One determine question. It differs from the choice beans in its option type,
         * ChoicesBeanXX.
         */
        public static class DetermineQuBean {
            private int id;
            private int score;
            private String type;
            private String type_title;
            private String stem_title;
            private String status;
            /**
             * Typed ChoicesBeanXX, which has only A and B, so loops over letters A to F written
             * for the other beans do not apply here.
             */
            private ChoicesBeanXX choices;
            private List<String> user_meta;
            private List<String> answer_arr;
            private List<String> user_answer;
            /**
             * Named mQuestionBeanList with accessor getmQuestionBeanList, matching ChoiceQuBean
             * and FillQuBean but not SingleChoiceQuBean.
             */
            private List<ExaminQuestionBean> mQuestionBeanList;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public ChoicesBeanXX getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBeanXX choices) {
                this.choices = choices;
            }

            public List<String> getUser_meta() {
                return user_meta;
            }

            public void setUser_meta(List<String> user_meta) {
                this.user_meta = user_meta;
            }

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            public List<String> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<String> user_answer) {
                this.user_answer = user_answer;
            }

            public List<ExaminQuestionBean> getmQuestionBeanList() {
                return mQuestionBeanList;
            }

            public void setmQuestionBeanList(List<ExaminQuestionBean> mQuestionBeanList) {
                this.mQuestionBeanList = mQuestionBeanList;
            }

            /**
             * Only two option slots, A and B. ExaminHistoryOutputBean's determine question_data
             * uses this same class.
             */
            public static class ChoicesBeanXX {
                private String A;
                private String B;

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
            }
        }

        /**
         * One fill question. Its options are a String list instead of a letter-keyed class, and it
         * adds wrong.
         */
        public static class FillQuBean {
            private int id;
            private int score;
            private String type;
            private String type_title;
            private String stem_title;
            /**
             * Here status is kept on the question bean, while ExaminHistoryOutputBean keeps it on
             * the wrapper entry around question_data.
             */
            private String status;
            private List<String> choices;//每个空的提示
            private List<String> user_meta;
            /**
             * answer_arr is a flat List<String>, while user_answer nests one list per blank. For
             * blank index 1, the expected strings are user_answer.get(1), itself a list that may
             * hold more than one string.
             */
            private List<String> answer_arr;
            private List<List<String>> user_answer;//每个空的正确答案
            /**
             * Check each value is below user_answer.size() before using it as an index; for
             * example, with three blanks a value of 3 is out of range for a 0-based get.
             */
            private List<Integer> wrong;//答错的空
            private List<ExaminQuestionBean> mQuestionBeanList;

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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * One hint string per blank, per the field comment. Its size is not checked against
             * user_answer.
             */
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

            public List<String> getAnswer_arr() {
                return answer_arr;
            }

            public void setAnswer_arr(List<String> answer_arr) {
                this.answer_arr = answer_arr;
            }

            /**
             * Returns List<List<String>>, so code shared with the choice beans, whose user_answer
             * is List<String>, cannot read it the same way.
             */
            public List<List<String>> getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(List<List<String>> user_answer) {
                this.user_answer = user_answer;
            }

            /**
             * Null when never set. An empty list and null are distinct values for a caller to
             * handle.
             */
            public List<Integer> getWrong() {
                return wrong;
            }

            public void setWrong(List<Integer> wrong) {
                this.wrong = wrong;
            }

            /**
             * Each of the four question beans holds its own list; none is shared between them
             * here.
             */
            public List<ExaminQuestionBean> getmQuestionBeanList() {
                return mQuestionBeanList;
            }

            public void setmQuestionBeanList(List<ExaminQuestionBean> mQuestionBeanList) {
                this.mQuestionBeanList = mQuestionBeanList;
            }
        }
    }
}
