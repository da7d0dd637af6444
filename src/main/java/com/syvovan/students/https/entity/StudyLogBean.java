/*
 * Study log record; course_find_log starts empty rather than null.
 */
package com.syvovan.students.https.entity;

public class StudyLogBean {
    public String course_find_log = "";
    public String userid;
    public long time;
    public String course_id;
    public String task_id;
}
