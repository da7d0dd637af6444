/*
 * Holds the share image data for a random practice round, with a code and message at the top.
 * Under data there are three parts: the user (avatar, real name, post name, org name), the current
 * result (right_num) and other (qr_url). Each nested part has plain getters and setters, so a
 * caller can fill or adjust values before drawing. Every nested object is null until set, so
 * reading right_num means checking data and then current_result, in that order.
 */
package com.syvovan.students.https.entity;

/**
 * 随机练习分享图（/app/Practicerandom/shareimg）
 */
public class RandomExerciseShareOutputBean {
    private int code;
    private String msg;
    /**
     * Null until set; check it before reading any part.
     */
    private DataBean data;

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
        private UserDataBean user_data;
        /**
         * Holds only right_num: a round with 7 correct answers yields 7.
         */
        private CurrentResultBean current_result;
        private OtherBean other;

        public UserDataBean getUser_data() {
            return user_data;
        }

        public void setUser_data(UserDataBean user_data) {
            this.user_data = user_data;
        }

        public CurrentResultBean getCurrent_result() {
            return current_result;
        }

        public void setCurrent_result(CurrentResultBean current_result) {
            this.current_result = current_result;
        }

        public OtherBean getOther() {
            return other;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        public static class UserDataBean {
            private String avatar;
            private String truename;
            private String postname;
            private String orgname;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getPostname() {
                return postname;
            }

            public void setPostname(String postname) {
                this.postname = postname;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }
        }

        public static class CurrentResultBean {
            /**
             * An int, so no correct answers reads 0, the same as unset; the two cases cannot be
             * told apart here.
             */
            private int right_num;

            public int getRight_num() {
                return right_num;
            }

            public void setRight_num(int right_num) {
                this.right_num = right_num;
            }
        }

        public static class OtherBean {
            /**
             * The address is stored as given; no QR code is built here.
             */
            private String qr_url;

            public String getQr_url() {
                return qr_url;
            }

            public void setQr_url(String qr_url) {
                this.qr_url = qr_url;
            }
        }
    }
}
