/*
 * A RecyclerView adapter that fills item_follow rows from a list of PuBuBean items: it sets the
 * title, name and like count, a heart icon, a circle-cropped avatar, a cover with rounded corners
 * and a video marker. Tapping a row passes the bound position to itemClickListener. Tapping the
 * heart calls good, which sends a like or cancel request tied to the fragment's lifecycleSubject.
 * On a 200 reply it flips the item's state and updates that row's icon and count in place.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvovan.students.R
import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.person.fragment.FindLikeFragment
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

class FindLikeGridAdapter(var mContext: Context, var fragment: FindLikeFragment, var list_adapter: MutableList<PuBuListBean.PuBuBean>) : RecyclerView.Adapter<FindLikeGridAdapter.LinearViewHolder>() {

    /**
     * Stays null until setOnKotlinItemClickListener is called, and it must be set before any row
     * is tapped because the row click dereferences it with !!.
     */
    var itemClickListener: IKotlinItemClickListener? = null

    var roundedCorners = RoundedCorners(30)
    /**
     * A single options object, built once and shared by every bind, that rounds the cover corners
     * with a radius of 30 px.
     */
    var Goptions: RequestOptions = RequestOptions.bitmapTransform(roundedCorners)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_follow, parent, false)

        return LinearViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list_adapter.size
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // Positions stay below getItemCount, so the modulo returns the position itself: for
        // example, 3 in a list of 10 gives 3.
        val itemData = list_adapter[position % list_adapter.size]
        holder.itemView.setOnClickListener {
            itemClickListener!!.onItemClickListener(position)
        }
        holder.itemView?.findViewById<TextView>(R.id.tv_text)?.let {
            it.text = itemData.title
        }
        holder.itemView?.findViewById<TextView>(R.id.tv_name)?.let {
            it.text = itemData.truename
        }
        holder.itemView?.findViewById<TextView>(R.id.tv_num)?.let {
            it.text=itemData.good_num.toString()
        }
        // An is_rating of 0 shows the empty heart, and any other value shows the filled one.
        if (itemData.is_rating==0){
            holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.let {
                it.setImageResource(R.mipmap.xin_nor)
            }
        }else{
            holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.let {
                it.setImageResource(R.mipmap.xin_sel)
            }
        }
        holder.itemView?.findViewById<ImageView>(R.id.iv_good)?.let {
            it.setOnClickListener {
                // Passes this row's own heart and count views so that good can redraw them once
                // the reply arrives.
                good(itemData,  holder.itemView.findViewById<ImageView>(R.id.iv_good),holder.itemView.findViewById<TextView>(R.id.tv_num))
            }
        }
        Glide.with(mContext)
                .load(itemData.head_img)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_user_head))
        val width = mContext.getResources().getDisplayMetrics().widthPixels
        val i = width / 2

        Glide.with(mContext)
                .load(itemData.cover)
                .apply(Goptions)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        // Only the exact string "video" shows the marker, and every other value, null included,
        // hides it.
        if (itemData.find_type=="video"){
            holder.itemView.findViewById<ImageView>(R.id.tv_video).visibility=View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.tv_video).visibility=View.GONE
        }

    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)
    }

    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //点赞
    fun good(bean: PuBuListBean.PuBuBean, imageview: ImageView, textView: TextView) {
        /**
         * The request type is chosen from the state before the call, and the state only flips on a
         * 200 reply. A second tap made before that reply therefore sends the same type again.
         */
        val subscriber = object : ISubscriber<BaseBean<*>>() {
            override fun success(t: BaseBean<*>) {
            }

            override fun code200(t: BaseBean<*>) {

                // For example, is_rating 0 with good_num 5 becomes 1 and 6, and the heart switches
                // to filled.
                if (bean.is_rating == 0) {
                    bean.is_rating = 1
                    bean.good_num= bean.good_num+1
                    imageview.setImageResource(com.syvovan.students.R.mipmap.xin_sel)
                } else {
                    bean.is_rating = 0
                    bean.good_num= bean.good_num-1
                    imageview.setImageResource(com.syvovan.students.R.mipmap.xin_nor)
                }
                textView.text=bean.good_num.toString()
            }

            // A 300 reply shows the server's message and leaves the state unchanged.
            override fun code300(t: BaseBean<*>) {
                ToastUtils.showShort(t.msg)
            }

            override fun error(msg: String, code: Int) {
                ToastUtils.showShort(msg)
            }

        }
        var type = if (bean.is_rating == 0) {
            "like"
        } else {
            "cancel"
        }
        /**
         * Binding to the fragment's lifecycle ends the subscription with the fragment, so no
         * callback runs after that.
         */
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(bean.id.toString(), type), RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject)).subscribe(subscriber)
    }
}
