/*
 * Keeps two lazily created LiveData, one for the selectable ranking dates and one for the ranking
 * list, and forwards each request to ITSRankRespository with its arguments unchanged. The LiveData
 * that gets filled is the one passed to the request. So callers first get it from queryRankDate or
 * queryRankList and observe it, then make the request.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository.ITSRankRespository;
import com.syvovan.students.https.entity.ITSRankDateOutputBean;
import com.syvovan.students.https.entity.ITSRankListOutputBean;

public class ITSRankViewModel extends ViewModel {

    private ITSRankRespository mRespository;
    private MutableLiveData<ITSRankDateOutputBean> inTrainRankDateLiveData;
    private MutableLiveData<ITSRankListOutputBean> inTrainRankListLiveData;

    public ITSRankViewModel() {
        mRespository = new ITSRankRespository();
    }

    /**
     * Repeated calls return the same instance, so observers registered earlier keep receiving
     * later results.
     */
    public MutableLiveData<ITSRankDateOutputBean> queryRankDate() {
        if (inTrainRankDateLiveData == null) {
            inTrainRankDateLiveData = new MutableLiveData<>();
        }
        return inTrainRankDateLiveData;
    }

    public void requestTopDays(MutableLiveData<ITSRankDateOutputBean> liveData, String type) {
        mRespository.requestTopDays(liveData, type);
    }



    public MutableLiveData<ITSRankListOutputBean> queryRankList() {
        if (inTrainRankListLiveData == null) {
            inTrainRankListLiveData = new MutableLiveData<>();
        }
        return inTrainRankListLiveData;
    }

    public void requestRankList(MutableLiveData<ITSRankListOutputBean> liveData, String dayType,String day,int all) {
        mRespository.requestRankList(liveData, dayType,day,all);
    }
}
