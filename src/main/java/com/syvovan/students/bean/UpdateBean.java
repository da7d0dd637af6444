/*
 * The DataBean holds a version name, an int version_code and an apk_file_url, all kept exactly as
 * they were set.
 */
package com.syvovan.students.bean;

/**
 * Latest app version; the payload is a single DataBean.
 */
public class UpdateBean extends BaseBean<UpdateBean.DataBean> {

    public static class DataBean {

        private String version;
        /**
         * version_code is an int, so it compares numerically: 12 is greater than 9, whereas the
         * String "1.12" sorts before "1.9". An unset value reads as 0.
         */
        private int version_code;
        private String apk_file_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getApk_file_url() {
            return apk_file_url;
        }

        public void setApk_file_url(String apk_file_url) {
            this.apk_file_url = apk_file_url;
        }
    }
}
