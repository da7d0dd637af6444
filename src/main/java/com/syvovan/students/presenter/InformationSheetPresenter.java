/*
 * Fetches data for an offline record, submits answers for it and uploads a single image.
 * requestData splits the info and shift parts of the response into getInformationData and
 * getClassData. submitInfo posts answer, shift_id and offid and calls addSucsee on the code200
 * branch. uploadImage sends a file as a multipart part and returns its URL through callbackPicUrl.
 * Each method checks isViewAttached, calls showLoading before the request and hideLoading in every
 * callback. The methods share no state.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.InformationSheetBean;
import com.syvovan.students.bean.UpHeadRespBean;
import com.syvovan.students.contract.InformationSheetContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.io.File;

public class InformationSheetPresenter extends BasePresenter<InformationSheetContract.InformationSheetView> implements InformationSheetContract.InformationSheetImpl {

    @Override
    public void requestData(String offline_id) {
        if (isViewAttached()) {
            getView().showLoading();

            ISubscriber<InformationSheetBean> subscriber = new ISubscriber<InformationSheetBean>() {

                @Override
                public void code200(InformationSheetBean response) {

                    // getData() must be non-null here; info and shift go to separate view methods,
                    // info first.
                    getView().getInformationData(response.getData().getInfo());
                    getView().getClassData(response.getData().getShift());
                    getView().hideLoading();
                }

                @Override
                public void code300(InformationSheetBean response) {
                    // Both code300 and error call LoadCompleted(true) here, and only the message
                    // from the response is shown.
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    // Only the error branch calls showEmpty; a code300 reply leaves the content in
                    // place.
                    getView().showEmpty();
                }

                @Override
                public void success(InformationSheetBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().offlineMemberCallback(
                    offline_id),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void submitInfo(String answer,String shift_id,String offid) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

                @Override
                public void code200(BaseBean response) {
                    // addSucsee is the only success signal; the server message is not shown on
                    // this branch.
                    getView().addSucsee();
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean response) {
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(msg);
                    // As in requestData, an error also shows the empty state, whereas code300 does
                    // not.
                    getView().showEmpty();
                }

                @Override
                public void success(BaseBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addInfoCallback(answer,shift_id,offid),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    /**
     * 单图片上传
     */
    public void uploadImage(String filePath) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<UpHeadRespBean> subscriber = new ISubscriber<UpHeadRespBean>() {

                @Override
                public void code200(UpHeadRespBean response) {
                    // Only the URL from the response reaches the view, through callbackPicUrl.
                    getView().callbackPicUrl(response.getUrl());
                    getView().hideLoading();
                }

                @Override
                public void code300(UpHeadRespBean response) {
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    // Unlike the other two methods, an upload error does not call showEmpty.
                    getView().showToast(msg);
                }

                @Override
                public void success(UpHeadRespBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };

            // The path becomes a File under the form field name "file"; creating a File does not
            // check that the path exists.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().upload_picCallback(
                    RetrofitHelper.getMultiPart("file", new File(filePath))),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }

    }
}
