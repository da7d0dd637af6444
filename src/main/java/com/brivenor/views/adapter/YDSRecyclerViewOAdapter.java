/*
 * Inflates one fixed layout for every row and gives each row's holder, list element and position
 * to a listener, which fills it. The list is kept by reference, so the caller changes it and then
 * calls a notify method. A null list shows zero rows. The holder caches child views by id so that
 * rebinding a row does not search its view tree again.
 */
package com.brivenor.views.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// 普通RecyclerView适配器：按布局id创建条目，数据由监听器填入
public class YDSRecyclerViewOAdapter<T> extends RecyclerView.Adapter<YDSRecyclerViewOAdapter.ViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mList;
    private ItemDatasListener<T> mItemDatasListener;

    public YDSRecyclerViewOAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mList = list;
    }

    public void setItemDatasListener(ItemDatasListener<T> listener) {
        mItemDatasListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an item's id changes whenever rows are inserted or
        // removed above it.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mItemDatasListener != null) {
            // Without a listener, rows stay as inflated. mList.get is reached only for a non-null
            // list, because a null list reports zero rows.
            mItemDatasListener.setItemDatas(holder, mList.get(position), position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                // The first lookup of an id searches the item view tree. A missing id stores null,
                // which reads back as null, so that id is searched again on each call.
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }
    }

    public interface ItemDatasListener<T> {
        void setItemDatas(ViewHolder holder, T data, int position);
    }
}
