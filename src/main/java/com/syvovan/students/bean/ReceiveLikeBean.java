package com.syvovan.students.bean;

/**
 * Likes received; the payload is a single DataBean.
 */
public class ReceiveLikeBean extends BaseBean<ReceiveLikeBean.DataBean> {

    /**
     * Declares no fields, so nothing from the payload object is kept.
     */
    public static class DataBean {

    }
}
