/*
 * Presenter for a detail screen: it loads the item, its paged comments and a share image, and
 * sends like, comment-like, review, collect, follow and delete actions, reporting each result to a
 * FindDetailView. Each public method first checks that the view is attached. It then builds an
 * ISubscriber whose code200, code300, error and success callbacks drive the view, and subscribes
 * it to a Retrofit call that ObservableHelper wraps with the view's bindAutoDispose. The only
 * shared state is comment paging: requestCommentData reads page and commentRequest, and its
 * callbacks update them. Every code300 and error callback calls LoadCompleted(true), hides loading
 * and shows a message.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.FindFileDetailBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.contract.FindDetailContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ToastUtils;

public class FindFileDetailPresenter extends BasePresenter<FindDetailContract.FindDetailView> implements FindDetailContract.FindDetailImpl {
    /**
     * Next comment page to ask for. It starts at 1, a refresh resets it to 1, and only a code200
     * reply to the latest comment request moves it forward, to the requested page plus one.
     */
    private int page=1;
    /**
     * Number of the latest comment request. Replies from an earlier request are ignored.
     */
    private int commentRequest=0;
    @Override
    public void createdTitle() {

    }

    /**
     * Fetches the item with page "1" and size "10". On code200 it hands the payload to freshData
     * in mode 1, hides loading and ends the refresh. Unlike the action methods, it does not call
     * showLoading first.
     */
    @Override
    public void requestData(int freshType,String courseid) {
        if (isViewAttached()) {
            ISubscriber<FindFileDetailBean> subscribee = new ISubscriber<FindFileDetailBean>() {

                @Override
                public void code200(FindFileDetailBean t) {
                    getView().freshData(1,t.getData());
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(FindFileDetailBean t) {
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
                public void success(FindFileDetailBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            // Every request in this class is built the same way: a fresh Retrofit instance from
            // resetRetrofit, wrapped with the view's bindAutoDispose, then subscribed to the
            // callbacks above.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindFileMessage(courseid,"1","10"), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    @Override
    public void requestCommentData(int freshType, String courseid) {
        if (isViewAttached()) {
            // freshType 1 means refresh and restarts at page 1. Any other value continues from
            // page. For example, after pages 1 and 2 have loaded, page is 3, so freshType 2 asks
            // for page 3 and freshType 1 asks for page 1.
            if (freshType  == 1)page = 1;
            // The requested page is captured so that the callback chooses replace or append, and
            // the next page, from the page this call actually asked for. A later refresh may reset
            // page to 1 while this reply is still in flight.
            final int requestPage=page;
            // Example: a load-more gets number 4 and a refresh made right after gets number 5. If
            // reply 4 arrives last, its check fails and it is dropped, so it cannot append an old
            // page onto the refreshed list or move page.
            final int request=++commentRequest;
            getView().showLoading();
            ISubscriber<CommentBean> subscribee = new ISubscriber<CommentBean>() {
                @Override
                public void code200(CommentBean t) {
                    if (request!=commentRequest)return;
                    // The page this request asked for decides the mode: page 1 replaces the list
                    // (mode 1) and later pages append to it (mode 2).
                    if (requestPage == 1) {
                        getView().freshCommentData(1, t.getData());
                    }else{
                        getView().freshCommentData(2,t.getData());
                    }
                    // The empty state is shown only when the first page comes back empty. An empty
                    // later page just ends paging through LoadCompleted below.
                    if (requestPage == 1&&t.getData().size() == 0){
                        getView().showEmpty();
                    }
                    // A short page marks the end: 7 items give true and 10 items give false, so a
                    // further load-more is allowed. This 10 must match the page size sent in the
                    // request below.
                    getView().LoadCompleted(t.getData().size()<10);
                    // page moves forward only here. After a code300 or error it stays the same, so
                    // the next load-more asks for the same page again.
                    page=requestPage+1;
                    getView().freshCompleted();
                    getView().hideLoading();
                }

                @Override
                public void code300(CommentBean t) {
                    if (request!=commentRequest)return;
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    if (request!=commentRequest)return;
                    getView().freshCompleted();
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(CommentBean baseBean) {
                    if (request!=commentRequest)return;
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            // At this point page still equals requestPage, because nothing between the capture and
            // this call changes it. The "10" page size pairs with the size check in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindReviewId(courseid,page+"","10"), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Fetches the share image for the given type. On code200 the payload goes to shareImageData.
     */
    @Override
    public void requestShareBitmap(String type) {
        if (isViewAttached()) {
            ISubscriber<ShareImgBean> subscribee = new ISubscriber<ShareImgBean>() {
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
                public void success(ShareImgBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getSearchimg(type), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    @Override
    public void sendCommentData(String courseid,String review_id, String content) {

    }

    @Override
    public void sendCommentCourse(String courseid,String content,String type) {

    }

    /**
     * Sends the like state for the item to the server. The view's setLike is updated only after
     * code200, so a failed request leaves the shown state as it was.
     */
    @Override
    public void setLike(String course_id,final String like) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // The request's like value is mapped to the view's code: "like" gives "1" and
                    // any other value gives "2". For example, "unlike" gives "2".
                    getView().setLike(like.equals("like")?"1":"2");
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
                public void success(BaseBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(course_id,like), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Same flow as setLike, but for one comment. position is carried through to code200 so the
     * view can update that row in its list.
     */
    @Override
    public void setCommentLike(String id, final int position, final String type) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // "like" gives "1" and any other type gives "2". The captured position selects
                    // the row.
                    getView().setCommentLike(type.equals("like")?"1":"2",position);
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
                public void success(BaseBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().findReviewLikeCallback(id,type), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Posts the text from trim as a review of course_id, tied to review_id. On code200 the view is
     * asked to reload through toRefreshData rather than being handed the new review.
     */
    @Override
    public void sendReview(String course_id, String review_id, String trim,int number) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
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
                public void success(BaseBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindeReviewCallback(course_id, review_id,trim), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Adds or removes the item from collections depending on collectType. On code200 it shows the
     * server's message, then passes "1" for "add" and "2" for any other value to changeCollection.
     */
    public void collect(String course_id, final String collectType) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    getView().changeCollection(collectType.equals("add")?"1":"2");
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
                public void success(BaseBean baseBean) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addCollectionCallback(course_id, collectType), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Follows or unfollows follow_userid. Unlike the methods above, none of these callbacks calls
     * freshCompleted.
     */
    public void addFindFans(String follow_userid, final String like) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // The call is written as "add".equals(like), so a null like gives "0" instead
                    // of throwing. "add" gives "1" and every other value gives "0", not "2" as in
                    // the other toggles.
                    getView().addFindFans("add".equals(like)?"1":"0");
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean baseBean) {
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindFansCallback(follow_userid, like), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }

    /**
     * Deletes the item. On code200 the server message is shown through ToastUtils.showShort rather
     * than the view's showToast, then the view is told to goBack. Failures keep the screen open
     * and show the message.
     */
    public void delete(String course_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscribee = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    ToastUtils.showShort(t.getMsg());
                    getView().goBack();
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(true);
                    getView().showToast(t.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean baseBean) {
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().delFind(course_id), (getView()).bindAutoDispose()).subscribe(subscribee);
        }
    }
}
