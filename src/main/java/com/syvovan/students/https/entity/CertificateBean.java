/*
 * Holds the list of honour certificates. Each entry has a name, a creation time kept as a String,
 * and a picture, all read through getters.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 荣誉证书
 */
public class CertificateBean extends BaseBean<List<CertificateBean.DataBean>> {

    public static class DataBean {
        private String certificate_name;
        private String createtime;
        private String pic;

        public String getCertificate_name() {
            return certificate_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPic() {
            return pic;
        }
    }
}
