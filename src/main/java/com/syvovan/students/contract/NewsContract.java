/*
 * Declares a news overview. The view takes four separate booleans: isNewRenWu, isNewKeCheng,
 * isNewPeiXun and isNewGongGao. NewsImpl has only createdTitle and a no-argument requestData.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface NewsContract {

    interface NewsView extends BaseView {
        void createdTitle(String title);

        void isNewRenWu(boolean isNewRenWu);

        void isNewKeCheng(boolean isNewKeCheng);

        void isNewPeiXun(boolean isNewPeiXun);

        void isNewGongGao(boolean isNewGongGao);

        void showToast(String message);

    }
    interface NewsImpl {

        void createdTitle();

        void requestData();
    }
}
