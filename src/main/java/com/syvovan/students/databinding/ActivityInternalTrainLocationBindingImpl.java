/*
 * Fills ActivityInternalTrainLocationBinding from a twelve-slot array. Slot 0 is the root
 * ConstraintLayout, and slots 1 to 11 follow the id map built in the static block. The private
 * constructor casts each slot and passes them in the parent's parameter order, then tags the root
 * and schedules a first rebind. With no variables or observed fields, executeBindings does nothing
 * but clear the dirty flag, so pending-binding state is the only state these methods share.
 */
package com.syvovan.students.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class ActivityInternalTrainLocationBindingImpl extends ActivityInternalTrainLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 11 in the order the ids are put here: R.id.topBar takes 1 and
        // R.id.tvITSLocationArea takes 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.cl1, 2);
        sViewsWithIds.put(R.id.ivITSLocationAvatar, 3);
        sViewsWithIds.put(R.id.tvITSLocationName, 4);
        sViewsWithIds.put(R.id.tvITSLocationTime, 5);
        sViewsWithIds.put(R.id.llITSLocationGo, 6);
        sViewsWithIds.put(R.id.tvITSLocation, 7);
        sViewsWithIds.put(R.id.tvITSLocationUploadTime, 8);
        sViewsWithIds.put(R.id.ivITSLocationUploadSuccess, 9);
        sViewsWithIds.put(R.id.tvITSLocationUploadSuccess, 10);
        sViewsWithIds.put(R.id.tvITSLocationArea, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityInternalTrainLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityInternalTrainLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cl1 is slot 2 but comes first, topBar is slot 1 but comes fifth, and
        // tvITSLocationUploadTime, slot 8, comes last, matching the parent constructor.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (com.brivenor.views.YDSTopBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, because the only thing ever marked dirty is the layout as a
            // whole.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count passed up is 0, so no observable is
        // registered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
