/*
 * Holds a lazily created LiveData for cloud-disk pages and forwards list requests to
 * ITSCloudDiskRespository, passing page, optional title and the isFilePublic flag unchanged.
 * Results arrive only on the LiveData passed to requestCloudDisk, so callers pass the one returned
 * by queryCloudDisk.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvovan.students.home_tab.tab_home.internal_train_center.student.respository.ITSCloudDiskRespository;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;

public class ITSCloudDiskViewModel extends ViewModel {

    private ITSCloudDiskRespository mRespository;
    private MutableLiveData<ITSCloudDiskOutputBean> liveDataCloudDisk;
    public ITSCloudDiskViewModel(){mRespository = new ITSCloudDiskRespository();}

    public MutableLiveData<ITSCloudDiskOutputBean> queryCloudDisk(){
        if (liveDataCloudDisk==null){
            liveDataCloudDisk = new MutableLiveData<>();
        }
        return liveDataCloudDisk;
    }

    public void requestCloudDisk(MutableLiveData<ITSCloudDiskOutputBean> liveData,int page,String title,boolean isFilePublic){
        mRespository.requestCloudDiskPrivate(liveData,page,title,isFilePublic);
    }

}
