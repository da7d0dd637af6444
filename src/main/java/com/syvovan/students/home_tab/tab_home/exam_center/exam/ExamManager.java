/*
 * Factory for exam engines; each call returns a new engine, so fields such as the stored callback
 * are never shared between calls.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

/**
 * 考试引擎入口
 */
public class ExamManager {
    public static final String TYPE_COURSE = "course";
    public static final String TYPE_CENTER = "center";
    public static final String TYPE_DEFAULT = TYPE_COURSE;
    public static IExamFunctionListener execute() {
        return execute(TYPE_DEFAULT);
    }
    public static IExamFunctionListener execute(String type) {
        // "center" yields ExamCenterEngine, "course" and any other string yield ExamCourseEngine,
        // and a null type makes the switch throw NullPointerException.
        switch (type) {
            case TYPE_COURSE:
                return new ExamCourseEngine();
            case TYPE_CENTER:
                return new ExamCenterEngine();
        }
        return new ExamCourseEngine();
    }
}
