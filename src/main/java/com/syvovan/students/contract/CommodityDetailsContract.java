/*
 * Links a product detail view to a presenter that loads details by course id and starts a bill of
 * a given int type.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CommodityDetailsBean;

public interface CommodityDetailsContract {
    interface CommodityDetailsView extends BaseView, BaseIEmptyView {
        void freshData(CommodityDetailsBean.DataBean data);

        void showToast(String msg);
    }

    interface CommodityDetailsImpl {
        void requestData(String course_id);

        void shopBill(int type);
    }

}
