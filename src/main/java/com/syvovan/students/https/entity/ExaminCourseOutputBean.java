/*
 * Holds a paper to be taken for a course or offline training, as a status code, a message and a
 * DataBean. DataBean carries the paper id, a result id, one score value per question kind and four
 * question lists. Each question bean has only id, type, stem and options. Unlike the
 * answered-paper beans there is no status, user answer or correct answer, so this shape serves for
 * presenting questions, not for grading. Fields that are never set keep Java defaults (0 or null).
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 课程 / 线下培训试卷（getTestpaper、getOfflineTestpaper）
 */
public class ExaminCourseOutputBean {
    /**
     * Top-level status fields beside data. Whether data is usable has to be judged from code by
     * the caller, since nothing here enforces it.
     */
    private int code;
    private String msg;
    /**
     * Null until set. Every path into the question lists starts with a null check on this field.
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
     * Groups everything about one paper. The four *_score ints correspond one to one with the four
     * *_qu lists by name. A caller computing a total must pair them itself.
     */
    public static class DataBean {
        private int id;
        /**
         * A String while id is an int, so the two identifiers are not interchangeable. Passing one
         * where the other is expected needs an explicit conversion.
         */
        private String result_id;
        /**
         * Plain ints defaulting to 0. A kind whose score was never set reads as 0 points rather
         * than as missing, which a total-score sum cannot tell apart.
         */
        private int single_choice_score;
        private int choice_score;
        private int determine_score;
        private int fill_score;
        /**
         * The lists are stored and returned as the same objects. Any edit through a getter's
         * result changes this DataBean, and an unset list is null rather than empty.
         */
        private List<SingleChoiceQuBean> single_choice_qu;
        private List<ChoiceQuBean> choice_qu;
        private List<DetermineQuBean> determine_qu;
        private List<FillQuBean> fill_qu;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getResult_id() {
            return result_id;
        }

        public void setResult_id(String result_id) {
            this.result_id = result_id;
        }

        public int getSingle_choice_score() {
            return single_choice_score;
        }

        public void setSingle_choice_score(int single_choice_score) {
            this.single_choice_score = single_choice_score;
        }

        public int getChoice_score() {
            return choice_score;
        }

        public void setChoice_score(int choice_score) {
            this.choice_score = choice_score;
        }

        public int getDetermine_score() {
            return determine_score;
        }

        public void setDetermine_score(int determine_score) {
            this.determine_score = determine_score;
        }

        public int getFill_score() {
            return fill_score;
        }

        public void setFill_score(int fill_score) {
            this.fill_score = fill_score;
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
         * Single-choice question as presented. It carries options but no answer fields, so a
         * chosen answer must be held somewhere else while the paper is taken.
         */
        public static class SingleChoiceQuBean {
            private int id;
            private String type;
            private String stem;
            private ChoicesBean choices;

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

            /**
             * Six fixed option fields. Letters that were not set stay null. For example, with A–C
             * set, getD(), getE() and getF() all return null and must be skipped when building the
             * option rows.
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
         * Same fields as SingleChoiceQuBean, but it nests its own ChoicesBean class. Code written
         * against one question type's options will not compile against the other without changes.
         */
        public static class ChoiceQuBean {
            private int id;
            private String type;
            private String stem;
            private ChoicesBean choices;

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

            /**
             * A separate class from SingleChoiceQuBean.ChoicesBean even though the fields match.
             * An edit to one leaves the other unchanged.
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
         * True/false question whose options are an ordered string list, not lettered fields. Index
         * 0 is the first option shown.
         */
        public static class DetermineQuBean {
            private int id;
            private String type;
            private String stem;
            /**
             * May be null or empty. Guard get(i) with a size check.
             */
            private List<String> choices;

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
        }

        /**
         * Fill-in question as presented. It keeps choices as a string list like DetermineQuBean,
         * which is the only structure here for what a blank offers.
         */
        public static class FillQuBean {
            private int id;
            private String type;
            private String stem;
            private List<String> choices;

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
        }
    }
}
