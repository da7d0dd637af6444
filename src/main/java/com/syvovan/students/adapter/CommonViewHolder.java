/*
 * A holder that caches child views by id, so repeated binds of a recycled row skip findViewById.
 * The setters return the holder so calls can be chained.
 */
package com.syvovan.students.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder: 按id查找并缓存条目里的控件
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    // 按id取控件, 取过的缓存起来
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The unchecked cast takes its type from the caller's assignment. A view of another type
        // throws ClassCastException at the caller. An unknown id returns null.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The id must name a TextView or a subclass of it. An unknown id makes setText throw
     * NullPointerException.
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setSrc(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
