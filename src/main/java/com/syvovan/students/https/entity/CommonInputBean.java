/*
 * Gathers request parameters as public String fields with no logic. A caller fills only the fields
 * it needs, and the rest stay null. Some names overlap, such as off_id and offid or course_id and
 * courseid, and each one is a separate field.
 */
package com.syvovan.students.https.entity;

public class CommonInputBean {
    public String course_find_log;
    public String uid;
    public String test_id;
    public String plan_id;
    public String off_id;
    public String vediopage;
    public String vediolimit;
    public String videoId;//视频id
    public String show_area;
    public String find_type;
    public String id;
    public String course_id;
    public String offid;
    public String find_id;
    public String content;
    public String first_find_id;
    public String review_id;
    public String page;
    public String limit;
    public String is_essence;
    public String follow_userid;
    public String black_uid;
    public String search;
    public String task_id;
    public String title;
    public String topic;
    public String label;
    public String path;
    public String fileName;
    public String shift_id;
    public String courseid;
    public String type;
    public String cover;
}
