/*
 * Declares a list of PuBuListBean entries. Instead of a position, the view has separate
 * refreshData and loadMoreData callbacks. requestData takes a page, a user_id and a type string.
 */
package com.syvovan.students.contract;

import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.PuBuListBean;

import java.util.List;

public interface StudentsContract {

    interface StudentsView extends BaseView {
        void setTitle(String title);

        void refreshData(List<PuBuListBean.PuBuBean> dataList);

        void loadMoreData(List<PuBuListBean.PuBuBean> dataList);
    }

    interface StudentsImpl {
        void requestData(int page, String user_id, String type);

        /**
         * Takes the clicked ImageView and the like-count TextView with the bean, so an
         * implementation can update those widgets directly.
         */
        void likeOrNot(PuBuListBean.PuBuBean puBuBean, ImageView clickView, TextView likeCount);
    }
}
