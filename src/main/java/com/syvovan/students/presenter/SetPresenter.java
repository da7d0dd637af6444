/*
 * Backs the settings screen: it sets the title, asks the server for update information and logs
 * the user out. Logout is a chain. loginout reads the usage log stored through SPUtils and
 * serialises each field to JSON text, then either uploads it first or goes straight to louout.
 * louout sends the logout request and tells the view on a code200 result. The upload's callbacks
 * decide whether the stored log is cleared before louout runs. Results reach the SetView through
 * ISubscriber callbacks bound to the view by bindAutoDispose.
 */
package com.syvovan.students.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.OperationLogBean;
import com.syvovan.students.bean.SetUpdateBean;
import com.syvovan.students.contract.SetContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.UIUtils;

public class SetPresenter extends BasePresenter<SetContract.SetView>
        implements SetContract.SetImpl{

    @Override
    public void createdTitle() {
        getView().createdTitle(UIUtils.getString(R.string.setting_title));
    }

    @Override
    public void update() {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // The payload in data is turned back into text with toString and parsed by
                    // fastjson into SetUpdateBean, so it has to be a JSON object whose fields
                    // match that bean.
                    SetUpdateBean lSetUpdateBean = JSON.parseObject(t.getData().toString(), SetUpdateBean.class);
                    getView().updateMsg(lSetUpdateBean);
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .update(), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

    /**
     * Logout first uploads the stored usage log, if there is one, and the real logout request
     * runs from that upload's callbacks.
     */
    public void loginout() {
        OperationLogBean bean = SPUtils.getUserLog();

        // Each field of the stored log becomes JSON text through JsonUtils.x2json; the check below
        // treats both an empty result and the text null as a field with no data.
        String homeOperationNum = JsonUtils.x2json(bean.getHomeOperationNum());
        String openClocks = JsonUtils.x2json(bean.getOpenClocks());
        String openNum = JsonUtils.x2json(bean.getOpenNum());
        String noOperationNum = JsonUtils.x2json(bean.getNoOperationNum());
        String appTime  = JsonUtils.x2json(bean.getAppTime());
        // Sent as the platform field of the usage-log upload.
        String type = "android";

        // The upload is attempted only if at least one field serialised to a non-empty value that
        // is not the text "null"; otherwise nothing is sent, and louout is called directly.
        if ((!TextUtils.isEmpty(homeOperationNum) || !TextUtils.isEmpty(openClocks) || !TextUtils.isEmpty(openNum)
                || !TextUtils.isEmpty(noOperationNum) || !TextUtils.isEmpty(appTime))
                && (!"null".equals(homeOperationNum) || !"null".equals(openClocks) || !"null".equals(openNum)
                || !"null".equals(noOperationNum) || !"null".equals(appTime))){
            // Before uploading, each field that serialised to the text null is sent as an empty
            // string instead, so that text never reaches the server. Example: if only appTime has
            // data, the other four go out as empty strings.
            if ("null".equals(homeOperationNum)){
                homeOperationNum = "";
            }
            if ("null".equals(openClocks)){
                openClocks = "";
            }
            if ("null".equals(openNum)){
                openNum = "";
            }
            if ("null".equals(noOperationNum)){
                noOperationNum = "";
            }
            if ("null".equals(appTime)){
                appTime = "";
            }
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    // Only a code200 upload clears the stored log, so the next logout finds
                    // nothing to upload.
                    SPUtils.clearUserLog();
                    louout();
                }

                @Override
                public void code300(BaseBean t) {
                    // A code300 or error result still goes on to log out, leaving the stored log
                    // in place to be read again on the next logout.
                    louout();
                    Log.e("~~~~~","1");
                }

                @Override
                public void error(String msg, int code) {

                    Log.e("~~~~~","1");
                    louout();
                }

                @Override
                public void success(BaseBean t) {

                    Log.e("~~~~~","1");
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .upLoadUserLog(homeOperationNum,openClocks,openNum,noOperationNum,appTime,type), getView().bindAutoDispose())
                    .subscribe(subscriber);
        } else {
            louout();
        }
    }

    /**
     * Sends the actual logout request. Only a code200 result reports loginout(true) to the view,
     * while code300 and error results show their message as a toast.
     */
    private void louout() {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean t) {
                    getView().loginout(true);
                }

                @Override
                public void code300(BaseBean t) {
                    getView().LoadCompleted(false);
                    getView().showToast(t.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean t) {
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(t);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                    .loginOutCallback(), getView().bindAutoDispose())
                    .subscribe(subscriber);
        }
    }

}
