/*
 * One entry of the points mall carousel, a picture and a link, carried as a list by the base
 * class's type argument.
 */
package com.syvovan.students.https.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 积分商城轮播图
 */
public class MallBannerListBean extends BaseBean<List<MallBannerListBean.DataBean>> {

    public static class DataBean {
        private String pic;
        /**
         * Gson's SerializedName maps the JSON key "url" onto urlX, so the field can be renamed,
         * but changing the annotation breaks parsing.
         */
        @SerializedName("url")
        private String urlX;

        public String getPic() {
            return pic;
        }

        public String getUrlX() {
            return urlX;
        }
    }
}
