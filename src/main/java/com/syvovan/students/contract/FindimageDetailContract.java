/*
 * Declares both sides of an image detail screen. FindimageView is a BaseView that takes a title, a
 * comment list with a position, share data, a collection state string, like results and paging
 * signals. FindimageImpl keys every request on an item_id string: the item and its comments are
 * fetched by page number, while comments and reviews are posted with contents and a sence string.
 * Neither interface holds state, so implementations supply both halves.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.FindImageDetailBean;
import com.syvovan.students.bean.ShareImgBean;

import java.util.List;

public interface FindimageDetailContract {

    interface FindimageView extends BaseView {
        void createdTitle(String data);

        void freshCommentData(int position, List<CommentBean.DataBean> data);

        void goBack();

        void shareImageData(List<ShareImgBean.DataBean> list);

        void changeCollection(String isCollection);

        /**
         * islastPage tells the view whether paging has reached the end.
         */
        void LoadCompleted(boolean islastPage);

        void freshData(int position, FindImageDetailBean.DataBean data);

        void toRefreshData();

        void freshCompleted();

        void setLike(String data);

        void setCommentLike(String posi, int position);

        void addFindFans(String message);

        void showToast(String message);
    }

    interface FindimageImpl {
        void createdTitle();

        void requestData(int page, String item_id);

        void requestCommentData(int page, String item_id);

        void sendCommentData(String contents, String sence, String item_id);

        void sendCommentCourse(String contents,String sence, String item_id);

        /**
         * Unlike the two comment senders, this one also carries an int star rating.
         */
        void sendReview(String contents, String sence, String item_id, int stars);

        /**
         * Carries both the comment_id and the list position, and the view's setCommentLike
         * likewise takes a position.
         */
        void setCommentLike(String comment_id, int position,String item_id);

        void setLike(String item_id,String type);
    }
}
