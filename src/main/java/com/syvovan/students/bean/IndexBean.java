/*
 * Maps the home page reply to one DataBean with six sections: five are lists, and train_task_list
 * is an object that holds two lists of its own. Data enters only by parsing. Each nested class is
 * a flat holder of Strings, so times, ids and statuses stay as text, and any comparison or
 * arithmetic must parse them first. Field names follow the JSON keys, underscores included, and
 * only TeainBean.dataX is renamed through annotations. TrainTaskBean is nested here, but no field
 * has its type, so parsing never creates one.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home page: notices, tasks and trainings, courses, news, banners and lives.
 */
public class IndexBean extends BaseBean<IndexBean.DataBean> {

    /**
     * A section missing from the reply leaves its field null rather than an empty list, so callers
     * must check each getter before iterating.
     */
    public static class DataBean {
        /**
         * Gson reads fields by name and skips unknown keys, so renaming any field here quietly
         * stops that section from loading.
         */
        private List<NoticeListBean> notice_list;
        /**
         * Unlike its siblings, this section is an object, not an array, so a reply that sends an
         * array under this key fails to parse.
         */
        private TrainTaskListBean train_task_list;
        /**
         * Recommended courses are kept in the order the server sends them, and nothing here sorts
         * or limits them.
         */
        private List<RecommendCourseListBean> recommend_course_list;
        private List<NewsListBean> news_list;
        /**
         * Banners sit in their own list, apart from news, even though both carry pic, url and
         * title.
         */
        private List<BannerListBean> banner_list;
        private List<LiveListBean> live_list;

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public void setNotice_list(List<NoticeListBean> notice_list) {
            this.notice_list = notice_list;
        }

        public TrainTaskListBean getTrain_task_list() {
            return train_task_list;
        }

        public void setTrain_task_list(TrainTaskListBean train_task_list) {
            this.train_task_list = train_task_list;
        }

        public List<RecommendCourseListBean> getRecommend_course_list() {
            return recommend_course_list;
        }

        public void setRecommend_course_list(List<RecommendCourseListBean> recommend_course_list) {
            this.recommend_course_list = recommend_course_list;
        }

        public List<NewsListBean> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public void setLive_list(List<LiveListBean> live_list) {
            this.live_list = live_list;
        }

        /**
         * One notice, where id and noticeid are separate keys and both are kept, together with a
         * type string, all as plain Strings.
         */
        public static class NoticeListBean {
            private String id;
            private String title;
            private String type;
            private String noticeid;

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

            public String getNoticeid() {
                return noticeid;
            }

            public void setNoticeid(String noticeid) {
                this.noticeid = noticeid;
            }
        }

        /**
         * Holds tasks and trainings as two independent lists under the keys task and teain, so
         * either one may be null or empty without affecting the other.
         */
        public static class TrainTaskListBean {
            private List<TaskBean> task;
            /**
             * The key is spelled teain, so this field name must keep that spelling for the list to
             * load.
             */
            private List<TeainBean> teain;

            public List<TaskBean> getTask() {
                return task;
            }

            public void setTask(List<TaskBean> task) {
                this.task = task;
            }

            public List<TeainBean> getTeain() {
                return teain;
            }

            public void setTeain(List<TeainBean> teain) {
                this.teain = teain;
            }

            /**
             * A task entry whose picture and dates use plan_pic, starttime and endtime, unlike the
             * cover, startdate and enddate of TeainBean, so code that treats both kinds alike has
             * to map the names itself.
             */
            public static class TaskBean {
                private String id;
                private String title;
                private String plan_pic;
                /**
                 * starttime and endtime arrive as text in whatever format the server sends, and
                 * nothing here parses or checks them.
                 */
                private String starttime;
                private String endtime;
                private String address;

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

                public String getPlan_pic() {
                    return plan_pic;
                }

                public void setPlan_pic(String plan_pic) {
                    this.plan_pic = plan_pic;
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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            /**
             * A training entry, with its own date keys and two fields that tasks lack:
             * member_status and shift.
             */
            public static class TeainBean {
                private String id;
                private String title;
                private String cover;
                private String startdate;
                private String enddate;
                private String address;
                /**
                 * These annotations make Gson and fastjson read the JSON key data into dataX;
                 * because the Java name differs from the key, the annotations must stay if the
                 * field is renamed.
                 */
                @SerializedName("data")
                @JSONField(name = "data")
                private String dataX;
                /**
                 * member_status and shift are kept as Strings, so any test on them compares text,
                 * not numbers.
                 */
                private String member_status;
                private String shift;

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

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getStartdate() {
                    return startdate;
                }

                public void setStartdate(String startdate) {
                    this.startdate = startdate;
                }

                public String getEnddate() {
                    return enddate;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getDataX() {
                    return dataX;
                }

                public void setDataX(String dataX) {
                    this.dataX = dataX;
                }

                public String getMember_status() {
                    return member_status;
                }

                public void setMember_status(String member_status) {
                    this.member_status = member_status;
                }

                public String getShift() {
                    return shift;
                }

                public void setShift(String shift) {
                    this.shift = shift;
                }
            }

            /**
             * Not sent by the server: the home page merges tasks and trainings into these.
             */
            public static class TrainTaskBean {
                /**
                 * The field names match TeainBean's, so a training can be copied over field by
                 * field, while a task's plan_pic, starttime and endtime have to be moved into
                 * cover, startdate and enddate.
                 */
                private String id;
                private String title;
                private String cover;
                private String startdate;
                private String enddate;
                private String address;
                /**
                 * time has no counterpart in TaskBean or TeainBean, so it holds only what the code
                 * that builds this bean puts in, and stays null otherwise.
                 */
                private String time;
                /**
                 * member_status and shift can carry a training's values through unchanged; a task
                 * has no source values for them, so they stay null unless something sets them.
                 */
                private String member_status;
                private String shift;

                /**
                 * renwu for a task, peixun for a training.
                 */
                private String type;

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

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getStartdate() {
                    return startdate;
                }

                public void setStartdate(String startdate) {
                    this.startdate = startdate;
                }

                public String getEnddate() {
                    return enddate;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getMember_status() {
                    return member_status;
                }

                public void setMember_status(String member_status) {
                    this.member_status = member_status;
                }

                public String getShift() {
                    return shift;
                }

                public void setShift(String shift) {
                    this.shift = shift;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * A recommended course with id, title, summary and cover, each a String taken from the key
         * of the same name, so id stays text even when it holds digits.
         */
        public static class RecommendCourseListBean {
            private String id;
            private String title;
            private String summary;
            private String cover;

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

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        /**
         * A home page news item whose url key maps to a field also named url, whereas
         * InformationBean.DataBean reads the same key into urlX, so the two classes expose it
         * through different getters.
         */
        public static class NewsListBean {
            private String title;
            /**
             * created is kept as the server's text, and this class does no date parsing.
             */
            private String created;
            private String pic;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A banner slide with its picture, link target and title as Strings; an entry without a
         * url leaves that field null.
         */
        public static class BannerListBean {
            private String pic;
            private String url;
            private String title;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A live entry whose time is a single String rather than the start and end pair used by
         * task and training entries.
         */
        public static class LiveListBean {
            private String id;
            private String title;
            private String cover;
            private String time;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
