/*
 * Binds the search-result row: it finds the row's views, keeps a word of dirty flags, and copies
 * the row's title and creation time into two TextViews when a bind pass runs. setData and
 * setVariable set bit 0x1 and schedule a pass. invalidateAll sets bit 0x2. executeBindings reads
 * and clears the flags under the object's lock, then rewrites both texts if either bit was set.
 * The three ImageViews are only looked up here.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class AdapterInternalTrainCloudDiskSearchItemBindingImpl extends AdapterInternalTrainCloudDiskSearchItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view that has only an id to its slot in the bindings array. The title and time
        // views, in slots 2 and 3, are missing from this map because they carry binding tags and
        // are found by those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivITSCloudDiskSearchItemType, 1);
        sViewsWithIds.put(R.id.ivITSCloudDiskSearchItemDownload, 4);
        sViewsWithIds.put(R.id.ivITSCloudDiskSearchItemShare, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit starts set. The constructor's invalidateAll replaces this with 0x2 before any pass
     * can read it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterInternalTrainCloudDiskSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: index 0 is the root LinearLayout, and indexes 1 to 5 are the views
        // handed to super in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AdapterInternalTrainCloudDiskSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that were used to locate these views during mapBindings.
        this.mboundView0.setTag(null);
        this.tvITSCloudDiskSearchItemTitle.setTag(null);
        this.tvITSCloudDiskSearchItemTime.setTag(null);
        setRootTag(root);
        // Queues the first pass, so both texts get a value even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (com.syvovan.students.BR.data == variableId) {
            setData((com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the data property are told of the change before the next pass is scheduled.
        notifyPropertyChanged(com.syvovan.students.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock. A setData that lands while binding is
            // under way then sets its bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data data = mData;
        java.lang.String tvITSCloudDiskSearchItemTitleText = null;
        java.lang.String tvITSCloudDiskSearchItemTimeText = null;

        // Mask 0x3 is true when the row changed or a full refresh was asked for. With null data
        // both strings stay null, and both TextViews are emptied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                tvITSCloudDiskSearchItemTitleText = data.getTitle();
                tvITSCloudDiskSearchItemTimeText = data.getCreated_at_1();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvITSCloudDiskSearchItemTitle, tvITSCloudDiskSearchItemTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvITSCloudDiskSearchItemTime, tvITSCloudDiskSearchItemTimeText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
