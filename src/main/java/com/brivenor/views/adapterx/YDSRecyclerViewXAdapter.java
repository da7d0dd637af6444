/*
 * Abstract DataBinding adapter. The subclass names the row layout and fills each binding by data
 * index. The adapter owns a list that starts empty and is never null, plus at most one header view
 * shown at position 0. Adapter positions are data indices shifted by the header count, and click
 * listeners receive the data index. Every list change calls notifyDataSetChanged, so all visible
 * rows are rebound.
 */
package com.brivenor.views.adapterx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// 基于DataBinding的RecyclerView适配器：子类给出条目布局并绑定数据，可加一个列表头
public abstract class YDSRecyclerViewXAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All data rows use type 0, so -1 cannot clash with them.
     */
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private View mHeaderView;
    private OnItemClickListener mOnItemClickListener;

    public YDSRecyclerViewXAdapter(Context context) {
        this.mContext = context;
    }

    // 条目布局
    public abstract int onCreateViewLayoutID(int viewType);

    // 绑定条目数据，position为数据下标（不含列表头）
    public abstract void onBindViewHolderX(B binding, int position);

    /**
     * A second call replaces the header. Passing null removes it, because headerCount drops back
     * to 0.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changes made to it directly appear only after the caller calls a
     * notify method.
     */
    public List<T> getList() {
        return mList;
    }

    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    // 第一页替换数据，之后的页追加
    public void addListWithPage(List<T> list, int page) {
        // Page 1 clears the list and then adds, and any other page appends. A null list on page 1
        // leaves the adapter empty but still notifies.
        if (page == 1) {
            mList.clear();
        }
        addList(list);
    }

    public void addListBeanAtEnd(T bean) {
        mList.add(bean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // The position is a data index, not counting the header. An out-of-range value throws
        // IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while one is set. Every other row returns 0,
        // so onCreateViewLayoutID always receives 0.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size() + headerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, so the header view is wrapped in an empty
            // anonymous subclass. The same view instance is used, which allows one header at a
            // time.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        B binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), onCreateViewLayoutID(viewType), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind.
        if (!(holder instanceof BindingViewHolder)) {
            return;
        }
        // With a header present, adapter position 3 becomes data index 2. Without one, the two
        // values are equal.
        int dataPosition = position - headerCount();
        B binding = ((BindingViewHolder<B>) holder).binding;
        onBindViewHolderX(binding, dataPosition);
        // Applies the binding now, so the row has its new values before it is measured, instead of
        // a frame later.
        binding.executePendingBindings();
        if (mOnItemClickListener != null) {
            // Listeners are set again on every bind so that the lambdas capture this bind's data
            // index. The long-click handler returns true, which consumes the press so a click does
            // not follow it.
            binding.getRoot().setOnClickListener(v -> mOnItemClickListener.setOnItemClickListener(v, dataPosition));
            binding.getRoot().setOnLongClickListener(v -> {
                mOnItemClickListener.setOnItemLongClickListener(v, dataPosition);
                return true;
            });
        }
    }

    static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        final B binding;

        BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(View view, int position);

        void setOnItemLongClickListener(View view, int position);
    }
}
