/*
 * Describes a list of offline trainings parsed from a response. Each DataBean carries id, title,
 * cover, address, shift and member status as text, plus one value whose JSON key differs from its
 * Java name. That value is mapped explicitly for both Gson and fastjson.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Offline training list; the payload is a List of DataBean.
 */
public class OfflineTrainingBean extends BaseBean<List<OfflineTrainingBean.DataBean>> {

    public static class DataBean {

        private String id;
        private String title;
        private String cover;
        private String address;
        /**
         * Both annotations map the JSON key "data" onto dataX, one for Gson and one for fastjson.
         * If either is removed, that library falls back to the name dataX and leaves the value
         * null. The getter and setter names therefore need not match the key.
         */
        @SerializedName("data")
        @JSONField(name = "data")
        private String dataX;
        private String shift;
        /**
         * Kept as text; any status test is a String comparison unless the caller parses it.
         */
        private String member_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDataX() {
            return dataX;
        }

        public void setDataX(String dataX) {
            this.dataX = dataX;
        }

        public String getShift() {
            return shift;
        }

        public void setShift(String shift) {
            this.shift = shift;
        }

        public String getMember_status() {
            return member_status;
        }

        public void setMember_status(String member_status) {
            this.member_status = member_status;
        }
    }
}
