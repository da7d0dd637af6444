/*
 * Links a paged course list view with sort and filter choices to a presenter that builds both
 * choice lists and requests pages.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.bean.DrogBean;

import java.util.List;

public interface CourseContract {

    interface CourseView extends BaseView, BaseIEmptyView{
        void freshData(int page, List<CourseBean.DataBean> dataBeans);

        void freshCompleted();

        void showToast(String msg);

        void syncPaixuData(List<DrogBean> list);

        void syncShuaiXuanData(List<CustomerBean.DataBean> dataBeans);

        void clearShaiXuanStatus();//清除

        void clearPaiXuStatus();//清除

    }
    interface CourseImpl{
        void createdPaiXuData();

        void createdShaixuanData();

        /**
         * Parameters run page, filter id, sort id, then one more string, so callers must keep that
         * order.
         */
        void requestData(int page, String inputShaixuanId, String inputPaixuId, String s);
    }

}
