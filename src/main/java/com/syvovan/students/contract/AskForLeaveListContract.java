/*
 * Links a paged leave-request list view to a presenter that loads pages for a time range and
 * cancels single entries.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.AskForLeaveListBean;

import java.util.List;

public interface AskForLeaveListContract {
    interface AskForLeaveListView extends BaseView, BaseIEmptyView {
        void freshData(int page, List<AskForLeaveListBean.DataBean> dataBeans);

        void freshCompleted();

        void showToast(String msg);

        /**
         * Takes a list position, the same int handed to requestCancel, so the view can update that
         * one row.
         */
        void sycnData(int position);

        @Override
        void LoadCompleted(boolean isLoadCompleted);
    }

    interface AskForLeaveListImpl {
        void requestData(int page, String inputStartTime, String inputEndTime);

        void requestCancel(String id, int position);
    }
}
