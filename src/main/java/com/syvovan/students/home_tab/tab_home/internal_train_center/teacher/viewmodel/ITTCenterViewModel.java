/*
 * Holds the LiveData for the training-center screen and forwards each request to a repository it
 * owns. A caller first gets a LiveData from a query method and observes it. It then passes that
 * same object to the matching request method, where the repository posts the result. The survey
 * action bypasses LiveData entirely.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository.ITTCenterRespository;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;

public class ITTCenterViewModel extends ViewModel {

    private ITTCenterRespository mITTCenterRespository = new ITTCenterRespository();

    private MutableLiveData<ITSCenterSurveyOutputBean> mITTCenterSurveyLiveData;

    private MutableLiveData<ITTCenterOutputBean> mITTCenterDoingListLiveData;

    public MutableLiveData<ITSCenterSurveyOutputBean> querySurveyMsg() {

        // Created lazily on first call, so later calls return the same instance and observers stay
        // attached while the ViewModel lives.
        if (mITTCenterSurveyLiveData == null) {
            mITTCenterSurveyLiveData = new MutableLiveData<>();
        }
        return mITTCenterSurveyLiveData;
    }

    /**
     * The result goes into whichever LiveData is passed in; for the held one to update, pass the
     * object from querySurveyMsg.
     */
    public void requestSurveyMsg(MutableLiveData<ITSCenterSurveyOutputBean> liveData) {
        mITTCenterRespository.requestSurveyMsg(liveData);
    }

    public void requestSurveyAction(int surveyId) {
        mITTCenterRespository.requestSurveyAction(surveyId);
    }

    public MutableLiveData<ITTCenterOutputBean> queryITTCenterDoingList() {

        if (mITTCenterDoingListLiveData == null) {
            mITTCenterDoingListLiveData = new MutableLiveData<>();
        }
        return mITTCenterDoingListLiveData;
    }

    /**
     * identity goes on to the repository unchanged; it must be non-null there.
     */
    public void requestITTCenterDoingList(MutableLiveData<ITTCenterOutputBean> liveData, int page, String identity) {
        mITTCenterRespository.requestITTCenterDoingList(liveData, page, identity);
    }

}
