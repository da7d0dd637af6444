/*
 * Shows a pull-to-refresh, paged list of online tasks and opens a task's detail page when one is
 * tapped. The activity builds the adapter over taskListData, then asks OnlineTaskPresenter to load
 * page type 1. The presenter answers through onDataLoad with the same type: 1 replaces the list
 * and 2 appends to it. LoadCompleted switches load-more on or off. The adapter and the click
 * handler both read taskListData by position, so the two stay in step.
 */
package com.syvovan.students.home_tab.tab_home.onlinetask

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.syvovan.students.R
import com.syvovan.students.base.BaseActivity
import com.syvovan.students.https.entity.TaskListBean
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.ui.home.onlinetask.OnlineTaskContract
import com.syvovan.students.ui.home.onlinetask.OnlineTaskPresenter
import com.syvovan.students.ui.home.onlinetask.TaskDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_online_task.*

class OnLineTaskListActivity : BaseActivity<OnlineTaskPresenter>(), OnlineTaskContract.OnlineTaskView {
    // The adapter is built over this same list object, so rows change by mutating it in place and
    // then calling notifyDataSetChanged. Assigning a new list would leave the adapter showing the
    // old one.
    private val taskListData = mutableListOf<TaskListBean.TaskBean>()
    // Assigned only in initAdapter. If onDataLoad ran before that, reading it would throw
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: CommonAdapter<TaskListBean.TaskBean>

    override fun getLayoutId(): Int = R.layout.activity_online_task

    override fun createdPresenter() {
        // attachView gives the presenter this activity, so its results come back through the
        // OnlineTaskView callbacks below.
        mPresenter = OnlineTaskPresenter()
        mPresenter.attachView(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        head_onlineTask.findViewById<TextView>(R.id.head_title).text=getString(R.string.index_online)
        // Listeners and the adapter are set up before the first load is queued, so mAdapter exists
        // by the time onDataLoad runs.
        bindListener()
        initAdapter()
        // post queues the first load on the UI thread, so it runs only after initView has
        // returned.
        list_onlineTask.post {
            mPresenter.loadData(1)
        }
    }

    private fun initAdapter() {
        mAdapter = object : CommonAdapter<TaskListBean.TaskBean>(this@OnLineTaskListActivity, R.layout.item_online_task_new, taskListData) {
            override fun convert(viewHolder: ViewHolder, item: TaskListBean.TaskBean, position: Int) {
                viewHolder.setText(R.id.tv_task_name, item.title)
                // Shows the user's credits over the course total. For example, user_sum 3 and
                // course_sum 10 give "学分:3/10".
                viewHolder.setText(R.id.tv_task_credit, "学分:${item.user_sum}/${item.course_sum}")
                // TextUtils.isEmpty counts both null and "" as empty. In that case only starttime
                // is shown; otherwise " 至 " and endtime are appended.
                viewHolder.setText(R.id.tv_task_date, item.starttime + if (TextUtils.isEmpty(item.endtime)) "" else " 至 ${item.endtime}")
                Glide.with(this@OnLineTaskListActivity).load(item.plan_pic).into(viewHolder.getView<ImageView>(R.id.iv_task_icon))
                // Only the exact status "start" shows complete_no. Every other value, including
                // null, shows complete_yes.
                if (item.status=="start"){
                    viewHolder.setImageResource(R.id.iv_task_state, R.mipmap.complete_no)
                }else{
                    viewHolder.setImageResource(R.id.iv_task_state, R.mipmap.complete_yes)
                }
            }

        }
        list_onlineTask.adapter = mAdapter
    }

    private fun bindListener() {
        // Refresh sends type 1 and load-more sends type 2. These are the codes onDataLoad checks
        // to choose between clearing and appending.
        refresh_onlineTask.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.loadData(2)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.loadData(1)
            }
        })
        list_onlineTask.setOnItemClickListener { _, _, position, _ ->
            var intent = Intent(this@OnLineTaskListActivity, TaskDetailActivity::class.java)
            // The position indexes taskListData directly, because the adapter shows that list in
            // the same order. The task id is passed to TaskDetailActivity under the key "taskId".
            intent.putExtra("taskId", taskListData[position].id)
            startActivity(intent)
        }
    }

    override fun <T> onSuccess(data: T) {

    }

    override fun onError(msg: String?, code: Int) {

    }

    override fun showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this)
    }

    override fun hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss()
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun LoadCompleted(finish: Boolean) {
        // The flag goes straight to setEnableLoadMore. True keeps load-more available and false
        // stops further paging.
        refresh_onlineTask.setEnableLoadMore(finish)
    }

    override fun showEmpty() {

    }

    // If refreshType is 1 the list is cleared first; any other value appends. For example, with 10
    // rows shown, a refresh returning 10 leaves 10 rows, and a load-more returning 5 then gives
    // 15.
    override fun onDataLoad(refreshType: Int, taskList: List<TaskListBean.TaskBean>) {
        if (refreshType == 1) {
            taskListData.clear()
        }
        taskListData.addAll(taskList)
        mAdapter.notifyDataSetChanged()
        // Both finish calls run whichever action started the load, so the active refresh or
        // load-more indicator always stops.
        refresh_onlineTask.finishRefresh()
        refresh_onlineTask.finishLoadMore()
    }

    override fun <T> bindAutoDispose(): LifecycleTransformer<T> {
        // bindToLifecycle ends the presenter's Rx stream at the matching lifecycle event of this
        // activity.
        return bindToLifecycle()
    }
}
