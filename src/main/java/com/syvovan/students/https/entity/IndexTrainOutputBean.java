/*
 * Has the same three-level shape as IndexTaskOutputBean: DataBean, then train_task_list, then the
 * teain list of TeainBean items. Each item is read-only.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页线下培训：member_status insert 已报名，noinsert 未报名，其他为已结束
 */
public class IndexTrainOutputBean extends BaseBean<IndexTrainOutputBean.DataBean> {

    public static class DataBean {
        private TrainTaskListBean train_task_list;

        public TrainTaskListBean getTrain_task_list() {
            return train_task_list;
        }

        public static class TrainTaskListBean {
            private List<TeainBean> teain;

            public List<TeainBean> getTeain() {
                return teain;
            }

            public static class TeainBean {
                private int id;
                private String title;
                private String cover;
                /**
                 * startdate, enddate and shift are all Strings kept as sent, so any date logic
                 * parses them first.
                 */
                private String startdate;
                private String enddate;
                private String shift;
                /**
                 * member_status is compared as a String. Because the last case takes whatever is
                 * left, a null or misspelled status falls into it as well.
                 */
                private String member_status;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                public String getStartdate() {
                    return startdate;
                }

                public String getEnddate() {
                    return enddate;
                }

                public String getShift() {
                    return shift;
                }

                public String getMember_status() {
                    return member_status;
                }
            }
        }
    }
}
