/*
 * Declares the view and presenter contract for one task's detail screen. The presenter loads a
 * task by id and, separately, a course list by course id, and onCourseLoad hands the requested
 * course id back with its list.
 */
package com.syvovan.students.ui.home.onlinetask

import com.syvovan.students.base.BasePresenter
import com.syvovan.students.base.BaseView
import com.syvovan.students.https.entity.TaskCourseBean
import com.syvovan.students.https.entity.TaskDetailBean

class TaskDetailContract {
    interface TaskDetailView : BaseView {
        fun showToast(msg: String)

        fun onDataLoad(taskDetail: TaskDetailBean.TaskDetail)

        fun onCourseLoad(courseId: String, courseList: List<TaskCourseBean.TaskCourse>)
    }

    abstract class Presenter : BasePresenter<TaskDetailView>() {
        abstract fun loadData(taskId: String)

        abstract fun loadCourseData(courseId: String)
    }
}
