/*
 * Holds the past search strings as a list of one-field entries.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 社区搜索历史
 */
public class CommunitySearchHistoryOutputBean {
    private List<CommunitySearchHistoryOutputBean.DataBean> data;

    public List<CommunitySearchHistoryOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunitySearchHistoryOutputBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The search text itself. Each entry wraps a single string, so reading the history means
         * mapping getSearch over the list.
         */
        private String search;

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }
}
