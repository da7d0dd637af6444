package com.syvovan.students.bean;

import java.util.List;

/**
 * Share images; the payload is a List of DataBean.
 */
public class ShareImgBean extends BaseBean<List<ShareImgBean.DataBean>> {

    public static class DataBean {

        /**
         * Image address as sent; null when the key is absent.
         */
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
