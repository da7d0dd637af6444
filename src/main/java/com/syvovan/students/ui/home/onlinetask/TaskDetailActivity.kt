/*
 * Shows one learning task's credit progress and its courses, and opens each course's child items.
 * The presenter loads the task through loadData(taskId), and onDataLoad fills the header and
 * builds the list adapter. Expanding a course whose children are not loaded calls loadCourseData,
 * and the result comes back through onCourseLoad, which attaches the children and refreshes the
 * list. Video and mp3 items play in the shared jz_video player, whose listeners record study time
 * and post a log event. Live items open live or playback screens, h5 and test items open their own
 * screens, and other files are downloaded before display.
 */
package com.syvovan.students.ui.home.onlinetask

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.syvovan.students.R
import com.syvovan.students.api.SpConstans
import com.syvovan.students.base.BaseActivity
import com.syvovan.students.https.entity.HomeEvent
import com.syvovan.students.https.entity.StudyLogBean
import com.syvovan.students.https.entity.TaskCourseBean
import com.syvovan.students.https.entity.TaskDetailBean
import com.syvovan.students.live.LiveBean
import com.syvovan.students.live.LiveNativeActivity
import com.syvovan.students.live.PlaybackNativeActivity
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity
import com.syvovan.students.home_tab.tab_course.PDFActivity
import com.syvovan.students.ui.person.activity.WebViewActivity
import com.syvovan.students.home_tab.tab_course.TestActivity
import com.syvovan.students.utils.Constants
import com.syvovan.students.utils.IntentUtils
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.LoggerUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.syvovan.students.views.CircleProgress
import com.syvovan.students.view.MyJCVideoPlayerStandard
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder

import cn.jzvd.JzvdStd

import org.greenrobot.eventbus.EventBus
import cn.jmessage.support.google.gson.Gson

class TaskDetailActivity : BaseActivity<TaskDetailPresenter>() , TaskDetailContract.TaskDetailView{
    /**
     * Assigned only in onDataLoad, so onCourseLoad depends on onDataLoad having run first; reading
     * a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var cours_list: List<TaskDetailBean.TaskDetail.CoursListBean>
    private lateinit var mAdapter: CommonAdapter<TaskDetailBean.TaskDetail.CoursListBean>
    /**
     * Holds the parentId of the playing item (the outer course), while currentStudyCurseId holds
     * the child item's id; stopPlaying writes the first to course_id and the second to task_id.
     */
    var  currentStudyTaskId: String=""
    var  currentStudyCurseId: String=""
    /**
     * Epoch seconds captured in startPlaying, later subtracted in stopPlaying to get the played
     * duration.
     */
    private var studyTime: Long = 0
    /**
     * Read from the "taskId" intent extra inside the post callback in initView, so it stays
     * unassigned until that callback runs; onResume checks isInitialized for this reason.
     */
    lateinit var taskId: String
     /**
      * String form of the credits already earned, set in onDataLoad and passed to TestActivity
      * under "xuefen".
      */
     lateinit var user_sum: String

    /**
     * Attaches the loaded children to the first course with a matching id and refreshes the list.
     * The click handler has already set isUnfold, so the rebind in convert now takes the expanded
     * branch and renders the children. If no id matches, nothing changes.
     */
    override fun onCourseLoad(courseId: String, courseList: List<TaskCourseBean.TaskCourse>) {
        for (courseParentItem in cours_list) {
            if (courseParentItem.id == courseId) {
                courseParentItem.childCourse = courseList
                mAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Runs on the first load, on every onResume after taskId is set, and after playback finishes.
     * Each call builds a new adapter over the new course list and replaces the ListView's adapter.
     */
    override fun onDataLoad(taskDetail: TaskDetailBean.TaskDetail) {
        findViewById<TextView>(R.id.tv_taskDetail_title).text = taskDetail.title
        user_sum=taskDetail.user_sum.toString()
        findViewById<TextView>(R.id.tv_taskDetail_credit).text = "学分:"+taskDetail.user_sum+"/"+taskDetail.course_sum
        // With an empty endtime only the start is shown; otherwise the result is start, "-", end.
        // The if expression forms the last operand of the concatenation.
        findViewById<TextView>(R.id.tv_taskDetail_time).text = "时间:" + taskDetail.starttime + if(TextUtils.isEmpty(taskDetail.endtime))  "" else "-"+taskDetail.endtime
        // Credits earned as a percentage of total credits. For example, user_sum 3 and course_sum
        // 8 give 300 / 8 = 37.5, so the ring gets 37.5 and the label shows "37%" because toInt
        // truncates.
        val percent = (taskDetail.user_sum.toFloat() * 100).div(taskDetail.course_sum.toFloat())
        findViewById<CircleProgress>(R.id.progress_taskDetail).setProgress(percent)
        findViewById<TextView>(R.id.tv_taskDetail_percent).text = if(percent == 0F) "0%" else percent.toInt().toString() + "%"

        cours_list = taskDetail.cours_list

        mAdapter = object : CommonAdapter<TaskDetailBean.TaskDetail.CoursListBean>(
                this, R.layout.item_task_detail, cours_list) {
            override fun convert(holder: ViewHolder, item: TaskDetailBean.TaskDetail.CoursListBean, position: Int) {
                // Two-digit numbering: position 0 shows "01", 8 shows "09", and 9 shows "10".
                val index = if (position < 9) "0" + (position + 1) else (position + 1).toString()
                holder.setText(R.id.tv_item_taskIndex, index)
                holder.setText(R.id.tv_item_taskTitle, item.title)
                holder.setText(R.id.tv_item_credit, item.giveCredit.toString() + "学分")
                // Finished courses show the server's status text; all other courses show their
                // progress value followed by a percent sign.
                if(item.course_status=="finish")  {
                    holder.setText(R.id.tv_item_taskStatus, item.status_zh)
                }else{
                    holder.setText(R.id.tv_item_taskStatus, item.jindu.toString() + "%")
                }
                // The ListView recycles row views, so child views left from an earlier bind are
                // cleared before this row decides whether to expand.
                holder.getView<LinearLayout>(R.id.layout_item_course).removeAllViews()
                // A row renders expanded only when it is flagged unfolded and its children are
                // already loaded; otherwise the child area and fold button are hidden.
                if (item.isUnfold && item.childCourse != null) {
                    holder.setVisible(R.id.layout_item_course, true)
                    holder.setVisible(R.id.btn_item_fold, true)
                    unfoldList(item.id, holder.getView<LinearLayout>(R.id.layout_item_course), item.childCourse)
                } else {
                    holder.setVisible(R.id.layout_item_course, false)
                    holder.setVisible(R.id.btn_item_fold, false)
                }
                // Does nothing when the row is already expanded with children. If the children are
                // missing, the row is flagged and the presenter is asked for them, with rendering
                // left to onCourseLoad. If they are cached, they are rendered directly into this
                // holder.
                holder.setOnClickListener(R.id.layout_item_courseExpand, View.OnClickListener {
                    if (!item.isUnfold || item.childCourse == null) {
                        item.isUnfold = true
                        if (item.childCourse == null) {
                            mPresenter?.loadCourseData(item.id)
                        } else {
                            holder.setVisible(R.id.layout_item_course, true)
                            holder.setVisible(R.id.btn_item_fold, true)
                            unfoldList(item.id, holder.getView<LinearLayout>(R.id.layout_item_course), item.childCourse)
                        }
                    }
                })
                // Collapsing keeps item.childCourse, so expanding again renders from the cache
                // without another request.
                holder.setOnClickListener(R.id.btn_item_fold, View.OnClickListener {
                    item.isUnfold = false
                    holder.getView<LinearLayout>(R.id.layout_item_course).removeAllViews()
                    holder.setVisible(R.id.layout_item_course, false)
                    holder.setVisible(R.id.btn_item_fold, false)
                })
            }

            // Inflates one row per child item into the given layout, with attachToRoot false so
            // that each row is added explicitly at the end of the loop. parentId is the outer
            // course id that the click handlers pass on.
            fun unfoldList(parentId: String, layout: LinearLayout, cours_list: List<TaskCourseBean.TaskCourse>) {
                for (courseItem in cours_list) {
                    val courseView = layoutInflater.inflate(R.layout.item_task_course, layout, false)
                    // Chooses an icon and label by item type. The broadcast and testpaper types
                    // hide the icon, and unmatched types keep the layout defaults.
                    when (courseItem.type) {
                        "video" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.h)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "MP4"
                        }
                        "broadcast"->{//直播
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).visibility=  View.GONE

                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "历史直播"

                        }
                        "mp3" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.g)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "MP3"
                        }
                        "doc" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.icon_word)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "DOC"
                        }
                        "ppt" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.g)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "PPT"
                        }
                        "pdf" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.i)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "PDF"
                        }
                        "h5" -> {
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).setImageResource(R.mipmap.icon_h5)
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "H5"
                        }
                        "testpaper"->{
                            courseView.findViewById<ImageView>(R.id.ic_item_courseType).visibility=View.GONE
                            courseView.findViewById<TextView>(R.id.tv_item_courseType).text = "TEST"
                        }
                    }
                    courseView.findViewById<TextView>(R.id.tv_item_courseTitle).text = courseItem.title
                    // Clears any compound drawable and sets the default title color before the
                    // status branches below change them.
                    courseView.findViewById<TextView>(R.id.tv_item_courseStatus).setCompoundDrawables(null, null, null, null)
                    courseView.findViewById<TextView>(R.id.tv_item_courseTitle).setTextColor(ContextCompat.getColor(this@TaskDetailActivity,R.color.normal_text_black))
                    // Three cases: "nostart" and "start" each get their own label and colors, and
                    // any other status is shown as completed with a check icon.
                    if(courseItem.status=="nostart"){
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).text = "待学习"
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).setTextColor(Color.parseColor("#F10423"))
                    }else if(courseItem.status=="start"){
                        courseView.findViewById<TextView>(R.id.tv_item_courseTitle).setTextColor(Color.parseColor("#F10423"))
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).text = "进行中"
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).setTextColor(Color.parseColor("#F7687B"))
                    }else{
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).setTextColor(Color.parseColor("#8EB827"))
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).text = "已完成"
                        val drawable = getDrawable(R.mipmap.ic_task_complete)
                        // setCompoundDrawables draws a drawable only within bounds that have been
                        // set, so the bounds are set to the icon's intrinsic minimum size.
                        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        courseView.findViewById<TextView>(R.id.tv_item_courseStatus).setCompoundDrawables(drawable, null, null, null)

                    }
                    // Marks the item as started locally and refreshes the adapter before
                    // dispatching by type. The refresh rebinds the rows, so this child list is
                    // rebuilt with the new status styling.
                    courseView.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v:View?) {
                            courseItem.status="start"
                            notifyDataSetChanged()
                            var params=Bundle()
                            when (courseItem.type) {
                                "video"->{
                                    // Pauses the current playback if any, records which course and
                                    // item are playing for the study log, then shows the player
                                    // and starts the item's file URL.
                                    var videoView = findViewById<MyJCVideoPlayerStandard>(R.id.jz_video)
                                    if (videoView.isCurrentPlay) {
                                        findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).onStatePause()
                                    }
                                    currentStudyTaskId=parentId
                                    currentStudyCurseId=courseItem.id.toString()
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).visibility=View.VISIBLE
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).setUp(courseItem.contents.file, "", 0);
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).startVideo()
                                }
                                "broadcast"->{
                                    // For live items the content file field holds JSON, which is
                                    // parsed into a LiveBean. A "history" status opens playback
                                    // with the id as a String; any other status opens the live
                                    // screen with the raw liveId.
                                    val liveBean = Gson().fromJson(courseItem.contents.file, LiveBean::class.java)
                                    if ("history" == liveBean.live_status) {
                                        val liveBack = Intent()
                                        liveBack.setClass(this@TaskDetailActivity, PlaybackNativeActivity::class.java)
                                        liveBack.putExtra("token", liveBean.access_token)
                                        liveBack.putExtra("id", liveBean.liveId.toString())
                                        startActivity(liveBack)
                                    } else {
                                        val live = Intent()
                                        live.setClass(this@TaskDetailActivity, LiveNativeActivity::class.java)
                                        live.putExtra("token", liveBean.access_token)
                                        live.putExtra("id", liveBean.liveId)
                                        startActivity(live)
                                    }
                                }
                                "mp3"->{
                                    // Taps the player's start button first, then records the ids
                                    // and starts playback of the mp3 URL the same way as video.
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).startButton.performClick()
                                    currentStudyTaskId=parentId
                                    currentStudyCurseId=courseItem.id.toString()
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).visibility=View.VISIBLE
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).setUp(courseItem.contents.file, "", 0);
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).startVideo()
                                }
                                "h5"->{   params=Bundle()
                                    params.putString("course_id",parentId)
                                    params.putString("task_id",courseItem.id.toString())
                                    params.putString("title",courseItem.title)
                                    params.putString("webUrl", courseItem.contents.file)
                                    params.putInt("time",courseItem.start)
                                    params.putBoolean("save_stydy_time",true)
                                    IntentUtils.startActivity(this@TaskDetailActivity, WebViewActivity::class.java, params)}
                                "testpaper"->{
                                    params.putString("course_id",parentId)
                                    params.putString("task_id",courseItem.id.toString())
                                    params.putString("xuefen",user_sum)
                                    IntentUtils.startActivity(this@TaskDetailActivity, TestActivity::class.java,params)
                                }
                                else->{
                                    val time = courseItem.start
                                    findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).onStatePause()
                                    copyNetFileToAppFiles(parentId,courseItem.id.toString(), courseItem.contents.file,courseItem.contents.name,time,courseItem.type)


                                }
                            }
                        }


                    })
                    layout.addView(courseView)
                }
            }
        }

        findViewById<ListView>(R.id.list_taskDetail_course).adapter = mAdapter
    }

    override fun onError(msg: String?, code: Int) {
    }

    override fun showToast(msg: String) {
        ToastUtils.showShort( msg)
    }

    override fun showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this)
    }

    override fun showEmpty() {

    }

    override fun hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss()
    }

    override fun <D> onSuccess(data: D) {

    }

    override fun LoadCompleted(finish: Boolean) {
    }

    /**
     * Supplies RxLifecycle's bindToLifecycle transformer, so the presenter's streams end with this
     * activity's lifecycle.
     */
    override fun<T> bindAutoDispose(): LifecycleTransformer<T> {
        return this.bindToLifecycle()
    }

    override fun getLayoutId(): Int {return R.layout.activity_task_detail
    }

    /**
     * Attaches this activity as the presenter's view, which routes the presenter's results into
     * onDataLoad and onCourseLoad.
     */
    override fun createdPresenter() {
        mPresenter = TaskDetailPresenter()
        mPresenter?.attachView(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.head_taskDetail).findViewById<TextView>(R.id.head_title).text = getString(R.string.task_detail)
        // Runs after the progress view is laid out, so width and height are real for the gradient,
        // which spans the view from ringProgressColor to a fixed color. The first data load also
        // starts here, after taskId is read.
        findViewById<CircleProgress>(R.id.progress_taskDetail).post {
            findViewById<CircleProgress>(R.id.progress_taskDetail).
                    setProgressShader(LinearGradient(0f, 0f, findViewById<CircleProgress>(R.id.progress_taskDetail).width.toFloat(), findViewById<CircleProgress>(R.id.progress_taskDetail).height.toFloat(), findViewById<CircleProgress>(R.id.progress_taskDetail).ringProgressColor,
                            Color.parseColor("#F10423"), Shader.TileMode.MIRROR))
            taskId = intent.getStringExtra("taskId")
            mPresenter.loadData(taskId)
        }
        // When playback ends, the player is hidden and the task is reloaded after a 500 ms delay,
        // so the header and list show the updated progress.
        findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).setOnPlayFinishedListener(object :MyJCVideoPlayerStandard.OnPlayFinishedListener {
            override fun onPlayFinished() {
                findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).visibility=View.GONE
                findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).postDelayed(Runnable {
                    mPresenter.loadData(taskId)
                },500)

            }

        })
        findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).setPlayingStatusListener(object :MyJCVideoPlayerStandard.playingStatusListener{
            override fun startPlaying() {
                // Seconds rather than milliseconds, to match the difference computed in
                // stopPlaying.
                studyTime=System.currentTimeMillis()/1000

            }

            override fun stopPlaying() {
                // Builds a study log and posts it on the default EventBus as HomeEvent type 2. For
                // example, a start at 1000 s and a stop at 1090 s log time 90.
                val studyLogBean=StudyLogBean()
                studyLogBean.task_id=currentStudyCurseId
                studyLogBean.userid=SpConstans.getUerInfo().user_id
                studyLogBean.time=System.currentTimeMillis()/1000-studyTime
                studyLogBean.course_id=currentStudyTaskId
                EventBus.getDefault().post(HomeEvent(2, studyLogBean))

            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Guards the resume that can occur before the post callback in initView has assigned
        // taskId; later resumes reload the task.
        if (mPresenter!= null && this::taskId.isInitialized) {
            mPresenter.loadData(taskId)
        }
    }
    public override fun onPause() {
        super.onPause()

        try {
            // Pausing is wrapped so that an exception from the player still lets releaseAllVideos
            // run.
            findViewById<MyJCVideoPlayerStandard>(R.id.jz_video).onStatePause()
        } catch (e: Exception) {
            e.printStackTrace();
        }
        JzvdStd.releaseAllVideos();
    }
    fun copyNetFileToAppFiles(course_id:String,task_id:String,netFileUrl: String,name:String,time:Int,type:String) {
        // The file name is the text after the last slash, so "…/a/b.pdf" gives "b.pdf". With no
        // slash, lastIndexOf returns -1 and the whole URL is used. Files with the same name map to
        // the same download path.
        val lastIndex = netFileUrl.lastIndexOf("/")
        val   docName = netFileUrl.substring(lastIndex + 1, netFileUrl.length)
        Log.d("print", "---substring---" + docName)
        val newFilePath = Constants.BASE_DOWNLOAD_DIR + docName
        // The dialog appears before the download starts and is dismissed in either completed or
        // error.
        showFileLoadingProgressDialog()
        FileDownloader.getImpl().create(netFileUrl)
                .setPath(newFilePath)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask,
                                         soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun progress(task: BaseDownloadTask,
                                          soFarBytes: Int, totalBytes: Int) {
                        // Each progress callback resets the dialog to the fixed loading text; the
                        // byte counts are not shown.
                        setProgressDialogFraction(UIUtils.getString(R.string.loading))
                    }

                    // Passes the local file path under "openType", along with the ids, title and
                    // start time. PDFs open in PDFActivity with the save-study-time flag, and all
                    // other types open in FileDisplayActivity.
                    override fun completed(task: BaseDownloadTask) {
                        dismissFileLoadingProgressDialog()
                        val params = Bundle()
                        params.putString("openType", newFilePath)
                        params.putString("course_id",course_id)
                        params.putString("task_id",task_id)
                        params.putString("title",name)
                        params.putInt("time",time)
                        if("pdf"==type){
                            params.putBoolean("save_stydy_time",true)
                            IntentUtils.startActivity(this@TaskDetailActivity, PDFActivity::class.java, params)
                        }else {
                            IntentUtils.startActivity(this@TaskDetailActivity, FileDisplayActivity::class.java, params)
                        }

                    }

                    override fun paused(task: BaseDownloadTask,
                                        soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        // Shows the error message briefly, then dismisses the dialog and logs the
                        // message.
                        setProgressDialogFraction(e.message)
                        dismissFileLoadingProgressDialog()
                        LoggerUtils.e(e.message)
                    }

                    override fun warn(task: BaseDownloadTask) {
                        // warn only logs the task's error cause; the dialog stays as it is.
                        LoggerUtils.e(task.errorCause.message)
                    }
                }).start()
    }
    /**
     * Download progress dialog, created on first use and reused by the show, dismiss and text
     * methods below.
     */
    private var dlg: Dialog? = null

    /**
     * 显示下载文件进度Dialog
     */
    protected fun showFileLoadingProgressDialog() {
        // A dialog that exists but is hidden is shown again and reused. Otherwise a new dialog is
        // built with the transparent background, the common loading layout and the loading text.
        if (dlg != null && !dlg!!.isShowing()) {
            dlg!!.show()
            return
        }
        // init
        dlg = Dialog(this, R.style.progress_dialog)
        dlg!!.setContentView(R.layout.common_loading)
        dlg!!.window?.setBackgroundDrawableResource(R.color.transparent)
        // Not cancelable, so the user cannot dismiss it with Back while a download is running.
        dlg!!.setCancelable(false)
        (dlg!!.findViewById(R.id.loadingmsg) as TextView).text = getString(R.string.loading)
        dlg!!.show()
    }

    /**
     * 关闭下载文件进度Dialog
     */
    protected fun dismissFileLoadingProgressDialog() {
        // A safe call, so this does nothing if the dialog was never created.
        dlg?.dismiss()
    }

    /**
     * 设置下载文件进度Dialog的提示文字
     *
     * @param msg
     */
    private fun setProgressDialogFraction(msg: String?) {
        (dlg?.findViewById<View>(R.id.loadingmsg) as TextView).text = msg
    }
}
