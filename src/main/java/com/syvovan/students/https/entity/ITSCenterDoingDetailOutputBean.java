/*
 * Holds one response: an error code, a message and a Data block grouping four lists of scheduled
 * items — online courses each with its own task list, online exams each with one nested exam
 * record, offline trainings and offline exams. No member computes or validates anything; values go
 * in through setters and come out unchanged through getters. The four item types repeat the same
 * id, title, type, time and site fields without a shared base class, so a field added to one is
 * not seen by the others.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Top-level wrapper; until setters run, error_code reads 0 and message and data read null, so
 * callers must check data before descending into it.
 */
public class ITSCenterDoingDetailOutputBean {

    /**
     * Int default is 0, so an unset code cannot be told apart from a code of 0.
     */
    private int error_code;
    private String message;
    /**
     * Null until setData runs; all four item lists hang off this object, so a null here hides
     * every group.
     */
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same Data object, so setters called on the result change this response.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it holds only the four
     * list references and no counts or totals.
     */
    public static class Data {
        /**
         * Each list stays null, not empty, when never set; iterating a missing group needs a null
         * check first.
         */
        private ArrayList<Online_course> online_course;
        private ArrayList<Online_exam> online_exam;
        private ArrayList<Offline_training> offline_training;
        private ArrayList<Offline_exam> offline_exam;

        /**
         * Returns the stored ArrayList itself, so adding or removing entries through the result
         * changes this Data object for everyone holding it; the same holds for the other three
         * list getters.
         */
        public ArrayList<Online_course> getOnline_course() {
            return online_course;
        }

        public void setOnline_course(ArrayList<Online_course> online_course) {
            this.online_course = online_course;
        }

        public ArrayList<Online_exam> getOnline_exam() {
            return online_exam;
        }

        public void setOnline_exam(ArrayList<Online_exam> online_exam) {
            this.online_exam = online_exam;
        }

        public ArrayList<Offline_training> getOffline_training() {
            return offline_training;
        }

        public void setOffline_training(ArrayList<Offline_training> offline_training) {
            this.offline_training = offline_training;
        }

        public ArrayList<Offline_exam> getOffline_exam() {
            return offline_exam;
        }

        public void setOffline_exam(ArrayList<Offline_exam> offline_exam) {
            this.offline_exam = offline_exam;
        }
    }

    /**
     * One online course entry; it shares its schedule and site fields with the other three item
     * types but adds finish_status and a nested task list.
     */
    public static class Online_course {

        private int id;
        private int training_id;
        private String detail_title;
        private int detail_type;
        /**
         * The int start and end times and the String _1 fields below are separate values: setting
         * one pair never updates the other, so both must be filled if both are read.
         */
        private int detail_starttime;
        private int detail_endtime;
        private String detail_starttime_1;
        private String detail_endtime_1;
        /**
         * Completion state as an int; Offline_training and Offline_exam use sign_finish_status
         * instead, and Online_exam has no such field.
         */
        private int finish_status;
        private String detail_site;
        /**
         * The one field in this class with an initializer; false is also the Java default, and the
         * value changes only through setOpen.
         */
        private boolean isOpen=false;
        /**
         * Tasks belonging to this course; null until set.
         */
        private ArrayList<Online_task_list> online_task_list;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accessors follow the boolean bean pattern isOpen/setOpen, so by that convention the
         * property name is open, not isOpen.
         */
        public boolean isOpen() {
            return isOpen;
        }

        /**
         * Plain assignment with no side effects.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getDetail_starttime() {
            return detail_starttime;
        }

        public void setDetail_starttime(int detail_starttime) {
            this.detail_starttime = detail_starttime;
        }

        public int getDetail_endtime() {
            return detail_endtime;
        }

        public void setDetail_endtime(int detail_endtime) {
            this.detail_endtime = detail_endtime;
        }

        public String getDetail_starttime_1() {
            return detail_starttime_1;
        }

        public void setDetail_starttime_1(String detail_starttime_1) {
            this.detail_starttime_1 = detail_starttime_1;
        }

        public String getDetail_endtime_1() {
            return detail_endtime_1;
        }

        public void setDetail_endtime_1(String detail_endtime_1) {
            this.detail_endtime_1 = detail_endtime_1;
        }

        public int getFinish_status() {
            return finish_status;
        }

        public void setFinish_status(int finish_status) {
            this.finish_status = finish_status;
        }

        public String getDetail_site() {
            return detail_site;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }

        /**
         * Returns the stored list reference, not a copy.
         */
        public ArrayList<Online_task_list> getOnline_task_list() {
            return online_task_list;
        }

        public void setOnline_task_list(ArrayList<Online_task_list> online_task_list) {
            this.online_task_list = online_task_list;
        }    }

    /**
     * One task inside an online course; unlike the item types it has no isOpen flag or _1 time
     * strings.
     */
    public static class Online_task_list {

        private int id;
        private int training_id;
        /**
         * A String, while id, training_id and resource_id are ints, so matching it against an int
         * id needs a conversion.
         */
        private String detail_id;
        private int resource_id;
        private String title;
        /**
         * Also a String, unlike the int detail_type on the item types.
         */
        private String type;
        /**
         * start and start_minute are two independent ints; nothing here derives one from the
         * other.
         */
        private int start;
        /**
         * An int distinct from id; nothing here links it to a specific Online_course.
         */
        private int course_task_id;
        /**
         * Kept as given; no format or scheme check is done on set.
         */
        private String resource_url;
        private int start_minute;
        /**
         * Same name as Online_course.finish_status but stored per task, so a course and its tasks
         * can hold different values.
         */
        private int finish_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public int getResource_id() {
            return resource_id;
        }

        public void setResource_id(int resource_id) {
            this.resource_id = resource_id;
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

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getCourse_task_id() {
            return course_task_id;
        }

        public void setCourse_task_id(int course_task_id) {
            this.course_task_id = course_task_id;
        }

        public String getResource_url() {
            return resource_url;
        }

        public void setResource_url(String resource_url) {
            this.resource_url = resource_url;
        }

        public int getStart_minute() {
            return start_minute;
        }

        public void setStart_minute(int start_minute) {
            this.start_minute = start_minute;
        }

        public int getFinish_status() {
            return finish_status;
        }

        public void setFinish_status(int finish_status) {
            this.finish_status = finish_status;
        }
    }

    /**
     * One online exam entry; in place of a finish status or task list it carries a single nested
     * Online_exam_data record.
     */
    public static class Online_exam {

        private int id;
        private int training_id;
        private String detail_title;
        private int detail_type;
        private int detail_starttime;
        private int detail_endtime;
        private String detail_starttime_1;
        private String detail_endtime_1;
        /**
         * Plain String like the detail_site on the other three item types; null until set.
         */
        private String detail_site;
        /**
         * Starts false and changes only via setOpen; it has no counterpart in Online_exam_data.
         */
        private boolean isOpen=false;
        /**
         * A single record, not a list; null until set, so reading its score or pass mark needs a
         * null check first.
         */
        private Online_exam_data online_exam_data;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getDetail_starttime() {
            return detail_starttime;
        }

        public void setDetail_starttime(int detail_starttime) {
            this.detail_starttime = detail_starttime;
        }

        public int getDetail_endtime() {
            return detail_endtime;
        }

        public void setDetail_endtime(int detail_endtime) {
            this.detail_endtime = detail_endtime;
        }

        public String getDetail_starttime_1() {
            return detail_starttime_1;
        }

        public void setDetail_starttime_1(String detail_starttime_1) {
            this.detail_starttime_1 = detail_starttime_1;
        }

        public String getDetail_endtime_1() {
            return detail_endtime_1;
        }

        public void setDetail_endtime_1(String detail_endtime_1) {
            this.detail_endtime_1 = detail_endtime_1;
        }

        public String getDetail_site() {
            return detail_site;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }

        /**
         * Returns the stored record; null when no exam data was set.
         */
        public Online_exam_data getOnline_exam_data() {
            return online_exam_data;
        }

        public void setOnline_exam_data(Online_exam_data online_exam_data) {
            this.online_exam_data = online_exam_data;
        }    }

    /**
     * Details of one exam; several values appear in two forms, ints for times and marks and
     * Strings for the _txt, _color and score fields, and no member keeps them in step.
     */
    public static class Online_exam_data {

        private int id;
        private String title;
        /**
         * exam_start_time is an int while exam_start_time_ and exam_start_time_1 are Strings; each
         * is set on its own, so the three can disagree.
         */
        private int exam_start_time;
        private int exam_duration_time;
        private int pass_mark;
        /**
         * A second int beside exam_duration_time; the trailing underscore is the only difference
         * in name, so getExam_duration_time() and getExam_duration_time_() return different
         * fields.
         */
        private int exam_duration_time_;
        private int training_id;
        private String exam_start_time_;
        private String exam_start_time_1;
        private int detail_type_id;
        /**
         * status_txt and status_color are kept as plain Strings; no color format is checked.
         */
        private String status_txt;
        private String status_color;
        /**
         * score_txt and score are separate Strings; setting score does not update score_txt.
         */
        private String score_txt;
        /**
         * score is a String while pass_mark is an int, so comparing them needs a parse, and a null
         * or non-numeric score fails that parse. Example: "85" must become 85 before it can be
         * compared with a pass_mark of 60.
         */
        private String score;
        /**
         * An int flag held apart from score and pass_mark; nothing here recomputes it when either
         * changes.
         */
        private int is_pass;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getExam_start_time() {
            return exam_start_time;
        }

        public void setExam_start_time(int exam_start_time) {
            this.exam_start_time = exam_start_time;
        }

        public int getExam_duration_time() {
            return exam_duration_time;
        }

        public void setExam_duration_time(int exam_duration_time) {
            this.exam_duration_time = exam_duration_time;
        }

        public int getPass_mark() {
            return pass_mark;
        }

        public void setPass_mark(int pass_mark) {
            this.pass_mark = pass_mark;
        }

        public int getExam_duration_time_() {
            return exam_duration_time_;
        }

        public void setExam_duration_time_(int exam_duration_time_) {
            this.exam_duration_time_ = exam_duration_time_;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getExam_start_time_() {
            return exam_start_time_;
        }

        public void setExam_start_time_(String exam_start_time_) {
            this.exam_start_time_ = exam_start_time_;
        }

        public String getExam_start_time_1() {
            return exam_start_time_1;
        }

        public void setExam_start_time_1(String exam_start_time_1) {
            this.exam_start_time_1 = exam_start_time_1;
        }

        public int getDetail_type_id() {
            return detail_type_id;
        }

        public void setDetail_type_id(int detail_type_id) {
            this.detail_type_id = detail_type_id;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getStatus_color() {
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }

        public String getScore_txt() {
            return score_txt;
        }

        public void setScore_txt(String score_txt) {
            this.score_txt = score_txt;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }
    }

    /**
     * One offline training entry; it matches Offline_exam field for field but the two are
     * unrelated classes, so neither can be passed where the other is expected.
     */
    public static class Offline_training {

        private int id;
        private int training_id;
        private String detail_title;
        private int detail_type;
        private int detail_starttime;
        private int detail_endtime;
        private String detail_starttime_1;
        private String detail_endtime_1;
        /**
         * getSign_finish_status() is the accessor here; a loop over mixed item types cannot call
         * getFinish_status() on this class.
         */
        private int sign_finish_status;
        /**
         * Initialized false; only setOpen changes it.
         */
        private boolean isOpen=false;
        private String detail_site;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getDetail_starttime() {
            return detail_starttime;
        }

        public void setDetail_starttime(int detail_starttime) {
            this.detail_starttime = detail_starttime;
        }

        public int getDetail_endtime() {
            return detail_endtime;
        }

        public void setDetail_endtime(int detail_endtime) {
            this.detail_endtime = detail_endtime;
        }

        public String getDetail_starttime_1() {
            return detail_starttime_1;
        }

        public void setDetail_starttime_1(String detail_starttime_1) {
            this.detail_starttime_1 = detail_starttime_1;
        }

        public String getDetail_endtime_1() {
            return detail_endtime_1;
        }

        public void setDetail_endtime_1(String detail_endtime_1) {
            this.detail_endtime_1 = detail_endtime_1;
        }

        public int getSign_finish_status() {
            return sign_finish_status;
        }

        public void setSign_finish_status(int sign_finish_status) {
            this.sign_finish_status = sign_finish_status;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getDetail_site() {
            return detail_site;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }
    }

    /**
     * One offline exam entry, with the same fields as Offline_training; its accessors are declared
     * in a different order, starting with detail_site.
     */
    public static class Offline_exam {

        private int id;
        private int training_id;
        private String detail_title;
        private int detail_type;
        private int detail_starttime;
        private int detail_endtime;
        private String detail_starttime_1;
        private String detail_endtime_1;
        private int sign_finish_status;
        /**
         * Same false start as the other item types' isOpen.
         */
        private boolean isOpen=false;

        /**
         * Declared after the other fields, yet its accessors come first below; order has no effect
         * on behavior.
         */
        private String detail_site;

        public String getDetail_site() {
            return detail_site;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTraining_id() {
            return training_id;
        }

        public void setTraining_id(int training_id) {
            this.training_id = training_id;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getDetail_starttime() {
            return detail_starttime;
        }

        public void setDetail_starttime(int detail_starttime) {
            this.detail_starttime = detail_starttime;
        }

        public int getDetail_endtime() {
            return detail_endtime;
        }

        public void setDetail_endtime(int detail_endtime) {
            this.detail_endtime = detail_endtime;
        }

        public String getDetail_starttime_1() {
            return detail_starttime_1;
        }

        public void setDetail_starttime_1(String detail_starttime_1) {
            this.detail_starttime_1 = detail_starttime_1;
        }

        public String getDetail_endtime_1() {
            return detail_endtime_1;
        }

        public void setDetail_endtime_1(String detail_endtime_1) {
            this.detail_endtime_1 = detail_endtime_1;
        }

        public int getSign_finish_status() {
            return sign_finish_status;
        }

        public void setSign_finish_status(int sign_finish_status) {
            this.sign_finish_status = sign_finish_status;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }
}
