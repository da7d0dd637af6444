/*
 * Shows a user's liked "find" items in a two-column staggered grid, fetched ten per page from the
 * server, and opens a detail screen when one is tapped. onViewCreated sets up the grid, the item
 * clicks and the pull-to-refresh and load-more gestures, then calls loadData for the first page.
 * refresh resets page to 1 and clears mData before loading, and loadmore raises page first. Both
 * go through loadData, whose subscriber appends results to mData and settles the refresh layout.
 * lifecycleSubject gets CREATE_VIEW and DESTROY_VIEW, and each request is bound to it through
 * RxLifecycleAndroid.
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
import com.syvovan.students.ui.person.adapter.FindLikeGridAdapter
import com.syvovan.students.utils.FindGridSpacingItemDecoration
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_follow.*

class FindLikeFragment : Fragment() {
    companion object StaticParams {
        @JvmStatic
        fun newInstance(type:String):FindLikeFragment{
            val args= Bundle()
            val fragment=FindLikeFragment()
            args.putString("type",type)
            fragment.arguments=args
            return fragment
        }
    }
    // Receives fragment lifecycle events, here only from onViewCreated and onDestroyView, and it
    // is the source that loadData binds each request to.
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()
    // The one-based page number sent with each request; refresh sets it back to 1 and loadmore
    // raises it before loadData reads it.
    private var page=1
    // Set in onViewCreated before the first loadData call, which sends it; reading it before then
    // throws because it is lateinit.
    private lateinit var userId:String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_follow,null)
    }
    // Set in onViewCreated, so refresh can only run after the view exists.
    private lateinit var adapter:FindLikeGridAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // Falls back to an empty string when there is no "USER_ID" entry; the !! throws if the
        // fragment has no arguments at all.
        userId=arguments!!.getString("USER_ID","")
        adapter= FindLikeGridAdapter(activity!!,this,mData)
        if(!(adapter.list_adapter!=null&&adapter.list_adapter.size!=0)){
            adapter.list_adapter.addAll(mData)
        }
        // Uses a 9 dp gap both across and down the grid, converted to pixels.
        val space=UIUtils.dp2px(9f)
        val spaceV=UIUtils.dp2px(9f)
        val itemDecoration=FindGridSpacingItemDecoration(space,spaceV)
        rv_pubu.addItemDecoration(itemDecoration)
        val layoutManager=StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        // Turns off the layout manager's own gap handling; the scroll listener below re-assigns
        // spans itself.
        layoutManager.gapStrategy=StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_pubu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Re-lay out the staggered columns so no gaps stay behind after scrolling
                layoutManager.invalidateSpanAssignments()
            }
        })
        rv_pubu.layoutManager=layoutManager
        rv_pubu.adapter=adapter
        adapter.setOnKotlinItemClickListener(object : FindLikeGridAdapter.IKotlinItemClickListener {
            override fun onItemClickListener(position: Int) {
                // find_type picks the screen: "pdf" opens FindFileDetailActivity, "image" opens
                // FindImageDetailActivity, and any other value (for example "video") opens
                // VideoListActivity with "findId". The position is used directly as an index into
                // mData.
                if(mData!![position].find_type=="pdf"){
                    val intent=Intent(activity,FindFileDetailActivity::class.java)
                    intent.putExtra("task_id",mData[position].id)
                    startActivity(intent)
                }else if(mData!![position].find_type=="image"){
                    val intent=Intent(activity,FindImageDetailActivity::class.java)
                    intent.putExtra("task_id",mData[position].id)
                    startActivity(intent)
                }else{
                    val intent=Intent(activity,VideoListActivity::class.java)
                    intent.putExtra("findId",mData[position].id)
                    intent.putExtra("type","user")
                    intent.putExtra("isOne","1")
                    activity!!.startActivity(intent)
                }
            }
        })
        smart_fresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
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
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }
    fun refresh(){
        page=1
        // The grid is emptied and redrawn before the request, so it shows no items while the first
        // page loads.
        mData.clear()
        adapter.notifyDataSetChanged()
        loadData()
    }

    fun loadmore(){
        // The page number goes up before the request, so loadData asks for the next page.
        page++
        loadData()
    }
    private val mData= mutableListOf<PuBuListBean.PuBuBean>()
    fun loadData(){
        LoadingUtils.newInstance().tipDialogShow(activity)
        object : ISubscriber<PuBuListBean>(){
            override fun code200(t: PuBuListBean) {
                // The empty view is shown only when the first page comes back empty; an empty
                // later page just adds nothing.
                if(page==1&&t.data.size==0) {
                    empty_view.showEmpty()
                }
                // success turns load-more off, as code300 and error do; a page that arrives here
                // turns it on again, so a refresh after a failure can load more.
                smart_fresh_layout.setEnableLoadMore(true)
                // The page size is the "10" sent with the request. A page of 7 items marks the end
                // of the list, while a full page of 10 leaves load-more open.
                if(t.data.size<10){
                    smart_fresh_layout.setNoMoreData(true)
                }
                // New items are appended, not swapped in; page 1 starts from an empty list because
                // refresh clears it first.
                mData.addAll(t.data)
                adapter.notifyDataSetChanged()
                // Both finish calls are made because one handler serves refresh and load-more, and
                // either one may be waiting.
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
                LoadingUtils.newInstance().tipDialogDismiss()
            }

            override fun code300(t: PuBuListBean) {
                smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(t.msg)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
            }

            override fun error(msg: String, code: Int) {
                LoadingUtils.newInstance().dismissLoading(activity)
                // After an error, load more stays disabled until a later page, such as a
                // refresh's first page, arrives.
                smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(msg)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
            }
            override fun success(t: PuBuListBean) {
                LoadingUtils.newInstance().dismissLoading(activity)
                smart_fresh_layout.setEnableLoadMore(false)
                smart_fresh_layout.finishRefresh()
                smart_fresh_layout.finishLoadMore()
            }

        }.run {
            // Asks for the user's liked items with the page as a string and a page size of "10".
            // The stream is bound to lifecycleSubject, and run makes the anonymous subscriber its
            // receiver, so this subscribes it.
            ObservableHelper.getObservable(
                    RetrofitHelper.resetRetrofit().getMyLikeFindCallback(userId,"$page","10"),RxLifecycleAndroid.bindFragment(lifecycleSubject)).subscribe(this)
        }
    }
}
