/*
 * Loads and saves a training plan form on the training portal. The list request picks a confpost
 * or managepost endpoint by identity, then parses the reply and posts it to the caller's LiveData.
 * The save request posts the form content, then shows the server's message and closes the given
 * Activity. Neither method keeps state between calls.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITTPlanListOutputBean;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;

public class ITTPlanRepository {

    /**
     * The two roles use different endpoints: "confpost" gets form/upFormDetail and any other
     * non-null identity gets form/detail; both are sent upfile_id and training_id.
     */
    public void requestITTPlanList(final MutableLiveData<ITTPlanListOutputBean> liveData, int upfile_id, int training_id, String identity) {
        RequestParams params = new RequestParams("https://training-portal.example" +
                (identity.equals("confpost") ? "/internaltraining/confpost/form/upFormDetail" : "/internaltraining/managepost/form/detail"));
        params.addParameter("upfile_id", upfile_id);
        params.addParameter("training_id", training_id);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ITTPlanListOutputBean planListBean = HttpManager.initJavaBean(result, ITTPlanListOutputBean.class);
                liveData.postValue(planListBean);
            }
        });
    }

    /**
     * The save always goes to the confpost path, whatever the caller's role; form_content is sent
     * as given, with no checks here.
     */
    public void requestITTPlanSave(Activity activity, int training_id, int upfileId, String form_content) {
        RequestParams params = new RequestParams("https://training-portal.example/internaltraining/confpost/form/save");
        params.addParameter("training_id", training_id);
        params.addParameter("upfile_id", upfileId);
        params.addParameter("form_content", form_content);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean commonBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                // If the parsed bean is null, the method stops before the toast and before finish,
                // so the screen stays open and the user sees no message.
                if (commonBean == null) {
                    return;
                }

                // The callback holds the Activity until the response arrives; after the toast it
                // finishes that Activity, ending the edit screen.
                YDSToastHelper.getInstance().showLongToast(commonBean.getMessage());
                activity.finish();
            }
        });
    }

}
