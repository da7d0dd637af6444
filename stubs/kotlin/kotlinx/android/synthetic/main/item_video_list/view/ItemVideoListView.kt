// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/item_video_list.xml, each a findViewById.
package kotlinx.android.synthetic.main.item_video_list.view

import com.syvovan.students.R

val android.view.View.img_item_videoCover: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.img_item_videoCover)
val android.view.View.btn_item_attention: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_item_attention)
val android.view.View.tv_item_videoDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_item_videoDescription)
val android.view.View.img_item_avatar: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.img_item_avatar)
val android.view.View.tv_item_collectNum: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_item_collectNum)
val android.view.View.tv_item_likeNum: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_item_likeNum)
val android.view.View.tv_item_commentNum: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_item_commentNum)
val android.view.View.tv_item_userNick: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_item_userNick)
val android.view.View.ic_item_like: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ic_item_like)
val android.view.View.ic_item_collect: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.ic_item_collect)
