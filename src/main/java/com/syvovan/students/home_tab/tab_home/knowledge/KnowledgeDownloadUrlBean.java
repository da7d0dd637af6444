/*
 * Parsed result of a batch download request: one entry per file. Each entry pairs the file's id
 * and metadata with a status code and the address to fetch.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import java.util.List;

/**
 * 批量下载地址：status 1、3 可下载 file_url，2 正在加水印（稍后再取），4 不允许下载
 */
public class KnowledgeDownloadUrlBean {
    public List<KnowledgeDownloadUrlItemBean> data;

    public static class KnowledgeDownloadUrlItemBean {
        public int id;
        public String title;
        public int file_type;
        public int updated_at;
        public int is_watermark;
        public int status;
        public String file_url;
    }
}
