/*
 * Declares a paged ranking. requestXueFenData takes a page number, and the view takes a single
 * RankListBean.DataBean with a position. createdTitle takes a type string on the action side and a
 * data string on the view side.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.RankListBean;

public interface RankContract {

    interface RankView extends BaseView, BaseIEmptyView {
        void freshData(int position, RankListBean.DataBean data);

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void showToast(String message);
    }

    interface RankImpl {

        void createdTitle(String type);

        void requestXueFenData(int page);
    }
}
