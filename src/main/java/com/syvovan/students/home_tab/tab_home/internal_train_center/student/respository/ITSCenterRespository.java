/*
 * Issues the network calls behind the internal-training center screen: fetching a survey message,
 * submitting a survey answer by question id, and loading one page of the in-progress training
 * list. Each call builds xUtils RequestParams against the shared host and sends them through
 * HttpManager's xutils_restful handler. For the two reads, the success JSON is parsed with
 * HttpManager.initJavaBean into a bean that is posted to the LiveData the caller supplied.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;

import org.xutils.http.RequestParams;

public class ITSCenterRespository {


    public void requestSurveyMsg(MutableLiveData<ITSCenterSurveyOutputBean> liveData){
        RequestParams requestParams = new RequestParams("https://training.example" + "/internaltraining/app/research");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String successJson) {
                ITSCenterSurveyOutputBean outputBean = HttpManager.initJavaBean(successJson,ITSCenterSurveyOutputBean .class);
                // postValue may be called from any thread, and the bean reaches observers on the
                // main thread; nothing is posted unless onSuccess runs.
                liveData.postValue(outputBean);
            }
        });
    }

    public void requestSurveyAction(int questionID){
        // The question id is appended as a path segment, so questionID 7 targets the research path
        // followed by /7.
        RequestParams params = new RequestParams("https://training.example" + "/internaltraining/app/research/"+questionID);
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String successJson) {

            }
        });
    }

    public void requestITSCenterDoingList(MutableLiveData<ITSCenterDoingListOutputBean> liveData, int pageNum) {
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/app/info/baselist");
        // per_page is fixed at 15, so each call asks for one 15-item page chosen by pageNum.
        params.addParameter("page", pageNum);
        params.addParameter("per_page", "15");
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String successJson) {
                ITSCenterDoingListOutputBean courseListOutputBean = HttpManager.initJavaBean(successJson,ITSCenterDoingListOutputBean.class);
                liveData.postValue(courseListOutputBean);
            }
        });
    }
}
