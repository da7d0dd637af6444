/*
 * Holds a list of video posts in BaseBean's data slot; each post carries author details, counters,
 * 0/1 flags, video addresses and topic tags.
 */
package com.syvovan.students.bean;

import java.util.List;

public class VideoListBean extends BaseBean<List<VideoListBean.VideoBean>> {

    public static class VideoBean {


        /**
         * id : 16
         * title : 3444444444
         * find_type : 1
         * content : 59595959595959
         * cover : //vjs.zencdn.net/v/oceans.mp4
         * uid : 101
         * createtime : 2020-08-25 17:55
         * status : 1
         * truename : admin
         * head_img : null
         * topic : null
         * is_fans : 0
         * good_num : 0
         * collection_num : 1
         * review_num : 0
         * url : ["http://127.0.0.1/require/video/365970d6-b93c-534d-8351-5834aadfaf92.mp4"]
         * topic_list : [{"id":14,"title":"789"},{"id":15,"title":"录入式"},{"id":9,"title":"南加大医疗）高级课程（转为韩国）"},{"id":16,"title":"1234444"}]
         * is_collection : 0
         * is_rating : 0
         * review_list : []
         */

        public String id;
        public String title;
        public String find_type;
        public String content;
        /**
         * The sample cover begins with two slashes and no scheme, so a consumer must add one
         * before loading it.
         */
        public String cover;
        public String uid;
        public String createtime;
        public String status;
        public String truename;
        /**
         * head_img and topic are null in the sample, so expect null in both.
         */
        public String head_img;
        public String topic;
        public int is_fans;
        public int good_num;
        public int collection_num;
        public int review_num;
        public int is_collection;
        public int is_rating;
        public List<TopicListBean> topic_list;
        /**
         * A post may carry several addresses; the sample has one.
         */
        public List<String> url;
        /**
         * List<?> leaves review entries untyped, so reading one needs a cast; the sample list is
         * empty.
         */
        public List<?> review_list;

        /**
         * Topic ids are ints, while the post id above is a String.
         */
        public static class TopicListBean {
            /**
             * id : 14
             * title : 789
             */

            public int id;
            public String title;
        }
    }
}
