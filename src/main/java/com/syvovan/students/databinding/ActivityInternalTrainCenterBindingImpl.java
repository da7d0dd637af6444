/*
 * Concrete binding for the training center layout, with no variables and no included layouts.
 * mapBindings fills a 7-slot array: slot 0 holds the root and slots 1 to 6 hold the views
 * registered in sViewsWithIds. The constructor casts each slot to its field. mDirtyFlags only
 * tracks whether a pass is pending, and executeBindings clears it without touching any view.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;
import com.brivenor.views.YDSTopBar;

public class ActivityInternalTrainCenterBindingImpl extends ActivityInternalTrainCenterBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor.
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.mViewPop, 2);
        sViewsWithIds.put(R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(R.id.emptyContentLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.mImageViewNoData, 6);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public ActivityInternalTrainCenterBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots: the root at 0 plus the six views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private ActivityInternalTrainCenterBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // With 0 local fields nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (YDSEmptyContentLayout) bindings[4],
                (ImageView) bindings[6], (View) bindings[2], (RecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[3], (YDSTopBar) bindings[1]);
        // All bits start set, but invalidateAll below replaces them with 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already read.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that a later bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it marks that a pass is pending.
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
        // Accepts any id and keeps nothing, since no view here reads a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, which makes hasPendingBindings false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
