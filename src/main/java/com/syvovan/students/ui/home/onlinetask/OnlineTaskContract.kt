/*
 * Pairs the view callbacks for a paged online task list with the presenter contract that loads it
 * by refresh type.
 */
package com.syvovan.students.ui.home.onlinetask

import com.syvovan.students.base.BasePresenter
import com.syvovan.students.base.BaseView
import com.syvovan.students.https.entity.TaskListBean

class OnlineTaskContract {
    interface OnlineTaskView : BaseView {
        fun showToast(msg: String)

        /**
         * refreshType arrives as 1 for a list that starts over and 2 for a page added after it.
         */
        fun onDataLoad(refreshType: Int, taskList: List<TaskListBean.TaskBean>)
    }

    abstract class Presenter : BasePresenter<OnlineTaskView>() {
        abstract fun loadData(refreshType: Int)

    }

}
