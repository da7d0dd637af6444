package com.syvovan.students.https.entity;

/**
 * The same reply envelope as bean.BaseBean (code, msg, data), so the old screens' ISubscriber also
 * routes the beans of this package.
 */
public class BaseBean<T> extends com.syvovan.students.bean.BaseBean<T> {
}
