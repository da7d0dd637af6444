/*
 * Backs a feedback screen: sets its title, checks and sends the feedback text with image URLs, and
 * uploads local images. uploadFile sends the given paths one at a time through a single callback
 * kept in the subscriber field. That callback collects the returned URLs and hands the full list
 * to the view once every file has been uploaded. submitFeedBack serialises the image list to JSON
 * and closes the view on a code200 reply.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.UpHeadRespBean;
import com.syvovan.students.contract.FeedbackContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedBackImpl {


    @Override
    public void update() {

    }

    @Override
    public void createdTitle() {
        // The title comes from a string resource.
        getView().createdTitle(UIUtils.getString(R.string.feedback_title));
    }

    @Override
    public boolean canSubmitFeedBack(String context, List<String> images) {
        // Returns true whenever the text is non-empty, whatever images holds; an empty or null
        // text shows a toast and returns false.
        if (TextUtils.isEmpty(context)) {
            getView().showToast(UIUtils.getString( R.string.please_input_feedback_content));
            return false;
        } else return true;
    }

    @Override
    public void submitFeedBack(String context, List<String> images) {

        if (isViewAttached()) {

            getView().showLoading();

            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().showToast(t.getMsg());
                    getView().close();

                }

                @Override
                public void code300(BaseBean t) {
                }

                @Override
                public void code400(BaseBean t) {
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().showToast(msg);
                    getView().hideLoading();
                }

                @Override
                public void success(BaseBean t) {
                    getView().hideLoading();

                }
            };
            // The image list is sent as one JSON string built by JsonUtils.x2json.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().sendFeedback(context, JsonUtils.x2json(images)),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void uploadFile(final ArrayList<String> list) {
        if (isViewAttached()) {
            getView().showLoading();

            // Holds the returned URLs in upload order, and its size is also the index of the next
            // path to send.
            final List<String> res_List = new ArrayList<>();
            // Files are uploaded one after another; each success starts the next upload.
            subscriber = new ISubscriber<UpHeadRespBean>() {
                @Override
                public void code200(UpHeadRespBean t) {

                    res_List.add(t.getUrl());
                    // With three paths, the first success stores one URL and uploads list.get(1),
                    // the second uploads list.get(2), and the third reaches size 3 and passes all
                    // URLs to the view.
                    if (res_List.size() == list.size()) {
                        getView().refreshImage(res_List);
                        getView().hideLoading();
                    }else {
                        uploadOneFile(list.get(res_List.size()), FeedbackPresenter.this.subscriber);
                    }

                }


                @Override
                public void code300(UpHeadRespBean t) {
                    // A code300 reply or an error stops the chain, and the URLs already collected
                    // are not passed to the view.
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
                public void success(UpHeadRespBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            // The list must hold at least one path, or list.get(0) throws
            // IndexOutOfBoundsException.
            uploadOneFile(list.get(0), subscriber);
        }
    }

    /**
     * Set by uploadFile and read by the callback itself, so each later upload is subscribed with
     * the same callback object.
     */
    ISubscriber<UpHeadRespBean> subscriber;

    /**
     * Wraps the file at path as a multipart part named "file" and subscribes the given callback to
     * the upload request.
     */
    private void uploadOneFile(String path, ISubscriber<UpHeadRespBean> subscriber) {
       ObservableHelper.getObservable(
                RetrofitHelper.resetRetrofit().upload_picCallback(
                        RetrofitHelper.getMultiPart("file", new File(path))), getView()
                        .bindAutoDispose()).subscribe(subscriber);

    }

}
