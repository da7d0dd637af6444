// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/item_follow.xml, each a findViewById.
package kotlinx.android.synthetic.main.item_follow.view

import com.syvovan.students.R

val android.view.View.tv_text: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_text)
val android.view.View.tv_name: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_name)
val android.view.View.tv_num: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_num)
val android.view.View.iv_good: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_good)
val android.view.View.iv_user_head: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_user_head)
val android.view.View.iv_image: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_image)
val android.view.View.tv_video: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.tv_video)
