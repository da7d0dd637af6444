/*
 * Loads a user's profile by uid and sends follow or unfollow requests, reporting each reply to an
 * attached PersonView. Both methods follow the same shape: check that a view is attached, build an
 * ISubscriber, and subscribe it to a RetrofitHelper call wrapped by ObservableHelper and bound
 * through the view's bindAutoDispose. No state is kept between calls.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.contract.PersonContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

public class FindMyPresenter extends BasePresenter<PersonContract.PersonView> {
    public void  requestData(String uid){
        // With no attached view the profile request is not sent.
        if (isViewAttached()){
            ISubscriber<PersonBean> subscriber=new ISubscriber<PersonBean>() {
                @Override
                public void code200(PersonBean t) {
                    // Profile data is passed to request and LoadCompleted(true) is set, so no
                    // further page loading is offered for the profile.
                    getView().request(t.getData());
                    getView().LoadCompleted(true);
                }

                @Override
                public void code300(PersonBean t) {
                    getView().showToast(t.getMsg());

                }

                @Override
                public void error(String msg, int code) {
                    getView().hideLoading();
                    getView().showToast(msg);
                    getView().LoadCompleted(true);
                }

                @Override
                public void success(PersonBean t) {
                    getView().hideLoading();
                    getView().onSuccess(t);
                    getView().LoadCompleted(true);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindUserInfoCallback(uid),getView().bindAutoDispose())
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
                    // "add" maps to "1", and any other value, including null thanks to
                    // "add".equals, maps to "0".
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

}
