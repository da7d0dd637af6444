// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/activity_online_task.xml, each a findViewById.
package kotlinx.android.synthetic.main.activity_online_task

import com.syvovan.students.R

/**
 * Looked up on every read; the plugin caches.
 */
val android.app.Activity.head_onlineTask: android.view.View get() = findViewById<android.view.View>(R.id.head_onlineTask)
val android.app.Activity.list_onlineTask: android.widget.ListView get() = findViewById<android.widget.ListView>(R.id.list_onlineTask)
val android.app.Activity.refresh_onlineTask: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refresh_onlineTask)
