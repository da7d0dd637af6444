/*
 * Holds one share background image address under data, read through getImg().
 */
package com.syvovan.students.https.entity;

/**
 * 分享背景图 (getSearchimg)
 */
public class ShareImgBean extends BaseBean<ShareImgBean.DataBean> {

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
