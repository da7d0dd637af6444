/*
 * Plain data holders for label-filter groups: data lists the groups, and each group carries an id,
 * title, sort, module and its own list of labels.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import java.util.List;

public class LabelFilterBean {
    public List<LabelFilterItemBean> data;

    public static class LabelFilterItemBean {

        public String id;
        public String title;
        public int sort;
        public int module;
        public List<LabelsBean> labels;

        public static class LabelsBean {
            public LabelsBean() {

            }

            public LabelsBean(String id, String title) {
                this.id = id;
                this.title = title;
            }

            /**
             * Marks an entry that LabelFilterPop draws as a heading that cannot be clicked,
             * instead of as a selectable label.
             */
            public boolean isTitle = false;

            public String id;
            public String title;
            public int sort;
            public int module;
            public int category_id;
            public int rawDataIndex;

        }
    }
}
