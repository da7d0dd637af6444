/*
 * Parses a page of course ware into DataBean rows in the inherited data field. Each row holds a
 * title, a type string and a nested ContentsBean with a name and a file.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * Course ware of an offline training, a page at a time.
 */
public class CourseWareListBean extends BaseBean<List<CourseWareListBean.DataBean>> {

    public static class DataBean {
        private String title;
        private String type;
        /**
         * Null when the reply omits it, so read name and file only after checking. It matches
         * CourseDetailBean's task ContentsBean in shape but not in type.
         */
        private ContentsBean contents;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ContentsBean getContents() {
            return contents;
        }

        public void setContents(ContentsBean contents) {
            this.contents = contents;
        }

        public static class ContentsBean {
            private String name;
            private String file;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }
    }
}
