/*
 * Holds a list of DataBean groups as the BaseBean payload; each group carries a rating and its own
 * list of ListBean records. Two ListBean fields are bound with Gson's SerializedName, so for id
 * and msg the JSON key names differ from the Java names.
 */
package com.syvovan.students.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeBean extends BaseBean<List<LikeBean.DataBean>> {


    /**
     * A response without a list key leaves list null rather than an empty list.
     */
    public static class DataBean {
        /**
         * rating is a plain int, so an absent value reads as 0.
         */
        private int rating;

        private List<ListBean> list;

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every id-like field here (idX, userid, course_id, find_id, review_id, cate_id, to_uid)
         * is an int, so a JSON value above Integer.MAX_VALUE (2147483647) or a non-numeric string
         * cannot be parsed into it.
         */
        public static class ListBean {

            /**
             * Gson reads the JSON key "id" into idX and writes idX back out under "id".
             */
            @SerializedName("id")
            private int idX;
            private int userid;
            private int course_id;
            private int find_id;
            private int review_id;
            /**
             * createtime stays as the raw String from the JSON; no date parsing happens here.
             */
            private String createtime;
            private int cate_id;
            private int to_uid;
            private String head_img;
            private String truename;
            private String content;
            private String find_type;
            private String title;
            /**
             * Gson reads the JSON key "msg" into msgX, which is a separate field from content and
             * title.
             */
            @SerializedName("msg")
            private String msgX;

            public int getIdX() {
                return idX;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public int getFind_id() {
                return find_id;
            }

            public void setFind_id(int find_id) {
                this.find_id = find_id;
            }

            public int getReview_id() {
                return review_id;
            }

            public void setReview_id(int review_id) {
                this.review_id = review_id;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public int getTo_uid() {
                return to_uid;
            }

            public void setTo_uid(int to_uid) {
                this.to_uid = to_uid;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFind_type() {
                return find_type;
            }

            public void setFind_type(String find_type) {
                this.find_type = find_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }
        }
    }
}
