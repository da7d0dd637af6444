/*
 * Fetches one 15-item page of cloud-disk files and filters by title only when a title is given.
 * isFilePublic picks one of two listing paths. The JSON is parsed into an ITSCloudDiskOutputBean
 * and set on the caller's LiveData.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;

import org.xutils.http.RequestParams;

public class ITSCloudDiskRespository {

    public void requestCloudDiskPrivate(MutableLiveData<ITSCloudDiskOutputBean> liveData, int page,
                                        String title,boolean isFilePublic) {
        RequestParams params = new RequestParams("https://training.example" + (isFilePublic ? "/internaltraining/app/cloud/publicCould":"/internaltraining/app/cloud/shopCould"));
        params.addParameter("page", page);
        // TextUtils.isEmpty is true for both null and an empty string, so a title of null or ""
        // leaves the title parameter out entirely.
        if (!TextUtils.isEmpty(title)) {
            params.addParameter("title", title);
        }
        params.addParameter("per_page", "15");
        HttpManager.request("xutils_restful").httpsGet(params,successJson -> {
            ITSCloudDiskOutputBean outputBean = HttpManager.initJavaBean(successJson, ITSCloudDiskOutputBean.class);
            // setValue updates observers synchronously and must run on the main thread, so this
            // relies on the callback arriving there.
            liveData.setValue(outputBean);
        });
    }

}
