package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 分享背景图 (getSearchimg)
 */
public class ShareImgBean extends BaseBean<List<ShareImgBean.DataBean>> {

    public static class DataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
