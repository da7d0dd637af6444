/*
 * Holds a lazily created LiveData of raw statistics text and forwards paged detail requests to its
 * repository. Results are posted into the LiveData the caller passes in.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository.ITTRecordDetailRepository;

public class ITTRecordDetailViewModel extends ViewModel {

    private ITTRecordDetailRepository mITTRecordDetailRepository = new ITTRecordDetailRepository();

    private MutableLiveData<String> mITTRecordDetailLiveData;

    /**
     * Returns one shared instance per ViewModel, created on first call, for the caller to observe
     * and then pass to requestITTRecordDetail.
     */
    public MutableLiveData<String> queryITTRecordDetail() {

        if (mITTRecordDetailLiveData == null) {
            mITTRecordDetailLiveData = new MutableLiveData<>();
        }
        return mITTRecordDetailLiveData;
    }

    /**
     * Each call fetches one page of 15 rows, and each result replaces the LiveData's previous
     * value rather than appending to it.
     */
    public void requestITTRecordDetail(MutableLiveData<String> liveData, int page, int training_id, String identity) {
        mITTRecordDetailRepository.requestITTRecordDetail(liveData, page, training_id, identity);
    }

}
