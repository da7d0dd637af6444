/*
 * Binds an item with a toggle row, title, place and time texts, and camera and location round
 * buttons inside a container, all under a root LinearLayout. The constructor maps eight slots,
 * passes the typed views to the superclass, and then marks the binding dirty. The layout has no
 * variables, so its rebind pass only clears that mark.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class LayoutIttCenterItemChild2BindingImpl extends LayoutIttCenterItemChild2Binding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow the listing order: toggle 1, title 2, container 3, place 4, time 5,
        // camera 6 and location 7.
        sViewsWithIds.put(R.id.llITSItemChild2Toggle, 1);
        sViewsWithIds.put(R.id.tvITSItemChild2Title, 2);
        sViewsWithIds.put(R.id.llITSItemChild2Container, 3);
        sViewsWithIds.put(R.id.tvITSItemChild2Place, 4);
        sViewsWithIds.put(R.id.tvITSItemChild2Time, 5);
        sViewsWithIds.put(R.id.mQMUIRoundButtonCamera, 6);
        sViewsWithIds.put(R.id.mQMUIRoundButtonLocation, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutIttCenterItemChild2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 equals slot 0 for the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutIttCenterItemChild2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass: the container (3) comes before the toggle (1), camera
        // (6) before location (7), then place, time and title. The pairs of the same type would
        // swap without any error if they were reordered.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[6]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding defines, and invalidateAll sets it whatever the
            // prior value was, including the all-ones initial one.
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
