// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/item_topic.xml, each a findViewById.
package kotlinx.android.synthetic.main.item_topic.view

import com.syvovan.students.R

val android.view.View.tv_text: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_text)
val android.view.View.iv_image: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_image)
