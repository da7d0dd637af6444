package com.syvovan.students.https.entity;

/**
 * The same reply as bean.OfflineTrainingBean, read by the offline training screens of this package.
 */
public class OfflineTrainingBean extends com.syvovan.students.bean.OfflineTrainingBean {
}
