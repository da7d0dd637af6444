/*
 * Serves both history lists to the UI: the student list as ITSCenterDoingListOutputBean and the
 * staff list as ITTCenterOutputBean. Each sits in a LiveData created on first query and reused
 * afterwards. The request methods pass paging, day, type and keyword filters straight to
 * ITSRecordRespository, which drops empty filters. requestITTRecordList also forwards identity,
 * which chooses the staff path and must be non-null.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository.ITSRecordRespository;
import com.syvovan.students.https.entity.ITSCenterDoingListOutputBean;
import com.syvovan.students.https.entity.ITTCenterOutputBean;

public class ITSRecordViewModel extends ViewModel {

    private ITSRecordRespository mITSRecordRespository;
    private MutableLiveData<ITSCenterDoingListOutputBean> mITSRecordListLiveData;
    private MutableLiveData<ITTCenterOutputBean> mITTRecordListLiveData;
    public ITSRecordViewModel(){
        mITSRecordRespository = new ITSRecordRespository();
    }

    public MutableLiveData<ITSCenterDoingListOutputBean> queryITSRecordList(){
        if (mITSRecordListLiveData == null){
            mITSRecordListLiveData = new MutableLiveData<>();
        }
        return mITSRecordListLiveData;
    }

    /**
     * pageNum is sent as given. To page, callers increase it and keep observing the same LiveData,
     * which holds only the latest page, not an accumulated list.
     */
    public void requestITSRecordList(MutableLiveData<ITSCenterDoingListOutputBean> liveData, int pageNum, String time, String training_type, String keyword) {
        mITSRecordRespository.requestITSRecordList(liveData,pageNum,time,training_type,keyword);
    }

    public MutableLiveData<ITTCenterOutputBean> queryITTRecordList(){
        if (mITTRecordListLiveData == null){
            mITTRecordListLiveData = new MutableLiveData<>();
        }
        return mITTRecordListLiveData;
    }

    public void requestITTRecordList(MutableLiveData<ITTCenterOutputBean> liveData, int pageNum, String time, String training_type, String keyword,String identity) {
        mITSRecordRespository.requestITTRecordList(liveData,pageNum,time,training_type,keyword,identity);
    }
}
