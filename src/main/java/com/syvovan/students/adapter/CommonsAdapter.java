/*
 * Rows are the header views first, in the order they were added, followed by one row per data
 * element inflated from a single layout. The data list is kept by reference, and null counts as no
 * data. Each header has its own view type, so the type decodes back to the header index. When both
 * binding listeners are set, both run for every data row.
 */
package com.syvovan.students.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器: 条目布局 + 数据列表, 条目内容由ItemDatasListener(或ItemDataListener)绑定,
 * 可加头部布局; 点击回调的position是数据下标(点到头部时为负数)
 */
public class CommonsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * The single type shared by all data rows. Subclasses compare against it.
     */
    protected static final int TYPE_ITEM = 0;
    /**
     * Header type is this base plus the header index. For example, the second header gets 100001,
     * and onCreateViewHolder subtracts the base back to index 1. The large base keeps header types
     * clear of 0 and of the lower types that subclasses use.
     */
    private static final int TYPE_HEADER = 100000;

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Headers can only be appended, so each header keeps its index and therefore its view type.
     */
    private final List<View> mHeaderViews = new ArrayList<>();

    private ItemDatasListener<T> mItemDatasListener;
    private ItemDataListener<T> mItemDataListener;
    private OnItemClickListener mOnItemClickListener;

    public CommonsAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void addHeaderView(View headerView) {
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    protected int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        }
        return TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // The header view itself becomes the holder's item view, and nothing is inflated.
            return new CommonViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects any inserts or moves
                    // since the row was bound. Subtracting the headers gives the data index: with
                    // 1 header, the row at position 4 reports 3. During a pending layout,
                    // getAdapterPosition is -1, which gives a negative value.
                    mOnItemClickListener.setOnItemClickListener(v, holder.getAdapterPosition() - getHeaderCount());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.setOnItemLongClickListener(v, holder.getAdapterPosition() - getHeaderCount());
                    // With no listener, returning false leaves the long press unconsumed, so the
                    // release can still act as a normal click.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Header rows are already complete views supplied by the caller.
        if (getItemViewType(position) != TYPE_ITEM) return;
        int index = position - getHeaderCount();
        // mDatas is never null here, because a null list gives no data rows to bind.
        T data = mDatas.get(index);
        if (mItemDatasListener != null) {
            mItemDatasListener.setItemDatas(holder, data, index);
        }
        if (mItemDataListener != null) {
            mItemDataListener.setItemData(holder, data);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across inserts and removals.
        return position;
    }

    public void setItemDatasListener(ItemDatasListener<T> itemDatasListener) {
        mItemDatasListener = itemDatasListener;
    }

    public void setItemDataListener(ItemDataListener<T> itemDataListener) {
        mItemDataListener = itemDataListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    // 绑定条目数据(带下标)
    public interface ItemDatasListener<T> {
        void setItemDatas(CommonViewHolder holder, T data, int position);
    }

    // 绑定条目数据
    public interface ItemDataListener<T> {
        void setItemData(CommonViewHolder holder, T data);
    }

    // 条目点击/长按
    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);

        void setOnItemLongClickListener(View view, int position);
    }
}
