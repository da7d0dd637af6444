/*
 * Links a feedback form view to a presenter that checks and sends text with an image list, uploads
 * picture paths and sets the title.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface FeedbackContract {


    interface FeedBackImpl {
        /**
         * Returns a boolean without sending, so callers can test before submitFeedBack.
         */
        boolean canSubmitFeedBack(String s, List<String> stringList);

        void submitFeedBack(String s, List<String> stringList);

        void update();

        void uploadFile(ArrayList<String> picturePaths);

        void createdTitle();
    }

    interface FeedbackView extends BaseView {
        void close();

        void showToast(String msg);

        void refreshImage(List<String> mImagePaths);

        void FeedbackTagList(List<String> stringList);

        void createdTitle(String id);

    }
}
