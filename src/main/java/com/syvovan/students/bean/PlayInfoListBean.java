/*
 * Holds a list of PlayInfoBean entries, each a cover URL and play URL pair.
 */
package com.syvovan.students.bean;

import java.util.List;

public class PlayInfoListBean extends BaseBean<List<PlayInfoListBean.PlayInfoBean>> {
    /**
     * Declared non-static, so every PlayInfoBean instance is tied to an enclosing
     * PlayInfoListBean.
     */
    public class PlayInfoBean {

        private String CoverURL;
        private String playurl;

        public String getCoverURL() {
            return CoverURL;
        }

        /**
         * No this. prefix is needed because the parameter coverURL differs in case from the field
         * CoverURL.
         */
        public void setCoverURL(String coverURL) {
            CoverURL = coverURL;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }
    }
}
