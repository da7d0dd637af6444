/*
 * Defines the view and presenter pair for the video list screen. Each presenter action takes the
 * item position, and the matching view callback returns that position so the right row can be
 * updated. collectResult also carries the new collection count, while likeResult carries only the
 * new state.
 */
package com.syvovan.students.ui.home.videolist

import com.syvovan.students.base.BasePresenter
import com.syvovan.students.base.BaseView
import com.syvovan.students.bean.ShareImgBean
import com.syvovan.students.bean.VideoListBean

class VideoListContract {
    interface VideoListView : BaseView {
        /**
         * The refreshType given to loadData comes back here, so the view can tell a refresh from
         * an append.
         */
        fun onDataLoad(refreshType: Int, videoList: MutableList<VideoListBean.VideoBean>)
        fun showToast(msg: String)
        fun collectResult(isAdd: Boolean, position: Int, collectionNum: Int)
        fun likeResult(isLike: Boolean, position: Int)
        /**
         * Receives both the position and the id, so the view can check the row before removing it.
         */
        fun onVideoDel(position: Int, id: String)
        fun shareImageData(beanList: List<ShareImgBean.DataBean>)
    }

    abstract class Presenter : BasePresenter<VideoListView>() {
        abstract fun loadData(refreshType: Int, firstFindId: String, type: String)
        abstract fun collectVideo(position: Int, id: String, isCollect: Boolean)
        abstract fun likeVideo(position: Int, id: String, isLike: Boolean)
        abstract fun delVideo(position: Int, id: String)
        abstract fun requestShareBitmap(type: String)
    }
}
