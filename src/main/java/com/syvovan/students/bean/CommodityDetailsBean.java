package com.syvovan.students.bean;

/**
 * Details of one item of the points mall.
 */
public class CommodityDetailsBean extends BaseBean<CommodityDetailsBean.DataBean> {

    /**
     * Declares no fields, so parsing drops every detail of the item and keeps only code and msg.
     */
    public static class DataBean {
    }
}
