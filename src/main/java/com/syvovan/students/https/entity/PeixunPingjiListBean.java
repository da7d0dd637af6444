package com.syvovan.students.https.entity;

/**
 * The same reply as bean.PeixunPingjiListBean, read by the offline training screens of this package.
 */
public class PeixunPingjiListBean extends com.syvovan.students.bean.PeixunPingjiListBean {
}
