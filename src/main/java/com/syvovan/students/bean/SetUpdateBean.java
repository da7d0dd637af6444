/*
 * Carries an app update response: version strings, a size, release text, a download address and
 * two integer flags, each behind a plain getter and setter. Field names copy the sample keys in
 * the comment below letter for letter; the sample's msg key has no field here.
 */
package com.syvovan.students.bean;

import java.io.Serializable;

public class SetUpdateBean implements Serializable {

    /**
     * msg : 成功
     * android_version : 3.0
     * android_u_version : 3.0.3版本
     * android_content : 3.0.3版本
     * android_size : 11.47
     * android_constraint : 1
     * android_new : 1
     */


    private String android_content;
    /**
     * No sample key shows this value, so it reads null until setAndroid_url is called.
     */
    private String android_url;
    private String android_version;
    /**
     * Kept as text, such as the sample's 11.47, so no number parsing happens here.
     */
    private String android_size;
    private String android_u_version;
    /**
     * The sample sends 1 for both flags; as ints they read 0 when never set.
     */
    private int android_constraint;
    private int android_new;

    public String getAndroid_content() {
        return android_content;
    }

    public void setAndroid_content(String android_content) {
        this.android_content = android_content;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_size() {
        return android_size;
    }

    public void setAndroid_size(String android_size) {
        this.android_size = android_size;
    }

    public String getAndroid_u_version() {
        return android_u_version;
    }

    public void setAndroid_u_version(String android_u_version) {
        this.android_u_version = android_u_version;
    }

    public int getAndroid_constraint() {
        return android_constraint;
    }

    public void setAndroid_constraint(int android_constraint) {
        this.android_constraint = android_constraint;
    }

    public int getAndroid_new() {
        return android_new;
    }

    public void setAndroid_new(int android_new) {
        this.android_new = android_new;
    }
}
