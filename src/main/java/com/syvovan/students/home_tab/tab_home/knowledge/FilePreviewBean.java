/*
 * Wraps the preview response, whose data carries the address the file is opened from.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

/**
 * 文件预览（音视频播放）地址
 */
public class FilePreviewBean {
    public FilePreviewData data;

    public static class FilePreviewData {
        public String file_url;
    }
}
