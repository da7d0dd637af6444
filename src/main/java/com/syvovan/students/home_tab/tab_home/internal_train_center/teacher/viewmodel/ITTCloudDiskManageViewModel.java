/*
 * Gives the cloud-disk manager screen one lazily created LiveData for the member list. The caller
 * passes it back to requestCloudDiskManagerMembers, which the repository fills.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.respository.ITTCloudDiskManageRespository;
import com.syvovan.students.https.entity.ITTCloudDiskManagerMemberOutputBean;

public class ITTCloudDiskManageViewModel extends ViewModel {

    private ITTCloudDiskManageRespository mITTCloudDiskManageRespository = new ITTCloudDiskManageRespository();

    private MutableLiveData<ITTCloudDiskManagerMemberOutputBean> mITTManagerLiveData;

    /**
     * The first call creates the LiveData and later calls return the same one, so observers and
     * the request both target one object.
     */
    public MutableLiveData<ITTCloudDiskManagerMemberOutputBean> queryCloudDiskManagerMembers() {

        if (mITTManagerLiveData == null) {
            mITTManagerLiveData = new MutableLiveData<>();
        }
        return mITTManagerLiveData;
    }

    public void requestCloudDiskManagerMembers(MutableLiveData<ITTCloudDiskManagerMemberOutputBean> liveData, String identity) {
        mITTCloudDiskManageRespository.requestCloudDiskManagerMembers(liveData, identity);
    }

}
