/*
 * Loads the online task list one page at a time and hands each page to the attached view. A call
 * with type 1 resets the page counter, and any other type continues from where the counter stands.
 * The request goes through the shared Retrofit and observable helpers and is tied to the view's
 * auto-dispose binding. The subscriber's handlers then update the view's list, empty state,
 * load-complete flag and toast messages.
 */
package com.syvovan.students.ui.home.onlinetask

import com.syvovan.students.https.entity.TaskListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper

class OnlineTaskPresenter : OnlineTaskContract.Presenter() {
    /**
     * Next page to request: it starts at 1 and rises by one after each page that code200 handles.
     */
    private var page=1
    override fun loadData(refreshType: Int) {
        // With no view attached nothing is requested and page keeps its value.
        if (isViewAttached){
            if (refreshType==1){
                page=1
            }
            var subscriber = object : ISubscriber<TaskListBean>() {
                override fun code200(t: TaskListBean) {
                    // The view receives 1 for the first page and 2 otherwise: the first load sends
                    // 1, then page++ makes the next load send 2.
                    view.onDataLoad(if (page==1) 1 else 2,t.data)
                    if (page==1&&t.data.size==0){
                        view.showEmpty()
                    }else{
                        // Fewer than 10 items marks the list complete: for example, 7 items gives
                        // LoadCompleted(true), while 10 or more leaves more to load.
                        if (t.data.size<10){
                            view.LoadCompleted(true)
                        }else{
                            view.LoadCompleted(false)
                        }
                    }
                    page++
                }

                override fun code300(t: TaskListBean) {
                    view.LoadCompleted(false)
                    view.showToast(t.msg)
                }

                override fun success(t: TaskListBean) {
                    view.LoadCompleted(false)
                    view.hideLoading()
                    view.onSuccess(t)
                }

                override fun error(msg: String, code: Int) {
                    view.LoadCompleted(false)
                    view.hideLoading()
                    view.showToast(msg)
                }
            }
            ObservableHelper.getObservable(
                RetrofitHelper.resetRetrofit().getTaskList(page.toString(), "20"),
                view.bindAutoDispose()
            ).subscribe(subscriber)
        }
    }
}
