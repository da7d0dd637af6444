/*
 * Each TopicBean pairs a title with a pic value, both Strings held as given. Neither the list nor
 * its entries carry any checks, and unset fields read as null.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Topic list; the payload is a List of TopicBean.
 */
public class TopicListBean extends BaseBean<List<TopicListBean.TopicBean>> {

    public static class TopicBean {

        private String title;
        private String pic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
