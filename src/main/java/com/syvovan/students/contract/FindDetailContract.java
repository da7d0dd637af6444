/*
 * Links a discovery detail page view to its presenter. The presenter loads the item, pages of
 * comments and share images, and sends likes, comments and reviews. The view gets each result
 * through a matching callback, plus follow and back actions.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.FindFileDetailBean;
import com.syvovan.students.bean.ShareImgBean;

import java.util.List;

public interface FindDetailContract {
    interface FindDetailView extends BaseView {
        void freshData(int type, FindFileDetailBean.DataBean data);

        void LoadCompleted(boolean isLoadCompleted);

        void createdTitle(String title);

        void freshCommentData(int page, List<CommentBean.DataBean> dataBeans);

        void setLike(String info);

        void setCommentLike(String id, int position);

        void freshCompleted();

        void showToast(String msg);

        void changeCollection(String id);

        void shareImageData(List<ShareImgBean.DataBean> data);

        /**
         * Unlike FansListContract's addFindFans, this one takes only a user id, with no list
         * position.
         */
        void addFindFans(String userId);

        void toRefreshData();

        void goBack();
    }

    interface FindDetailImpl {
        void requestData(int type, String id);

        void requestCommentData(int page, String id);

        void setLike(String id, String inputId);

        void setCommentLike(String id, int position, String inputId);

        void sendCommentData(String toJSonString, String id, String g);

        void createdTitle();

        /**
         * Shares its name with CourseDetailContract's method, but its first parameter is a title,
         * not a course id.
         */
        void sendCommentCourse(String title, String string, String inputId);

        void sendReview(String courseid, String content, String inputId, int fastness);

        void requestShareBitmap(String s);
    }
}
