/*
 * Supplies the concrete binding for fragment_internal_train_rank_single_child by mapping view ids
 * to array slots, finding the views with mapBindings, and passing them to the abstract parent's
 * constructor. The layout binds no variables, so the change tracking amounts to a dirty flag:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package com.syvovan.students.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentInternalTrainRankSingleChildBindingImpl extends FragmentInternalTrainRankSingleChildBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array filled by mapBindings; slot 0 is kept for the root,
        // so the slots run from 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syvovan.students.R.id.tvITSRankSelf, 1);
        sViewsWithIds.put(com.syvovan.students.R.id.llITSCloudDiskSearch, 2);
        sViewsWithIds.put(com.syvovan.students.R.id.etITSRankSearch, 3);
        sViewsWithIds.put(com.syvovan.students.R.id.tvITSCloudDiskSearch, 4);
        sViewsWithIds.put(com.syvovan.students.R.id.tv1, 5);
        sViewsWithIds.put(com.syvovan.students.R.id.tv2, 6);
        sViewsWithIds.put(com.syvovan.students.R.id.tv3, 7);
        sViewsWithIds.put(com.syvovan.students.R.id.tv4, 8);
        sViewsWithIds.put(com.syvovan.students.R.id.smartRefreshLayout, 9);
        sViewsWithIds.put(com.syvovan.students.R.id.emptyContentLayout, 10);
        sViewsWithIds.put(com.syvovan.students.R.id.recyclerView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentInternalTrainRankSingleChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers the root in slot 0 plus the eleven id-mapped views in slots 1 to 11;
        // the size must grow whenever the map gains an entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInternalTrainRankSingleChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because the layout observes nothing; each cast reads the slot that
        // sViewsWithIds gave that id, for example slot 10 for emptyContentLayout.
        super(bindingComponent, root, 0
            , (com.brivenor.views.YDSEmptyContentLayout) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can later find the binding from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks the whole layout as needing a rebind; the flag is changed
                // only under the lock because rebinding can be requested from a thread other than
                // the one that runs executeBindings.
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
            // No variable ids are checked here, so no variable passed in is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work, since no views depend on variables; after this
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
