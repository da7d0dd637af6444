package com.syvovan.students.https.entity;

/**
 * The same reply as bean.TestHistoryListBean, read by the offline training screens of this package.
 */
public class TestHistoryListBean extends com.syvovan.students.bean.TestHistoryListBean {
}
