/*
 * Binds VideoBean items to item_video_list rows for a BaseQuickAdapter list. convert does a full
 * bind: follow button, description, avatar, cover, counters, like and collect icons, and one topic
 * label per topic. It also registers the clickable child ids. convertPayloads handles partial
 * refreshes by rewriting only the counters, the follow text and the two icons, leaving the avatar,
 * cover and topics as they were. The current user id is read once and used to hide the follow
 * button on the user's own videos.
 */
package com.syvovan.students.ui.home.videolist

import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvovan.students.R
import com.syvovan.students.api.SpConstans
import com.syvovan.students.bean.VideoListBean
import com.syvovan.students.utils.GlideUtils
import kotlinx.android.synthetic.main.item_video_list.view.*

class VideoListAdapter(listAdapter: MutableList<VideoListBean.VideoBean>) : BaseQuickAdapter<VideoListBean.VideoBean, VideoListAdapter.VideoHolder>(R.layout.item_video_list, listAdapter) {
    // Read once when the adapter is built, so a later change of user is not seen by an existing
    // adapter.
    private val userId: String = SpConstans.getUerInfo().user_id
    override fun convert(helper: VideoHolder, itemData: VideoListBean.VideoBean) {
        val itemView = helper.itemView
        // Set on every bind so any visibility change on a reused row is undone.
        itemView.img_item_videoCover.visibility = View.VISIBLE
        // A video whose uid matches the current user gets no follow button, since users do not
        // follow themselves.
        if (itemData.uid == userId) {
            itemView.btn_item_attention?.visibility = View.GONE
        } else {
            itemView.btn_item_attention?.visibility = View.VISIBLE
            // Only is_fans 0 shows "关注"; any other value, such as 1 or 2, shows "已关注".
            itemView.btn_item_attention?.text = if (itemData.is_fans == 0) "关注" else "已关注"
        }
        itemView.tv_item_videoDescription?.text = itemData.content
        GlideUtils.setJoinPersonImg(itemView.img_item_avatar!!, itemData.head_img)
        Glide.with(mContext).load(itemData.cover)
                .apply(RequestOptions().placeholder(R.mipmap.zhanwei).fallback(R.mipmap.zhanwei).error(R.mipmap.zhanwei)).into(helper.itemView.img_item_videoCover!!)
        helper.itemView.tv_item_collectNum?.text = itemData.collection_num.toString()
        helper.itemView.tv_item_likeNum?.text = itemData.good_num.toString()
        helper.itemView.tv_item_commentNum?.text = itemData.review_num.toString()
        helper.itemView.tv_item_userNick?.text = itemData.truename
        // Only exactly 1 shows the highlighted icon; 0 or any other value shows the plain one.
        helper.itemView.ic_item_like.setImageResource(if (itemData.is_rating == 1) R.mipmap.like_highlight else R.mipmap.ic_video_list_like)
        helper.itemView.ic_item_collect.setImageResource(if (itemData.is_collection == 1) R.mipmap.collection_highlight else R.mipmap.ic_video_list_collection)
        val topicContainer = helper.getView<LinearLayout>(R.id.container_item_topic)
        // Rows are reused, so old topic labels are cleared first; without this, the topics of
        // earlier items would pile up.
        topicContainer.removeAllViews()
        if (itemData.topic_list != null && itemData.topic_list.size > 0) {
            itemData.topic_list.forEach {
                val textView = TextView(mContext)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                textView.setBackgroundResource(R.drawable.bg_video_list_topic)
                textView.text = it.title
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The first label gets no left margin and every later one gets 10dp, which is 30px
                // on a screen of density 3.
                if (topicContainer.childCount > 0) {
                    layoutParams.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, mContext.resources.displayMetrics).toInt()
                }
                topicContainer.addView(textView, layoutParams)
            }
        }
        // These ids are registered on each bind so that taps on them reach the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.btn_item_attention)
        helper.addOnClickListener(R.id.tv_item_seeDetail)
        helper.addOnClickListener(R.id.ic_item_comment)
        helper.addOnClickListener(R.id.img_item_avatar)
        helper.addOnClickListener(R.id.img_item_videoCover)
    }


    // The payload contents are not inspected, and the follow button's visibility is not recomputed
    // here, only its text.
    override fun convertPayloads(helper: VideoHolder, itemData: VideoListBean.VideoBean, payloads: MutableList<Any>) {
        val itemView = helper.itemView
        itemView.btn_item_attention?.text = if (itemData.is_fans == 0) "关注" else "已关注"
        itemView.tv_item_collectNum?.text = itemData.collection_num.toString()
        itemView.tv_item_likeNum?.text = itemData.good_num.toString()
        itemView.tv_item_commentNum?.text = itemData.review_num.toString()
        itemView.ic_item_like.setImageResource(if (itemData.is_rating == 1) R.mipmap.like_highlight else R.mipmap.ic_video_list_like)
        itemView.ic_item_collect.setImageResource(if (itemData.is_collection == 1) R.mipmap.collection_highlight else R.mipmap.ic_video_list_collection)
    }

    class VideoHolder(itemView: View) : BaseViewHolder(itemView)
}
