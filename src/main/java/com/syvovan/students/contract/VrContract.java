/*
 * Pairs a view that opens a URL and sets a title with a request side offering showVr.
 */
package com.syvovan.students.contract;

import com.syvovan.students.base.BaseView;

public interface VrContract {

    interface VrView extends BaseView{
        void jumpVr(String url);
        void setTitle(String t);
    }

    interface VrImpl{

        void showVr();
    }
}
