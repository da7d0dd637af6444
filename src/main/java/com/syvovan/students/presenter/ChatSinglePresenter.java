/*
 * Loads one chat contact's IM user info and sets do-not-disturb for a friend. Both methods check
 * for an attached view, show loading and pass the request through ObservableHelper with the view's
 * bindAutoDispose value. Neither code300 nor error shows a toast here; those paths only call
 * LoadCompleted(true) and hide loading, apart from the freshRefuseData call in refuseMsg's
 * code300.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.ChatSingleBean;
import com.syvovan.students.contract.ChatSingleContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class ChatSinglePresenter extends BasePresenter<ChatSingleContract.ChatSingleView> implements ChatSingleContract.ChatSingleImpl {
    @Override
    public void requestData(String user_id) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<ChatSingleBean> subscriber = new ISubscriber<ChatSingleBean>() {
                @Override
                public void success(ChatSingleBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(ChatSingleBean data) {
                    getView().freshData((List) data.getData());
                    getView().hideLoading();
                }
                @Override
                public void code300(ChatSingleBean data) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }
                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getImUserInfo(user_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void refuseMsg(String friend_id, String act) {
        if (isViewAttached()) {
            getView().showLoading();
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                // Both code200 and code300 hand the response code and message to freshRefuseData,
                // so the view decides what each code means; code300 also calls
                // LoadCompleted(true).
                @Override
                public void code200(BaseBean data) {
                    getView().freshRefuseData(data.getCode(),data.getMsg());
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().freshRefuseData(data.getCode(),data.getMsg());
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }
                // The error path makes no freshRefuseData call, only LoadCompleted(true) and
                // hideLoading, so the view gets no code or message.
                @Override
                public void error(String code, int position) {
                    getView().LoadCompleted(true);
                    getView().hideLoading();
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().SingleNodisturb(friend_id,act), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
