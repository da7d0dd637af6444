/*
 * Links a paged list view of Aulm.DataBean items to a presenter; the view gets page results,
 * refresh and load completion signals, and messages.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.Aulm;

import java.util.List;

public interface AulmContract {
    interface AulmView extends BaseView, BaseIEmptyView {
        void freshData(int page, List<Aulm.DataBean> dataBeans);

        void freshCompleted();

        void showToast(String msg);

        @Override
        void LoadCompleted(boolean isLoadCompleted);
    }

    interface AulmImpl {
        void requestImageListData(int i, String forumid);
    }
}
