/*
 * Shows a two-column staggered grid of liked entries, fetched ten per request, with
 * pull-to-refresh and load-more. onViewCreated builds the list and makes the first loadData call.
 * refresh resets page to 1 and loadmore increments it before calling loadData again, so page
 * always names the request in flight. The subscriber's code200 fills mData and decides whether
 * load-more is turned on. The lifecycleSubject events emitted in onViewCreated and onDestroyView
 * bind each request to the view's lifetime.
 */
package com.syvovan.students.ui.person.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.syvovan.students.R
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.person.adapter.HisLikedGridAdapter
import com.syvovan.students.utils.FindGridSpacingItemDecoration
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_follow.*

class HisLikeFragment : Fragment() {
    private var type: String? = null
    // The page number is 1-based and is sent with each request. code200 reads it to choose between
    // replacing and appending, so it must be set before loadData runs.
    private var page = 1
    // This list is handed to the adapter and is also indexed by the item click handler with the
    // adapter position.
    private val mData = mutableListOf<PuBuListBean.PuBuBean>()
    private lateinit var adapter: HisLikedGridAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_follow, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Emitting CREATE_VIEW lets bindFragment pair it with DESTROY_VIEW, which ends requests
        // started from this view when the view is torn down.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        adapter = HisLikedGridAdapter(activity!!, this, mData)
        if (adapter.list_adapter == null || adapter.list_adapter.size == 0) {
            adapter.list_adapter.addAll(mData)
        }
        val horizontalSpacing = UIUtils.dp2px(9f)
        val verticalSpacing = UIUtils.dp2px(9f)
        val decoration = FindGridSpacingItemDecoration(horizontalSpacing, verticalSpacing)
        rv_pubu.addItemDecoration(decoration)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE, the manager does not move items on its own to close gaps between
        // the two columns.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_pubu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Span assignments are recomputed whenever the scroll state changes, so items of
                // differing heights are re-laid between the columns.
                layoutManager.invalidateSpanAssignments()
            }
        })
        rv_pubu.layoutManager = layoutManager
        rv_pubu.adapter = adapter
        adapter!!.setOnKotlinItemClickListener(object : HisLikedGridAdapter.IKotlinItemClickListener {
            override fun onItemClickListener(position: Int) {
                // Shows the tapped item's title, read from mData at the clicked position.
                Toast.makeText(activity, mData[position].title, Toast.LENGTH_SHORT).show()
            }
        })

        smart_fresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        loadData()
    }

    override fun onDestroyView() {
        // DESTROY_VIEW is emitted before super, so a request bound in loadData ends before the
        // view and its widgets go away.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    fun refresh() {
        page = 1
        // Clears the adapter's list ahead of the reload; mData itself is replaced when page 1
        // arrives in code200.
        adapter.list_adapter.clear()
        loadData()
    }

    fun loadmore() {
        page += 1
        loadData()
    }

    fun loadData() {
        // Only refresh and a first page in code200 empty mData; load-more keeps the pages
        // already shown.
        adapter.notifyDataSetChanged()
        LoadingUtils.newInstance().showLoading(activity)
        val subscriber = object : ISubscriber<PuBuListBean>() {
            override fun success(t: PuBuListBean) {
                LoadingUtils.newInstance().dismissLoading(activity)
                // Load-more is turned off, and both the refresh and load-more indicators are
                // finished so neither keeps spinning.
                smart_fresh_layout.setEnableLoadMore(false)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()

            }

            override fun error(msg: String, code: Int) {
                LoadingUtils.newInstance().dismissLoading(activity)
                smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(msg)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
            }

            override fun code200(t: PuBuListBean) {
                if (page != 1 || t.data.size != 0) {
                    //不是第一页 或者 是，但是size！==0
                    if (t.data.size >= 10) {
                        // Ten is the requested page size, so a full page means another may follow.
                        // For example, a page returning 10 items enables load-more, while 7 items
                        // leaves it in its current state.
                        smart_fresh_layout.setEnableLoadMore(true)
                    }
                }

                // The first page replaces mData; later pages are appended to it.
                if (page == 1) {
                    mData.clear()
                }
                mData.addAll(t.data)
                // Notifies the adapter only after mData holds the new rows.
                adapter.notifyDataSetChanged()
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
                LoadingUtils.newInstance().dismissLoading(activity)
            }


            override fun code300(t: PuBuListBean) {
                // For code 300, the server's msg is shown, load-more is turned off and both
                // indicators are finished.
                smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(t.msg)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
            }

        }
        // Requests the current page with a fixed size of "10". The observable is bound to
        // lifecycleSubject, so it stops once DESTROY_VIEW is emitted.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getCollectionFindCallBack(page.toString(), "10"), RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(subscriber)

    }

    companion object StaticParams {

        @JvmStatic
        fun newInstance(type: String): HisLikeFragment {
            val args = Bundle()
            val fragment = HisLikeFragment()
            // Stores type under the "type" key of the fragment arguments, which the framework
            // keeps across fragment re-creation.
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }


    // Feeds fragment lifecycle events to RxLifecycle. It is created with the instance, so it
    // already exists when onViewCreated emits to it.
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create<FragmentEvent>()
}
