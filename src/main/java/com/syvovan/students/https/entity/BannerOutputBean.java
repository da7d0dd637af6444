/*
 * Holds the home page banner reply. Its data is a single object whose banner_list holds the
 * slides. Each slide gives an image, a title, an id, a target url, and two kind fields: an int
 * type and a String jump_type.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerOutputBean extends BaseBean<BannerOutputBean.DataBean> {

    public static class DataBean {
        /**
         * Null when the reply has no banner_list, so callers must check it before reading the
         * slides.
         */
        private List<BannerListBean> banner_list;

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public static class BannerListBean {
            private int id;
            private String title;
            private String pic;
            private int type;
            private String jump_type;
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getJump_type() {
                return jump_type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
