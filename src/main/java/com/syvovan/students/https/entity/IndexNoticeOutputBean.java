/*
 * The BaseBean payload is one DataBean whose notice_list holds read-only NoticeListBean items.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页公告：type 为 text 时详情按 noticeid 打开，否则按 id
 */
public class IndexNoticeOutputBean extends BaseBean<IndexNoticeOutputBean.DataBean> {

    public static class DataBean {
        private List<NoticeListBean> notice_list;

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public static class NoticeListBean {
            /**
             * Two int ids sit side by side on each notice. A missing one reads 0, so the id a
             * caller picks by type must actually be present in the data.
             */
            private int id;
            private int noticeid;
            private String title;
            private String type;

            public int getId() {
                return id;
            }

            public int getNoticeid() {
                return noticeid;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
