/*
 * Describes a test paper and the user's standing on it as one object in BaseBean's data slot. The
 * sample above shows the response shape; its timekey key has no field here, while is_test and
 * finish_num have fields but no sample key. Each private field has a plain getter and setter and
 * no other logic, so all rules about the values sit with the callers.
 */
package com.syvovan.students.bean;

public class TestDataBean extends BaseBean<TestDataBean.DataBean> {

    /**
     * msg :
     * status : 1
     * data : {"content":"测试卷内容","time":100,"timekey":1595584437,"is_view":"yes","rule":"答的挺好的。","test_num":3,"end":1,"testpapei_name":"最新试卷","page_num":2,"max_score":99,"description":"最新描述","testpapper_id":"1"}
     */

    public static class DataBean {
        /**
         * content : 测试卷内容
         * time : 100
         * timekey : 1595584437
         * is_view : yes
         * rule : 答的挺好的。
         * test_num : 3
         * end : 1
         * testpapei_name : 最新试卷
         * page_num : 2
         * max_score : 99
         * description : 最新描述
         * testpapper_id : 1
         */

        private String content;
        /**
         * An int count, 100 in the sample; this class fixes no unit for it.
         */
        private int time;
        /**
         * Text, not a boolean: the sample sends yes, so callers compare strings.
         */
        private String is_view;
        private String rule;
        private int test_num;
        private int end;
        /**
         * Spellings like testpapei_name and testpapper_id copy the sample keys, so correcting them
         * would part the fields from those keys.
         */
        private String testpapei_name;
        /**
         * page_num, max_score and test_num are ints, given as 2, 99 and 3 in the sample.
         */
        private int page_num;
        private int max_score;
        private String description;
        /**
         * A String although the sample value is digits, so compare it with equals, not ==.
         */
        private String testpapper_id;
        /**
         * Neither is_test nor finish_num appears in the sample; as ints both read 0 until set.
         */
        private int is_test;
        private int finish_num;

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

        public String getIs_view() {
            return is_view;
        }

        public void setIs_view(String is_view) {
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

        public String getTestpapper_id() {
            return testpapper_id;
        }

        public void setTestpapper_id(String testpapper_id) {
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
