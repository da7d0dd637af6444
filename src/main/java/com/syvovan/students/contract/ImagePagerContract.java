/*
 * Declares an image pager whose methods all work on a list of Aulm.DataBean. requestListData
 * passes the list in, saveImage picks one entry by position, and the view takes a list through
 * FeedbackTagList.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.https.entity.Aulm;

import java.util.List;

public interface ImagePagerContract {

    interface ImagePagerView extends BaseView {

        void showToast(String message);

        void FeedbackTagList(List<Aulm.DataBean> imageList);

        void createdTitle(String path);
    }

    interface ImagePagerImpl {

        void createdTitle();

        void requestListData(List<Aulm.DataBean> imageList);

        void saveImage(List<Aulm.DataBean> imageList,int position);
    }
}
