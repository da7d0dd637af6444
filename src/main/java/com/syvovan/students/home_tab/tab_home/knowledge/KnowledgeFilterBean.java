/*
 * Plain data model for the filter tree. data holds the top-level items. Each item nests children
 * of the same type in all_folders_files. isFold is client-side state that starts folded, so only
 * the top level shows at first.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import java.util.List;

public class KnowledgeFilterBean {

    public List<KnowledgeFilterItemBean> data;

    public static class KnowledgeFilterItemBean {

        public String created_user_id;
        public String updated_at;
        public String id;
        public String title;
        public int folder_id;
        public int files_count;
        public int download_count;
        public int pv;
        public int type;
        public String recommend_at;
        public int is_download;
        public int file_type;
        public int is_watermark;
        public List<KnowledgeFilterItemBean> all_folders_files;
        public boolean isFold = true;

    }
}
