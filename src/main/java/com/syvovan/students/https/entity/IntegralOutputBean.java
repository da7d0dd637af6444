/*
 * Holds the user's points as data.point, an int with a setter, so the count can be changed in
 * place. Unlike the BaseBean types, it has only the data field.
 */
package com.syvovan.students.https.entity;

/**
 * 我的积分
 */
public class IntegralOutputBean {
    private IntegralOutputBean.DataBean data;

    public IntegralOutputBean.DataBean getData() {
        return data;
    }

    public void setData(IntegralOutputBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int point;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
