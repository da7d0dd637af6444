/*
 * Works like the task list adapter but for training entries. Each row shows a Glide-loaded rounded
 * cover, a title and a state set by the getStatus string rather than a computed percentage. "join"
 * keeps a full progress bar with an unfinished label, and "finish" hides the bar and shows the
 * finished badge. Covers are sized to the height passed to the constructor.
 */
package com.syvovan.students.adapter;

import android.content.Context;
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
import com.syvovan.students.https.entity.TrainTjOutputBean;

import java.util.List;

public class TrainTjAdapter extends BaseAdapter {
    private Context mContext;
    private List<TrainTjOutputBean.DataBean> mTaskList;
    private int mHeight;

    public TrainTjAdapter(Context context, List<TrainTjOutputBean.DataBean> list, int height) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_train_item_tj, null);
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
        TrainTjOutputBean.DataBean course = mTaskList.get(i);
        Glide.with(mContext).load(course.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.iv_course);
        holder.tv_title.setText(course.getTitle());
        // The bar is always filled to 100; only its visibility changes with the status.
        holder.view_progress.setProgress(100);
        // equals is called on the returned status, so a non-null status is expected. A status
        // other than "join" or "finish" leaves the row's earlier label and visibilities as they
        // were.
        if (course.getStatus().equals("join")) {
            holder.view_progress.setVisibility(View.VISIBLE);
            holder.iv_finish.setVisibility(View.INVISIBLE);
            holder.tv_progress.setText("未结业");
        } else if (course.getStatus().equals("finish")) {
            holder.tv_progress.setText("已结业");
            holder.iv_finish.setVisibility(View.VISIBLE);
            holder.view_progress.setVisibility(View.INVISIBLE);
        }
        // The cover height is set again on every bind from mHeight, as in the task list adapter.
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
