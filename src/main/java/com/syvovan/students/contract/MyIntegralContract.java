/*
 * Backs one view with several paged lists. Points entries, received likes and news details each
 * arrive as a single DataBean; the first two come with a position. isOpenShopping takes a list
 * instead. MyIntegralImpl requests points, likes and credit data by page number and offers a
 * no-argument isOpen. getNewsDetail takes a type and a noticed_id string.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseIEmptyView;
import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.ReceiveLikeBean;
import com.syvovan.students.bean.ShoppingOpenBean;

import java.util.List;

public interface MyIntegralContract {

    interface MyIntegralView extends BaseView, BaseIEmptyView {
        void freshIntegralData(int position, PointListBean.DataBean data);//积分列表

        void isOpenShopping(List<ShoppingOpenBean.DataBean>data);//商城是否开启

        void freshCompleted();

        void createdTitle(String data);

        void LoadCompleted(boolean isLastPage);

        void showToast(String message);

        void freshILikeData(int position, ReceiveLikeBean.DataBean data);//我收到的赞

        /**
         * Takes no position, unlike the two list callbacks above.
         */
        void refreshViewData(NewsBean.DataBean data);//新闻通知

    }
    interface MyIntegralImpl {
        void createdTitle(String title);

        void requestIntegralData(int page);

        void requestLikesData(int page);

        void requestCreditData(int page);

        void  isOpen();

        void  getNewsDetail(String type,String noticed_id);
    }
}
