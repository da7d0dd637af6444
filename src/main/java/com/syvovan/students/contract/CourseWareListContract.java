/*
 * Links a paged courseware list view to a presenter whose requestData takes a page number and a
 * key string.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CourseWareListBean;

import java.util.List;

public interface CourseWareListContract {

    interface CourseWareListView extends BaseIEmptyView, BaseView {
        void freshData(int page, List<CourseWareListBean.DataBean> dataBeans);
        void freshCompleted();

        void showToast(String msg);

        void LoadCompleted(boolean isLoadCompleted);

    }

    interface CourseWareListImpl {
        void requestData(int page, String inputKeyStr);
    }
}
