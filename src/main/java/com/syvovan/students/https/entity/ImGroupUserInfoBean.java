/*
 * Carries an int code, an int groupnodisturb, a msg and a List of DataBean entries, each holding
 * four public String fields; both classes implement Serializable.
 */
package com.syvovan.students.https.entity;

import java.io.Serializable;
import java.util.List;

public class ImGroupUserInfoBean implements Serializable {

    public int code;
    public int groupnodisturb;
    public String msg;
    public List<DataBean> data;

    /**
     * DataBean implements Serializable, so Java serialization of the outer bean works when
     * data holds entries.
     */
    public static class DataBean implements Serializable {

        public String head_img;
        public String id;
        public String im_user_name;
        public String truename;

        /**
         * Prints id, truename, head_img and im_user_name in that order, each in single quotes; a
         * null field prints as 'null', for example DataBean{id='null', ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", truename='" + truename + '\'' +
                    ", head_img='" + head_img + '\'' +
                    ", im_user_name='" + im_user_name + '\'' +
                    '}';
        }
    }
}
