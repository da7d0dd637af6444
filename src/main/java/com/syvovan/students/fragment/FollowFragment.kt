/*
 * Shows a two-column staggered feed of "fans" find items that pages ten at a time from
 * getFindList, and opens a detail screen for the tapped item. onViewCreated wires the grid, the
 * empty view, item clicks and pull-to-refresh, then calls loadData for page 1. refresh resets
 * state and reloads, while loadmore advances the page. Every request reads the shared page counter
 * and appends its results to mData, which the adapter was built from. lifecycleSubject is fed view
 * lifecycle events so that requests bound to it stop when the view is destroyed.
 */
package com.syvovan.students.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvovan.students.R
import com.syvovan.students.adapter.StaggeredGridAdapter
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.home.videolist.VideoListActivity
import com.syvovan.students.ui.person.activity.FindFileDetailActivity
import com.syvovan.students.ui.person.activity.FindImageDetailActivity
import com.syvovan.students.ui.person.fragment.FindFragment
import com.syvovan.students.utils.FindGridSpacingItemDecoration
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.syvovan.students.views.EmptyView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_follow.*

class FollowFragment : Fragment() {
    // BehaviorSubject keeps the last event, so a request subscribed after CREATE_VIEW still sees
    // it; bindFragment on it ends the request once DESTROY_VIEW is emitted.
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()
    private lateinit var adapter: StaggeredGridAdapter
    private var type: String? = null
    // 1-based page number sent with each request; only refresh sets it back to 1 and only loadmore
    // raises it.
    private var page = 1
    // Backing list for the grid and the list that click positions index into; requests only append
    // to it and refresh only clears it.
    private val mData: MutableList<PuBuListBean.PuBuBean> = ArrayList()

    companion object StaticParams {

        @JvmStatic
        fun newInstance(type: String): FollowFragment {
            val args = Bundle()
            val fragment = FollowFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_follow, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emitted before any request, so the lifecycle binding in loadData has a start event to
        // pair with DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        adapter = StaggeredGridAdapter(activity!!, this, mData)
        // Copies mData into the adapter's list_adapter only when that list is null or empty.
        if (null == adapter.list_adapter || adapter.list_adapter.size == 0) {
            adapter.list_adapter.addAll(mData)
        }
        val left = UIUtils.dp2px(9f)
        val top = UIUtils.dp2px(9f)
        val mFindItemDecoration = FindGridSpacingItemDecoration(left, top)
        rv_pubu.addItemDecoration(mFindItemDecoration)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, items keep their column; the invalidateSpanAssignments call on
        // every scroll state change lets the layout assign spans again.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE;
        rv_pubu.layoutManager = layoutManager
        rv_pubu.adapter = adapter
        rv_pubu.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rv_pubu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pause image loading while the list is flinging
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE ->
                        Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests()
                    // Dragging and idle both resume Glide requests and only settling pauses them,
                    // all on the application context obtained through JMRTCInternalUse.
                    RecyclerView.SCROLL_STATE_DRAGGING ->
                        Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests()
                    RecyclerView.SCROLL_STATE_SETTLING ->
                        Glide.with(JMRTCInternalUse.getApplicationContext()).pauseRequests()
                    else-> {}
                }
                layoutManager.invalidateSpanAssignments()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Tapping the empty or error view reloads from page 1 without showing the loading dialog.
        empty_view.setOnEmptyClickListener(object : EmptyView.OnEmptyClickListener {
            override fun click(v: View) {
                refresh()
            }

        })
        adapter.setOnKotlinItemClickListener(object : StaggeredGridAdapter.IKotlinItemClickListener {
            override fun onItemClickListener(position: Int) {
                // "pdf" opens the file detail and "image" the image detail, both given the id as
                // task_id; any other find_type opens the video list with the id as findId. Every
                // target gets type "fans".
                if (mData[position].find_type.equals("pdf")) {
                    val intent = Intent(activity, FindFileDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    intent.putExtra("type", "fans")
                    startActivity(intent)
                } else if (mData[position].find_type.equals("image")) {
                    val intent = Intent(activity, FindImageDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    intent.putExtra("type", "fans")
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, VideoListActivity::class.java)
                    intent.putExtra("findId", mData[position].id)
                    intent.putExtra("type", "fans")
                    activity!!.startActivity(intent)
                }
            }
        })

        smart_fresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Only pull-to-refresh shows the loading dialog; each response callback in
                // loadData dismisses it.
                LoadingUtils.newInstance().tipDialogShow(activity)
                refresh()
            }

            // Load more shows no dialog, only the layout's own footer.
            override fun onLoadMore(refreshLayout: RefreshLayout) =  loadmore()

        })
        // The first load uses page 1 and whatever FindFragment.findkey and findtype hold at this
        // moment.
        loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }


    // Clears the list and notifies the adapter before the request returns; page resets to 1
    // and load more is re-enabled.
    fun refresh() {
        mData.clear()
        adapter.notifyDataSetChanged()
        page = 1
        smart_fresh_layout.setEnableLoadMore(true)
        loadData()
    }

    fun loadmore() {
        // Raised before loadData so that the request asks for the next page.
        page += 1
        loadData()
    }

    fun loadData() {
        // The query is the page, a page size of "10", the scope "fans", then FindFragment's
        // current search key and type, read at call time so a later refresh picks up changes.
        ObservableHelper.getObservable(
            RetrofitHelper.resetRetrofit().getFindList(
                page.toString(), "10", "fans",
                FindFragment.findkey, FindFragment.findtype
            ), RxLifecycleAndroid.bindFragment(
                lifecycleSubject
            )
        )
            .subscribe(object : ISubscriber<PuBuListBean>() {
                override fun code200(t: PuBuListBean) {
                    empty_view.hide()
                    // An empty first page shows the empty view; on later pages a short batch ends
                    // paging. For example, with 23 items, pages 1 and 2 return 10 each and page 3
                    // returns 3, so load more is turned off after page 3.
                    if (page == 1 && t.data.size == 0) {
                        empty_view.showEmpty()
                    } else {
                        if (t.data.size < 10) smart_fresh_layout.setEnableLoadMore(false)
                    }
                    mData.addAll(t.data)
                    adapter.notifyDataSetChanged()
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                // Load more is turned off and the server message is shown; mData is left as it is.
                override fun code300(t: PuBuListBean) {
                    smart_fresh_layout.setEnableLoadMore(false)
                    ToastUtils.showShort(t.msg)
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                override fun error(msg: String, code: Int) {
                    smart_fresh_layout.setEnableLoadMore(false)
                    ToastUtils.showShort(msg)
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                    // Unlike code300, an error also switches the empty view to its error state,
                    // whose click calls refresh.
                    empty_view.showError()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                // Only closes the refresh and load-more indicators and the dialog; the list is not
                // changed here.
                override fun success(t: PuBuListBean) {
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }
            })
    }


}
