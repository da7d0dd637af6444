/*
 * Event holding an integer code and, depending on the constructor, a study log or a string; the
 * payload not passed stays null.
 */
package com.syvovan.students.https.entity;

public class HomeEvent {
    public String jpush;
    public int eventType;
    public StudyLogBean studyLog;
    public static final int UPLOAD_LOG = 1;
    public static final int UPLOAD_STUDY_LOG = 2;
    public static final int JPUSH = 3;
    public static final int SHOW_RED_POINT = 4;



    public HomeEvent(int evtType){
        eventType=evtType;
    }

    /**
     * Despite its name, the int argument becomes eventType.
     */
    public HomeEvent(int jpush,StudyLogBean studyLog){
        eventType=jpush;
        this.studyLog=studyLog;
    }
    public HomeEvent(int jpush,String data){
        eventType=jpush;
        this.jpush=data;
    }
}
