/*
 * Sets the user agreement screen title and fetches the agreement's address for the view. A code200
 * response is read as a JSON object, and its url value is passed to the view. Other outcomes only
 * show a message or forward the bean.
 */
package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.contract.UserProtocolContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

public class UserProtocolPresenter extends BasePresenter<UserProtocolContract.UserProtocolView> implements UserProtocolContract.UserProtocolImpl {
    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.user_protocol_title));
    }

    @Override
    public void getUserProtocol() {
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

            @Override
            public void code200(BaseBean t) {
                // Relies on fastjson: the data is turned into text, parsed as a JSON object, and
                // its url field is read. The data must therefore serialise to a JSON object that
                // has a url key.
                String url= JSON.parseObject(t.getData().toString()).get("url").toString();
                getView().getUserProtocolSuccess(url);

            }

            @Override
            public void code300(BaseBean t) {
                getView().showToast(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                getView().showToast(msg);
            }

            @Override
            public void success(BaseBean t) {
                getView().onSuccess(t);
            }
        };
        // The request is bound to the view's auto-dispose scope, like the other presenters.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getUserProtocol(), getView().bindAutoDispose()).subscribe(subscriber);
    }
}
