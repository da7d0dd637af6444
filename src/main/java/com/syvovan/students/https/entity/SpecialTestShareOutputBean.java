/*
 * Models the reply used to build a special test share image as nested beans. The top level carries
 * code, msg and a data object. The data object splits into the user's profile, the test's title,
 * the current result and an extra block holding a QR address. Each nested object stays null if it
 * was never set, so a reader walks getData() and then the part it needs, checking each level for
 * null on the way.
 */
package com.syvovan.students.https.entity;

/**
 * 专项测试分享图（/app/PracticeSpecialTest/shareImg）
 */
public class SpecialTestShareOutputBean {
    private int code;
    private String msg;
    /**
     * Null until setData is called; readers check it before reaching any of the nested parts.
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

    /**
     * Groups four independent parts of the payload; none is created here, so any of them may be
     * null on its own.
     */
    public static class DataBean {
        private UserDataBean user_data;
        private SpecialDataBean special_data;
        private CurrentResultBean current_result;
        private OtherBean other;

        public UserDataBean getUser_data() {
            return user_data;
        }

        public void setUser_data(UserDataBean user_data) {
            this.user_data = user_data;
        }

        public SpecialDataBean getSpecial_data() {
            return special_data;
        }

        public void setSpecial_data(SpecialDataBean special_data) {
            this.special_data = special_data;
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

        /**
         * Profile shown on the image: the avatar plus the truename, postname and orgname strings,
         * all kept as received.
         */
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

        /**
         * Carries only the title of the special test.
         */
        public static class SpecialDataBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * The counts are ints, but the score and the percentage text are strings. They are shown
         * as received and are not recomputed here from right_num and all_num.
         */
        public static class CurrentResultBean {
            private int right_num;
            private int all_num;
            private String special_testpaper_score;
            private String right_percentage_txt;

            public int getRight_num() {
                return right_num;
            }

            public void setRight_num(int right_num) {
                this.right_num = right_num;
            }

            public int getAll_num() {
                return all_num;
            }

            public void setAll_num(int all_num) {
                this.all_num = all_num;
            }

            public String getSpecial_testpaper_score() {
                return special_testpaper_score;
            }

            public void setSpecial_testpaper_score(String special_testpaper_score) {
                this.special_testpaper_score = special_testpaper_score;
            }

            public String getRight_percentage_txt() {
                return right_percentage_txt;
            }

            public void setRight_percentage_txt(String right_percentage_txt) {
                this.right_percentage_txt = right_percentage_txt;
            }
        }

        /**
         * Holds qr_url, the string address used for the QR code on the share image.
         */
        public static class OtherBean {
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
