/*
 * Reports, as three sub-objects, whether the knowledge platform, exams and practice are open, each
 * as an int is_open. The response wrapper comes from BaseBean with DataBean as its payload type.
 * Every class here has getters but no setters, so fields are filled only by writing them directly.
 * Any sub-object or value never written stays null or 0.
 */
package com.syvovan.students.https.entity;

/**
 * 知识平台、考试、练习是否开放：is_open 0 关闭（提示 msg）
 */
public class ExaminOnlineOutputBean extends BaseBean<ExaminOnlineOutputBean.DataBean> {

    public static class DataBean {
        private KnowledgeBean knowledge;
        private ExamBean exam;
        private PracticeBean practice;

        /**
         * Each getter returns null if its sub-object was never written. Check before calling
         * getIs_open().
         */
        public KnowledgeBean getKnowledge() {
            return knowledge;
        }

        public ExamBean getExam() {
            return exam;
        }

        public PracticeBean getPractice() {
            return practice;
        }

        public static class KnowledgeBean {
            private int is_open;

            public int getIs_open() {
                return is_open;
            }
        }

        public static class ExamBean {
            private int is_open;

            public int getIs_open() {
                return is_open;
            }
        }

        public static class PracticeBean {
            private int is_open;

            public int getIs_open() {
                return is_open;
            }
        }
    }
}
