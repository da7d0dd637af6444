/*
 * Holds a list of VR scene entries in BaseBean's data slot, each with an id, a name and an
 * address.
 */
package com.syvovan.students.bean;

import java.util.List;

public class VrBean extends BaseBean<List<VrBean.DataBean>> {

        /**
         * id : 1
         * name : Egypt
         */

        public static class DataBean {
            private int id;
            private String name;
            /**
             * url has no key in the sample above, so it stays null until setUrl is called.
             */
            private String url;

            /**
             * Named getIdX and setIdX though the field is id, so tools that derive property names
             * from accessors see idX.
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

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Prints id under the label idX and url under urlX.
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
