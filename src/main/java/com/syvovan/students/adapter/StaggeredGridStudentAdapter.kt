/*
 * Shows a list of posts as cards, each with a title, author name, avatar, cover image, like count,
 * like icon and a video badge. RecyclerView calls onCreateViewHolder to inflate item_follow and
 * then onBindViewHolder to fill each card from list_adapter. Tapping a card goes to the listener
 * set through setOnKotlinItemClickListener. Tapping the heart calls good, which sends a like or
 * cancel request tied to the fragment's lifecycle. Only a 200 reply changes the shared bean and
 * the card's views.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.syvovan.students.R
import com.syvovan.students.bean.BaseBean
import com.syvovan.students.bean.PuBuListBean
import com.syvovan.students.fragment.StudentFragment
import com.syvovan.students.httpTools.ISubscriber
import com.syvovan.students.httpTools.ObservableHelper
import com.syvovan.students.httpTools.RetrofitHelper
import com.syvovan.students.utils.GlideUtils
import com.syvovan.students.utils.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import kotlinx.android.synthetic.main.item_follow.view.*

class StaggeredGridStudentAdapter(var mContext: Context, var fragment: StudentFragment, var list_adapter: List<PuBuListBean.PuBuBean>) : RecyclerView.Adapter<StaggeredGridStudentAdapter.LinearViewHolder>() {
    var itemClickListener: IKotlinItemClickListener? = null
    // One rounded-corner transform (radius 30 px) is built once and reused for every cover image
    // load.
    var roundedCorners = RoundedCorners(30)
    var Goptions = RequestOptions.bitmapTransform(roundedCorners)

    /**
     * 初始化视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        //创建一个View，采用的是自定义的布局样式R.layout.item_follow
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_follow, parent, false)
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
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // getItemCount keeps position below the list size, so the modulo returns position itself,
        // e.g. position 3 with 10 items gives 3.
        val data = list_adapter[position % list_adapter.size]
        // The listener must be set before the first tap, or the `!!` throws a
        // NullPointerException.
        holder.itemView.setOnClickListener { itemClickListener!!.onItemClickListener(position) }
        holder.itemView.tv_text?.text = data.title
        holder.itemView.tv_name?.text = data.truename
        holder.itemView.tv_num?.text = data.good_num.toString()


        // is_rating 0 means not liked and shows the empty heart; any other value shows the filled
        // heart.
        if (data.is_rating == 0) {
            holder.itemView.iv_good?.setImageResource(R.mipmap.xin_nor)
        } else {
            holder.itemView.iv_good?.setImageResource(R.mipmap.xin_sel)
        }

        holder.itemView.iv_good?.setOnClickListener {
            good(data, holder.itemView.iv_good, holder.itemView.tv_num)
        }

        GlideUtils.setJoinPersonImg(holder.itemView.iv_user_head, data.head_img)

        val window = mContext.resources.displayMetrics

        // The cover is decoded to half the screen width (a 1080 px screen gives 540) and its
        // original height, which fits a two-column grid.
        val width = window.widthPixels / 2
        Glide.with(fragment)
                .load(data.cover)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, Target.SIZE_ORIGINAL)
                .apply(Goptions)
                .into(holder.itemView.iv_image)

        if (data.find_type == "video") {
            holder.itemView.tv_video.visibility = View.VISIBLE
        } else {
            holder.itemView.tv_video.visibility = View.GONE
        }
    }


    class LinearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


    interface IKotlinItemClickListener {
        fun onItemClickListener(position: Int)
    }

    fun setOnKotlinItemClickListener(itemClickListener: IKotlinItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    //点赞 / 取消点赞
    fun good(bean: PuBuListBean.PuBuBean, imageview: ImageView, textView: TextView) {
        // code200 flips the bean in place, so later binds of this position show the new state. For
        // example, is_rating 0 with good_num 5 becomes 1 with 6. code300 and error only show a
        // toast and leave the state as it was.
        val subscriber = object : ISubscriber<BaseBean<*>>() {
            override fun code200(t: BaseBean<*>) {
                if (bean.is_rating == 0) {
                    bean.is_rating = 1
                    bean.good_num = bean.good_num + 1
                    imageview.setImageResource(R.mipmap.xin_sel)
                } else {
                    bean.is_rating = 0
                    bean.good_num = bean.good_num - 1
                    imageview.setImageResource(R.mipmap.xin_nor)
                }
                textView.text = bean.good_num.toString()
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

        // The action is chosen from the state before the request: "like" when not yet liked,
        // otherwise "cancel".
        var type = if (bean.is_rating == 0) "like" else "cancel"
        // Binding to the fragment's lifecycleSubject ties the request to the fragment's lifecycle,
        // so the subscriber is not left running after the fragment goes away.
        ObservableHelper.getObservable(
                RetrofitHelper.resetRetrofit().FindLike(bean.id.toString(), type),
                RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject)
        ).subscribe(subscriber)
    }
}
