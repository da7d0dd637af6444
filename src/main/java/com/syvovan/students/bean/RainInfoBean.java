package com.syvovan.students.bean;

/**
 * Sign-up state of the user in an offline training; the payload is a single DataBean.
 */
public class RainInfoBean extends BaseBean<RainInfoBean.DataBean> {

    public static class DataBean {

        /**
         * status and shift are text. An absent key leaves null, which callers must handle before
         * comparing.
         */
        private String status;
        private String shift;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }
    }
}
