/*
 * Event object whose eventType holds one of four int codes; each constructor fills at most one
 * payload, studyLog or jpush, and leaves the other null.
 */
package com.syvovan.students.bean;

public class HomeEvent {

    public static final int UPLOAD_LOG = 1;

    /**
     * 学习日志
     */
    public static final int UPLOAD_STUDY_LOG = 2;

    /**
     * JPush
     */
    public static final int JPUSH = 3;

    /**
     * 首页是否显示小红点
     */
    public static final int SHOW_RED_POINT = 4;

    public int eventType;
    public StudyLogBean studyLog;
    public String jpush;

    public HomeEvent(int eventType) {
        this.eventType = eventType;
    }

    public HomeEvent(int eventType, StudyLogBean studyLog) {
        this.eventType = eventType;
        this.studyLog = studyLog;
    }

    /**
     * Because this constructor takes a String second argument, a call that passes a bare null
     * literal is ambiguous against the StudyLogBean constructor and needs a cast.
     */
    public HomeEvent(int eventType, String jpush) {
        this.eventType = eventType;
        this.jpush = jpush;
    }
}
