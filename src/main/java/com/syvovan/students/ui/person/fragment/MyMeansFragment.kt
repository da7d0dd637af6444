/*
 * Shows the user's items in a two-column staggered grid, fetched in pages of 20 with
 * pull-to-refresh and load-more. onViewCreated wires the grid, adapter, click handlers and refresh
 * layout, then starts the first loadData. refresh and loadmore change page (and refresh also
 * empties mData) before calling loadData. The subscriber appends each reversed page to mData and
 * settles the refresh layout's state. The network call is tied to lifecycleSubject, which receives
 * CREATE_VIEW and DESTROY_VIEW from this fragment.
 */
package com.syvovan.students.ui.person.fragment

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
import com.syvovan.students.ui.person.adapter.MyMeansdGridAdapter
import com.syvovan.students.utils.FindGridSpacingItemDecoration
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.syvovan.students.views.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.subjects.BehaviorSubject
import java.util.Collections

class MyMeansFragment : Fragment() {

    companion object StaticParams {
        /**
         * Builds the fragment with the given value stored in its arguments under the key "type".
         */
        @JvmStatic
        fun newInstance(type: String): MyMeansFragment {
            var args = Bundle()
            var fragment = MyMeansFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Being a BehaviorSubject, it replays the latest fragment event to each new subscriber, so a
     * request started after CREATE_VIEW still knows the view is alive.
     */
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()
    private lateinit var adapter: MyMeansdGridAdapter
    private var type: String? = null
    /**
     * One-based page number sent with each request; refresh resets it to 1 and loadmore increments
     * it.
     */
    private var page = 1
    /**
     * All loaded items in display order; click and delete callbacks index into it by adapter
     * position, so it must match what the adapter shows.
     */
    private val mData: MutableList<PuBuListBean.PuBuBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // The adapter is given mData; if the adapter's own list is empty, it is filled from mData,
        // which matters when the view is recreated after items were already loaded.
        adapter = MyMeansdGridAdapter(activity!!, this, mData)
        if (null == adapter.list_adapter || adapter.list_adapter.size == 0) {
            adapter.list_adapter.addAll(mData)
        }
        // Both the spacing inside items and the gap between columns are 9dp, converted to pixels.
        var item_margin = UIUtils.dp2px(9f)
        var gap_margin = UIUtils.dp2px(9f)
        getView()!!.findViewById<RecyclerView>(R.id.rv_pubu).addItemDecoration(FindGridSpacingItemDecoration(item_margin, gap_margin))
        var layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item 交换位置
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE;
        getView()!!.findViewById<RecyclerView>(R.id.rv_pubu).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Span assignments are recomputed on every scroll-state change, because with
                // GAP_HANDLING_NONE the layout manager does not rebalance columns by itself.
                layoutManager.invalidateSpanAssignments();
            }
        })

        getView()!!.findViewById<RecyclerView>(R.id.rv_pubu).layoutManager = layoutManager
        getView()!!.findViewById<RecyclerView>(R.id.rv_pubu).adapter = adapter
        adapter.setOnKotlinItemClickListener(object : MyMeansdGridAdapter.IKotlinItemClickListener {
            override fun onItemClickListener(position: Int) {
                // Chosen by find_type: "pdf" opens the file detail and "image" the image detail,
                // both with task_id; any other value opens the video list with findId, type "user"
                // and isOne "1".
                if (mData[position].find_type.equals("pdf")) {
                    var intent = Intent(activity, FindFileDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    startActivity(intent)
                } else if (mData[position].find_type.equals("image")) {
                    var intent = Intent(activity, FindImageDetailActivity::class.java)
                    intent.putExtra("task_id", mData[position].id)
                    startActivity(intent)
                } else {
                    var intent = Intent(activity, VideoListActivity::class.java)
                    intent.putExtra("findId", mData[position].id)
                    intent.putExtra("type", "user")
                    intent.putExtra("isOne", "1")
                    activity!!.startActivity(intent)
                }

            }

            override fun onDeleteClickListener(position: Int) {
                // The item is removed from mData and the whole grid is redrawn; when the last item
                // goes, the empty view is shown.
                mData.removeAt(position)
                adapter.notifyDataSetChanged()
                if (mData.size == 0) {
                    getView()!!.findViewById<EmptyView>(R.id.empty_view).showEmpty()
                }

            }
        })

        //上拉刷新加载更多
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmore()
            }
        })
        loadData()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // Resetting page and clearing mData before loading makes the reply replace the list
        // instead of adding to it.
        page = 1
        mData.clear()
        adapter.notifyDataSetChanged()
        loadData()
    }

    /**
     * 加载更多
     */
    fun loadmore() {
        // Moves to the next page; loadData then appends that page after the items already shown.
        page++
        loadData()
    }

    fun loadData() {
        // Shows a loading dialog; code200 and success close it with tipDialogDismiss or
        // dismissLoading, and error with dismissLoading.
        LoadingUtils.newInstance().tipDialogShow(activity)
        val subscriber = object : ISubscriber<PuBuListBean>() {
            override fun code200(t: PuBuListBean) {
                // An empty first page is skipped so it does not mark the list finished. Otherwise
                // a short page ends paging: page 2 with 12 items gives 12 < 20, so no more data is
                // set, while page 1 with 20 items leaves load-more open.
                if (page != 1 || t.data.size != 0) {
                    if (t.data.size < 20) {
                        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setNoMoreData(true)
                    }
                }
                // Each page is reversed in place before being appended, so items within a page
                // show in reverse server order while pages stay in request order.
                Collections.reverse(t.data)
                mData.addAll(t.data)
                adapter.notifyDataSetChanged()
                // Load-more is re-enabled, and both the refresh and load-more animations are
                // ended, since either gesture may have started this request.
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(true)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
                LoadingUtils.newInstance().tipDialogDismiss()
            }

            override fun code300(t: PuBuListBean) {
                // A code-300 reply disables load-more, shows the server's message, and ends both
                // animations without changing mData.
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
                ToastUtils.showShort(t.msg)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
            }

            override fun error(msg: String, code: Int) {
                LoadingUtils.newInstance().dismissLoading(activity)
                // On failure, load-more is disabled so the user must refresh, and the error
                // message is shown.
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
                ToastUtils.showShort(msg)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
            }

            override fun success(t: PuBuListBean) {
                LoadingUtils.newInstance().dismissLoading(activity)
                // Re-enables load-more and ends both animations without changing mData.
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(true)
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
            }

        }
        // Requests the current page with a page size of "20", passing a lifecycle binding built
        // from lifecycleSubject so the request follows the view's lifecycle.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().getCollectionFindCallBack(page.toString(),"20"),
                RxLifecycleAndroid.bindFragment(lifecycleSubject))
                .subscribe(subscriber)
    }
}
