/*
 * Fetches a task's detail and a course's list through the shared Retrofit and observable helpers,
 * each request bound to the view's auto-dispose handle. Each method builds its own subscriber,
 * whose handlers pass the data to the view, clear the loading state and show error messages. The
 * presenter keeps no state between the two methods.
 */
package com.syvovan.students.ui.home.onlinetask

import com.syvovan.students.https.entity.TaskCourseBean
import com.syvovan.students.https.entity.TaskDetailBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper

class TaskDetailPresenter : TaskDetailContract.Presenter() {
    override fun loadCourseData(courseId: String) {
        // Only the course request turns the loading indicator on; the handlers that call
        // hideLoading turn it off.
        view.showLoading()
        var subscriber = object : ISubscriber<TaskCourseBean>() {
            override fun code200(t: TaskCourseBean) {
                // The courseId captured from the call is passed back so the view can tell which
                // course this list belongs to.
                view.onCourseLoad(courseId, t.data)
            }

            override fun code300(t: TaskCourseBean) {
                view.LoadCompleted(false)
            }

            override fun success(t: TaskCourseBean) {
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
            RetrofitHelper.resetRetrofit().getTaskCourse(courseId),
            view.bindAutoDispose()
        ).subscribe(subscriber)
    }

    /**
     * Unlike loadCourseData, this method does not call showLoading before the request.
     */
    override fun loadData(taskId: String) {
        var subscriber = object : ISubscriber<TaskDetailBean>() {
            override fun code300(t: TaskDetailBean) {
                view.LoadCompleted(false)
            }

            override fun code200(t: TaskDetailBean) {
                view.onDataLoad(t.data)
            }

            override fun success(t: TaskDetailBean) {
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
            RetrofitHelper.resetRetrofit().getTaskDetail(taskId),
            view.bindAutoDispose()
        ).subscribe(subscriber)
    }
}
