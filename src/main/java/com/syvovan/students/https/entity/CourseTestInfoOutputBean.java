/*
 * Holds a response with a code, a message and one DataBean describing a test paper's settings and
 * counters, all through private fields with getters and setters. Counts, ids, the score cap and
 * flag-like values are ints. content, rule, the paper name and description are strings. The class
 * only stores values and performs no checks on them.
 */
package com.syvovan.students.https.entity;

public class CourseTestInfoOutputBean {


    /**
     * code : 1000
     * msg : 请求成功
     * data : {"content":"这里是多点地方","time":0,"is_view":0,"rule":"1.按时提交试卷\n2.请天真答题\n3.没有4","test_num":1,"end":0,"finish_num":0,"testpapei_name":"期末考试","page_num":10,"max_score":100,"description":"这是XXXX的期末考试题目","testpapper_id":1,"is_test":0}
     */

    private int code;
    private String msg;
    private DataBean data;

    /**
     * A plain int with no check here. Callers decide what a given code means.
     */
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

    public static class DataBean {
        /**
         * content : 这里是多点地方
         * time : 0
         * is_view : 0
         * rule : 1.按时提交试卷
         2.请天真答题
         3.没有4
         * test_num : 1
         * end : 0
         * finish_num : 0
         * testpapei_name : 期末考试
         * page_num : 10
         * max_score : 100
         * description : 这是XXXX的期末考试题目
         * testpapper_id : 1
         * is_test : 0
         */

        private String content;
        /**
         * An int. The sample gives 0, and a key missing from the response also leaves Java's
         * default 0, so the two cases look the same here.
         */
        private int time;
        /**
         * is_view, end and is_test are ints, all 0 in the sample, rather than booleans, so callers
         * compare them as numbers.
         */
        private int is_view;
        /**
         * One string holding several numbered lines joined by newline characters. Splitting on
         * "\n" yields one rule per element, three in the sample.
         */
        private String rule;
        /**
         * test_num and finish_num are separate ints, 1 and 0 in the sample. This class does not
         * link or check them against each other.
         */
        private int test_num;
        private int end;
        private int finish_num;
        private String testpapei_name;
        /**
         * page_num and max_score are plain ints, 10 and 100 in the sample. Nothing here checks a
         * score against max_score.
         */
        private int page_num;
        private int max_score;
        private String description;
        private int testpapper_id;
        private int is_test;

        /**
         * The getter order does not follow the field order, and that has no effect on behaviour.
         */
        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getIs_view() {
            return is_view;
        }

        public void setIs_view(int is_view) {
            this.is_view = is_view;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getTest_num() {
            return test_num;
        }

        public void setTest_num(int test_num) {
            this.test_num = test_num;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getTestpapei_name() {
            return testpapei_name;
        }

        public void setTestpapei_name(String testpapei_name) {
            this.testpapei_name = testpapei_name;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public int getMax_score() {
            return max_score;
        }

        public void setMax_score(int max_score) {
            this.max_score = max_score;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTestpapper_id() {
            return testpapper_id;
        }

        public void setTestpapper_id(int testpapper_id) {
            this.testpapper_id = testpapper_id;
        }

        public int getIs_test() {
            return is_test;
        }

        public void setIs_test(int is_test) {
            this.is_test = is_test;
        }
    }
}
