/*
 * Describes one training shift after sign-up. It holds an id and gid, a shift name, a pic, an
 * address, a phone number, three dates, map coordinates, an is_editshif value and two nested
 * lists. UpfilesBean entries pair a file name with a path, and UserInfoBean entries each hold an
 * info id, title, type, content and answer. Every scalar value, dates and coordinates included, is
 * a String, so callers convert them before use.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Offline training after sign-up; the payload is a single DataBean.
 */
public class TrainAfterBean extends BaseBean<TrainAfterBean.DataBean> {

    /**
     * The single payload object. Both lists stay null until set, and their getters return the
     * stored list itself.
     */
    public static class DataBean {

        private String id;
        private String gid;
        private String shift_name;
        private String pic;
        private String address;
        private String tel;
        /**
         * startdate, enddate and enrollmentdate are unparsed Strings. Comparing them as text gives
         * date order only if all share one fixed-width format, which this class does not enforce.
         */
        private String startdate;
        private String enddate;
        private String enrollmentdate;
        /**
         * latitude and longitude are text, so a map call needs them converted first, for example
         * "30.5" becomes 30.5. A null value makes Double.parseDouble throw, and so does a
         * malformed one.
         */
        private String latitude;
        private String longitude;
        /**
         * is_editshif is kept as a String, not a boolean, and this class does not check its value.
         */
        private String is_editshif;
        /**
         * Either list may be null or empty, so iterate only after a null check.
         */
        private List<UpfilesBean> upfiles;
        private List<UserInfoBean> user_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getShift_name() {
            return shift_name;
        }

        public void setShift_name(String shift_name) {
            this.shift_name = shift_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getEnrollmentdate() {
            return enrollmentdate;
        }

        public void setEnrollmentdate(String enrollmentdate) {
            this.enrollmentdate = enrollmentdate;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getIs_editshif() {
            return is_editshif;
        }

        public void setIs_editshif(String is_editshif) {
            this.is_editshif = is_editshif;
        }

        public List<UpfilesBean> getUpfiles() {
            return upfiles;
        }

        public void setUpfiles(List<UpfilesBean> upfiles) {
            this.upfiles = upfiles;
        }

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public void setUser_info(List<UserInfoBean> user_info) {
            this.user_info = user_info;
        }

        /**
         * A file entry holding a name and a path. TrainBeforeBean has its own UpfilesBean with the
         * same two fields, but the types are distinct, so one cannot be assigned to the other.
         */
        public static class UpfilesBean {

            private String name;
            private String path;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        /**
         * One info item whose five fields are all Strings. type is free text here, and nothing in
         * this class branches on it.
         */
        public static class UserInfoBean {

            private String info_id;
            private String title;
            private String type;
            private String content;
            /**
             * answer is a single String here, unlike the answer lists of the question types in
             * TestPaperBean.
             */
            private String answer;

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
