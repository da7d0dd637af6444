/*
 * Binds one cloud-disk list item. mapBindings fills an eight-slot array, taking six views by id
 * from the table and the title TextView, slot 3, by its binding tag. setData stores the item bean,
 * raises flag 0x1 and requests a rebind. executeBindings then copies the bean's title into the
 * title view whenever either the data flag or the full-rebind flag 0x2 is set; the other views get
 * no values here.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class AdapterInternalTrainCloudDiskItemBindingImpl extends AdapterInternalTrainCloudDiskItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivITSCloudDiskItemCheck, 1);
        sViewsWithIds.put(R.id.ivITSCloudDiskItemType, 2);
        // Slot 3 is absent because the title view is found through its binding tag, not its id.
        sViewsWithIds.put(R.id.tvITSCloudDiskItemTime, 4);
        sViewsWithIds.put(R.id.ivITSCloudDiskItemDownload, 5);
        sViewsWithIds.put(R.id.ivITSCloudDiskItemShare, 6);
        sViewsWithIds.put(R.id.ivITSCloudDiskItemMore, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterInternalTrainCloudDiskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdapterInternalTrainCloudDiskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the title's binding tag once mapBindings has used it to place the view in slot 3.
        this.tvITSCloudDiskItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, and 0x1 is kept for the data variable.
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
        // Only the data variable is accepted; any other id returns false and changes nothing.
        if (com.syvovan.students.BR.data == variableId) {
            setData((com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data Data) {
        // The field is written before the flag is raised, so the rebind reads the new bean.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the data property changed.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data data = mData;
        java.lang.String tvITSCloudDiskItemTitleText = null;

        // The mask 0x3 covers both bits. After setData the flags are 0x1, and 0x1 & 0x3 is 1;
        // after invalidateAll they are 0x2, and 0x2 & 0x3 is 2. Both cases update the title.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves the text null, so setText clears the title instead of keeping the
            // old one.
            if (data != null) {
                tvITSCloudDiskItemTitleText = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvITSCloudDiskItemTitle, tvITSCloudDiskItemTitleText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
