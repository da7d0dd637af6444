// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/fragment_follow.xml, each a findViewById.
package kotlinx.android.synthetic.main.fragment_follow

import com.syvovan.students.R

/**
 * Throws without a view; the plugin gives null.
 */
val androidx.fragment.app.Fragment.rv_pubu: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_pubu)
val androidx.fragment.app.Fragment.smart_fresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_fresh_layout)
val androidx.fragment.app.Fragment.empty_view: com.syvovan.students.views.EmptyView get() = requireView().findViewById<com.syvovan.students.views.EmptyView>(R.id.empty_view)
