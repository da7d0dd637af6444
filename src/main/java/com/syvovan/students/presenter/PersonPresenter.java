package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSONObject;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.bean.RuleListBean;
import com.syvovan.students.bean.UpHeadRespBean;
import com.syvovan.students.contract.PersonContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.ui.person.fragment.PersonFragment;

import java.io.File;

/**
 * Presenter for the profile screen: user info, avatar upload, sign-in, rules, avatar and signature
 * edits, and the unread count.
 */
public class PersonPresenter extends BasePresenter<PersonContract.PersonView> implements PersonContract.PersonImpl {
    @Override
    public void requestData() {

        if (isViewAttached()){

            getView().showLoading();
            ISubscriber<PersonBean> mSubscriber = new ISubscriber<PersonBean>() {
                @Override
                public void code200(PersonBean response) {
                    getView().request(response.getData());
                    getView().LoadCompleted(true);

                }

                @Override
                public void code300(PersonBean response) {
                    getView().showToast(response.getMsg());
                }

                @Override
                public void error(String errorMsg, int code) {
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                    getView().LoadCompleted(true);
                }

                @Override
                public void success(PersonBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                    getView().LoadCompleted(true);
                }
            };
            // getUserInfoCallback takes no user argument, so it returns whoever the current
            // session belongs to.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getUserInfoCallback(),getView().bindAutoDispose()).subscribe(mSubscriber);
        }

    }
    @Override
    public void uploadImage(String path) {
        if (isViewAttached()){
            ISubscriber<UpHeadRespBean> mSubscriber = new ISubscriber<UpHeadRespBean>() {
                @Override
                public void code200(UpHeadRespBean response) {
                    // Only the returned URL is passed on; the profile itself is saved separately
                    // through editHeadimgCont.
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
                public void error(String errorMsg, int code) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(UpHeadRespBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            // Uploads the file at path as the multipart part "file"; the File is built from the
            // path exactly as given.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().upload_picCallback(RetrofitHelper.getMultiPart("file",new File(path))),getView().bindAutoDispose()).subscribe(mSubscriber);
        } }
    @Override
    public void sign() {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> mSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean response) {
                    getView().sign(true,response.getMsg());

                    // Sets a static flag on PersonFragment so the fragment can see that sign-in
                    // succeeded, even though the view is told through sign as well.
                    PersonFragment.clike=1;
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean response) {
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String errorMsg, int code) {

                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(BaseBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            // Sign-in goes through pointListCallback, not a separately named sign endpoint.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .pointListCallback(), getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }

    @Override
    public void getRule() {
        if (isViewAttached()){
            ISubscriber<RuleListBean> mSubscriber = new ISubscriber<RuleListBean>() {
                @Override
                public void code200(RuleListBean response) {
                    getView().getRule(response.getData());
                }

                @Override
                public void code300(RuleListBean response) {
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String errorMsg, int code) {

                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(RuleListBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .geRuleCallback(), getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }

    /**
     * Sends the new avatar URL and signature; on code200 the view receives the same values that
     * were sent, not values read back from the response.
     */
    public void editHeadimgCont(final String pic, final String sign) {
        if (isViewAttached()){
            getView().showLoading();
            ISubscriber<BaseBean> mSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean response) {

                    getView().isSuccess(pic,sign);
                    getView().hideLoading();
                }

                @Override
                public void code300(BaseBean response) {
                    getView().LoadCompleted(true);
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String errorMsg, int code) {

                    getView().LoadCompleted(true);
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(BaseBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .editHeadimgContCallback(pic,sign), getView().bindAutoDispose()).subscribe(mSubscriber);
        }

    }

    public void showRedPoint(){
        if (isViewAttached()){
            ISubscriber<BaseBean> mSubscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean response) {

                    // Re-parses the data object's toString as JSON, so that text must be a JSON
                    // object containing the integer "num"; a missing "num" key fails when it is
                    // unboxed to int.
                    JSONObject jsonObject= JSONObject.parseObject(response.getData().toString());
                    // is_show is read but not used; only num reaches the view.
                    int isShow=jsonObject.getInteger("is_show");
                    int num=jsonObject.getInteger("num");


                    getView().showNosee(num);
                }

                @Override
                public void code300(BaseBean response) {
                    getView().showToast(response.getMsg());
                    getView().hideLoading();
                }

                @Override
                public void error(String errorMsg, int code) {

                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }

                @Override
                public void success(BaseBean response) {
                    getView().hideLoading();
                    getView().onSuccess(response);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .getAllNoseeNum(), getView().bindAutoDispose()).subscribe(mSubscriber);
        }
    }
}
