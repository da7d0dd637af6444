package com.syvovan.students.https.entity;

/**
 * The same QR code content as bean.SQBean (type, off_id, shift_id, test_id, sign_type, time, title, url),
 * plus exam_id for the exam codes (type "scan") that the home screen opens.
 */
public class SQBean extends com.syvovan.students.bean.SQBean {
    /**
     * This is an int, so a code without exam_id reads as 0 rather than null.
     */
    private int exam_id;

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }
}
