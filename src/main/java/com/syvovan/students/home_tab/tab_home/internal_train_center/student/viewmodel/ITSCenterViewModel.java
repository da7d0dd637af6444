/*
 * Exposes the center repository's calls to the UI and holds the LiveData they fill. The query
 * methods create each LiveData lazily and return the same instance on every later call. The
 * request methods do not touch these fields; they pass on whatever LiveData they are given. So a
 * screen observes the object from a query method and then hands that same object to the matching
 * request.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository.ITSCenterRespository;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;

public class ITSCenterViewModel extends ViewModel {

    /**
     * Created once in the constructor and shared by every request this ViewModel forwards.
     */
    private ITSCenterRespository mITSCenterRespository;
    private MutableLiveData<ITSCenterSurveyOutputBean> mITSCenterLiveData;
    private MutableLiveData<ITSCenterDoingListOutputBean> mITSCenterDoingListLiveData;
    public ITSCenterViewModel(){
        mITSCenterRespository = new ITSCenterRespository();
    }

    public MutableLiveData<ITSCenterSurveyOutputBean> querySurveyMsg(){
        if (mITSCenterLiveData ==null){
            mITSCenterLiveData = new MutableLiveData<>();
        }
        return mITSCenterLiveData;
    }
    public void requestSurveyMsg(MutableLiveData<ITSCenterSurveyOutputBean> liveData){mITSCenterRespository.requestSurveyMsg(liveData);}
    public void requestSurveyAction(int questionID){mITSCenterRespository.requestSurveyAction(questionID);}

    public MutableLiveData<ITSCenterDoingListOutputBean> queryITSCenterDoingList(){
        if (mITSCenterDoingListLiveData == null){
            mITSCenterDoingListLiveData = new MutableLiveData<>();
        }
        return mITSCenterDoingListLiveData;
    }

    public void requestITSCenterDoingList(MutableLiveData<ITSCenterDoingListOutputBean> liveData, int pageNum) {
        mITSCenterRespository.requestITSCenterDoingList(liveData,pageNum);
    }
}
