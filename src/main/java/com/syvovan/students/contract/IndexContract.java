/*
 * Splits the index data into one view callback per section: banners, notices, news, train tasks,
 * live list and recommended courses. Each callback takes a nested list type from
 * IndexBean.DataBean. The view also takes the whole DataBean with a position, a BaseBean from
 * saoyisao, an SQBean for JumpToTest and the floating button data. IndexImpl offers only
 * requestData and showRedPoint.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.IndexBean;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.syvovan.students.bean.SQBean;

import java.util.List;

public interface IndexContract {

    interface IndexView extends BaseView {

        void banner(List<IndexBean.DataBean.BannerListBean> bannerList);

        void notice(List<IndexBean.DataBean.NoticeListBean> noticeList);

        void consultation(List<IndexBean.DataBean.NewsListBean> newsList);

        /**
         * Takes the inner TrainTaskBean list, one level below TrainTaskListBean.
         */
        void task(List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> trainTaskList);

        void live(List<IndexBean.DataBean.LiveListBean> liveList);

        void recommendedCourses(List<IndexBean.DataBean.RecommendCourseListBean> courseList);

        void freshData(int position, IndexBean.DataBean data);

        void JumpToTest(SQBean data);

        void isShowLive(boolean isShowLive);

        void freshCompleted();

        void saoyisao(BaseBean data);

        void showToast(String message);

        void showButtonImage(IndexFloatButtonBean.DataBean dataBeen);

        void showNosee(int type);
    }

    interface IndexImpl {

        void showRedPoint();

        void requestData();
    }
}
