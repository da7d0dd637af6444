/*
 * Declares a test screen with empty-state support. requestData takes an id and a test_id. The view
 * takes one TestDataBean.DataBean, a title and toast messages. The action side names its title
 * method CreateTitle.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.TestDataBean;

public interface TestContract {

    interface TestView extends BaseView ,BaseIEmptyView{

        void freshData(TestDataBean.DataBean data);

        void showToast(String message);

        void createdTitle(String title);
    }

    interface TestImpl{
        void requestData(String id, String test_id);

        void CreateTitle();
    }
}
