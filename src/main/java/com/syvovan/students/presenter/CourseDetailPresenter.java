/*
 * Drives the course detail screen by sending requests through RetrofitHelper.resetRetrofit() and
 * routing the replies back to the attached CourseDetailView. Each action first checks
 * isViewAttached(). It then builds an ISubscriber whose code200, code300, error and success
 * callbacks update the view. Finally it subscribes that subscriber through
 * ObservableHelper.getObservable together with the view's bindAutoDispose() value. In every
 * action, code300 and error call freshCompleted, LoadCompleted(true) and hideLoading and show a
 * message, so only code200 and success differ by action. The one piece of shared state is the
 * comment page counter, which requestCommentData resets on refresh and advances after each page
 * arrives.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.CourseDetailBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.contract.CourseDetailContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.CourseDetailView> implements
        CourseDetailContract.CourseDetailImpl {
    @Override
    public void createdTitle() {

    }

    /**
     * Loads the course detail for courseid; freshType is not read here. On code200 the detail data
     * goes to freshData with type 1, and every outcome ends with hideLoading and freshCompleted,
     * so the view's refresh indicator is cleared whether the request succeeds or fails.
     */
    @Override
    public void requestData(int freshType, String courseid) {
        if (isViewAttached()) {
            ISubscriber<CourseDetailBean> subscriber = new ISubscriber<CourseDetailBean>() {
                @Override
                public void code200(CourseDetailBean t) {
                    getView().freshData(1, t.getData());
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(CourseDetailBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(CourseDetailBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The view must still be attached when this line runs, because getView() is called
            // here to obtain the bindAutoDispose() value that is handed to ObservableHelper with
            // the request.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getCourseMessageCallback(courseid),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * Number of the next comment page to request, starting at 1, and used only by
     * requestCommentData. It is advanced in code200 rather than when the request is sent, so after
     * a code300 or an error the next load asks for the same page again.
     */
    private int page = 1;

    @Override
    public void requestCommentData(int freshType, String courseid) {
        if (isViewAttached()) {
            // Any freshType other than 1 keeps the current page and so continues from wherever the
            // previous successful load stopped.
            if (freshType == 1) { //刷新
                page = 1;
            }
            getView().showLoading();

            ISubscriber<CommentBean> subscriber = new ISubscriber<CommentBean>() {

                @Override
                public void code200(CommentBean t) {
                    // page is still the number that was requested, because it is incremented only
                    // further down. The first page therefore reaches freshCommentData with type 1,
                    // and every later page with type 2.
                    if (page == 1) { //评论页数是否为1
                        getView().freshCommentData(1, t.getData());
                    } else {
                        getView().freshCommentData(2, t.getData());
                    }
                    // An empty reply counts as an empty state only on the first page; an empty
                    // later page just means the list has already ended.
                    if (page == 1 && t.getData().size() == 0) {
                        getView().showEmpty();
                    }
                    // The request asks for 10 comments, so a shorter page is taken as the last
                    // one. For example, 7 comments give LoadCompleted(true). Exactly 10 give false
                    // even if nothing follows, and the next call then returns an empty page, which
                    // also reports true.
                    getView().LoadCompleted(t.getData().size() < 10);
                    // Advancing only after success means a refresh followed by two load-mores
                    // requests pages 1, 2 and 3 in order.
                    page++;
                    getView().freshCompleted();
                    getView().hideLoading();
                }

                @Override
                public void code300(CommentBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(CommentBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);

                }
            };
            // page is sent as a decimal string and the page size as "10". The size must stay equal
            // to the threshold used in code200, or the end-of-list check goes wrong.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getReviewListCallback(courseid, page + "", "10"),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void sendCommentData(String courseid, String review_id, String content) {

    }


    @Override
    public void sendCommentCourse(String courseid, String content, String type) {

    }

    /**
     * Requests share image data for the given type, and on code200 hands t.getData() to
     * shareImageData for the view to use.
     */
    @Override
    public void requestShareBitmap(String type) {
        if (isViewAttached()) {
            ISubscriber<ShareImgBean> subscriber = new ISubscriber<ShareImgBean>() {


                @Override
                public void code200(ShareImgBean t) {
                    getView().shareImageData(t.getData());
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(ShareImgBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(ShareImgBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getSearchimg(type),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Sends a like or unlike for the course. like is final because the anonymous subscriber reads
     * it later in code200. It must not be null, since code200 calls equals on it.
     */
    @Override
    public void setLike(String course_id, final String like) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean t) {
                    // The view receives "1" when the request was "like" and "2" for any other
                    // value, so for example "unlike" becomes "2".
                    getView().setLike(like.equals("like") ? "1" : "2");
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addCourseLikeCallback(course_id, like),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Likes or unlikes one comment by id. position is passed back unchanged so the view can update
     * the row at that list index; the like value is mapped the same way as in setLike.
     */
    @Override
    public void setCommentLike(String id, final int position, final String type) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean t) {
                    getView().setCommentLike(type.equals("like") ? "1" : "2", position);
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().likeReviewCallback(id, type),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Posts the review text trim for the course, with review_id identifying the review being
     * answered. On code200 the view is asked to refresh its data instead of inserting the new
     * review locally, so the list is reloaded from the server.
     */
    @Override
    public void sendReview(String course_id, String review_id, String trim, int number) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean t) {
                    getView().toRefreshData();
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addReviewCallback(course_id, review_id, trim),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }

    /**
     * Adds or removes the course from the collection according to collectType. On code200 the
     * server's message is shown first, and then "add" maps to "1" and any other value to "2" for
     * changeCollection.
     */
    public void collect(String course_id, final String collectType) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    getView().changeCollection(collectType.equals("add") ? "1" : "2");
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().courseCollectionCallback(course_id, collectType),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }
}
