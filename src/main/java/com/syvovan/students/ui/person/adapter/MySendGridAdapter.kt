/*
 * Shows a list of posts in a RecyclerView, each row with title, author name, like count, heart
 * icon, avatar, rounded cover image and a video badge. Row taps go to the registered
 * IKotlinItemClickListener with the adapter position. Heart taps call good, which sends a like or
 * cancel request for that post. The request is tied to the fragment's lifecycle, and only a
 * success reply changes the bean and the row's views.
 */
package com.syvovan.students.ui.person.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvovan.students.R
import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.PuBuListBean.PuBuBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.person.fragment.MySendFragment
import com.syvovan.students.utils.GlideUtils
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

/**
 * list_adapter is held by reference, and good changes its beans in place, so a rebound row shows
 * the last confirmed like state.
 */
class MySendGridAdapter(
        var mContext: Context,
        var fragment: MySendFragment,
        var list_adapter: MutableList<PuBuBean>
) : RecyclerView.Adapter<MySendGridAdapter.LinearViewHolder>() {
    /**
     * Must be set before any row is tapped, because the row click handler dereferences it with !!.
     */
    var itemClickListener: IKotlinItemClickListener? = null
    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    var roundedCorners: RoundedCorners= RoundedCorners(30)
    /**
     * Built once and reused for every cover load, giving each cover 30-pixel rounded corners.
     */
    var Goptions: RequestOptions = RequestOptions.bitmapTransform(roundedCorners)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySendGridAdapter.LinearViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_follow, parent, false)
        return MySendGridAdapter.LinearViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list_adapter.size
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // Because itemCount is list_adapter.size, the modulo leaves the index as it is; for
        // example position 3 of 5 reads item 3.
        val itemData = list_adapter[position % list_adapter.size]
        holder.itemView.setOnClickListener {
            itemClickListener!!.onItemClickListener(position)
        }
        holder.itemView?.findViewById<TextView>(R.id.tv_text)?.text = itemData.title
        holder.itemView?.findViewById<TextView>(R.id.tv_name)?.text = itemData.truename
        holder.itemView?.findViewById<TextView>(R.id.tv_num)?.text = itemData.good_num.toString()
        // An is_rating of 0 shows the empty heart; any other value shows the filled one.
        if (itemData.is_rating==0){
            holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.setImageResource(R.mipmap.xin_nor)
        }else{
            holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.setImageResource(R.mipmap.xin_sel)
        }
        holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.setOnClickListener {
            good(itemData,holder.itemView.findViewById<ImageView>(R.id.iv_good),holder.itemView.findViewById<TextView>(R.id.tv_num))

        }
        GlideUtils.setJoinPersonImg(holder.itemView.findViewById(R.id.iv_user_head), itemData.head_img)
        val width = mContext.resources.displayMetrics.widthPixels
        val padding = width / 2
        Glide.with(mContext)
                .load(itemData?.cover)
                .apply(Goptions)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        // The video badge shows only when find_type is exactly "video"; otherwise it is hidden and
        // takes no space.
        if (itemData.find_type == "video") {
            holder.itemView?.findViewById<ImageView>(R.id.tv_video)!!.visibility = View.VISIBLE
        } else {
            holder.itemView?.findViewById<ImageView>(R.id.tv_video)!!.visibility = View.GONE
        }
    }

    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)

    }
    /**
     * The request type comes from the state before the tap, and the state flips only in code200,
     * so a failed or rejected request leaves the row unchanged.
     */
    fun good(bean: PuBuBean, imageview: ImageView, textView: TextView) {
        val subscriber = object : ISubscriber<BaseBean<*>>() {
            override fun code200(t: BaseBean<*>) {
                if (bean.is_rating == 0){
                    bean.is_rating = 1
                    bean.good_num++
                    imageview.setImageResource(R.mipmap.xin_sel)
                }else{
                    bean.is_rating = 0
                    bean.good_num--
                    imageview.setImageResource(R.mipmap.xin_nor)
                }

                textView.text =  bean.good_num.toString()
            }

            // A code-300 reply only shows its message; the bean and the views keep their current
            // state.
            override fun code300(t: BaseBean<*>) {
                ToastUtils.showShort(t.msg)
            }

            override fun success(t: BaseBean<*>) {

            }

            override fun error(msg: String, code: Int) {
                ToastUtils.showShort(msg)
            }
        }
        // For example, is_rating 0 sends "like", and a 200 reply then sets it to 1 and raises
        // good_num from 4 to 5.
        val type = if (bean.is_rating == 0){
            "like"
        }else{
            "cancel"
        }
        // Binding to the fragment's lifecycleSubject through RxLifecycle ends the subscription
        // when the fragment's lifecycle ends.
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(bean.id.toString(),type), RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject))
                .subscribe(subscriber)
    }
}
