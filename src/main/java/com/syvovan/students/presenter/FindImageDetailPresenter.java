/*
 * Drives a detail screen for a shared image post: it loads the post, pages its comments, fetches
 * share image data, and sends like, comment-like, reply, collect, follow and delete requests. Each
 * public method that sends a request first checks that a view is attached, then builds an
 * ISubscriber whose four handlers report back to the view. It subscribes that handler to an
 * observable made by ObservableHelper from a RetrofitHelper call and bound to the view through
 * bindAutoDispose. The only state kept between calls is the comment page number and the comment
 * request counter, and both are used only by requestCommentData. Reply handlers mostly end the
 * loading and refresh indicators on the view and show a toast on failure.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.FindImageDetailBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.contract.FindDetailContract;
import com.syvovan.students.contract.FindimageDetailContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ToastUtils;

public class FindImageDetailPresenter extends BasePresenter<FindimageDetailContract.FindimageView> implements FindDetailContract.FindDetailImpl {

    /**
     * Next comment page to request, starting at 1. requestCommentData resets it to 1 on a refresh
     * and moves it forward only when the latest request returns code200, so a failed load leaves
     * it unchanged and a retry asks for the same page again.
     */
    private int page=1;

    /**
     * Number of the latest comment request. Replies from an earlier request are ignored.
     */
    private int commentRequest=0;

    @Override
    public void createdTitle() {
    }

    //刷新数据
    @Override
    public void requestData(int freshType, String courseid) {
        // With no attached view nothing is sent and no handler runs.
        if (isViewAttached()){
            ISubscriber<FindImageDetailBean> subscriber =new ISubscriber<FindImageDetailBean>() {
                @Override
                public void code200(FindImageDetailBean t) {
                    getView().freshData(1,t.getData());
                    getView().hideLoading();
                    getView().freshCompleted();
                }

                @Override
                public void code300(FindImageDetailBean t) {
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
                public void success(FindImageDetailBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The post request always asks for page "1" with size "10", and bindAutoDispose ties
            // the subscription to the view.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindImageMessage(courseid,"1", "10"),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    //刷新评论数据
    @Override
    public void requestCommentData(int freshType, String courseid) {
        if (isViewAttached()){
            // A refresh (freshType 1) restarts from page 1; any other value continues from the
            // page left by the last successful load.
            if (freshType==1)page=1;
            // The page and request number are captured in finals so the handlers work with the
            // values of this request rather than the fields, which a later call may change before
            // the reply arrives.
            final int requestPage=page;
            // Pre-increment gives each call a new number: the second call gets 2, so a late reply
            // to call 1 then fails the check in each handler.
            final int request=++commentRequest;
            getView().showLoading();
            ISubscriber<CommentBean> subscriber=new ISubscriber<CommentBean>() {
                @Override
                public void code200(CommentBean t) {
                    // A reply to an older request returns here without touching the view, so a
                    // slow page-2 reply arriving after a refresh cannot append to the new list or
                    // move the page counter.
                    if (request!=commentRequest)return;
                    // The page this request asked for decides the mode. Page 1 replaces the list
                    // (mode 1), and later pages append to it (mode
                    // 2).
                    if (requestPage==1){
                        getView().freshCommentData(1,t.getData());
                    }else{
                        getView().freshCommentData(2,t.getData());
                    }
                    // Only an empty first page shows the empty state; an empty later page just
                    // appends nothing.
                    if (requestPage==1&&t.getData().size()==0){
                        getView().showEmpty();
                    }
                    // Fewer than 10 items, the page size sent in the request, marks the end of the
                    // list: a full page of 10 passes false so more can load, while a page of 4
                    // passes true.
                    getView().LoadCompleted(t.getData().size()<10);
                    // Set from requestPage rather than incremented in place, so the next load-more
                    // asks for the page after the one just shown; after page 2 returns, page
                    // becomes 3.
                    page=requestPage+1;
                    getView().freshCompleted();
                    getView().hideLoading();
                }

                @Override
                public void code300(CommentBean t) {
                    // Same stale-reply check as in code200; this failure path leaves page
                    // unchanged.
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
                public void success(CommentBean t) {
                    if (request!=commentRequest)return;
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The page field still equals requestPage here, since nothing between the capture and
            // this call changes it; the size "10" matches the end-of-list check in code200.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindReviewId(courseid,page+"","10"),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void requestShareBitmap(String type) {
        if (isViewAttached()){
            ISubscriber<ShareImgBean> subscriber=new ISubscriber<ShareImgBean>() {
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
            // The type argument is passed straight to getSearchimg, and on code200 the returned
            // data goes to shareImageData.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getSearchimg(type),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void sendCommentData(String courseid, String review_id, String content) {

    }

    @Override
    public void sendCommentCourse(String courseid, String content, String type) {

    }

    //点赞课程
    @Override
    public void setLike(String course_id, String like) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // like must be non-null because equals is called on it; "like" maps to state
                    // "1" and any other value to "2", and the view changes only after code200, not
                    // when the request is sent.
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
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(course_id,like),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    //评论点赞
    @Override
    public void setCommentLike(String id, final int position, final String type) {
        if (isViewAttached()){

            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // position is carried in the closure so the view updates the comment at that
                    // row; type must be non-null, with "like" mapping to "1" and anything else to
                    // "2".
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
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().findReviewLikeCallback(id,type),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void sendReview(String course_id, String id, String content,int touid) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // After a reply is added the view is asked to reload its data rather than
                    // insert the new comment itself.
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
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindeReviewCallback(course_id,id,content),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    //收藏课程
    public void collect(String course_id, final String collectType) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    // collectType "add" maps to "1" and any other value to "2", and the server
                    // message is shown on success as well as on failure.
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
                public void success(BaseBean t) {
                    getView().freshCompleted();
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addCollectionCallback(course_id,collectType),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    //关注
    public void addFindFans(String follow_userid, final String like) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // "add".equals is used so a null like maps to "0" instead of throwing; unlike
                    // the handlers above, none of these call freshCompleted.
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
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindFansCallback(follow_userid,like),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    public void delete(String course_id) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> subscriber=new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // The message goes through ToastUtils instead of the view, and goBack is
                    // called before hideLoading.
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
                public void success(BaseBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().delFind(course_id),getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }
}
