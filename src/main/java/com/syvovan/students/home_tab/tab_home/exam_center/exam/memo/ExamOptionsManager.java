/*
 * Keeps one ExamOptions per process for exam screens to share. The holder class creates the single
 * manager the first time getInstance is called, and queryExamMemo makes an empty ExamOptions when
 * none is stored.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam.memo;

//主要用于缓存数据
public class ExamOptionsManager {
    private ExamOptions mExamOptions = null;

    private ExamOptionsManager() {
    }

    public static ExamOptionsManager getInstance() {
        return SafeMode.manager;
    }

    public void updateExamMemo(ExamOptions examOptions) {
        mExamOptions = examOptions;
    }

    public ExamOptions queryExamMemo() {
        if (mExamOptions == null) {
            mExamOptions = new ExamOptions();
        }

        return mExamOptions;
    }

    private static class SafeMode {
        private static final ExamOptionsManager manager = new ExamOptionsManager();
    }
}
