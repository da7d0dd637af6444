// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/fragment_official.xml, each a findViewById.
package kotlinx.android.synthetic.main.fragment_official.view

import com.syvovan.students.R

val android.view.View.class_page_gridView: android.widget.GridView get() = findViewById<android.widget.GridView>(R.id.class_page_gridView)
val android.view.View.class_page_list: android.widget.ListView get() = findViewById<android.widget.ListView>(R.id.class_page_list)
val android.view.View.empty_view: com.syvovan.students.views.EmptyView get() = findViewById<com.syvovan.students.views.EmptyView>(R.id.empty_view)
val android.view.View.smart_fresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_fresh_layout)
