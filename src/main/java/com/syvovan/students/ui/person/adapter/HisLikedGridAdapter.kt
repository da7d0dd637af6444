/*
 * Binds a list of PuBuBean items to item_follow cards in a RecyclerView. Each card shows the
 * title, name, like count, a heart icon, a circle-cropped avatar, a rounded cover and a video tag.
 * Tapping a card passes its position to the registered IKotlinItemClickListener. Tapping the heart
 * calls good, which sends a like or cancel request through RetrofitHelper and ObservableHelper,
 * bound to the fragment's lifecycle. Only a code200 reply makes good flip the bean's is_rating and
 * good_num and repaint the heart and count, so the bean in list_adapter and the visible row stay
 * in step.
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
import com.syvovan.students.ui.person.fragment.HisLikeFragment
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import kotlinx.android.synthetic.main.item_follow.view.*

class HisLikedGridAdapter(var mContext: Context, var fragment: HisLikeFragment, var list_adapter: MutableList<PuBuListBean.PuBuBean>) : RecyclerView.Adapter<HisLikedGridAdapter.LinearViewHolder>() {

    // Set this through setOnKotlinItemClickListener before any card is tapped, because the card
    // click handler throws NullPointerException while it is null.
    var itemClickListener: IKotlinItemClickListener? = null

    var roundedCorners = RoundedCorners(30)
    // Cover options that round corners by 30 pixels; they are built once and reused on every bind.
    var Goptions = RequestOptions.bitmapTransform(roundedCorners)

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        return LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follow, parent, false))
    }

    override fun getItemCount(): Int {
        return list_adapter.size
    }

    // Each position reports its own view type, so RecyclerView only reuses a holder for the same
    // position.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // The modulo leaves the index unchanged for every position below size. On an empty list
        // getItemCount is 0, so bind is never called.
        val itemData = list_adapter[position % list_adapter.size]
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClickListener(position) ?: throw NullPointerException()
        }
        holder.itemView?.tv_text?.text=itemData.title
        holder.itemView?.tv_name?.text=itemData.truename
        holder.itemView?.tv_num?.text=itemData.good_num.toString()
        // An is_rating of 0 means not liked; any other value shows the selected heart.
        if(itemData.is_rating==0){
            holder.itemView?.iv_good?.setImageResource(R.mipmap.xin_nor)
        }else{
            holder.itemView?.iv_good?.setImageResource(R.mipmap.xin_sel)
        }
        holder.itemView?.iv_good?.setOnClickListener {
            good(itemData,holder.itemView.iv_good,holder.itemView.tv_num)
        }

        Glide.with(mContext).load(itemData.head_img).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.itemView.iv_user_head)


        val itemWith= mContext.resources.displayMetrics.widthPixels/2

        Glide.with(mContext).load(itemData.cover).apply(Goptions).into(holder.itemView.iv_image)

        if (itemData.find_type == "video"){
            holder.itemView?.tv_video!!.visibility = View.VISIBLE
        }else{
            holder.itemView?.tv_video!!.visibility =View.GONE
        }
    }
    // The request type comes from is_rating before the call. For example, is_rating 0 with
    // good_num 5 sends "like", and on code200 the bean becomes is_rating 1 and good_num 6 with
    // xin_sel shown.
    fun good(bean: PuBuListBean.PuBuBean, imageview: ImageView, textView: TextView) {
        val subscriber1 = object : ISubscriber<BaseBean<*>>(){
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
                textView.text  = bean.good_num.toString()
            }

            // code300 and error leave the bean and views untouched and only show the message.
            override fun code300(t: BaseBean<*>) {
                ToastUtils.showShort(t.msg)
            }

            override fun error(msg: String, code: Int) {
                ToastUtils.showShort(msg)
            }

            override fun success(t: BaseBean<*>) {

            }

        }

        val type = if (bean.is_rating == 0){
            "like"
        }else{
            "cancel"
        }

        // RxLifecycleAndroid.bindFragment ties the subscription to the fragment's lifecycle
        // events, so the request stops with the fragment.
        ObservableHelper.getObservable(

                RetrofitHelper.resetRetrofit().FindLike(bean.id.toString(),type),

                RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject)
        )
                .subscribe(subscriber1)
    }

    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface IKotlinItemClickListener {
        //条目点击事件
        fun onItemClickListener(position: Int)
    }
}
