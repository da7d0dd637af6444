/*
 * Shows user-posted items from the find-list endpoint in a two-column staggered grid, fetched 20
 * per page, with pull-to-refresh and load-more. loadData is the single fetch path: refresh clears
 * mData and resets page to 1 first, while loadmore only advances page. The response callbacks
 * append to mData, switch load-more on or off, and drive the empty view. Tapping an item opens a
 * detail screen chosen by find_type and remembers the position. A later setChangeState call stores
 * a new rating and count, which onResume writes into that remembered item.
 */
package com.syvovan.students.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse

import com.syvovan.students.R
import com.syvovan.students.adapter.StaggeredGridStudentAdapter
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

class StudentFragment : Fragment() {
    companion object StaticParams{
        @JvmStatic
        fun newInstance(type:String):StudentFragment{
            // The type is carried in the arguments bundle, so it survives the system recreating
            // the fragment.
            val args = Bundle()
            val fragment = StudentFragment()
            args.putString("type",type)
            fragment.arguments = args
            return fragment
        }
    }
    private var type: String? = null
    private lateinit var adapter: StaggeredGridStudentAdapter
    /**
     * Page numbers start at 1; refresh resets this and loadmore increments it before each request.
     */
    private var page = 1
    /**
     * The adapter shares this list, so every change below is followed by a notify call on the
     * adapter.
     */
    private val mData: MutableList<PuBuListBean.PuBuBean> = ArrayList()
    /**
     * These fields hold a pending like update: positionState is set on item tap (-1 until then),
     * and the other fields are filled by setChangeState.
     */
    private var likeStateChange = false
    private var positionState = -1
    private var isLikeType = -1
    private var likeNum = -1

    /**
     * A BehaviorSubject replays its latest event, so RxLifecycle can end bound requests when
     * DESTROY_VIEW arrives.
     */
    var lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Emitted before onViewCreated runs, so the first loadData already has a current event to
        // bind against.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        return inflater.inflate(R.layout.fragment_follow, null)
    }
    /**
     * Only records the values; onResume applies them. Example: setChangeState(1, 12) makes the
     * tapped item's is_rating 1 and good_num 12 when the fragment resumes.
     */
    fun setChangeState(rating:Int,num:Int){
        likeStateChange =true
        isLikeType = rating
        likeNum = num
        Log.i("Brindle","likeStateChange11 = "+likeStateChange)
        Log.i("Brindle","rating111 = "+isLikeType+" "+likeNum)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = StaggeredGridStudentAdapter(activity!!, this,mData)
        // Adds 9dp of spacing between grid cells.
        val itemDecoration = FindGridSpacingItemDecoration(UIUtils.dp2px(9f), UIUtils.dp2px(9f))
        view.findViewById<RecyclerView>(R.id.rv_pubu).addItemDecoration(itemDecoration)
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // With GAP_HANDLING_NONE the layout does not shuffle items between columns to fill gaps.
        // invalidateSpanAssignments in the scroll listener recomputes the columns so items do not
        // jump.
        layoutManager?.gapStrategy =StaggeredGridLayoutManager.GAP_HANDLING_NONE
        view.findViewById<RecyclerView>(R.id.rv_pubu).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.rv_pubu).adapter = adapter
        view.findViewById<RecyclerView>(R.id.rv_pubu).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.findViewById<RecyclerView>(R.id.rv_pubu).addOnScrollListener(object: RecyclerView.OnScrollListener() {  //滑动时图片自动加载
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide requests pause during a fling (SETTLING) and resume when the list is idle
                // or being dragged. Using the application context keeps this apart from the
                // fragment's own Glide lifecycle.
                when (newState) {
                    //空闲状态
                    RecyclerView.SCROLL_STATE_IDLE -> Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests()
                    RecyclerView.SCROLL_STATE_DRAGGING -> Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests()
                    RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(JMRTCInternalUse.getApplicationContext()).pauseRequests()
                }
                //防止跳动
                layoutManager.invalidateSpanAssignments()
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Tapping the empty or error view retries by doing a full refresh.
        view.findViewById<EmptyView>(R.id.empty_view).setOnEmptyClickListener(object :EmptyView.OnEmptyClickListener {
            override fun click(view:View) {
                refresh()
            }
        })
        adapter!!.setOnKotlinItemClickListener(object : StaggeredGridStudentAdapter.IKotlinItemClickListener{
            override fun onItemClickListener(position: Int) {
                // This remembers which item was opened and clears any older pending update. A
                // setChangeState made while the detail screen is open then applies to this item.
                positionState =position
                likeStateChange =false
                Log.i("Brindle","poswww = "+positionState)
                // Routing by find_type: "pdf" opens the file detail and "image" opens the image
                // detail, both with task_id. Any other value opens the video list with findId and
                // type "user".
                if ((mData[position].find_type == "pdf")){
                    val intent = Intent(activity, FindFileDetailActivity::class.java)
                    intent.putExtra("task_id",mData[position].id)
                    startActivity(intent)
                }else if (mData[position].find_type == "image"){
                    val intent = Intent(activity, FindImageDetailActivity::class.java)
                    intent.putExtra("task_id",mData[position].id)
                    startActivity(intent)
                }else{
                    val intent = Intent(activity, VideoListActivity::class.java)
                    intent.putExtra("findId",mData[position].id)
                    intent.putExtra("type","user")
                    activity!!.startActivity(intent)
                }
            }
        })
        view.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmore();
                // Load-more stays off while the page is in flight. Only code200 turns it back on,
                // so repeated triggers cannot stack requests.
                view.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The loading dialog is dismissed by whichever response callback runs.
                LoadingUtils.newInstance().tipDialogShow(activity)
                refresh()
            }
        })
        loadData()
    }


    override fun onResume() {
        super.onResume()
        Log.i("Brindle","likeStateChange22 = "+likeStateChange)
        Log.i("Brindle","rating = "+isLikeType+" "+likeNum)
        // The pending update is applied once to the remembered item. Only that row is redrawn,
        // then the flag is cleared so later resumes do nothing.
        if(likeStateChange){
            val puBuBean = mData[positionState]
            Log.i("Brindle","puBuBean = "+puBuBean.toString())
            puBuBean.is_rating = isLikeType
            puBuBean.good_num = likeNum
            adapter.notifyItemChanged(positionState)
            likeStateChange = false
            Log.i("Brindle","mDat1a = "+mData[positionState].toString())
            Log.i("Brindle","po1s = "+positionState)
            Log.i("Brindle","rating = "+isLikeType+" "+likeNum)
        }
    }
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }
    /**
     * The list is cleared and the adapter notified before the request, so old rows vanish at once
     * and the new first page is appended to an empty list.
     */
    fun refresh(){
        mData.clear()
        adapter.notifyDataSetChanged()
        page = 1
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(true)
        loadData()
    }
    fun loadmore(){
        page ++
        loadData()
    }
    /**
     * Requests the current page with page size "20" and list type "user", plus the two keys held
     * by FindFragment. The request is bound to the view lifecycle through lifecycleSubject.
     */
    fun loadData(){
        ObservableHelper.getObservable(
            RetrofitHelper.resetRetrofit().getFindList(
                page.toString(),
                "20",
                "user",
                FindFragment.offcialkey,
                FindFragment.studenttype
            ), RxLifecycleAndroid.bindFragment(lifecycleSubject)
        )
            .subscribe(object : ISubscriber<PuBuListBean>() {
                // This stops both spinners, disables load-more and shows the error state. Tapping
                // that state runs refresh.
                override fun error(msg: String, code: Int) {
                    LoadingUtils.newInstance().tipDialogDismiss()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
                    ToastUtils.showShort(msg)
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
                    view!!.findViewById<EmptyView>(R.id.empty_view).showError()
                }

                override fun code200(t: PuBuListBean) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(true)
                    view!!.findViewById<EmptyView>(R.id.empty_view).hide()
                    // Example: page 1 with 0 items shows the empty view. A page with 12 items
                    // (fewer than 20) is treated as the last, so load-more is turned off. A full
                    // page of 20 leaves load-more on.
                    if(page == 1 && t.data.size == 0){
                        view!!.findViewById<EmptyView>(R.id.empty_view).showEmpty()
                    } else if(t.data.size < 20){
                        view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
                    }
                    // Results are appended because refresh already emptied the list for page 1.
                    mData.addAll(t.data)
                    adapter.notifyDataSetChanged()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                // Shows the server's message and turns load-more off without changing the list.
                override fun code300(t: PuBuListBean) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).setEnableLoadMore(false)
                    ToastUtils.showShort(t.msg)
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
                    LoadingUtils.newInstance().tipDialogDismiss()
                }

                // This only closes the dialog and spinners; mData and the empty view are left
                // unchanged.
                override fun success(t: PuBuListBean) {
                    LoadingUtils.newInstance().tipDialogDismiss()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_fresh_layout).finishLoadMore()
                }

            })

    }
}
