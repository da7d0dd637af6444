/*
 * Declares a paged list whose only action is requestData with a page number. The view takes a
 * single RenwuJBean.DataBean with a position, plus the paging and toast callbacks.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.RenwuJBean;

public interface RenwuTjContract {
    interface RenwuTjView extends BaseView,BaseIEmptyView{

        void freshData(int position, RenwuJBean.DataBean data);

        void LoadCompleted(boolean isLastPage);

        void freshCompleted();

        void showToast(String message);
    }

    interface RenwuTjImpl{
        void requestData(int page);
    }
}
