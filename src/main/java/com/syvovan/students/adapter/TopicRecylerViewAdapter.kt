/*
 * Shows a list of topics as cards with a title and a picture with rounded corners. RecyclerView
 * inflates item_topic in onCreateViewHolder and fills it from list_adapter in onBindViewHolder.
 * Taps on a card are sent to the listener set through setOnKotlinItemClickListener.
 */
package com.syvovan.students.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvovan.students.R
import com.syvovan.students.bean.TopicListBean
import kotlinx.android.synthetic.main.item_topic.view.*

import java.util.ArrayList

class TopicRecylerViewAdapter(var mContext: Context, var list_adapter: ArrayList<TopicListBean.TopicBean>) : RecyclerView.Adapter<TopicRecylerViewAdapter.LinearViewHolder>() {
    var itemClickListener: IKotlinItemClickListener? = null
    var roundedCorners = RoundedCorners(30)
    /**
     * One transform with a 30 px corner radius is shared by every picture load.
     */
    var Goptions = RequestOptions.bitmapTransform(roundedCorners)
    /**
     * 初始化视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        //创建一个View，采用的是自定义的布局样式R.layout.item_topic
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false)
        return LinearViewHolder(view)
    }

    /**
     * 返回数据集合的个数
     */
    override fun getItemCount(): Int {
        return list_adapter.size
    }

    /**
     * 每个位置使用独立的条目类型
     */
    override fun getItemViewType(position: Int): Int {
        // Returning the position as the view type gives every row its own type, so a holder is
        // never reused for another position.
        return position
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // position is always below the size given by getItemCount, so the modulo leaves it
        // unchanged.
        val data = list_adapter[position % list_adapter.size]
        // If no listener was set before a tap, the `!!` throws a NullPointerException.
        holder.itemView.setOnClickListener { itemClickListener!!.onItemClickListener(position) }
        holder.itemView.tv_text?.text = data.title


        // The image request uses the adapter's Context, not a fragment.
        Glide.with(mContext)
                .load(data.pic)
                .apply(Goptions)
                .into(holder.itemView.iv_image)

    }


    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)
    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
