/*
 * Holds one response as an int error_code, a String message and a Data payload. Data groups four
 * ArrayLists, one for each kind of item: Online_course, Online_exam, Offline_training and
 * Offline_exam. Online_course entries nest an ArrayList of Online_task_list, and each Online_exam
 * holds one Online_exam_data, so the tree runs from this bean through Data and the item lists down
 * to task lists or exam data. Every class here only stores values through setters and returns them
 * through getters; nothing parses, checks or derives one field from another. Unset ints read as 0
 * and unset Strings, lists and objects as null.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

public class ITTCenterPostDetailOutputBean {

   
    /**
     * Stays 0 until setError_code runs, so an unset code cannot be told apart from an explicit 0,
     * and nothing here relates it to message or data.
     */
    private int error_code;

    
    /**
     * Null until setMessage runs; no method builds it from error_code.
     */
    private String message;
   
    /**
     * Null until setData runs, so a chained call such as getData().getOnline_course() must check
     * getData() for null first.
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups the four item lists. Each list starts null and stays null until its setter runs,
     * which differs from an empty list, so code that counts or loops over items must handle both
     * null and size 0.
     */
    public static class Data {

        /**
         * Declared as ArrayList rather than List, so each setter below accepts only an ArrayList
         * or a subclass of it, not any List.
         */
        private ArrayList<Online_course> online_course;//在线课程
        private ArrayList<Online_exam> online_exam;//在线考试
        private ArrayList<Offline_training> offline_training;//线下培训
        private ArrayList<Offline_exam> offline_exam;//线下考试
        /**
         * ITTCenterPostDetailOutputBean.Online_course names the same nested type as the field's
         * Online_course. The getter hands back the stored list itself, so adding or removing
         * elements through it changes this Data.
         */
        public ArrayList<ITTCenterPostDetailOutputBean.Online_course> getOnline_course() {
            return online_course;
        }

        /**
         * Stores the given reference without copying, so the caller and this Data share one list
         * afterwards; passing null puts the field back to its unset state.
         */
        public void setOnline_course(ArrayList<ITTCenterPostDetailOutputBean.Online_course> online_course) {
            this.online_course = online_course;
        }

        public ArrayList<ITTCenterPostDetailOutputBean.Online_exam> getOnline_exam() {
            return online_exam;
        }

        public void setOnline_exam(ArrayList<ITTCenterPostDetailOutputBean.Online_exam> online_exam) {
            this.online_exam = online_exam;
        }

        public ArrayList<ITTCenterPostDetailOutputBean.Offline_training> getOffline_training() {
            return offline_training;
        }

        public void setOffline_training(ArrayList<ITTCenterPostDetailOutputBean.Offline_training> offline_training) {
            this.offline_training = offline_training;
        }

        /**
         * Like the other three getters, returns the stored list object itself, or null if its
         * setter was never called.
         */
        public ArrayList<ITTCenterPostDetailOutputBean.Offline_exam> getOffline_exam() {
            return offline_exam;
        }

        public void setOffline_exam(ArrayList<ITTCenterPostDetailOutputBean.Offline_exam> offline_exam) {
            this.offline_exam = offline_exam;
        }
    }

    /**
     * One online course entry. Apart from the scalar fields it owns an ArrayList of
     * Online_task_list, and it shares no base type with the other three entry classes, so a change
     * to a field common to all four must be made in each class separately.
     */
    public static class Online_course{
        private int id;//课程的id
        private String detail_title;//课程的标题
        private int detail_type;//课程类型
        /**
         * The int start and end times and their String twins detail_starttime_1 and
         * detail_endtime_1 are stored independently: setting one never updates the other, so a
         * caller that changes one must set the other itself to keep them in step.
         */
        private int detail_starttime;//开课时间
        private int detail_endtime;//结课时间
        private String detail_starttime_1;//开课时间
        private String detail_endtime_1;//结课时间
        private String detail_site;//课程所在地
        /**
         * Null until setOnline_task_list runs. The course's training_id is a separate int field,
         * and nothing compares it with the training_id held by each task in this list.
         */
        private ArrayList<Online_task_list> online_task_list;//科目list
        private int training_id;//岗位id
        /**
         * Unset reads as 0; the class gives no meaning to particular values and does not check the
         * range.
         */
        private int finish_status;//完成状态
        /**
         * The only field in the class with an initializer, so every new instance starts false
         * until setOpen(true). The accessor pair isOpen()/setOpen() follows the JavaBeans boolean
         * pattern, so introspection sees a property named open, not isOpen.
         */
        private boolean isOpen=false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * Returns whatever setOpen last stored, or false on a fresh instance.
         */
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
         * Returns the same list object that was set, not a copy, so changes made through it are
         * seen by this course.
         */
        public ArrayList<Online_task_list> getOnline_task_list() {
            return online_task_list;
        }

        public void setOnline_task_list(ArrayList<Online_task_list> online_task_list) {
            this.online_task_list = online_task_list;
        }
    }

    /**
     * One online exam entry. Besides the int/String time pairs it carries the created_, updated_
     * and deleted_at fields and one nested Online_exam_data, all set one by one through setters
     * with no cross-checks.
     */
    public static class Online_exam{
        private int id;//考试的id
        private int training_id;//岗位id
        private int detail_type;//考试类型
        /**
         * detail_type and detail_type_id are two separate ints, and detail_type_title is a
         * separate String; nothing here keeps the three consistent with each other.
         */
        private int detail_type_id;//考试条目id
        private int detail_starttime;//开始时间
        private int detail_endtime;//结束时间
        private int created_user_id;
        private int updated_user_id;
        private int created_at;
        private int updated_at;
        /**
         * Unlike created_at and updated_at, deleted_at has no String twin with the _1 suffix.
         */
        private int deleted_at;
        private String detail_title;//考试题目
        private String detail_site;
        /**
         * detail_lon and detail_lat are kept as Strings, so a caller that needs numbers must parse
         * them and handle null or malformed text itself.
         */
        private String detail_lon;
        private String detail_lat;
        private String created_at_1;
        private String updated_at_1;
        private String detail_starttime_1;
        private String detail_type_title;
        private String detail_endtime_1;
        /**
         * Starts false for each new instance, with the same isOpen()/setOpen() accessor pattern as
         * in Online_course.
         */
        private boolean isOpen=false;
        /**
         * Null until setOnline_exam_data runs; the getter returns the stored object itself, so
         * edits through it change this exam.
         */
        private Online_exam_data online_exam_data;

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

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getDetail_type_id() {
            return detail_type_id;
        }

        public void setDetail_type_id(int detail_type_id) {
            this.detail_type_id = detail_type_id;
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

        public int getCreated_user_id() {
            return created_user_id;
        }

        public void setCreated_user_id(int created_user_id) {
            this.created_user_id = created_user_id;
        }

        public int getUpdated_user_id() {
            return updated_user_id;
        }

        public void setUpdated_user_id(int updated_user_id) {
            this.updated_user_id = updated_user_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public int getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(int deleted_at) {
            this.deleted_at = deleted_at;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public String getDetail_site() {
            return detail_site;
        }

        public void setDetail_site(String detail_site) {
            this.detail_site = detail_site;
        }

        public String getDetail_lon() {
            return detail_lon;
        }

        public void setDetail_lon(String detail_lon) {
            this.detail_lon = detail_lon;
        }

        public String getDetail_lat() {
            return detail_lat;
        }

        public void setDetail_lat(String detail_lat) {
            this.detail_lat = detail_lat;
        }

        public String getCreated_at_1() {
            return created_at_1;
        }

        public void setCreated_at_1(String created_at_1) {
            this.created_at_1 = created_at_1;
        }

        public String getUpdated_at_1() {
            return updated_at_1;
        }

        public void setUpdated_at_1(String updated_at_1) {
            this.updated_at_1 = updated_at_1;
        }

        public String getDetail_starttime_1() {
            return detail_starttime_1;
        }

        public void setDetail_starttime_1(String detail_starttime_1) {
            this.detail_starttime_1 = detail_starttime_1;
        }

        public String getDetail_type_title() {
            return detail_type_title;
        }

        public void setDetail_type_title(String detail_type_title) {
            this.detail_type_title = detail_type_title;
        }

        public String getDetail_endtime_1() {
            return detail_endtime_1;
        }

        public void setDetail_endtime_1(String detail_endtime_1) {
            this.detail_endtime_1 = detail_endtime_1;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * The qualified return type names the same nested class Online_exam_data used by the
         * field.
         */
        public ITTCenterPostDetailOutputBean.Online_exam_data getOnline_exam_data() {
            return online_exam_data;
        }

        public void setOnline_exam_data(ITTCenterPostDetailOutputBean.Online_exam_data online_exam_data) {
            this.online_exam_data = online_exam_data;
        }
    }

    /**
     * Offline training entry. It has the same field names as Online_course, except that it has
     * sign_finish_status in place of finish_status and no task list, so code written for one class
     * cannot be reused for the other without changes.
     */
    public static class Offline_training{
        private int id;//课程的id
        private String detail_title;//课程的标题
        private int detail_type;//课程类型
        /**
         * As in Online_course, the int times and their _1 Strings are set independently and can
         * disagree if only one is updated.
         */
        private int detail_starttime;//开课时间
        private int detail_endtime;//结课时间
        private String detail_starttime_1;//开课时间
        private String detail_endtime_1;//结课时间
        /**
         * Reads 0 when never set, which looks the same as an explicit 0.
         */
        private int sign_finish_status;//签到完成状态
        private int training_id;//岗位id
        /**
         * Starts false for each new instance, with the same isOpen()/setOpen() naming as the other
         * entry classes.
         */
        private boolean isOpen=false;
        private String detail_site;//课程所在地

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
     * Offline exam entry whose fields match Offline_training one for one, in name and type, yet it
     * is a separate class, so code that handles both must be written twice or must copy values
     * from one to the other.
     */
    public static class Offline_exam{
        private int id;//考试的id
        private int training_id;//岗位id
        private String detail_title;//考试的标题
        private int detail_type;//考试的类型
        private int detail_starttime;//考试开始时间
        private int detail_endtime;//考试结束时间
        private String detail_starttime_1;//开始时间
        private String detail_endtime_1;//结束时间
        /**
         * Reads 0 when unset; the class puts no limits on the value.
         */
        private int sign_finish_status;//签到完成状态
        private boolean isOpen=false;
        private String  detail_site;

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
     * One task in an Online_course's task list. detail_id is a String while id, training_id,
     * resource_id and course_task_id are ints, so comparing detail_id with any of those ints needs
     * a conversion, for example Integer.parseInt, which throws on non-numeric text.
     */
    public static class Online_task_list{
        private int id;
        private String detail_id;
        private int training_id;
        private int resource_id;
        private String title;
        private String type;
        /**
         * start and start_minute are two independent ints; no method relates one to the other.
         */
        private int start;
        private int course_task_id;
        private String resource_url;//资源的路径
        private int start_minute;
        /**
         * Reads 0 when unset, and the class defines no constants for its values.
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
     * Exam settings held by one Online_exam. exam_start_time and exam_end_time each come with two
     * String variants (suffix _ and _1), and exam_duration_time with one (suffix _); all are set
     * separately and none is derived from another here.
     */
    public static class Online_exam_data{
        private int id;
        private int exam_start_time;
        private int exam_end_time;
        /**
         * Stored on its own, not computed from the end time minus the start time: with start 100
         * and end 160 it still reads 0 unless setExam_duration_time is called.
         */
        private int exam_duration_time;
        /**
         * pass_mark and paper_set_question_num are plain ints, with no check that the mark fits
         * within the question count or is non-negative.
         */
        private int pass_mark;
        private int paper_id;
        private int paper_set_question_num;
        private String title;
        /**
         * Each String variant is independent of its int field, so setting exam_duration_time to 60
         * leaves exam_duration_time_ null until it is set too.
         */
        private String exam_duration_time_;
        private String exam_start_time_;
        private String exam_start_time_1;
        private String exam_end_time_;
        private String exam_end_time_1;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getExam_start_time() {
            return exam_start_time;
        }

        public void setExam_start_time(int exam_start_time) {
            this.exam_start_time = exam_start_time;
        }

        public int getExam_end_time() {
            return exam_end_time;
        }

        public void setExam_end_time(int exam_end_time) {
            this.exam_end_time = exam_end_time;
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

        public int getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }

        public int getPaper_set_question_num() {
            return paper_set_question_num;
        }

        public void setPaper_set_question_num(int paper_set_question_num) {
            this.paper_set_question_num = paper_set_question_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExam_duration_time_() {
            return exam_duration_time_;
        }

        public void setExam_duration_time_(String exam_duration_time_) {
            this.exam_duration_time_ = exam_duration_time_;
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

        public String getExam_end_time_() {
            return exam_end_time_;
        }

        public void setExam_end_time_(String exam_end_time_) {
            this.exam_end_time_ = exam_end_time_;
        }

        public String getExam_end_time_1() {
            return exam_end_time_1;
        }

        public void setExam_end_time_1(String exam_end_time_1) {
            this.exam_end_time_1 = exam_end_time_1;
        }
    }
}
