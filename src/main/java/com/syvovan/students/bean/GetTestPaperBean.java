/*
 * Parses one paper into a single DataBean in the inherited data field. The paper is split by kind
 * into four question lists, single choice, choice, determine and fill, and each list has a score
 * string for that kind. The two choice kinds read their options from a JSON object into fixed
 * letter fields A to J. Determine and fill questions take theirs as a plain list of strings. Every
 * question carries a string id and a stem.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * A paper to answer: its questions by kind and the score of each kind.
 */
public class GetTestPaperBean extends BaseBean<GetTestPaperBean.DataBean> {

    public static class DataBean {
        /**
         * id and result_id are strings read from separate keys; neither is derived from the other
         * here.
         */
        private String id;
        private String result_id;
        /**
         * Each question list is null when the reply omits that kind, so a paper without, say, fill
         * questions has fill_qu null rather than empty.
         */
        private List<SingleChoiceQuBean> single_choice_qu;
        /**
         * Each kind has one score string kept as text. Nothing here parses it or multiplies it by
         * the number of questions, so any arithmetic happens in the caller.
         */
        private String single_choice_score;
        private List<ChoiceQuBean> choice_qu;
        private String choice_score;
        private List<DetermineQuBean> determine_qu;
        private String determine_score;
        /**
         * Fill questions use the choices key for a list of strings, as determine questions do,
         * rather than the lettered object of the choice kinds.
         */
        private List<FillQuBean> fill_qu;
        private String fill_score;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getSingle_choice_score() {
            return single_choice_score;
        }

        public void setSingle_choice_score(String single_choice_score) {
            this.single_choice_score = single_choice_score;
        }

        public List<ChoiceQuBean> getChoice_qu() {
            return choice_qu;
        }

        public void setChoice_qu(List<ChoiceQuBean> choice_qu) {
            this.choice_qu = choice_qu;
        }

        public String getChoice_score() {
            return choice_score;
        }

        public void setChoice_score(String choice_score) {
            this.choice_score = choice_score;
        }

        public List<DetermineQuBean> getDetermine_qu() {
            return determine_qu;
        }

        public void setDetermine_qu(List<DetermineQuBean> determine_qu) {
            this.determine_qu = determine_qu;
        }

        public String getDetermine_score() {
            return determine_score;
        }

        public void setDetermine_score(String determine_score) {
            this.determine_score = determine_score;
        }

        public List<FillQuBean> getFill_qu() {
            return fill_qu;
        }

        public void setFill_qu(List<FillQuBean> fill_qu) {
            this.fill_qu = fill_qu;
        }

        public String getFill_score() {
            return fill_score;
        }

        public void setFill_score(String fill_score) {
            this.fill_score = fill_score;
        }

        /**
         * A single-choice question; its options come as one object with lettered keys rather than
         * as a list.
         */
        public static class SingleChoiceQuBean {
            private String id;
            private String stem;
            /**
             * Null when the reply omits choices. Otherwise only the letters present in the reply
             * are set, and the rest stay null.
             */
            private ChoicesBean choices;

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

            public ChoicesBean getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBean choices) {
                this.choices = choices;
            }

            /**
             * Ten fixed slots, A to J. An option under any other key is not kept, and unused
             * letters stay null, so the number of options is the count of non-null letters.
             */
            public static class ChoicesBean {
                /**
                 * Field names are single capital letters, and Gson matches fields by name, so
                 * changing their case stops them being filled from the reply's keys.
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

                /**
                 * getA returns the text of option A, or null when the paper has no option A; the
                 * other letters work the same way.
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
         * A choice-kind question shaped like SingleChoiceQuBean. The two are separate classes, so
         * a question of one kind can't be stored in the other's list.
         */
        public static class ChoiceQuBean {
            private String id;
            private String stem;
            /**
             * ChoicesBeanX has the same ten lettered fields as ChoicesBean but is a different
             * type, so code written for one must be duplicated or adapted for the other.
             */
            private ChoicesBeanX choices;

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

            public ChoicesBeanX getChoices() {
                return choices;
            }

            public void setChoices(ChoicesBeanX choices) {
                this.choices = choices;
            }

            /**
             * As with ChoicesBean, options beyond J have no field, and a letter the reply omits
             * reads as null.
             */
            public static class ChoicesBeanX {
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
         * A determine question. Unlike the choice kinds, its options come as a list of strings, so
         * they keep the reply's order and have no letter keys.
         */
        public static class DetermineQuBean {
            private String id;
            private String stem;
            /**
             * Null when the reply omits choices; index 0 is the first option as sent.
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

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }
        }

        /**
         * A fill question with the same fields as DetermineQuBean but a separate type.
         */
        public static class FillQuBean {
            private String id;
            private String stem;
            /**
             * Also a list of strings, and null when the reply omits it.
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

            public List<String> getChoices() {
                return choices;
            }

            public void setChoices(List<String> choices) {
                this.choices = choices;
            }
        }
    }
}
