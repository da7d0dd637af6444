/*
 * Declares a paged list that also extends BaseIEmptyView. requestData takes an int state and a
 * status string, and the view takes one MenDianTJBean.DataBean at a time with a position.
 * requestPlanListData takes no arguments and fills a separate list of MenDianPlanListBean entries.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.MenDianPlanListBean;
import com.syvovan.students.https.entity.MenDianTJBean;

import java.util.List;

public interface MenDianTjContract {

    interface MenDianTjView extends BaseView,BaseIEmptyView{
        void freshData(int position,MenDianTJBean.DataBean data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void planListData(List<MenDianPlanListBean.DataBean> data);

        void showToast(String message);
    }

    interface MenDianTjImpl{
        void requestData(int state,String status);

        void requestPlanListData();
    }
}
