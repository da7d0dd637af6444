/*
 * Fills the location binding. mapBindings walks the inflated tree into an eleven-slot array guided
 * by the id table; slots 1 to 10 are cast and passed to the base class's view fields, and slot 0,
 * the root LinearLayout, stays private. There are no variables or observed fields, so the dirty
 * flags only mark a pending rebind, which invalidateAll raises and executeBindings clears.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class ActivityIttLocationBindingImpl extends ActivityIttLocationBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot given to each id here decides which array element becomes which field below;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.ivITSLocationAvatar, 2);
        sViewsWithIds.put(R.id.tvITSLocationName, 3);
        sViewsWithIds.put(R.id.tvITSLocationTime, 4);
        sViewsWithIds.put(R.id.tvITSLocation, 5);
        sViewsWithIds.put(R.id.tvITSLocationUploadTime, 6);
        sViewsWithIds.put(R.id.ivITSLocationUploadSuccess, 7);
        sViewsWithIds.put(R.id.tvITSLocationUploadSuccess, 8);
        sViewsWithIds.put(R.id.mTextViewAddress, 9);
        sViewsWithIds.put(R.id.mQMUIRoundButtonCamera, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts fully set, so hasPendingBindings returns true until invalidateAll lowers the flags to
     * 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityIttLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityIttLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table in order from 1 to 10, which matches the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
                , (com.brivenor.views.YDSTopBar) bindings[1]
                , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later bind on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the base class was given a
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
