/*
 * Holds a list of search-history entries, each with its own id, a module id, the creating user's
 * id, the search text, an int created_at and an untyped deleted_at.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import java.util.List;

/**
 * 搜索记录
 */
public class SearchHistoryBean {

    public List<SearchHistoryItemBean> data;

    public static class SearchHistoryItemBean {
        public int id;
        public int module_id;
        public int created_user_id;
        public String search;
        public int created_at;
        public Object deleted_at;
    }
}
