/*
 * Extends CommonsAdapter. When there is no data, one extra row showing an empty-state image is
 * placed after any headers. The constructor installs its own click listener on the parent, which
 * forwards item clicks and long clicks to a single OnItemEmptyClickListener. That same listener
 * also receives taps on the empty row.
 */
package com.syvovan.students.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvovan.students.R;

import java.util.List;

/**
 * 带空布局的通用适配器: 数据为空时显示一条"暂无数据"的空布局, 点击空布局回调setOnEmptyClickListener
 */
public class CommonEmptyAdapter<T> extends CommonsAdapter<T> {

    /**
     * Kept apart from the parent's data type 0 and its header types, which start at 100000.
     */
    private static final int TYPE_EMPTY = -1;

    private int mEmptyImageRes = R.drawable.common_empty;
    private OnItemEmptyClickListener mOnItemEmptyClickListener;

    public CommonEmptyAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        // Registered through the parent, so item clicks pass through here. Calling
        // setOnItemClickListener on this adapter later replaces it, and forwarding to the
        // empty-click listener stops.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                if (mOnItemEmptyClickListener != null) {
                    mOnItemEmptyClickListener.setOnItemClickListener(view, position);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
                if (mOnItemEmptyClickListener != null) {
                    mOnItemEmptyClickListener.setOnItemLongClickListener(view, position);
                }
            }
        });
    }

    // 空布局的图片
    public void setEmptyView(int imageRes) {
        mEmptyImageRes = imageRes;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return getDataCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and no data, positions 0 and 1 are headers and position 2 is the empty
        // row. getItemCount then returns 3.
        if (isEmpty() && position == getHeaderCount()) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The empty layout must contain iv_common_empty, which onBindViewHolder looks up to
            // set the image.
            View emptyView = mInflater.inflate(R.layout.adapter_common_empty, parent, false);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemEmptyClickListener != null) {
                        mOnItemEmptyClickListener.setOnEmptyClickListener();
                    }
                }
            });
            return new CommonViewHolder(emptyView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The check uses the view type rather than the position, so header rows still go to the
        // parent, which leaves them untouched.
        if (getItemViewType(position) == TYPE_EMPTY) {
            ImageView imageView = holder.getView(R.id.iv_common_empty);
            imageView.setImageResource(mEmptyImageRes);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // getDataCount is 0 for a null list as well, so a null list also shows the empty row.
        return isEmpty() ? getHeaderCount() + 1 : super.getItemCount();
    }

    public void setOnItemEmptyClickListener(OnItemEmptyClickListener onItemEmptyClickListener) {
        mOnItemEmptyClickListener = onItemEmptyClickListener;
    }

    // 条目点击/长按, 空布局点击
    public interface OnItemEmptyClickListener {
        void setOnItemClickListener(View view, int position);

        void setOnItemLongClickListener(View view, int position);

        void setOnEmptyClickListener();
    }
}
