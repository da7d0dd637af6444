package com.syvovan.students.bean;

/**
 * Reply of the study time upload.
 */
public class TaskDongBean extends BaseBean {

}
