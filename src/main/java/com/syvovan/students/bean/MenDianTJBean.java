/*
 * Holds a single DataBean object as the BaseBean payload rather than a list. The data nests three
 * levels: DataBean carries totals and a list of UserListBeanX groups, and each group carries its
 * own totals and a list of UserListBean people. The name user_list is reused at two levels with
 * different element types, so which getter a caller gets depends on the level it holds.
 */
package com.syvovan.students.bean;

import java.util.List;

public class MenDianTJBean extends BaseBean<MenDianTJBean.DataBean>{


    /**
     * Top level of the payload; student_num is a String while the two credit totals are ints.
     */
    public static class DataBean {
        private int id;
        private String starttime;
        private String endtime;
        private String student_num;
        /**
         * studen_giveCredit and user_giveCredit are ints and read 0 when absent.
         */
        private int studen_giveCredit;
        private int user_giveCredit;
        /**
         * The element type is UserListBeanX, the middle level, not UserListBean.
         */
        private List<UserListBeanX> user_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getStudent_num() {
            return student_num;
        }

        public void setStudent_num(String student_num) {
            this.student_num = student_num;
        }

        public int getStuden_giveCredit() {
            return studen_giveCredit;
        }

        public void setStuden_giveCredit(int studen_giveCredit) {
            this.studen_giveCredit = studen_giveCredit;
        }

        public int getUser_giveCredit() {
            return user_giveCredit;
        }

        public void setUser_giveCredit(int user_giveCredit) {
            this.user_giveCredit = user_giveCredit;
        }

        public List<UserListBeanX> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBeanX> user_list) {
            this.user_list = user_list;
        }

        /**
         * Middle level: a named group with int totals studen_give and user_give and its own
         * user_list of UserListBean entries.
         */
        public static class UserListBeanX {

            private String name;
            private int studen_give;
            private int user_give;
            /**
             * Same field name as DataBean.user_list, but this one holds the innermost UserListBean
             * type.
             */
            private List<UserListBean> user_list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStuden_give() {
                return studen_give;
            }

            public void setStuden_give(int studen_give) {
                this.studen_give = studen_give;
            }

            public int getUser_give() {
                return user_give;
            }

            public void setUser_give(int user_give) {
                this.user_give = user_give;
            }

            public List<UserListBean> getUser_list() {
                return user_list;
            }

            public void setUser_list(List<UserListBean> user_list) {
                this.user_list = user_list;
            }

            /**
             * Innermost level: one person with an int id, a name, a head image and two give
             * counts.
             */
            public static class UserListBean {

                private int id;
                private String truename;
                private String head_img;
                /**
                 * sum_give and user_give are Strings here, though the middle level's user_give is
                 * an int, so a sum across people needs parsing; for example, "3" and "5" parsed
                 * and added give 8.
                 */
                private String sum_give;
                private String user_give;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public String getHead_img() {
                    return head_img;
                }

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }

                public String getSum_give() {
                    return sum_give;
                }

                public void setSum_give(String sum_give) {
                    this.sum_give = sum_give;
                }

                public String getUser_give() {
                    return user_give;
                }

                public void setUser_give(String user_give) {
                    this.user_give = user_give;
                }
            }
        }
    }
}
