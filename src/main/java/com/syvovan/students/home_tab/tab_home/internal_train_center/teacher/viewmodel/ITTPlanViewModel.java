/*
 * Holds the plan-list LiveData and forwards list and save requests to its repository. The list
 * arrives through LiveData. The save instead reports through a toast and finishes the given
 * Activity.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository.ITTPlanRepository;
import com.syvovan.students.https.entity.ITTPlanListOutputBean;

public class ITTPlanViewModel extends ViewModel {

    private ITTPlanRepository mITTPlanRepository = new ITTPlanRepository();

    private MutableLiveData<ITTPlanListOutputBean> mITTPlanListLiveData;

    /**
     * The LiveData is created on first access and reused after that; pass this instance to
     * requestITTPlanList so its observers get the result.
     */
    public MutableLiveData<ITTPlanListOutputBean> queryITTPlanList() {

        if (mITTPlanListLiveData == null) {
            mITTPlanListLiveData = new MutableLiveData<>();
        }
        return mITTPlanListLiveData;
    }

    public void requestITTPlanList(MutableLiveData<ITTPlanListOutputBean> liveData, int upfile_id, int training_id, String identity) {
        mITTPlanRepository.requestITTPlanList(liveData, upfile_id, training_id, identity);
    }

    /**
     * No LiveData is involved: on a parsed reply the repository shows the message and finishes
     * activity.
     */
    public void requestITTPlanSave(Activity activity, int training_id, int upfileId, String form_content) {
        mITTPlanRepository.requestITTPlanSave(activity, training_id, upfileId, form_content);
    }

}
