/*
 * Holds the home page's floating button settings as one DataBean: whether to show it, its image,
 * the link it opens and a title, all as Strings read from keys of the same names.
 */
package com.syvovan.students.bean;

/**
 * The floating button of the home page and the page it opens.
 */
public class IndexFloatButtonBean extends BaseBean<IndexFloatButtonBean.DataBean> {

    public static class DataBean {

        /**
         * "1" shows the button.
         */
        private String is_show;
        /**
         * buttonImg and jumpUrl are camelCase keys, unlike is_show, so each field name must match
         * its own key's style exactly.
         */
        private String buttonImg;
        private String jumpUrl;
        private String title;

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getButtonImg() {
            return buttonImg;
        }

        public void setButtonImg(String buttonImg) {
            this.buttonImg = buttonImg;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
