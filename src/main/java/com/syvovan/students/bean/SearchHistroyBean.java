package com.syvovan.students.bean;

import java.util.List;

/**
 * Search history; the payload is a List of DataBean.
 */
public class SearchHistroyBean extends BaseBean<List<SearchHistroyBean.DataBean>> {

    public static class DataBean {

        /**
         * The past query text as sent; nothing is trimmed or de-duplicated here.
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
