/*
 * Holds three text fields of a training record in BaseBean's data slot, each with a plain getter
 * and setter.
 */
package com.syvovan.students.bean;

public class TrainAfterNewBean extends BaseBean<TrainAfterNewBean.DataBean> {
    public static class DataBean {
        /**
         * upfiles :
         * shift_name : 电影
         * pic :
         */

        private String upfiles;
        private String shift_name;
        /**
         * The sample shows pic and upfiles as empty strings, so readers should test for empty text
         * as well as null.
         */
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShift_name() {
            return shift_name;
        }

        public void setShift_name(String shift_name) {
            this.shift_name = shift_name;
        }

        public String getUpfiles() {
            return upfiles;
        }

        public void setUpfiles(String upfiles) {
            this.upfiles = upfiles;
        }
    }
}
