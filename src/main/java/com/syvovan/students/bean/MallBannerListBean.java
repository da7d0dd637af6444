package com.syvovan.students.bean;

import java.util.List;

/**
 * Shopping mall banner list; the payload is a List of DataBean.
 */
public class MallBannerListBean extends BaseBean<List<MallBannerListBean.DataBean>> {

    /**
     * One banner entry; pic is the only key this type reads from each item.
     */
    public static class DataBean {

        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
