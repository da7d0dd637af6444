/*
 * Shows the user's own posts as a paged, two-column staggered grid, with pull to refresh and
 * load-more. Pages come from MyFindCallback ten at a time and are appended to mData, a list the
 * adapter shares. onViewCreated wires the adapter, layout and listeners; onResume then loads page
 * 1. refresh and loadmore adjust the shared page counter before calling loadData, and the response
 * callbacks update mData, the refresh layout and the loading dialog. Requests are tied to the view
 * lifecycle through lifecycleSubject.
 */
package com.syvovan.students.ui.person.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvovan.students.R
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.home.videolist.VideoListActivity
import com.syvovan.students.ui.person.activity.FindFileDetailActivity
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity
import com.syvovan.students.ui.person.adapter.MySendGridAdapter
import com.syvovan.students.utils.FindGridSpacingItemDecoration
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

import java.util.Collections

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_follow.*

class MySendFragment : Fragment() {


    // newInstance puts the given type into the arguments under the key "type".
    companion object StaticParams {
        @JvmStatic
        fun newInstance(type: String) = MySendFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
            }
        }
    }


    private var type: String? = null

    // This is the 1-based page number sent with the next request. refresh and onResume set it to
    // 1, and loadmore adds one.
    private var page: Int = 1

    // This is lateinit and set in onViewCreated. refresh calls notifyDataSetChanged on it, so it
    // must not run before the view exists. onResume always follows onViewCreated, so its first
    // load is fine.
    private lateinit var adapter: MySendGridAdapter

    // The adapter holds this same list instance, so every change here must be followed by a notify
    // call to update the grid.
    private val mData: MutableList<PuBuListBean.PuBuBean> = mutableListOf()


    // It is a BehaviorSubject, so a new subscriber receives the latest event. This class pushes
    // only CREATE_VIEW and DESTROY_VIEW into it.
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // CREATE_VIEW is emitted before any request subscribes, so bindFragment has a start event
        // to pair with DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)

        adapter = MySendGridAdapter(activity!!, this, mData)
        val diver1 = FindGridSpacingItemDecoration(UIUtils.dp2px(9f), UIUtils.dp2px(9f))
        rv_pubu.addItemDecoration(diver1)
        //创建一个两排显示的瀑布流布局管理器
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the manager does not shift items to close gaps by itself. The
        // scroll listener below re-runs span assignment instead.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        //添加滑动监听
        rv_pubu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //宽高变化，调用此方法Item会取值自动排序
                layoutManager.invalidateSpanAssignments()
            }
        })
        //设置layout
        rv_pubu.layoutManager = layoutManager
        //设置适配器
        rv_pubu.adapter = adapter

        adapter.setOnKotlinItemClickListener(object : MySendGridAdapter.IKotlinItemClickListener {
            override fun onItemClickListener(position: Int) {
                // A find_type of "pdf" opens the file detail and "image" opens the image detail,
                // both with the id as "task_id". Any other value, including null, opens the video
                // list with the id as "findId", type "user" and isOne "1".
                if (mData[position].find_type == "pdf") {
                    val intent = Intent(activity as Context, FindFileDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    startActivity(intent)
                } else if (mData[position].find_type == "image") {
                    val intent = Intent(activity as Context, FindImageDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    startActivity(intent)

                } else {
                    val intent = Intent(activity!!, VideoListActivity::class.java)
                    intent.putExtra("findId", mData[position].id)
                    intent.putExtra("type", "user")
                    intent.putExtra("isOne", "1")
                    activity!!.startActivity(intent)
                }
            }
        })

        var smartRefresh = view.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout)
        smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmore()
            }
        })
    }


    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }


    // Clearing here empties the grid at once, before the new first page arrives.
    fun refresh() {
        page = 1
        mData.clear()
        adapter.notifyDataSetChanged()
        loadData()
    }

    fun loadmore() {
        // The counter moves forward before the request, so the server is asked for the following
        // page.
        page += 1
        loadData()
    }

    fun loadData() {
        // code200 closes this dialog with tipDialogDismiss, while error and success close it with
        // dismissLoading.
        LoadingUtils.newInstance().tipDialogShow(activity as Context)
        // The request is bound to lifecycleSubject, which onViewCreated and onDestroyView feed, so
        // it ends when the view is destroyed.
        ObservableHelper.getObservable(
            RetrofitHelper.resetRetrofit().MyFindCallback(page.toString(), "10"),
            RxLifecycleAndroid.bindFragment(lifecycleSubject)
        )
            .subscribe(object : ISubscriber<PuBuListBean>() {
                // The request sent the page number as a string and a fixed page size of "10". The
                // check against 10 below relies on that size.
                override fun code200(t: PuBuListBean) {

                    // This clears again even though refresh() already cleared. onResume resets
                    // page to 1 before loadData, so its reload replaces the list here too.
                    if (page == 1) {
                        mData.clear()
                    }
                    // An empty first page shows the empty view. A full page of 10 turns
                    // load-more on again; a shorter one leaves it off, as success set it.
                    if (page == 1 && t.data.size == 0) {
                        empty_view.showEmpty()
                    } else if (t.data.size >= 10) {
                        smart_fresh_layout.setEnableLoadMore(true)
                    }

                    if (t.data.size > 0) {
                        // start is where the new page begins. With 10 items held and 7 received,
                        // start is 10 and only indices 10 to 16 are reversed.
                        val start = mData.size
                        mData.addAll(t.data)
                        // Each page is appended and then only that page is reversed, so earlier
                        // items keep their order. With pages A then B, the list goes A' (reversed
                        // A), then A' + B'.
                        Collections.reverse(mData.subList(start, mData.size))
                    }
                    // The whole list is redrawn, because a first page may have replaced
                    // everything.
                    adapter.notifyDataSetChanged()

                    // Both indicators are stopped because this callback does not know whether a
                    // refresh or a load-more started the request.
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                // The server's message is shown and load-more is turned off. mData and page are
                // left as they were.
                override fun code300(t: PuBuListBean) {
                    smart_fresh_layout.setEnableLoadMore(false)
                    ToastUtils.showShort(t.msg)
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()
                }

                // Load-more is turned off and the message is shown. page keeps any increment
                // loadmore already made.
                override fun error(msg: String, code: Int) {

                    LoadingUtils.newInstance().dismissLoading(activity as Context)
                    smart_fresh_layout.setEnableLoadMore(false)
                    ToastUtils.showShort(msg)
                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()

                }

                // Load-more is turned off and both indicators are stopped; code200 may turn
                // load-more back on for a full page.
                override fun success(t: PuBuListBean) {
                    LoadingUtils.newInstance().dismissLoading(activity as Context)
                    smart_fresh_layout.setEnableLoadMore(false)

                    smart_fresh_layout.finishRefresh()
                    smart_fresh_layout.finishLoadMore()

                }
            })
    }


    // onViewCreated only sets up the views, so this is also where the first page is loaded.
    override fun onResume() {
        super.onResume()
        // This reloads from the first page on every resume, replacing the list.
        page = 1
        loadData()
    }


}
