/*
 * The BaseBean payload is a single DataBean wrapping live_list, so the list sits one level deeper
 * than in IndexFunctionBean. Each LiveListBean is read-only and carries id, title, cover, time and
 * three live statistics.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页直播
 */
public class IndexLiveOutputBean extends BaseBean<IndexLiveOutputBean.DataBean> {

    public static class DataBean {
        private List<LiveListBean> live_list;

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public static class LiveListBean {
            private int id;
            private String title;
            private String cover;
            private String time;
            /**
             * The online, cumulative and heat figures are all Strings, so they are shown as sent.
             * They need parsing before any comparison or sum.
             */
            private String live_online_population;
            private String live_number_cumulative;
            private String live_heat_score_num;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getTime() {
                return time;
            }

            public String getLive_online_population() {
                return live_online_population;
            }

            public String getLive_number_cumulative() {
                return live_number_cumulative;
            }

            public String getLive_heat_score_num() {
                return live_heat_score_num;
            }
        }
    }
}
