/*
 * Reads and submits sign-in locations for offline training sessions. requestLocationGet picks a
 * manager or student path from identity and returns an ITSLocationGetOutputBean. The two post
 * methods both send latitude, longitude and the detail id; the student one carries the training id
 * in the path, and the manager one sends it as a parameter. Every success response is parsed with
 * HttpManager.initJavaBean and posted to the LiveData the caller passed in.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository;

import androidx.lifecycle.MutableLiveData;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITSLocationGetOutputBean;

import org.xutils.http.RequestParams;

public class ITSLocationRepository {

    public void requestLocationGet(MutableLiveData<ITSLocationGetOutputBean> liveData, int trainingID, int detailID,String identity) {
        // identity must not be null, since equals is called on it. Only the exact string
        // managepost selects the manager path; any other value selects the student path.
        RequestParams params = new RequestParams("https://training.example" + (identity.equals("managepost")?"/internaltraining/managepost/offline/getLatLngToManager":"/internaltraining/app/offline/getLatLng"));
        params.addParameter("training_id", trainingID);
        params.addParameter("detail_id", detailID);
        HttpManager.request("xutils_restful").httpsGet(params,s -> {
            ITSLocationGetOutputBean outputBean = HttpManager.initJavaBean(s,ITSLocationGetOutputBean.class);
            liveData.postValue(outputBean);
        });
    }


    public void requestITSLocationPost(MutableLiveData<CommonRestfulOutputBean> liveData, double lat, double lng, int trainingID, int detailID){
        // trainingID becomes a path segment here, so 12 gives the stuSign path followed by /12,
        // while detail_id travels as a parameter.
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/app/offline/stuSign/"+trainingID);
        params.addParameter("lat", lat);
        params.addParameter("lng", lng);
        params.addParameter("detail_id", detailID);
        HttpManager.request("xutils_restful").httpsPost(params,s -> {
            CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(s,CommonRestfulOutputBean.class);
            liveData.postValue(outputBean);
        });
    }
    public void requestITMLocationPost(MutableLiveData<CommonRestfulOutputBean> liveData, double lat, double lng, int trainingID, int detailID){
        RequestParams params = new RequestParams("https://training.example" +"/internaltraining/managepost/offline/managerSign");
        params.addParameter("lat", lat);
        params.addParameter("lng", lng);
        params.addParameter("detail_id", detailID);
        // Unlike the student sign, training_id is sent as a parameter here rather than as part of
        // the path.
        params.addParameter("training_id", trainingID);
        HttpManager.request("xutils_restful").httpsPost(params,s -> {
            CommonRestfulOutputBean outputBean = HttpManager.initJavaBean(s,CommonRestfulOutputBean.class);
            liveData.postValue(outputBean);
        });
    }


}
