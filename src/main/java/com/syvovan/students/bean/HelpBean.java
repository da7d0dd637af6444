/*
 * Holds the reply for help contacts or the user protocol as one DataBean, which is the type
 * argument given to BaseBean. Each field is a String read from the JSON key of the same name,
 * except urlX, which the annotations bind to the key url.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Help contacts, or the user protocol (its name and url).
 */
public class HelpBean extends BaseBean<HelpBean.DataBean> {

    public static class DataBean {
        private String tel;
        private String wechat;
        private String pic;
        private String name;
        /**
         * Both the Gson and the fastjson annotation name the key, so either parser fills urlX from
         * url, and renaming the Java field leaves that mapping intact.
         */
        @SerializedName("url")
        @JSONField(name = "url")
        private String urlX;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrlX() {
            return urlX;
        }

        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }
    }
}
