/*
 * Holds one page of knowledge-platform rows from the file list or search response. Each item
 * reports its type field as its adapter item type, so one list can mix folder rows and file rows.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 知识平台文件列表：type 1 为文件夹行，2 为文件行；file_type 1 文档 2 表格 3 pdf 4 ppt 5 图片 6 视频 7 音频 8 其他
 */
public class FileListBean {
    public List<FileListItemBean> data;

    public static class FileListItemBean implements MultiItemEntity {
        public int id;
        public int module_id;
        /**
         * Starts at 2. If the parsed response leaves type unset, the row stays a file row.
         */
        public int type = 2;
        public String title;
        public int file_type;
        public int updated_at;
        public int knowledge_updated_at;
        public String file_url;
        public int is_download;
        public int is_watermark;
        public String created_user;
        public String pv;
        public String download_count;
        public String download_time;
        /**
         * 选择模式下是否选中（本地状态）
         */
        public boolean isChoose;

        @Override
        public int getItemType() {
            return type;
        }
    }
}
