/*
 * Fetches the VR entry list and opens the first entry: its name becomes the view title and its url
 * is passed to jumpVr. Every entry is first written to the Android log. An empty list reports a
 * no-data error to the view. The code300, error and success callbacks do nothing, so the view gets
 * no feedback in those cases.
 */
package com.syvovan.students.presenter;

import android.util.Log;

import com.syvovan.students.R;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.VrBean;
import com.syvovan.students.contract.VrContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.utils.UIUtils;

import java.util.List;

public class VrPresenter extends BasePresenter<VrContract.VrView> implements VrContract.VrImpl {
    @Override
    public void showVr() {
        if (isViewAttached()) {
            ISubscriber<VrBean> subscriber = new ISubscriber<VrBean>() {
                @Override
                public void code200(VrBean vrBean) {
                    // The list is read once and reused for the loop and the emptiness check.
                    List<VrBean.DataBean> data = vrBean.getData();
                    // Logs each entry at info level under the Simon tag; the log tells you nothing
                    // about the entries that are not opened.
                    for (VrBean.DataBean datum : data) {
                        Log.i("Simon","ddddddddd"+datum.toString());
                    }
                    // Only the first entry is used for the title and address; an empty list is
                    // reported to the view instead.
                    if (data.isEmpty()) {
                        getView().onError(UIUtils.getString(R.string.common_no_data), 0);
                        return;
                    }
                    // Any entries after the first are ignored, so with three entries only index 0
                    // gets used.
                    getView().setTitle(vrBean.getData().get(0).getName());
                    getView().jumpVr(vrBean.getData().get(0).getUrl());
                }

                @Override
                public void code300(VrBean t) {
                }

                @Override
                public void error(String msg, int code) {
                }

                @Override
                public void success(VrBean t) {
                }
            };
            // Runs only while a view is attached, and the request is tied to the view's
            // auto-dispose scope.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getVr(), getView().bindAutoDispose()).subscribe(subscriber);
        }
    }
}
