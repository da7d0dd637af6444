/*
 * Declares the mall list. The view takes a position with a list of ShopListBean.DataBean and a
 * separate list of banners. It also has the paging and completion signals. ShoppingMallImpl
 * declares only createdTitle, so neither the banner nor the list request goes through this
 * interface.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.MallBannerListBean;
import com.syvovan.students.bean.ShopListBean;

import java.util.List;

public interface ShoppingMallContract {

    interface ShoppingMallView extends BaseView, BaseIEmptyView {
        void freshIntegralData(int position, List<ShopListBean.DataBean> data);

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void freshBannerData(List<MallBannerListBean.DataBean> data);

        void freshCompleted();

        void showToast(String message);
    }

    interface ShoppingMallImpl {
        void createdTitle(String title);
    }
}
