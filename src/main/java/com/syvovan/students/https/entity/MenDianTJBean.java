/*
 * Models a statistics response that passes a single DataBean to BaseBean as its type argument, not
 * a list. DataBean holds a period as start and end Strings, a student count, two credit totals and
 * user_list, a List of UserListBeanX groups. Each group has a name, its own two totals and its own
 * user_list of UserListBean entries for single people. The data thus forms three levels, each
 * filled and read only through getters and setters, and no total is computed here.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class MenDianTJBean extends BaseBean<MenDianTJBean.DataBean> {


    public static class DataBean {
        /**
         * id : 2
         * starttime : 2019-09-20
         * endtime : 2019-12-01
         * student_num : 2
         * user_giveCredit : 0
         * studen_giveCredit : 6
         */

        private int id;
        private String starttime;
        private String endtime;
        /**
         * A String even though the sample shows a number, so counting or comparing needs parsing,
         * for example Integer.parseInt("2") gives 2.
         */
        private String student_num;
        /**
         * user_giveCredit and studen_giveCredit are stored as given; the bean does not sum them
         * from the nested groups, so nothing keeps them equal to the group totals.
         */
        private int user_giveCredit;
        private int studen_giveCredit;
        /**
         * Null until set. Each element is a UserListBeanX, and each of those has its own user_list
         * field of a different element type.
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
         * One group under DataBean. Its user_give and studen_give are ints, while the UserListBean
         * entries below keep user_give and sum_give as Strings, so adding entry values into a
         * group total needs parsing, for example "6" to 6.
         */
        public static class UserListBeanX {
            /**
             * user_give : 0
             * studen_give : 6
             */

            private String name;
            private int user_give;
            private int studen_give;
            /**
             * Same field name user_list as in DataBean, but the element type is UserListBean; code
             * that walks the tree must call the getter of the level it holds.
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
             * One person in a group, with an int id and truename, head_img, user_give and sum_give
             * kept as Strings; sum_give is stored as given, not computed from user_give.
             */
            public static class UserListBean {
                /**
                 * id : 1663
                 * head_img : /image/logo.png
                 * user_give : 0
                 * student_give : 6
                 * sum_give : 6
                 */

                private int id;
                private String truename;
                private String head_img;
                /**
                 * A String here although the group level above keeps user_give as an int, so
                 * moving a value between the two levels needs a conversion.
                 */
                private String user_give;
                private String sum_give;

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
