/*
 * Binds PuBuBean items to item_my_follow cards in a list hosted by MyMeansFragment, showing title,
 * name, avatar, rounded cover and a video tag. Tapping the card reports its position to
 * IKotlinItemClickListener. Tapping iv_good calls good, which sends a "del" request through
 * addCollectionCallback, bound to the fragment's lifecycle. The adapter never removes the row
 * itself. On code200 it shows the server message and hands the position to onDeleteClickListener,
 * leaving any change to list_adapter and its notification to the listener.
 */
package com.syvovan.students.ui.person.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syvovan.students.R
import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.ui.person.fragment.MyMeansFragment
import com.syvovan.students.utils.GlideUtils
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import kotlinx.android.synthetic.main.item_my_follow.view.*

class MyMeansdGridAdapter(var mContext: Context, var fragment: MyMeansFragment, var list_adapter: MutableList<PuBuListBean.PuBuBean>) : RecyclerView.Adapter<MyMeansdGridAdapter.LinearViewHolder>() {
    // Must be set before a card is tapped or a delete succeeds, since both paths throw
    // NullPointerException while it is null.
    var itemClickListener: IKotlinItemClickListener? = null

    var roundedCorners = RoundedCorners(30)
    // Built once with a 30-pixel corner radius and applied to every cover load.
    var Goptions = RequestOptions.bitmapTransform(roundedCorners)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        return LinearViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_follow, parent, false))
    }

    override fun getItemCount(): Int {
        return list_adapter.size
    }

    // Returning the position as view type keeps holders from being reused across different
    // positions.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // For any valid position the modulo changes nothing. With an empty list getItemCount is 0,
        // so this line is not reached.
        val itemData = list_adapter[position % list_adapter.size]
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClickListener(position) ?: throw NullPointerException()
        }
        holder.itemView?.tv_text?.text=itemData.title
        holder.itemView?.tv_name?.text=itemData.truename

        holder.itemView?.iv_good?.setOnClickListener {
            good(itemData,position)
        }

        // The avatar is loaded through GlideUtils rather than the circle-crop options used
        // elsewhere.
        GlideUtils.setJoinPersonImg(holder.itemView.iv_user_head , itemData.head_img)

        val itemWith = mContext.resources.displayMetrics.widthPixels/2
        Glide.with(mContext).load(itemData.cover).apply(Goptions).into(holder.itemView.iv_image)

        if (itemData.find_type == "video"){
            holder.itemView?.tv_video!!.visibility = View.VISIBLE
        }else{
            holder.itemView?.tv_video!!.visibility = View.GONE
        }
    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    // position is the value captured when the row was bound, and it is passed unchanged to
    // onDeleteClickListener.
    fun good(bean: PuBuListBean.PuBuBean, position: Int) {

        val subscriber1 = object : ISubscriber<BaseBean<*>>(){
            override fun code200(t: BaseBean<*>) {

                ToastUtils.showShort(t.msg)
                // The toast has already shown before this line, even when a missing listener then
                // throws.
                itemClickListener?.onDeleteClickListener(position) ?: throw NullPointerException()
            }

            override fun code300(t: BaseBean<*>) {
                ToastUtils.showShort(t.msg)
            }

            override fun error(msg: String, code: Int) {
                ToastUtils.showShort(msg)
            }

            override fun success(t: BaseBean<*>) {

            }

        }

        // The type is fixed, so this button only ever sends a removal and never an add.
        val type = "del"

        ObservableHelper.getObservable(

                RetrofitHelper.resetRetrofit().addCollectionCallback(bean.id.toString(),type),

                RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject)
        )
                .subscribe(subscriber1)
    }

    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface IKotlinItemClickListener {
        //条目点击事件
        fun onItemClickListener(position: Int)
        /**
         * Called only from good after a code200 reply, with the bound position of the removed
         * item.
         */
        fun onDeleteClickListener(position: Int)
    }
}
