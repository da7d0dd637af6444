package com.syvovan.students.home_tab.tab_home.knowledge;

/**
 * 文件分享：status 2 水印处理中，4 不允许分享，其他可分享 file_url
 */
public class FileShareBean {
    public int status;
    /**
     * Use this address only when status permits sharing.
     */
    public String file_url;
}
