/*
 * Implements the data binding for the internal-train rank layout. A static table maps ten view ids
 * to slots 1 to 10, and the root LinearLayout takes slot 0. The constructor casts each slot to its
 * widget type and passes them to the superclass. The binding has no variables and no observed
 * fields, so the dirty flags only record whether a rebind is pending, and executeBindings clears
 * them without touching any view.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class ActivityInternalTrainRankSingleBindingImpl extends ActivityInternalTrainRankSingleBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id gets the index its view will take in the bindings array. The constructor reads
        // the same indices, so changing a number here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clRankRedBg, 1);
        sViewsWithIds.put(R.id.clRankBlackBg, 2);
        sViewsWithIds.put(R.id.ivInternalTrainRankSingleBack, 3);
        sViewsWithIds.put(R.id.btRankSingleRule, 4);
        sViewsWithIds.put(R.id.rll1, 5);
        sViewsWithIds.put(R.id.btInternalTrainRankSingleRed, 6);
        sViewsWithIds.put(R.id.btInternalTrainRankSingleBlack, 7);
        sViewsWithIds.put(R.id.tab, 8);
        sViewsWithIds.put(R.id.tvInternalTrainRankSingleAll, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor then calls invalidateAll, which sets it to
     * 0x1. Either way, a non-zero value means a rebind is due.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityInternalTrainRankSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: the ten mapped views plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityInternalTrainRankSingleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The views follow the superclass parameter
        // order rather than index order, so bindings[7] comes first and bindings[10] comes last.
        super(bindingComponent, root, 0
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[5]
                , (com.qmuiteam.qmui.widget.tab.QMUITabSegment) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Any set bit counts as pending. The value drops to 0 only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports success without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock as invalidateAll. A concurrent
        // invalidation is therefore either taken in this pass or left set for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
