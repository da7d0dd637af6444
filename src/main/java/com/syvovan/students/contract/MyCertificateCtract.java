/*
 * Declares a paged certificate list with empty-state support. requestData takes only a page
 * number, and the view takes a position with a list of CertificateBean.DataBean. LoadCompleted
 * says whether the last page was reached.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CertificateBean;

import java.util.List;

public interface MyCertificateCtract {

    interface MyCertificateView extends BaseView, BaseIEmptyView {
        void createdTitle(String path);

        void LoadCompleted(boolean isLastPage);

        void freshData(int position, List<CertificateBean.DataBean> data);

        void freshCompleted();

        void showToast(String message);
    }

    interface MyCertificateImpl {
        void createdTitle(String title);

        void requestData(int page);
    }
}
