/*
 * Binds a list of feed items into cards for a staggered grid: each card shows a title, author
 * name, round avatar, rounded cover, like count and heart icon, plus a video badge for video
 * items. RecyclerView drives inflation and binding through the adapter callbacks. Tapping a card
 * passes its position to a registered listener. Tapping the heart calls good, which sends a like
 * or cancel request and, on a 200-coded reply, changes the list item in place and refreshes that
 * card's heart and count. The request is bound to the owning fragment's lifecycle.
 */
package com.syvovan.students.adapter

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
import com.syvovan.students.fragment.FollowFragment
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid

/**
 * good changes the like fields of the items in list_adapter directly, so the caller's list
 * reflects every successful toggle.
 */
class StaggeredGridAdapter(var mContext: Context, var fragment: FollowFragment, var list_adapter: MutableList<PuBuListBean.PuBuBean>) : RecyclerView.Adapter<StaggeredGridAdapter.LinearViewHolder>() {
    var itemClickListener: IKotlinItemClickListener? = null
    var roundedCorners: RoundedCorners
    var Goptions: RequestOptions

    init {
        // A 30-pixel corner radius, built once so Goptions can be reused for every cover image.
        roundedCorners = RoundedCorners(30)
        Goptions = RequestOptions.bitmapTransform(roundedCorners)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val root = layoutInflater.inflate(R.layout.item_follow, parent, false)
        return LinearViewHolder(root)
    }

    override fun getItemCount(): Int {
        return list_adapter.size
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only recycles a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // Since getItemCount equals the list size, the modulo leaves the position unchanged; for
        // example, position 3 of 5 gives index 3.
        val index = position % list_adapter.size
        val itemData = list_adapter[index]
        // The listener receives the adapter position, and setOnKotlinItemClickListener must be
        // called before any card is tapped.
        holder.itemView.setOnClickListener { itemClickListener!!.onItemClickListener(position) }
        (holder.itemView.findViewById<View>(R.id.tv_text) as TextView?)?.text = itemData.title
        (holder.itemView.findViewById<View>(R.id.tv_name) as TextView?)?.text = itemData.truename
        (holder.itemView.findViewById<View>(R.id.tv_num) as TextView?)?.text = itemData.good_num.toString()
        // is_rating 0 means not liked and shows the empty heart, while any other value shows the
        // filled one.
        if (itemData.is_rating == 0) {
            (holder.itemView.findViewById<View>(R.id.iv_good) as ImageView?)
                    ?.setImageResource(R.mipmap.xin_nor)
        } else {
            (holder.itemView.findViewById<View>(R.id.iv_good) as ImageView?)
                    ?.setImageResource(R.mipmap.xin_sel)
        }
        (holder.itemView.findViewById<View>(R.id.iv_good) as ImageView?)
                ?.setOnClickListener { good(itemData, holder.itemView.findViewById(R.id.iv_good), holder.itemView.findViewById(R.id.tv_num)) }

        // The avatar is cropped to a circle, while the cover below uses the shared rounded-corner
        // options.
        Glide.with(mContext)
                .load(itemData.head_img).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.itemView.findViewById(R.id.iv_user_head))
        val screenWidth = mContext.resources.displayMetrics.widthPixels
        val height = screenWidth / 2
        Glide.with(mContext)
                .load(itemData.cover).apply(Goptions).into(holder.itemView.findViewById(R.id.iv_image))
        // The badge is shown only when find_type is exactly "video" and is hidden for every other
        // value.
        if (itemData.find_type == "video") {
            holder.itemView.findViewById<ImageView>(R.id.tv_video).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.tv_video).visibility = View.GONE
        }

    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)
    }

    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Toggles the like state of bean on the server, and the card changes only after a 200-coded
     * reply.
     */
    fun good(bean: PuBuListBean.PuBuBean, imageview: ImageView, textView: TextView) {
        val subscriberObservableHelper = object : ISubscriber<BaseBean<*>>() {
            override fun success(t: BaseBean<*>) {
            }

            override fun code200(t: BaseBean<*>) {
                // For example, is_rating 0 with good_num 4 becomes 1 with 5 and a filled heart,
                // and the reverse takes 5 back to 4.
                if (bean.is_rating == 0) {
                    bean.is_rating = 1
                    bean.good_num += 1
                    imageview.setImageResource(R.mipmap.xin_sel)
                } else {
                    bean.is_rating = 0
                    bean.good_num -= 1
                    imageview.setImageResource(R.mipmap.xin_nor)
                }
                textView.text = bean.good_num.toString()
            }

            override fun code300(t: BaseBean<*>) {
                // A 300-coded reply leaves the item unchanged and only shows the server's message.
                ToastUtils.showShort(t.msg)
            }

            override fun error(msg: String, code: Int) {
                ToastUtils.showShort(msg)
            }
        }
        /**
         * The request is chosen from the state before the call, so it matches the flip that
         * code200 will apply.
         */
        val like: String
        if (bean.is_rating == 0) {
            like = "like"
        } else {
            like = "cancel"
        }
        /**
         * The subscription is tied to the fragment's lifecycle events through its
         * lifecycleSubject.
         */
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().FindLike(bean.id.toString(), like), RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject)).subscribe(subscriberObservableHelper)
    }

}
