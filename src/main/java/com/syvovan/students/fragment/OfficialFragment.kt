/*
 * Shows a two-level official list: categories in a list view, and a grid of the tapped category's
 * group_list items, where a tap opens a video, PDF or image screen. Pages of 10 come from
 * getFindList_Officia and are appended to goodsTypeBeans. The list adapter holds that same list,
 * so every clear or add is followed by notifyDataSetChanged. Pull-to-refresh and the empty view's
 * click go through refresh(), and load-more goes through loadmore(). Requests are bound to
 * lifecycleSubject, which emits CREATE_VIEW and DESTROY_VIEW, so RxLifecycle ends a pending
 * request when the view is destroyed.
 */
package com.syvovan.students.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.syvovan.students.R
import com.syvovan.students.bean.OfficiaListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.home.videolist.VideoListActivity
import com.syvovan.students.ui.person.activity.FindFileDetailActivity
import com.syvovan.students.ui.person.activity.FindImageDetailActivity
import com.syvovan.students.ui.person.adapter.ClassPageGridViewAdapter
import com.syvovan.students.ui.person.adapter.ClassPageListViewAdapter
import com.syvovan.students.ui.person.fragment.FindFragment
import com.syvovan.students.utils.LoadingUtils
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.views.EmptyView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.fragment_official.view.*

class OfficialFragment : Fragment() {
    // Index into goodsTypeBeans of the category whose group_list fills the grid; refresh resets it
    // to 0.
    private var childPosition: Int = 0
    private var type: String? = null
    // Assigned only when goodsTypeBeans is non-empty; the grid click handler reads it, so the grid
    // must have been filled first.
    private lateinit var gridViewAdapter: ClassPageGridViewAdapter
    private lateinit var listViewAdapter: ClassPageListViewAdapter
    // One-based page number, sent as a string with a fixed page size of 10.
    private var page = 1
    var lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    companion object StaticParams {
        @JvmStatic
        fun newInstance(type: String): OfficialFragment {
            // Stores the given string in the arguments bundle under the key "type".
            val args = Bundle()
            val fragment = OfficialFragment()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_official, null)
    }

    override fun onDestroyView() {
        // Emitted before super so the bound request is ended before the view goes away; the
        // callbacks use view!! and rely on this.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }


    fun loadmore() {
        page += 1
        loadData()
    }

    fun refresh() {
        page = 1
        childPosition = 0
        // Cleared before the request so the re-fetched first page replaces the old rows instead of
        // being appended to them. Load-more is switched back on because a short page or an error
        // may have turned it off.
        goodsTypeBeans.clear()
        listViewAdapter.notifyDataSetChanged()
        view?.smart_fresh_layout?.setEnableLoadMore(true)
        loadData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        // Uses view!!, which is non-null here because onCreateView has already returned the
        // layout.
        bindListener()
        // The adapter gets the same list instance, so later changes to goodsTypeBeans show after
        // notifyDataSetChanged.
        listViewAdapter = ClassPageListViewAdapter(activity as Context, goodsTypeBeans)
        view.class_page_list.adapter = listViewAdapter
        view.empty_view.setOnEmptyClickListener(object : EmptyView.OnEmptyClickListener {
            override fun click(view: View?) {
                refresh()
            }
        })
        view.smart_fresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The loading dialog is shown only for pull-to-refresh; each response callback
                // dismisses it.
                LoadingUtils.newInstance().tipDialogShow(activity as Context)
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadmore()
            }
        })
        loadData()
    }

    private fun setGridViewAdapter(position: Int) {
        childPosition = position
        // Guards the index, since an empty result would otherwise throw on
        // goodsTypeBeans[position].
        if (goodsTypeBeans.isNotEmpty()) {
            gridViewAdapter = ClassPageGridViewAdapter(activity as Context, goodsTypeBeans[position].group_list)
            view!!.class_page_gridView.adapter = gridViewAdapter
        }
    }

    /**
     * 绑定监听
     */
    private fun bindListener() {
        // Clears every select flag, then sets the tapped one, so exactly one category is marked
        // afterwards.
        view!!.class_page_list.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            for (i in 0 until goodsTypeBeans.size) {
                goodsTypeBeans[i].select = false
            }
            goodsTypeBeans[position].select = true
            listViewAdapter.notifyDataSetChanged()
            setGridViewAdapter(position)
        }
        // find_type "video" opens VideoListActivity with the id as findId. "pdf" opens
        // FindFileDetailActivity with task_id. Any other value opens FindImageDetailActivity with
        // task_id.
        view!!.class_page_gridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (gridViewAdapter.childMenuListBeans[position].find_type.equals("video")) {
                val intent = Intent(activity, VideoListActivity::class.java)
                intent.putExtra("findId", gridViewAdapter.childMenuListBeans[position].id)
                intent.putExtra("type", "admin")
                activity!!.startActivity(intent)
            } else if (gridViewAdapter.childMenuListBeans[position].find_type.equals("pdf")) {
                val intent = Intent(activity, FindFileDetailActivity::class.java)
                intent.putExtra("task_id", gridViewAdapter.childMenuListBeans[position].id)
                intent.putExtra("type", "admin")
                activity!!.startActivity(intent)
            } else {
                val intent = Intent(activity, FindImageDetailActivity::class.java)
                intent.putExtra("task_id", gridViewAdapter.childMenuListBeans[position].id)
                intent.putExtra("type", "admin")
                activity!!.startActivity(intent)
            }
        }
    }

    private val goodsTypeBeans: ArrayList<OfficiaListBean.OfficiaBean> = ArrayList()

    fun loadData() {
        val subscriber = object : ISubscriber<OfficiaListBean>() {
            override fun code200(t: OfficiaListBean) {
                view!!.empty_view.hide()
                // An empty first page shows the empty view. Otherwise a page shorter than 10 is
                // taken as the last one; for example, page 2 returning 4 rows turns load-more off.
                if (page == 1 && t.data.isEmpty()) {
                    view!!.empty_view.showEmpty()
                } else if (t.data.size < 10) {
                    view!!.smart_fresh_layout.setEnableLoadMore(false)
                }
                // Marks the first row of the returned page as selected only when the page has two
                // or more rows.
                if (t.data.size > 1) {
                    t.data[0].select = true
                }
                goodsTypeBeans.addAll(t.data)
                listViewAdapter.notifyDataSetChanged()
                // Rebuilds the grid for the current category, which is index 0 after a refresh.
                setGridViewAdapter(childPosition)
                view!!.smart_fresh_layout.finishRefresh()
                view!!.smart_fresh_layout.finishLoadMore()
                LoadingUtils.newInstance().tipDialogDismiss()
            }

            // Server-reported failure: it stops paging, shows the message and the error view, and
            // ends both refresh and load-more spinners.
            override fun code300(t: OfficiaListBean) {
                view!!.smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(t.msg)
                view!!.smart_fresh_layout.finishRefresh()
                view!!.smart_fresh_layout.finishLoadMore()
                view!!.empty_view.showError()
                LoadingUtils.newInstance().tipDialogDismiss()
            }

            // Request failure is handled the same way as code300, using the message passed in.
            override fun error(msg: String, code: Int) {
                LoadingUtils.newInstance().tipDialogDismiss()
                view!!.smart_fresh_layout.setEnableLoadMore(false)
                ToastUtils.showShort(msg)
                view!!.empty_view.showError()
                view!!.smart_fresh_layout.finishRefresh()
                view!!.smart_fresh_layout.finishLoadMore()
            }

            // Only ends the spinners and the dialog; it leaves the list data unchanged.
            override fun success(t: OfficiaListBean) {
                LoadingUtils.newInstance().tipDialogDismiss()
                view!!.smart_fresh_layout.finishRefresh()
                view!!.smart_fresh_layout.finishLoadMore()
            }

        }
        // The "10" here must match the size check in code200 that ends paging.
        val findList = RetrofitHelper.resetRetrofit().getFindList_Officia(page.toString(), "10", "admin", FindFragment.offcialkey, FindFragment.offcialtype)
        ObservableHelper.getObservable(findList, RxLifecycleAndroid.bindFragment(lifecycleSubject)).subscribe(subscriber)
    }


}
