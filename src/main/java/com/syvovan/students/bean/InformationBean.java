/*
 * Maps a news reply whose data is a JSON array, read into a list of DataBean items, each with a
 * title, creation text, picture and link.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * News, a page at a time.
 */
public class InformationBean extends BaseBean<List<InformationBean.DataBean>> {

    public static class DataBean {
        private String title;
        private String created;
        private String pic;
        /**
         * The annotations bind the key url to urlX for Gson and fastjson alike; without them, this
         * field would look for a key named urlX and stay null.
         */
        @SerializedName("url")
        @JSONField(name = "url")
        private String urlX;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrlX() {
            return urlX;
        }

        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }
    }
}
