/*
 * Links a paged fans list view to a presenter that requests pages by number; the view can also add
 * a fan at a list position and hide its empty view.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.FansListBean;

import java.util.List;

public interface FansListContract {

    interface FansListView extends BaseView, BaseIEmptyView {
        void freshData(int page, List<FansListBean.DataBean> dataBeans);
        void freshCompleted();

        void showToast(String msg);

        void LoadCompleted(boolean isLoadCompleted);

        void createdTitle(String id);

        void addFindFans(String userId, int position);
        void hideEmplView();

    }

    interface FansListImpl {
        void requestData(int page);
    }
}
