/*
 * Serializable list of topics. Each DataBean holds a key, a title and a numeric topic_id. Both
 * classes implement Serializable, so the whole list can go through Java serialization as long as
 * the List set into data is itself serializable.
 */
package com.syvovan.students.https.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问答话题
 */
public class CommunityAskTopicAllOutputBean implements Serializable {
    private List<CommunityAskTopicAllOutputBean.DataBean> data;

    public List<CommunityAskTopicAllOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityAskTopicAllOutputBean.DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field stops earlier serialized instances from being read back.
     */
    public static class DataBean implements Serializable {
        private String key;
        private String title;
        private int topic_id;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }
    }
}
