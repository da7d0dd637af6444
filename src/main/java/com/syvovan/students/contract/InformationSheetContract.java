/*
 * Declares an information sheet form. requestData takes a token, and the view takes info entries
 * and shift entries from InformationSheetBean. submitInfo sends the token with a file URL and a
 * fill_id. The view has addSucsee, callbackPicUrl for an uploaded picture path, and a toast.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.InformationSheetBean;

import java.util.List;

public interface InformationSheetContract {

    interface InformationSheetView extends BaseView {

        void getInformationData(List<InformationSheetBean.DataBean.InfoBean> infoDatas);

        void getClassData(List<InformationSheetBean.DataBean.ShiftBean> shiftDatas);

        void addSucsee();

        void showToast(String message);

        void callbackPicUrl(String path);
    }

    interface InformationSheetImpl {
        void requestData(String token);

        void submitInfo(String token, String file_url, String fill_id);
    }
}
