/*
 * Loads ranking data for internal training. requestTopDays fetches the selectable dates for a
 * day_type. requestRankList fetches the ranking for a chosen day_type and day, with the all flag
 * passed through as an integer. Both parse the success JSON with HttpManager.initJavaBean and set
 * the result on the caller's LiveData.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.entity.ITSRankDateOutputBean;
import com.syvovan.students.https.entity.ITSRankListOutputBean;

import org.xutils.http.RequestParams;

public class ITSRankRespository {

    public void requestTopDays(MutableLiveData<ITSRankDateOutputBean> liveData,String type) {
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/app/top/topDays");
        params.addParameter("day_type",type);
        HttpManager.request("xutils_restful").httpsGet(params,s -> {
            ITSRankDateOutputBean outputBean = HttpManager.initJavaBean(s,ITSRankDateOutputBean.class);
            // setValue updates observers synchronously and must run on the main thread, so both
            // methods here rely on the callback being delivered there.
            liveData.setValue(outputBean);
        });
    }


    public void requestRankList(MutableLiveData<ITSRankListOutputBean> liveData, String dayType,String day,int all) {
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/app/top");
        params.addParameter("day_type",dayType);
        params.addParameter("day",day);
        params.addParameter("all",all);
        HttpManager.request("xutils_restful").httpsGet(params,s -> {
            ITSRankListOutputBean outputBean = HttpManager.initJavaBean(s,ITSRankListOutputBean.class);
            liveData.setValue(outputBean);
        });
    }

}
