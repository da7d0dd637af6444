/*
 * Describes a training shift before sign-up. It holds a cover_sb value, an address, a phone
 * number, a date range, an is_singup value and four nested lists: org entries, posts, files and
 * course entries. OrgBean and PostsBean each hold only a name, UpfilesBean holds a name and a
 * path, and CourseListBean holds an id, a title and a status. Every value is a String, held
 * exactly as it was set.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Offline training before sign-up; the payload is a single DataBean.
 */
public class TrainBeforeBean extends BaseBean<TrainBeforeBean.DataBean> {

    /**
     * The single payload object. Each of the four lists is null until set and is returned by
     * reference, so changes made through a getter reach this bean.
     */
    public static class DataBean {

        private String cover_sb;
        private String address;
        private String tel;
        /**
         * startdate and enddate are text, so any range check needs parsing first. Nothing here
         * requires the start to come before the end.
         */
        private String startdate;
        private String enddate;
        /**
         * is_singup is a String whose values are not checked here.
         */
        private String is_singup;
        private List<OrgBean> org;
        private List<PostsBean> posts;
        private List<UpfilesBean> upfiles;
        private List<CourseListBean> course_list;

        public String getCover_sb() {
            return cover_sb;
        }

        public void setCover_sb(String cover_sb) {
            this.cover_sb = cover_sb;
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

        public String getIs_singup() {
            return is_singup;
        }

        public void setIs_singup(String is_singup) {
            this.is_singup = is_singup;
        }

        public List<OrgBean> getOrg() {
            return org;
        }

        public void setOrg(List<OrgBean> org) {
            this.org = org;
        }

        public List<PostsBean> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsBean> posts) {
            this.posts = posts;
        }

        public List<UpfilesBean> getUpfiles() {
            return upfiles;
        }

        public void setUpfiles(List<UpfilesBean> upfiles) {
            this.upfiles = upfiles;
        }

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<CourseListBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * A course entry. status is a String, so the meaning of its values is decided by whatever
         * code reads it.
         */
        public static class CourseListBean {

            private String id;
            private String title;
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * OrgBean and PostsBean have the same single name field but are separate types, so a list
         * of one cannot stand in for a list of the other.
         */
        public static class OrgBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class PostsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same fields as TrainAfterBean.DataBean.UpfilesBean but is a separate class, so
         * converting between them means copying the name and the path.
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
    }
}
