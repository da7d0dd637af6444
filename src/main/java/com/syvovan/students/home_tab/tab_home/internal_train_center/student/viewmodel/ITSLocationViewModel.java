/*
 * Gives the UI a LiveData for a location lookup and another for a sign-in result, each created on
 * first query, and routes requests to ITSLocationRepository. identity decides the path in both
 * directions. For lookups the repository itself switches the path, while for sign-ins this class
 * picks between the manager and student methods.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository.ITSLocationRepository;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITSLocationGetOutputBean;

public class ITSLocationViewModel extends ViewModel {

    private ITSLocationRepository mITSLocationRepository;
    private MutableLiveData<ITSLocationGetOutputBean> locationGetLiveData;
    private MutableLiveData<CommonRestfulOutputBean> locationPostLiveData;
    public ITSLocationViewModel(){mITSLocationRepository = new ITSLocationRepository();}

    public MutableLiveData<ITSLocationGetOutputBean> queryLoactionGet(){
        if (locationGetLiveData==null){
            locationGetLiveData = new MutableLiveData<>();
        }
        return locationGetLiveData;
    }
    public void requestLocationGet(MutableLiveData<ITSLocationGetOutputBean> liveData,int trainingID, int detailID,String identity){
        mITSLocationRepository.requestLocationGet(liveData,trainingID,detailID,identity);
    }

    public MutableLiveData<CommonRestfulOutputBean> queryLocationPost(){
        if (locationPostLiveData==null){
            locationPostLiveData = new MutableLiveData<>();
        }
        return locationPostLiveData;
    }
    public void requestLocationPost(MutableLiveData<CommonRestfulOutputBean> liveData,double lat, double lng, int trainingID, int detailID,String identity){
        // identity must be non-null. Only managepost uses the manager sign call, which sends
        // training_id as a parameter; every other value, including an empty string, falls to the
        // student call.
        if (identity.equals("managepost")){
            mITSLocationRepository.requestITMLocationPost(liveData,lat,lng,trainingID,detailID);
        }else {
            mITSLocationRepository.requestITSLocationPost(liveData,lat,lng,trainingID,detailID);
        }

    }
}
