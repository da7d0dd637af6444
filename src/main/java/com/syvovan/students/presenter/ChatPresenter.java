/*
 * Fetches the member list and do-not-disturb setting of a group chat, and switches that setting on
 * or off. Neither method shows a loading indicator before its request, though several callbacks
 * hide it. getGroupChatInfo parses the response data into ImGroupUserInfoBean objects with
 * fastjson before giving them to the view, together with the group's no-disturb value.
 */
package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.ImGroupUserInfoBean;
import com.syvovan.students.contract.ChatContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;

import java.util.List;

public class ChatPresenter extends BasePresenter<ChatContract.ChatView> implements ChatContract.ChatImpl {

    @Override
    public void getGroupChatInfo(String train_id) {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                @Override
                public void code200(BaseBean data) {
                    // The data is turned back into text with toString and parsed with fastjson's
                    // parseArray, so that text must be a JSON array of user objects. A null data
                    // value throws at this line.
                    List<ImGroupUserInfoBean> userInfoBeans = JSON.parseArray(data.getData().toString(), ImGroupUserInfoBean.class);
                    // The group's no-disturb value from the same response is passed along with the
                    // users; hideLoading is not called on this path.
                    getView().refreshGroupChat(userInfoBeans,data.getGroupnodisturb());
                }
                @Override
                public void code300(BaseBean data) {
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                @Override
                public void error(String code, int position) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getGrroupUserList(train_id), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

    @Override
    public void setGroupNodisturb(String sign,boolean isOpen) {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void success(BaseBean data) {
                    getView().hideLoading();
                    getView().onSuccess(data);
                }
                // code200 and code300 do the same thing here: they show the server message and
                // hide loading, so the view learns the outcome only from the toast.
                @Override
                public void code200(BaseBean data) {
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                @Override
                public void code300(BaseBean data) {
                    getView().showToast(data.getMsg());
                    getView().hideLoading();
                }
                @Override
                public void error(String code, int position) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().setGroupNodisturb(sign,isOpen?"open":"close"), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
