/*
 * Public-field record of one study session: total milliseconds plus user, task and course ids.
 */
package com.syvovan.students.bean;

public class StudyLogBean {
    public long time;  //总共的毫秒数
    public String userid; //登陆用户id
    public String task_id;
    public String course_id;
}
