/*
 * Holds search results for answers. Each result carries its own id, the id of the question it
 * belongs to, a title and a digest. Plain accessors only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 回答搜索结果
 */
public class CommunitySearchAnswerOutputBean {
    private List<CommunitySearchAnswerOutputBean.DataBean> data;

    public List<CommunitySearchAnswerOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunitySearchAnswerOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id of the owning question. It differs from id, which names the answer itself, so
         * both are needed to open a result in context.
         */
        private int ask_id;
        private String digest;
        /**
         * The answer's own id, not the question's.
         */
        private int id;
        private String title;

        public int getAsk_id() {
            return ask_id;
        }

        public void setAsk_id(int ask_id) {
            this.ask_id = ask_id;
        }

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
