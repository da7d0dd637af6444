/*
 * Fetches the cloud-disk manager members from the authCould endpoint, choosing the confpost or
 * managepost path by identity, then parses the response into a bean and posts it to the caller's
 * LiveData.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITTCloudDiskManagerMemberOutputBean;

import org.xutils.http.RequestParams;

public class ITTCloudDiskManageRespository {

    /**
     * identity must not be null; only the exact string "confpost" picks the confpost path, and
     * every other value uses managepost.
     */
    public void requestCloudDiskManagerMembers(final MutableLiveData<ITTCloudDiskManagerMemberOutputBean> liveData, String identity) {
        RequestParams params = new RequestParams("https://training-portal.example" +
                (identity.equals("confpost") ? "/internaltraining/confpost/cloud/authCould" : "/internaltraining/managepost/cloud/authCould"));
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ITTCloudDiskManagerMemberOutputBean memberBean
                        = HttpManager.initJavaBean(result, ITTCloudDiskManagerMemberOutputBean.class);
                liveData.postValue(memberBean);
            }
        });
    }

}
