/*
 * Requests per-page training statistics for one training, using the confpost or managepost path by
 * identity, and posts the raw response string to the caller's LiveData without parsing it.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;

import org.xutils.http.RequestParams;

public class ITTRecordDetailRepository {

    public void requestITTRecordDetail(final MutableLiveData<String> liveData, int page, int training_id, String identity) {
        RequestParams params = new RequestParams("https://training-portal.example" +
                (identity.equals("confpost") ? "/internaltraining/confpost/Student/TrainingStatistics" : "/internaltraining/managepost/Student/TrainingStatistics"));
        params.addParameter("page", page);
        // Paging matches the training-center list: 15 rows per page, with the page number supplied
        // by the caller.
        params.addParameter("per_page", "15");
        params.addParameter("training_id", training_id);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The body goes out unparsed, so observers must parse it themselves.
                liveData.postValue(result);
            }
        });
    }

}
