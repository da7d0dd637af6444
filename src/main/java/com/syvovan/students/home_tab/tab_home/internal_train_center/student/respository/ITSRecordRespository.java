/*
 * Loads paged training history lists. requestITSRecordList queries the student history path and
 * yields an ITSCenterDoingListOutputBean, the same bean type as the center's in-progress list.
 * requestITTRecordList picks one of two staff paths from identity and yields an
 * ITTCenterOutputBean. Optional filters for day, training type and title keyword are added only
 * when non-empty, and each parsed result is posted to the caller's LiveData.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;

import org.xutils.http.RequestParams;

public class ITSRecordRespository {

    public void requestITSRecordList(MutableLiveData<ITSCenterDoingListOutputBean> liveData, int pageNum,String time,String training_type,String keyword) {
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/app/user/historyList");
        params.addParameter("page", pageNum);
        params.addParameter("per_page", "15");
        // Each filter is skipped when null or empty. For example, time "" with keyword null sends
        // only page, per_page and any training type.
        if (!TextUtils.isEmpty(time)){
            params.addParameter("day", time);
        }
        if (!TextUtils.isEmpty(training_type)){
            // The keys here are spelled tranining_type and tranining_title, unlike the
            // training_type and training_title keys in requestITTRecordList. Changing either
            // spelling changes what the server receives.
            params.addParameter("tranining_type", training_type);
        }
        if (!TextUtils.isEmpty(keyword)){
            params.addParameter("tranining_title", keyword);
        }
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String successJson) {
                ITSCenterDoingListOutputBean courseListOutputBean = HttpManager.initJavaBean(successJson,ITSCenterDoingListOutputBean.class);
                liveData.postValue(courseListOutputBean);
            }
        });
    }

    public void requestITTRecordList(MutableLiveData<ITTCenterOutputBean> liveData, int pageNum,String time,String training_type,String keyword,String identity) {
        // identity must be non-null. confpost selects the all-base-list path, and any other value
        // selects the managepost history path. No per_page is sent, so the page size is left to
        // the server.
        RequestParams params = new RequestParams("https://training.example" + (identity.equals("confpost")?"/internaltraining/confpost/info/allbaselist":"/internaltraining/managepost/info/historylist"));
        params.addParameter("page", pageNum);
        if (!TextUtils.isEmpty(time)){
            params.addParameter("day", time);
        }
        if (!TextUtils.isEmpty(training_type)){
            params.addParameter("training_type", training_type);
        }
        if (!TextUtils.isEmpty(keyword)){
            params.addParameter("training_title", keyword);
        }
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String successJson) {
                ITTCenterOutputBean outputBean = HttpManager.initJavaBean(successJson,ITTCenterOutputBean.class);
                liveData.postValue(outputBean);
            }
        });
    }
}
