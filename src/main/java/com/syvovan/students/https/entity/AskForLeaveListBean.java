package com.syvovan.students.https.entity;

/**
 * The same reply as bean.AskForLeaveListBean, read by the offline training screens of this package.
 */
public class AskForLeaveListBean extends com.syvovan.students.bean.AskForLeaveListBean {
}
