// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/activity_video_list.xml, each a findViewById.
package kotlinx.android.synthetic.main.activity_video_list

import com.syvovan.students.R

/**
 * Each read runs findViewById again; the plugin, when used inside an Activity class, caches the
 * found view.
 */
val android.app.Activity.btn_videoList_back: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_videoList_back)
val android.app.Activity.btn_videoList_input: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_videoList_input)
val android.app.Activity.btn_videoList_share: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_videoList_share)
val android.app.Activity.btn_videoList_more: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_videoList_more)
val android.app.Activity.btn_videoList_playControl: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.btn_videoList_playControl)
val android.app.Activity.recycler_videoList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_videoList)
val android.app.Activity.tv_videoList_videoTime: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_videoList_videoTime)
val android.app.Activity.cover_videoList_immersion: android.view.View get() = findViewById<android.view.View>(R.id.cover_videoList_immersion)
