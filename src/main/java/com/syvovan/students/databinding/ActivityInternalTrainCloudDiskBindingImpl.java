/*
 * Concrete binding for the cloud disk layout, with no variables and no includes. sViewsWithIds
 * gives each view a slot from 1 to 8, mapBindings fills a 9-slot array with the root at 0, and the
 * private constructor casts each slot into the parent's fields. mDirtyFlags only records that a
 * pass is pending; executeBindings clears it and changes no view.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;
import com.brivenor.views.YDSTopBar;

public class ActivityInternalTrainCloudDiskBindingImpl
        extends ActivityInternalTrainCloudDiskBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so null is passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot here must equal the index cast in the private constructor.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.rll1, 2);
        sViewsWithIds.put(R.id.btInternalTrainCloudDiskShop, 3);
        sViewsWithIds.put(R.id.btInternalTrainCloudDiskAll, 4);
        sViewsWithIds.put(R.id.rll2, 5);
        sViewsWithIds.put(R.id.smartRefreshLayout, 6);
        sViewsWithIds.put(R.id.emptyContentLayout, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public ActivityInternalTrainCloudDiskBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 0 for the root and 1 to 8 for the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private ActivityInternalTrainCloudDiskBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Arguments follow the parent's parameter list, not slot order: slot 4 goes first as
        // btInternalTrainCloudDiskAll and slot 3 second as btInternalTrainCloudDiskShop.
        super(bindingComponent, root, 0, (QMUIRoundButton) bindings[4],
                (QMUIRoundButton) bindings[3], (YDSEmptyContentLayout) bindings[7],
                (RecyclerView) bindings[8], (QMUIRoundLinearLayout) bindings[2],
                (QMUIRoundLinearLayout) bindings[5], (SmartRefreshLayout) bindings[6],
                (YDSTopBar) bindings[1]);
        // All bits start set, but invalidateAll below replaces them with 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it marks a pending pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included binding exists, so the binding's own flags are the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set and nothing is stored, since no view here reads a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all the pass does, which leaves hasPendingBindings false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

}
