/*
 * Sends the network requests for the video list and routes each response to the view. It loads
 * pages of video posts, fetches share images, deletes a post, and toggles likes and collections.
 * Every request goes through ObservableHelper with the view's bindAutoDispose(). Each handler
 * splits the result into success, code200, code300 and error callbacks, which update the loading
 * state, toasts and list data on the view. The only state held is the page counter, which loadData
 * resets on refresh and advances after each page arrives.
 */
package com.syvovan.students.ui.home.videolist

import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.CollectionVideoBean
import com.syvovan.students.bean.ShareImgBean
import com.syvovan.students.bean.VideoListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper

class VideoListPresenter : VideoListContract.Presenter() {

    /**
     * Next page to request, starting at 1; it is reset only when loadData gets refreshType 1, and
     * it is advanced in code200.
     */
    private var page = 1

    /**
     * Requests 20 items of the current page, filtered by firstFindId and type; nothing is sent if
     * the view is detached.
     */
    override fun loadData(refreshType: Int, firstFindId: String, type: String) {
        if (isViewAttached) {
            if(refreshType == 1){
                page = 1
            }
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getFindNextMessageList(firstFindId,"video", type, page, 20)
                    , view.bindAutoDispose())
                    .subscribe(object : ISubscriber<VideoListBean>() {
                        override fun success(t: VideoListBean) {
                            view.LoadCompleted(false)
                            view.hideLoading() //请求成功后关闭加载
                            (view as VideoListContract.VideoListView).onSuccess(t)
                        }

                        override fun code200(t: VideoListBean) {
                            // The first argument tells the view whether to replace the list (1,
                            // first page) or append to it (2).
                            view.onDataLoad(if(page == 1) 1 else 2, t.data as MutableList<VideoListBean.VideoBean>)
                            // An empty first page shows the empty state, and any page with fewer
                            // than 10 items marks the end of the data. Example: a refresh returns
                            // 20 items, so loading stays open and page becomes 2. The next call
                            // returns 7 items, so LoadCompleted(true) is sent and page becomes 3.
                            if(page == 1 && t.data.size == 0){ //第一页，并且没有数据
                                view.showEmpty()
                            }else if(t.data.size < 10){ //加载全部
                                view.LoadCompleted(true)
                            }else{ //有数据
                                view.LoadCompleted(false)
                            }
                            // This runs even after an empty first page, so a following call
                            // without refresh asks for page 2.
                            page++
                        }

                        // A code300 reply stops the load-more state without marking the end, so
                        // the user can retry.
                        override fun code300(t: VideoListBean) {
                            view.LoadCompleted(false)
                            view.showToast(t.msg) //请求失败进行错误提示
                        }

                        override fun error(msg: String, code: Int) {
                            view.LoadCompleted(false)
                            view.hideLoading() //请求失败后也应该关闭加载动画
                            view.showToast(msg)
                        }
                    })
        }
    }

    /**
     * Fetches share images for the given type and passes their data list to shareImageData. Both
     * failure paths also call LoadCompleted(true).
     */
    override fun requestShareBitmap(type: String) {
        if (isViewAttached) {
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getSearchimg(type)
                    , view.bindAutoDispose())
                    .subscribe(object : ISubscriber<ShareImgBean>() {
                        override fun success(t: ShareImgBean) {
                            view.hideLoading() //请求成功后关闭加载
                            (view as VideoListContract.VideoListView).onSuccess(t)

                        }

                        override fun code200(t: ShareImgBean) {
                            view.shareImageData(t.data as List<ShareImgBean.DataBean>)
                            view.hideLoading()
                        }

                        override fun code300(t: ShareImgBean) {
                            view.LoadCompleted(true)
                            view.showToast(t.msg) //请求失败进行错误提示
                            view.hideLoading()
                        }

                        override fun error(msg: String, code: Int) {
                            view.LoadCompleted(true)
                            view.hideLoading() //请求失败后也应该关闭加载动画
                            view.showToast(msg)

                        }
                    })
        }
    }


    /**
     * Shows loading before the delete, and on code200 reports both the position and the id back so
     * the view can remove that entry.
     */
    override fun delVideo(position: Int, id: String){
        if (isViewAttached) {
            view.showLoading()
            ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().delFind(id), view.bindAutoDispose())
                    .subscribe(object : ISubscriber<BaseBean<*>>() {
                        override fun success(t: BaseBean<*>) {
                            view.hideLoading() //请求成功后关闭加载
                            (view as VideoListContract.VideoListView).onSuccess(t)

                        }

                        override fun code200(t: BaseBean<*>) {
                            view.onVideoDel(position, id)
                            view.showToast(t.msg)
                            view.hideLoading() //请求成功后关闭加载
                        }

                        override fun code300(t: BaseBean<*>) {
                            view.LoadCompleted(true)
                            view.showToast(t.msg) //请求失败进行错误提示
                            view.hideLoading()
                        }

                        override fun error(msg: String, code: Int) {
                            view.LoadCompleted(true)
                            view.hideLoading() //请求失败后也应该关闭加载动画
                            view.showToast(msg)

                        }
                    })
        }

    }

    /**
     * Sends "like" or "cancel" depending on isLike. On code200 the requested flag and position go
     * back to likeResult. code300 only shows the server message.
     */
    override fun likeVideo(position: Int, id: String, isLike: Boolean){
        view.showLoading()
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(id, if(isLike) "like" else "cancel"), view.bindAutoDispose())
                .subscribe(object : ISubscriber<BaseBean<Any>>() {

                    override fun success(t: BaseBean<Any>) {
                        view.LoadCompleted(false)
                        view.hideLoading() //请求成功后关闭加载

                    }

                    override fun code200(t: BaseBean<Any>) {
                        view.likeResult(isLike, position)
                    }

                    override fun code300(t: BaseBean<Any>) {
                        view.showToast(t.msg) //请求失败进行错误提示
                    }

                    override fun error(msg: String, code: Int) {
                        view.hideLoading() //请求失败后也应该关闭加载动画
                        view.showToast(msg)

                    }
                })
    }

    /**
     * Sends "add" or "del" depending on isCollect. On code200, collectResult receives the position
     * and the collection_num from the response, so the displayed count comes from the server
     * rather than being computed here.
     */
    override fun collectVideo(position: Int, id: String, isCollect: Boolean){
        view.showLoading()
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().addCollection(id, if(isCollect) "add" else "del")
                , view.bindAutoDispose())
                .subscribe(object : ISubscriber<CollectionVideoBean>() {
                    override fun success(t: CollectionVideoBean) {
                        view.LoadCompleted(false)
                        view.hideLoading() //请求成功后关闭加载

                    }

                    override fun code200(t: CollectionVideoBean) {
                        view.collectResult(isCollect,  position, t.collection_num)
                    }

                    override fun code300(t: CollectionVideoBean) {

                        view.showToast(t.msg) //请求失败进行错误提示
                    }

                    // Hides loading before showing the error message, so the loading indicator is
                    // cleared when the request fails.
                    override fun error(msg: String, code: Int) {
                        view.hideLoading() //请求失败后也应该关闭加载动画
                        view.showToast(msg)

                    }
                })
    }
}
