/*
 * Response bean whose payload is a list of entries, each an id, a name and a url behind accessors.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class VrBean extends BaseBean<List<VrBean.DataBean>> {

    public static class DataBean {
        /**
         * idX : 3
         * name : demo
         */

        private int id;
        private String name;
        private String url;

        /**
         * The accessors are named IdX although the field is id; toString also labels id and url as
         * idX and urlX.
         */
        public int getIdX() {
            return id;
        }

        public void setIdX(int idX) {
            this.id = idX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String urlX) {
            this.url = urlX;
        }

        /**
         * Quotes name and url, so a null shows as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "idX=" + id +
                    ", name='" + name + '\'' +
                    ", urlX='" + url + '\'' +
                    '}';
        }
    }
}
