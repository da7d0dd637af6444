/*
 * Fills a plain list adapter with task plans. Each row gets a rounded cover loaded with Glide, a
 * title, a line with the date range or start time, and a progress bar whose percentage comes from
 * getUser_sum over getCourse_sum. Rows at 100 percent or more swap the bar for a finished badge
 * and a completion label. Every cover is forced to the height given to the constructor.
 */
package com.syvovan.students.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.bean.RenwuJBean;

import java.util.List;

public class TaskTjAdapter extends BaseAdapter {
    private Context mContext;
    private List<RenwuJBean.DataBean.ListBean> mTaskList;
    /**
     * Pixel height applied to every cover image's layout params in getView.
     */
    private int mHeight;

    public TaskTjAdapter(Context context, List<RenwuJBean.DataBean.ListBean> list, int height) {
        mContext = context;
        mTaskList = list;
        mHeight = height;
    }

    @Override
    public int getCount() {
        return mTaskList != null ? mTaskList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mTaskList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Views are looked up once per inflated row and reused through the tag on later binds.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_task_item_tj, null);
            holder = new ViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_comment = view.findViewById(R.id.tv_comment);
            holder.tv_progress = view.findViewById(R.id.tv_progress);
            holder.iv_course = view.findViewById(R.id.iv_course);
            holder.iv_finish = view.findViewById(R.id.iv_finish);
            holder.view_progress = view.findViewById(R.id.view_progress);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RenwuJBean.DataBean.ListBean course = mTaskList.get(i);
        // RoundedCorners(20) rounds the cover corners with a 20-pixel radius.
        Glide.with(mContext).load(course.getPlan_pic()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.iv_course);
        holder.tv_title.setText(course.getTitle());
        String starttime = course.getStarttime();
        String endtime = course.getEndtime();
        // an end time in 1970 means no end time was set
        if (!TextUtils.isEmpty(endtime) && !endtime.contains("1970")) {
            // With an end time present, shows "start 至 end"; the else branch shows only the
            // labelled start time.
            holder.tv_comment.setText(starttime + "至" + endtime);
        } else {
            holder.tv_comment.setText("开始时间：" + starttime);
        }

        // Percent done, rounded to at most two decimals. For example, user_sum 1 and course_sum 3
        // give 33.333…, rounded to 33.33.
        float ratio = (float) course.getUser_sum() / (float) course.getCourse_sum() * 100;

        double progress = Math.round(ratio * 100) / 100.0;
        // The cast truncates, so 99.99 shows as 99 percent and does not count as finished; for
        // example, user_sum 3 over course_sum 3 gives 100.0, which switches the row to finished.
        holder.view_progress.setProgress((int) progress);
        if (progress >= 100) {
            holder.iv_finish.setVisibility(View.VISIBLE);
        } else {
            holder.iv_finish.setVisibility(View.GONE);
        }
        // Both branches set the visibilities and text again, so a recycled row never keeps the
        // previous row's state; INVISIBLE keeps the bar's space in the layout.
        if (progress < 100) {
            holder.view_progress.setVisibility(View.VISIBLE);
            holder.tv_progress.setText((int) progress+"%");
        } else {
            holder.view_progress.setVisibility(View.INVISIBLE);
            holder.tv_progress.setText("已完成");
        }
        // The height is applied again on every bind, so recycled and new rows get the same cover
        // size.
        ViewGroup.LayoutParams layoutParams = holder.iv_course.getLayoutParams();
        layoutParams.height = mHeight;
        holder.iv_course.setLayoutParams(layoutParams);

        return view;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_comment;
        TextView tv_progress;
        ImageView iv_course;
        LinearLayout iv_finish;
        ProgressBar view_progress;
    }
}
