/*
 * Links a course detail page view to its presenter. The presenter loads the course, pages of
 * comments and share images, and sends likes, comments and reviews. The view receives each result
 * through a matching callback.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.CourseDetailBean;
import com.syvovan.students.bean.ShareImgBean;

import java.util.List;

public interface CourseDetailContract {
    interface CourseDetailView extends BaseView {
        void freshData(int i, CourseDetailBean.DataBean dataBeans);

        void LoadCompleted(boolean isLoadCompleted);

        void createdTitle(String id);

        void freshCommentData(int page, List<CommentBean.DataBean> dataBeans);

        void setLike(String info);

        /**
         * Receives the comment id and list position passed to the presenter's setCommentLike, so
         * one row can be redrawn.
         */
        void setCommentLike(String id, int position);

        void freshCompleted();

        void showToast(String msg);

        void changeCollection(String id);

        void shareImageData(List<ShareImgBean.DataBean> data);

        void toRefreshData();
    }

    interface CourseDetailImpl {
        void requestData(int type, String id);

        void requestCommentData(int page, String id);

        void setLike(String id, String inputId);

        void setCommentLike(String id, int position, String inputId);

        void sendCommentData(String toJSonString, String id, String g);

        void createdTitle();

        void sendCommentCourse(String courseid, String title, String inputId);

        /**
         * Sends a review with an int fastness alongside the text.
         */
        void sendReview(String courseid, String content, String inputId, int fastness);

        void requestShareBitmap(String s);
    }
}
