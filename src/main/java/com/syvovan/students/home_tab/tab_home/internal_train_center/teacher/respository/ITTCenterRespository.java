/*
 * Sends the teacher training-center requests to the training portal and hands the parsed results
 * to LiveData objects that the caller supplies. Each method builds RequestParams, sends them
 * through the "xutils_restful" HttpManager route, and in onSuccess parses the body into a bean and
 * posts it. The class keeps no state of its own, so the caller owns and observes each LiveData.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;

import org.xutils.http.RequestParams;

public class ITTCenterRespository {

    /**
     * Fetches the survey message with a GET and posts the parsed bean, so observers of liveData
     * see it once the response arrives.
     */
    public void requestSurveyMsg(final MutableLiveData<ITSCenterSurveyOutputBean> liveData) {
        RequestParams params = new RequestParams("https://training-portal.example/internaltraining/app/research");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ITSCenterSurveyOutputBean surveyBean = HttpManager.initJavaBean(result, ITSCenterSurveyOutputBean.class);
                // postValue can be called from any thread, so it works whichever thread runs the
                // callback; observers get the value on the main thread.
                liveData.postValue(surveyBean);
            }
        });
    }

    /**
     * Sends a POST to the research path with surveyId appended, for example 7 gives
     * ".../research/7"; the response body is ignored, so callers get nothing back.
     */
    public void requestSurveyAction(int surveyId) {
        RequestParams params = new RequestParams("https://training-portal.example/internaltraining/app/research/" + surveyId);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

            }
        });
    }

    /**
     * identity must be non-null because equals is called on it; "confpost" selects the confpost
     * baselist path, and any other value, such as "teacher", falls to the managepost path.
     */
    public void requestITTCenterDoingList(final MutableLiveData<ITTCenterOutputBean> liveData, int page, String identity) {
        // The endpoint depends on whether the user is a "confpost" or a "managepost" teacher
        RequestParams params = new RequestParams("https://training-portal.example" +
                (identity.equals("confpost") ? "/internaltraining/confpost/info/baselist" : "/internaltraining/managepost/info/baselist"));
        params.addParameter("page", page);
        // The page size is fixed at 15, so page 2 asks for items 16 to 30 of the list.
        params.addParameter("per_page", "15");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ITTCenterOutputBean centerBean = HttpManager.initJavaBean(result, ITTCenterOutputBean.class);
                liveData.postValue(centerBean);
            }
        });
    }

}
