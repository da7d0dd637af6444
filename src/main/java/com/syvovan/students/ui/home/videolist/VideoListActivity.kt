/*
 * Shows a vertically paged, full-screen video feed in which one ProxyCacheVideoView is moved into
 * whichever page is selected and played there. VideoListPresenter loads pages of VideoBean into
 * VideoListAdapter through onDataLoad: refreshType 1 replaces the list and starts item 0 after a
 * delay, and any other type appends. Taps on item children trigger follow, like, collect, comment
 * and profile actions, and each result patches the matching adapter row with the "refreshNum"
 * payload. Tapping an item fades the overlay controls in or out for an immersive mode, and sharing
 * sends a WeChat mini-program message whose thumbnail comes from requestShareBitmap. An isOne
 * value of "1" keeps only the first video and disables loading more.
 */
package com.syvovan.students.ui.home.videolist

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.OrientationHelper
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.VideoViewManager
import com.syvovan.students.MyApplication
import com.syvovan.students.R
import com.syvovan.students.api.SpConstans
import com.syvovan.students.base.BaseActivity
import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.ShareImgBean
import com.syvovan.students.bean.VideoListBean
import com.syvovan.students.eventyds.StudentLikeEvent
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.person.activity.FeedbackActivity
import com.syvovan.students.ui.person.activity.FindMyActivity
import com.syvovan.students.utils.DownloadUtils
import com.syvovan.students.utils.GlideUtils
import com.syvovan.students.utils.IntentUtils
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.Util
import com.syvovan.students.views.BottomFindDialog
import com.syvovan.students.views.DeleteFindDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.trello.rxlifecycle2.LifecycleTransformer

import kotlinx.android.synthetic.main.activity_video_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频列表页面
 */
class VideoListActivity : BaseActivity<VideoListPresenter>(), VideoListContract.VideoListView, View.OnClickListener {

    /**
     * Created on the main thread with no looper argument, so posted work runs on the UI thread; it
     * is used only for the delayed first playback in onDataLoad.
     */
    private val handler = Handler()      //UI线程Handler
    /**
     * Read from the "type" extra; it is passed to every loadData call and copied into the share
     * path.
     */
    private lateinit var type: String     //视频类型
    /**
     * Accepted as either a String or an Int extra; it identifies the feed for loading, commenting
     * and sharing.
     */
    private lateinit var findId: String     //视频ID
    /**
     * Stays true until the first full reload arrives, so onResume does not repeat the load that
     * initView already started.
     */
    private var isFirstLoad: Boolean = true     //是否是第一次加载数据
    private lateinit var mAdapter: VideoListAdapter      //数据适配器
    private lateinit var videoController: VideoListController      //视频控制器
    private lateinit var mVideoView: ProxyCacheVideoView      //视频播放器
    /**
     * Index of the page that currently holds the shared video view; the comment count, the "more"
     * menu and event updates all target this row.
     */
    private var mCurrentPosition: Int = 0      //当前播放视频索引
    /**
     * Filled asynchronously by shareImageData and null until then, in which case shareWechat uses
     * the placeholder drawable.
     */
    private var shareBitmap: Bitmap? = null      //分享图片
    /**
     * "1" limits the list to a single video and suppresses paging.
     */
    private var isOne: String? = null       //是否只看一个视频
    /**
     * Set when a collect request is sent and cleared only in collectResult, so later taps are
     * ignored until that callback runs.
     */
    var isCollectPress: Boolean = false //防止疯狂点击收藏
    /**
     * Same lock for likes, cleared in likeResult.
     */
    var isLikePress: Boolean = false //防止疯狂点击点赞

    /**
     * Views inside each item page that immersionPlay fades together with the activity's own
     * controls.
     */
    private val controlItemViewIds = arrayListOf(R.id.tv_item_videoList_label,
        R.id.btn_item_videoList_more,
        R.id.tv_item_find_commit,
        R.id.ic_item_play,
        R.id.ic_item_collect,
        R.id.ic_item_comment,
        R.id.tv_item_find_commit,
        R.id.layout_item_topic,
        R.id.tv_item_videoList_name,
        R.id.iv_item_videoList_head,
        R.id.tv_item_videoList_manager,
        R.id.btn_item_videoList_focus)


    override fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun <D> onSuccess(data: D) {
    }

    /**
     * refreshType 1 is a full reload; any other value appends a further page.
     */
    override fun onDataLoad(refreshType: Int, videoList: MutableList<VideoListBean.VideoBean>) {
        if (refreshType == 1) {
            // The list is replaced and scrolled to the top, so playback restarts from index 0.
            mCurrentPosition = 0

            //如果只看一个视频，则取第一个视频显示即可
            if (!TextUtils.isEmpty(isOne) && "1" == isOne && videoList.size > 1) {
                // The incoming list is trimmed in place; for example, five results become a list
                // holding only the first.
                val videoBean = videoList[0]
                videoList.clear()
                videoList.add(videoBean)
            }

            // From now on, onResume triggers a fresh full reload.
            isFirstLoad = false
            mAdapter.data.clear()
            mAdapter.data.addAll(videoList)
            mAdapter.notifyDataSetChanged()
            recycler_videoList.scrollToPosition(0)

            //加载第一个视频
            handler.postDelayed(object : Runnable {
                override fun run() {
                    startPlayVideo(0)
                }
            }, 500)
        } else if (TextUtils.isEmpty(isOne) || "1" != isOne) {
            mAdapter.data.addAll(videoList)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(msg: String?, code: Int) {

    }

    override fun LoadCompleted(finish: Boolean) {

    }

    override fun <T> bindAutoDispose(): LifecycleTransformer<T> {
        // Ties the presenter's observables to this activity's lifecycle through RxLifecycle.
        return bindToLifecycle()
    }

    override fun showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this)
    }

    override fun hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss()
    }

    override fun showEmpty() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_videoList_back -> finish()

            //输入框
            R.id.btn_videoList_input -> {
                // The input button is hidden while the popup is open and restored in the dismiss
                // listener below.
                btn_videoList_input.visibility = View.INVISIBLE
                val inputCommentPop = InputCommentPop(this@VideoListActivity, "", 0)
                // The negative m42 offset moves the popup upward so that it sits over the hidden
                // button.
                inputCommentPop.showAsDropDown(btn_videoList_input, 0,
                        -resources.getDimension(R.dimen.m42).toInt(), Gravity.BOTTOM)
                inputCommentPop.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        btn_videoList_input.visibility = View.VISIBLE
                        // A comment is sent only when the popup closes with non-empty text.
                        if (!TextUtils.isEmpty(inputCommentPop.getCommentContent()))
                            sendComment(inputCommentPop.getCommentContent()!!)
                    }
                })
            }

            R.id.btn_videoList_share -> {
                // Share eligibility is judged from the first item's status, and only "published"
                // content is shared.
                if (!mAdapter.data.isEmpty()) {
                    val videoBean = mAdapter.data[0] as VideoListBean.VideoBean
                    if (videoBean.status.equals("published")) {
                        shareWechat()
                    } else {
                        ToastUtils.showShort("内容尚未通过审核，暂无法分享")
                    }
                }
            }

            R.id.btn_videoList_more -> showBottomDialog(mCurrentPosition)

            R.id.btn_videoList_playControl -> {
                // This button is fully opaque only in immersive mode, so taps made while it is
                // faded or mid-fade are ignored.
                if (btn_videoList_playControl.alpha < 1f) {
                    return
                }
                if (mVideoView.isPlaying) {
                    mVideoView.pause()
                    btn_videoList_playControl.setImageResource(R.mipmap.ic_btn_start)
                } else {
                    mVideoView.start()
                    btn_videoList_playControl.setImageResource(R.mipmap.ic_btn_pause)
                }
            }
        }
    }

    /**
     * 底部菜单弹窗
     */
    private fun showBottomDialog(adapterPosition: Int) {
        // Without this guard, indexing the empty list would throw.
        if (mAdapter.data.isEmpty())
            return

        val itemData = mAdapter.data[adapterPosition] as VideoListBean.VideoBean
        val dialog = BottomFindDialog(this)
        dialog.show()
        dialog.setCollectVisible(false)
        dialog.setDownloadVisible(false)
        // The delete entry is offered only when the item's uploader uid matches the stored user
        // id.
        dialog.setTvDeleteVisible(itemData.uid == SpConstans.getUerInfo().user_id)
        dialog.setmItemsOnClick(object : BottomFindDialog.ItemsOnClick {
            override fun itemsOnClick(position: Int) {
                // Choice 2 opens feedback, 3 asks to confirm deletion and 4 downloads the first
                // URL; the dialog closes after any choice.
                when (position) {
                    2 -> {
                        IntentUtils.startActivity(this@VideoListActivity, FeedbackActivity::class.java)
                    }
                    3 -> {
                        showDeleteDialog(adapterPosition, itemData.id)
                    }
                    4 -> {
                        DownloadUtils.downloadFile(itemData.id, itemData.url[0], "video", 1, 1)
                    }
                }
                dialog.dismiss()
            }
        })
    }

    /**
     * 显示删除对话框
     */
    private fun showDeleteDialog(adapterPosition: Int, id: String) {
        val dialog = DeleteFindDialog(this)
        dialog.show()
        dialog.setmItemsOnClick(object : DeleteFindDialog.ItemsOnClick {
            override fun itemsOnClick(position: Int) {
                // Only choice 3 deletes; every other choice just closes the dialog.
                when (position) {
                    1 -> dialog.dismiss()
                    3 -> {
                        // The presenter later reports back through onVideoDel with the same
                        // position and id.
                        mPresenter.delVideo(adapterPosition, id)
                        dialog.dismiss()
                    }
                    else -> dialog.dismiss()
                }
            }
        })
    }

    /**
     * 微信分享
     */
    private fun shareWechat() {
        val wxMiniProgramObject = WXMiniProgramObject().apply {
            webpageUrl = "https://mini.example" // 兼容低版本的网页链接
            miniprogramType = 0    //根据需要选择小程序类型
            userName = "YOUR_MINIPROGRAM_ID"         // 小程序原始id
            // The "fans" type is sent as "user"; for example, type "fans" with findId "42" gives
            // the path /pages/find/video/video?find_id=42&type=user.
            val typeStr = if (type == "fans") "user" else type
            path = "/pages/find/video/video?find_id=$findId" + "&type=" + typeStr //小程序页面路径
        }

        val msg = WXMediaMessage(wxMiniProgramObject)
        if (mAdapter.data.isEmpty()) {
            msg.title = ""                    // 小程序消息title
        } else {
            // The title is taken from the first item's truename, not from the page being watched.
            msg.title = (mAdapter.data[0] as VideoListBean.VideoBean).truename                    // 小程序消息title
        }

        msg.description = ""               // 小程序消息desc

        //缩略图处理，分享图片未加载时使用占位图
        val sourceBmp = shareBitmap ?: BitmapFactory.decodeResource(resources, R.mipmap.zhanwei)
        // The thumbnail is always scaled to 200x200 before it is converted to bytes.
        val thumbBmp = Bitmap.createScaledBitmap(sourceBmp, 200, 200, true)
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)  // 小程序消息封面图片

        val req = SendMessageToWX.Req()
        req.transaction = ""
        req.message = msg
        // WXSceneSession sends the message to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession
        // Sent through the WeChat API object held by the application.
        MyApplication.getApplication().wxapi.sendReq(req)
    }

    /**
     * 发送评论
     */
    private fun sendComment(comment: String) {
        if (!TextUtils.isEmpty(comment)) {
            LoadingUtils.newInstance().tipDialogShow(this)
            // The comment is posted against findId, and the loading dialog is closed in success,
            // code300 and error.
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindeReview(findId, comment, ""), bindToLifecycle())
                    .subscribe(object : ISubscriber<BaseBean<Any>>() {
                        override fun success(t: BaseBean<Any>) {
                            LoadingUtils.newInstance().tipDialogDismiss()
                        }

                        override fun code200(t: BaseBean<Any>) {
                            ToastUtils.showShort(t.msg)
                            // Bounds check, because the list may have shrunk while the request was
                            // pending.
                            if (mCurrentPosition < mAdapter.data.size) {
                                mAdapter.data[mCurrentPosition].review_num += 1
                                mAdapter.notifyItemChanged(mCurrentPosition, "refreshNum")
                            }
                        }

                        override fun code300(t: BaseBean<Any>) {
                            LoadingUtils.newInstance().tipDialogDismiss()
                            ToastUtils.showShort(t.msg)
                        }

                        override fun error(msg: String, code: Int) {
                            LoadingUtils.newInstance().tipDialogDismiss()
                            ToastUtils.showShort(msg)
                        }
                    })
        }
    }

    /**
     * 关注
     */
    private fun attention(position: Int, userId: String, isAttention: Boolean) {
        LoadingUtils.newInstance().tipDialogShow(this)
        // isAttention true sends "add" and false sends "cancel"; callers pass is_fans == 0, so
        // each tap toggles the follow state.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addFindFansCallback(userId, if (isAttention) "add" else "cancel"), bindToLifecycle())
            .subscribe(object : ISubscriber<BaseBean<Any>>() {
                override fun success(t: BaseBean<Any>) {
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                override fun code200(t: BaseBean<Any>) {
                    ToastUtils.showShort(t.msg)
                    if (isAttention) {
                        // The local row mirrors the new follow state, so the next tap sends the
                        // opposite action.
                        mAdapter.data[position].is_fans = 1
                    } else {
                        mAdapter.data[position].is_fans = 0
                    }
                    mAdapter.notifyItemChanged(position, "refreshNum")
                }

                override fun code300(t: BaseBean<Any>) {
                    LoadingUtils.newInstance().tipDialogDismiss()
                    ToastUtils.showShort(t.msg)
                }

                override fun error(msg: String, code: Int) {
                    LoadingUtils.newInstance().tipDialogDismiss()
                    ToastUtils.showShort(msg)
                }
            })
    }

    /**
     * Posted through EventBus; type 1 increments the current item's comment count in
     * onMessageEvent.
     */
    class VideoListEvent(var type: Int)

    override fun onVideoDel(position: Int, id: String) {
        /**
         * Checks that the id is still at that position; if the list has changed since the dialog
         * opened, a full reload runs instead of removing the wrong row.
         */
        val videoBean = mAdapter.data[position]
        if (videoBean.id == id) {
            mAdapter.data.removeAt(position)
            // Clamps the current index; for example, with three items and current index 2, one
            // deletion leaves size 2 and index 1, and an emptied list gives 0.
            if (mCurrentPosition >= mAdapter.data.size) {
                mCurrentPosition = maxOf(mAdapter.data.size - 1, 0)
            }
            mAdapter.notifyDataSetChanged()
        } else {
            showLoading()
            mPresenter.loadData(1, findId, type)
        }
    }

    override fun likeResult(isLike: Boolean, position: Int) {
        // Releases the like lock set in the item click handler.
        isLikePress = false

        mAdapter.data[position].is_rating = if (isLike) 1 else 0
        if (isLike) {
            // The count is adjusted locally by one rather than taken from the server.
            mAdapter.data[position].good_num += 1
        } else {
            mAdapter.data[position].good_num -= 1
        }
        mAdapter.notifyItemChanged(position, "refreshNum")
        // Broadcasts the new like state and count to other subscribers.
        EventBus.getDefault().post(StudentLikeEvent(if (isLike) 1 else 0, mAdapter.data[position].good_num))

    }

    override fun collectResult(isAdd: Boolean, position: Int, collectionNum: Int) {
        isCollectPress = false
        mAdapter.data[position].is_collection = if (isAdd) 1 else 0
        // Unlike likes, the collection count comes from the server result.
        mAdapter.data[position].collection_num = collectionNum
        mAdapter.notifyItemChanged(position, "refreshNum")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun createdPresenter() {
        // The presenter must be attached before initView, which calls loadData on it.
        mPresenter = VideoListPresenter()
        mPresenter.attachView(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Allows playback over a mobile network through the player's global manager.
        VideoViewManager.instance().setPlayOnMobileNetwork(true)
        type = intent.getStringExtra("type")
        isOne = intent.getStringExtra("isOne")      //是否只看一个视频
        // Falls back to the Int extra; for example, an Int extra 42 becomes "42", and when neither
        // form is present the result is "0".
        findId = if (TextUtils.isEmpty(intent.getStringExtra("findId"))) {
            intent.getIntExtra("findId", 0).toString()
        } else {
            intent.getStringExtra("findId")
        }

        // A single looping player instance is created once and reused for every page.
        mVideoView = ProxyCacheVideoView(this)
        mVideoView.isLooping = true
        videoController = VideoListController(this)
        videoController.timeTv = tv_videoList_videoTime
        mVideoView.setVideoController(videoController)
        // Listeners are bound only after mVideoView exists, because they reference it.
        bindListener()

        mPresenter.loadData(1, findId, type)
        // The result of this request arrives in shareImageData.
        mPresenter.requestShareBitmap("find")
    }

    private fun bindListener() {
        btn_videoList_back.setOnClickListener(this)
        btn_videoList_input.setOnClickListener(this)
        btn_videoList_share.setOnClickListener(this)
        btn_videoList_more.setOnClickListener(this)
        btn_videoList_playControl.setOnClickListener(this)

        mAdapter = VideoListAdapter(ArrayList())
        val mLayoutManager = PagerLayoutManager(this, OrientationHelper.VERTICAL)
        recycler_videoList.layoutManager = mLayoutManager
        recycler_videoList.adapter = mAdapter

        //分页 RecyclerView 滑动监听
        mLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete(view: View?) {

            }

            // Releases the player only if the page being left is the one playing.
            override fun onPageRelease(isNext: Boolean, position: Int, view: View?) {
                if (mCurrentPosition == position) {
                    mVideoView.release()
                }
            }

            //加载当前选中视频，滑到最后时加载更多
            override fun onPageSelected(position: Int, isBottom: Boolean, view: View?) {
                // Reselecting the same page does nothing; because the index starts at 0, the first
                // page is started by onDataLoad rather than here.
                if (mCurrentPosition != position) {
                    startPlayVideo(position)
                    mCurrentPosition = position
                    // Requests the next page on reaching the last item; for example, with 10
                    // items, selecting index 9 calls loadData(2).
                    if ((TextUtils.isEmpty(isOne) || "1" != isOne) && mCurrentPosition == mAdapter.itemCount - 1) {
                        mPresenter.loadData(2, findId, type)
                    }
                }
            }
        })

        mVideoView.setOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                // 3：正在播放
                if (playState == 3) {
                    // When playback starts, the cover image of the visible page is hidden and the
                    // control shows the pause icon.
                    val childParentLayout = recycler_videoList.getChildAt(0)
                    childParentLayout.findViewById<ImageView>(R.id.img_item_videoCover).visibility = View.GONE
                    btn_videoList_playControl.setImageResource(R.mipmap.ic_btn_pause)
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {

            }
        })

        //RecyclerView Item children点击事件
        recycler_videoList.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val itemData = mAdapter.data[position] as VideoListBean.VideoBean
                when (view.id) {
                    R.id.btn_item_videoList_focus -> {
                        val userId = itemData.uid
                        // Passes true to follow when is_fans is 0 and false to unfollow otherwise.
                        attention(position, userId, itemData.is_fans == 0)
                    }

                    R.id.iv_item_videoList_head -> {
                        val intent = Intent(this@VideoListActivity, FindMyActivity::class.java)
                        intent.putExtra("USER_ID", itemData.uid)
                        startActivity(intent)
                    }

                    R.id.ic_item_comment ->
                        CommentListDialog(mAdapter.data[mCurrentPosition].id, mAdapter.data[mCurrentPosition].review_num.toString(), this@VideoListActivity).show()

                    R.id.ic_item_collect -> {
                        // Ignores taps while an earlier collect request is still waiting for
                        // collectResult.
                        if(!isCollectPress ) {
                            isCollectPress=true
                           mPresenter.collectVideo(position, itemData.id, itemData.is_collection == 0)
                        }
                    }

                    R.id.ic_item_play -> {
                        if(!isLikePress ) {
                            isLikePress=true
                            mPresenter.likeVideo(position, itemData.id, itemData.is_rating == 0)
                        }
                    }
                }
            }

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Tapping anywhere else on an item toggles immersive mode.
                immersionPlay()
            }
        })

        //沉浸式播放监听
        cover_videoList_immersion.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The cover is shown only in immersive mode, so releasing a touch on it leaves
                // that mode; returning true consumes every touch.
                immersionPlay()
            }
            true
        }
    }

    /**
     * 列表沉浸式播放/取消
     */
    private fun immersionPlay() {

        // Needs a laid-out page, because the item controls are looked up in child 0.
        if (recycler_videoList.childCount > 0) {
            val childParentLayout = recycler_videoList.getChildAt(0)

            // The back button's opacity serves as the mode flag: fully opaque means normal mode,
            // so this tap enters immersion.
            val isImmersion = btn_videoList_back.alpha == 1f       //是否进入沉浸状态
            val animators = ArrayList<Animator>()

            animators.add(getAnimator(btn_videoList_back, isImmersion))
            animators.add(getAnimator(btn_videoList_more, isImmersion))
            animators.add(getAnimator(btn_videoList_input, isImmersion))

            //播放控制按钮
            animators.add(getAnimator(btn_videoList_playControl, !isImmersion))

            //播放时间
            animators.add(getAnimator(tv_videoList_videoTime, !isImmersion))

            for (controlItemViewId in controlItemViewIds) {
                val controlView = childParentLayout.findViewById<View>(controlItemViewId)
                animators.add(getAnimator(controlView, isImmersion))
            }
            val animSet = AnimatorSet()
            // All fades run together over 300 ms.
            animSet.duration = 300
            animSet.playTogether(animators)
            animSet.start()

            if (isImmersion) {
                // The cover captures the next tap, which brings the controls back.
                cover_videoList_immersion.visibility = View.VISIBLE
            } else {
                cover_videoList_immersion.visibility = View.GONE
            }
        }
    }

    /**
     * The fade starts from the view's current alpha, so a tap during a fade reverses it smoothly;
     * when the fade ends, faded-out views are disabled so they ignore clicks.
     */
    private fun getAnimator(controlView: View, isImmersion: Boolean): Animator {
        val animator = ObjectAnimator.ofFloat(controlView, "alpha", controlView.alpha, if (isImmersion) 0f else 1f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                controlView.isEnabled = !isImmersion
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        return animator
    }

    /**
     * 播放视频
     */
    private fun startPlayVideo(position: Int) {
        // Guards against an empty list, for example when the delayed call runs after every item
        // has been deleted.
        if (mAdapter.data.size == 0) {
            return
        }
        val itemData = mAdapter.data[position] as VideoListBean.VideoBean
        // Items without a URL leave the player where it is.
        if (itemData.url != null && itemData.url.size > 0) {
            val childParentLayout = recycler_videoList.getChildAt(0)
            val itemParentLayout = childParentLayout.findViewById<ConstraintLayout>(R.id.layout_item_videoList)
            // A view can have only one parent, so the player is detached from its previous page
            // before it is added here.
            val videoViewParent = mVideoView.parent
            if (videoViewParent is ConstraintLayout) {
                videoViewParent.removeView(mVideoView)
            }
            // Index 0 draws the player beneath the page's other children.
            itemParentLayout.addView(mVideoView, 0, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mVideoView.setUrl(itemData.url[0])
            mVideoView.setScreenScaleType(0)
            mVideoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView.resume()
        // After the first load, returning to the screen reloads the feed, which resets playback to
        // the first item.
        if (!isFirstLoad) {
            mPresenter.loadData(1, findId, type)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.release()
    }

    override fun onStop() {
        super.onStop()
        // Registration is tied to onStart and onStop, so events are received only while the
        // activity is visible.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread because the handler changes adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(videoEvent: VideoListEvent) {
        when (videoEvent.type) {
            1 -> {
                if (mCurrentPosition < mAdapter.data.size) {
                    mAdapter.data[mCurrentPosition].review_num += 1
                    mAdapter.notifyItemChanged(mCurrentPosition, "refreshNum")
                }
            }
        }
    }

    override fun shareImageData(beanList: List<ShareImgBean.DataBean>) {
        if (!beanList.isEmpty()) {
            // Only the first image is used, and a null bitmap falls back to the placeholder.
            GlideUtils.setUrlToBitmap(beanList[0].img, object : GlideUtils.ShareCallBack {
                override fun getShareBitmap(bitmap: Bitmap?) {
                    shareBitmap = bitmap
                    if (shareBitmap == null) {
                        shareBitmap = BitmapFactory.decodeResource(MyApplication.getApplication().resources, R.mipmap.zhanwei)
                    }
                }
            })
        }
    }
}
