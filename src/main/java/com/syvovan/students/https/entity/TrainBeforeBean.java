package com.syvovan.students.https.entity;

/**
 * The same reply as bean.TrainBeforeBean, read by the offline training screens of this package.
 */
public class TrainBeforeBean extends com.syvovan.students.bean.TrainBeforeBean {
}
