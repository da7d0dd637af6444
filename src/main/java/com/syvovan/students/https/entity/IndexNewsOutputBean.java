/*
 * The BaseBean payload is one DataBean whose news_list holds read-only NewsListBean items with id,
 * title, pic, created and url.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页资讯
 */
public class IndexNewsOutputBean extends BaseBean<IndexNewsOutputBean.DataBean> {

    public static class DataBean {
        private List<NewsListBean> news_list;

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public static class NewsListBean {
            private int id;
            private String title;
            private String pic;
            /**
             * created is kept as a String, so ordering items by time means parsing it first.
             * Comparing the text alone is not the same as comparing times.
             */
            private String created;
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

            public String getCreated() {
                return created;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
