package com.syvovan.students.bean;

import java.util.List;

/**
 * The user's certificates, a page at a time.
 */
public class CertificateBean extends BaseBean<List<CertificateBean.DataBean>> {

    /**
     * Declares no fields, so parsing keeps only how many certificates came back, not their
     * content.
     */
    public static class DataBean {
    }
}
