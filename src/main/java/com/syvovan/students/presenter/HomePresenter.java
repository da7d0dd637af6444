/*
 * Handles home-screen actions: a double back-press to exit, a rain-info check for an id, fetching
 * update data, and comparing the installed version with server version data. getRainInfo and
 * update each run only while a view is attached. Each builds an ISubscriber whose handlers call
 * back into HomeView and subscribes it to a Retrofit call made with the view's bindAutoDispose()
 * value. currentBackPressedTime is the only state kept between calls.
 */
package com.syvovan.students.presenter;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.RainInfoBean;
import com.syvovan.students.bean.SetUpdateBean;
import com.syvovan.students.bean.UpdateBean;
import com.syvovan.students.contract.HomeContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.ActivityUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.VersionUtils;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomeImpl {
    /**
     * Window in milliseconds in which a second back press closes every activity.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;
    private long currentBackPressedTime = 0;

    @Override
    public void imLogin() {
    }

    /**
     * 点击两次退出
     */
    @Override
    public void out() {
        // Example: presses 1500 ms apart call removeAllActivity; presses 2500 ms apart only
        // refresh the timestamp and show the toast again. The timestamp is updated and the toast
        // shown on every call, including the one that exits.
        if (System.currentTimeMillis() - currentBackPressedTime < BACK_PRESSED_INTERVAL) {
            ActivityUtils.removeAllActivity();
        }
        currentBackPressedTime = System.currentTimeMillis();
        getView().showToast(UIUtils.getString(R.string.press_quit_please_cook_treasure));
    }

    public void requestUpDate(){
        if(isViewAttached()){
            ISubscriber<UpdateBean> subscriber = new ISubscriber<UpdateBean>() {
                @Override
                public void code200(UpdateBean updateBean) {
                    // Prompts only when the version name differs and the installed version code is
                    // lower. Installed 1.0/5 against server 1.1/6 prompts. A server code of 5 or
                    // less, or an identical name, does not.
                    if (!VersionUtils.getVersionName().equals(updateBean.getData().getVersion()) && VersionUtils.getVersionCode() < updateBean.getData().getVersion_code()) {
                        getView().jianceUpdate(updateBean.getData().getVersion(),updateBean.getData().getApk_file_url());
                    }
                }

                @Override
                public void code300(UpdateBean updateBean) {
                    getView().hideLoading();
                }

                @Override
                public void error(String msg, int code) {
                    getView().hideLoading();
                }

                @Override
                public void success(UpdateBean updateBean) {

                }
            };
        }
    }

    @Override
    public void getImUnRead() {

    }

    /**
     * id is captured by the anonymous subscriber, hence final, and is passed unchanged to
     * jumpRain.
     */
    @Override
    public void getRainInfo(final String id) {

        if (isViewAttached()) {

            ISubscriber<RainInfoBean> subscriber = new ISubscriber<RainInfoBean>() {
                @Override
                public void code200(RainInfoBean rainInfoBean) {
                    // Calling equals on the literal yields false rather than throwing when the
                    // status is null.
                    getView().jumpRain("noinsert".equals(rainInfoBean.getData().getStatus()), id, rainInfoBean.getData().getShift());
                }

                @Override
                public void code300(RainInfoBean rainInfoBean) {
                }

                @Override
                public void error(String msg, int code) {
                }

                @Override
                public void success(RainInfoBean rainInfoBean) {
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserRain(id),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }



    @Override
    public void update() {
        if (isViewAttached()) {
            ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
                @Override
                public void code200(BaseBean baseBean) {
                    // The payload comes as a generic data object and is re-parsed with fastjson
                    // from its string form into SetUpdateBean.
                    SetUpdateBean lSetUpdateBean = JSON.parseObject(baseBean.getData().toString(), SetUpdateBean.class);
                    getView().updateMsg(lSetUpdateBean);
                }

                @Override
                public void code300(BaseBean baseBean) {
                    getView().LoadCompleted(false);
                    getView().showToast(baseBean.getMsg());
                }

                @Override
                public void error(String msg, int code) {
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().showToast(msg);
                }

                @Override
                public void success(BaseBean baseBean) {
                    // LoadCompleted(false) is sent on code300, error and success alike, so the
                    // view's loading-complete state gets the same value on each of these outcomes.
                    getView().LoadCompleted(false);
                    getView().hideLoading();
                    getView().onSuccess(baseBean);
                }
            };
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().update(),
                    getView().bindAutoDispose()).subscribe(subscriber);
        }
    }

}
