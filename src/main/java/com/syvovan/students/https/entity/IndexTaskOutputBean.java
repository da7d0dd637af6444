/*
 * The BaseBean payload nests three levels: DataBean holds train_task_list, a TrainTaskListBean,
 * whose task list holds TaskBean items. Reaching a task takes two getters before the list, and
 * either level may be null when unset.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 首页在线任务
 */
public class IndexTaskOutputBean extends BaseBean<IndexTaskOutputBean.DataBean> {

    public static class DataBean {
        private TrainTaskListBean train_task_list;

        public TrainTaskListBean getTrain_task_list() {
            return train_task_list;
        }

        public static class TrainTaskListBean {
            private List<TaskBean> task;

            public List<TaskBean> getTask() {
                return task;
            }

            public static class TaskBean {
                private int id;
                private String title;
                private String plan_pic;
                /**
                 * starttime and endtime are Strings, so deciding whether a task is current needs a
                 * parse by the caller.
                 */
                private String starttime;
                private String endtime;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getPlan_pic() {
                    return plan_pic;
                }

                public String getStarttime() {
                    return starttime;
                }

                public String getEndtime() {
                    return endtime;
                }
            }
        }
    }
}
