/*
 * Pairs an index with a TaskDongBean; UPLOAD_TASK is code 1.
 */
package com.syvovan.students.bean;

public class DetailEvent {

    public static final int UPLOAD_TASK = 1;
    public int index;
    public TaskDongBean mDongBean;
}
