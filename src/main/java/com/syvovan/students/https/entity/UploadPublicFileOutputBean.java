/*
 * Unlike the other reply beans, the status arrives as error_code and the text as message. The
 * stored address is getData().getUrl(), and getData() stays null until filled.
 */
package com.syvovan.students.https.entity;

/**
 * Reply of a public file upload: the stored file's address.
 */
public class UploadPublicFileOutputBean {

    private int error_code;
    private String message;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
