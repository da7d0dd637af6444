/*
 * Maps an enrollment form reply to one DataBean with two lists, info for the form items and shift
 * for the shifts on offer. Each item carries its choices as raw JSON text, and a ChoicesBean
 * parsed from that text can be kept on the same item. Each shift carries a boolean the screen
 * toggles. Every other value, counts and times included, stays a String.
 */
package com.syvovan.students.bean;

import java.util.List;

/**
 * The enrollment form of an offline training: its items and the shifts to choose from.
 */
public class InformationSheetBean extends BaseBean<InformationSheetBean.DataBean> {

    public static class DataBean {
        /**
         * Either list is null when its key is missing from the reply, so check before iterating.
         */
        private List<InfoBean> info;
        private List<ShiftBean> shift;

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public List<ShiftBean> getShift() {
            return shift;
        }

        public void setShift(List<ShiftBean> shift) {
            this.shift = shift;
        }

        public static class InfoBean {
            private String id;
            private String title;
            private String type;

            /**
             * JSON text; for choice items it holds the choices.
             */
            private String content;

            /**
             * Set by the form from content, not part of the payload.
             */
            private ChoicesBean bean;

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Returns null until something calls setBean, because parsing the reply fills this
             * field only if a bean key is present.
             */
            public ChoicesBean getBean() {
                return bean;
            }

            public void setBean(ChoicesBean bean) {
                this.bean = bean;
            }

            /**
             * The shape used to read content: text such as {"choices":["A","B"]} fills choices
             * with the two strings A and B, and content without a choices key leaves the list
             * null.
             */
            public static class ChoicesBean {
                /**
                 * A list of plain strings, where an empty JSON array gives an empty list rather
                 * than null.
                 */
                private List<String> choices;

                public List<String> getChoices() {
                    return choices;
                }

                public void setChoices(List<String> choices) {
                    this.choices = choices;
                }
            }
        }

        public static class ShiftBean {
            private String id;
            private String name;
            /**
             * surplus_num arrives as text, so it must be parsed before it can be used as a count.
             */
            private String surplus_num;
            private String reporting;
            /**
             * Start and end times are kept as the server's strings, and nothing here orders or
             * validates them.
             */
            private String activity_start_time;
            private String activity_end_time;

            /**
             * "0" when the shift can't be chosen.
             */
            private String is_chooice;

            /**
             * Local UI state, not part of the payload.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSurplus_num() {
                return surplus_num;
            }

            public void setSurplus_num(String surplus_num) {
                this.surplus_num = surplus_num;
            }

            public String getReporting() {
                return reporting;
            }

            public void setReporting(String reporting) {
                this.reporting = reporting;
            }

            public String getActivity_start_time() {
                return activity_start_time;
            }

            public void setActivity_start_time(String activity_start_time) {
                this.activity_start_time = activity_start_time;
            }

            public String getActivity_end_time() {
                return activity_end_time;
            }

            public void setActivity_end_time(String activity_end_time) {
                this.activity_end_time = activity_end_time;
            }

            public String getIs_chooice() {
                return is_chooice;
            }

            public void setIs_chooice(String is_chooice) {
                this.is_chooice = is_chooice;
            }

            /**
             * Is false on each newly parsed shift, and since the flag lives on this object only, a
             * fresh reply clears every earlier selection.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
