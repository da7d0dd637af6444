/*
 * Binds an item layout of an icon, a type label, a title, an arrow and a divider inside a
 * container, all under a root LinearLayout. The constructor maps seven slots, casts each to its
 * widget type for the superclass, and then marks the binding dirty. It has no variables or
 * observed fields, so executeBindings only resets that mark.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class LayoutInternalTrainCenterItemChild3BindingImpl extends LayoutInternalTrainCenterItemChild3Binding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 follow the order of these lines, and the divider
        // vInternalTrainItemChild3Split is cast as a plain View rather than a widget subclass.
        sViewsWithIds.put(R.id.mLinearLayoutContainer, 1);
        sViewsWithIds.put(R.id.mImageViewIcon, 2);
        sViewsWithIds.put(R.id.mTextViewType, 3);
        sViewsWithIds.put(R.id.tvInternalTrainItemChild3Title, 4);
        sViewsWithIds.put(R.id.ivInternalTrainItemChild3Arrow, 5);
        sViewsWithIds.put(R.id.vInternalTrainItemChild3Split, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutInternalTrainCenterItemChild3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutInternalTrainCenterItemChild3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor, which starts with the arrow from slot 5
        // and the icon from slot 2; each cast must match its slot's view type, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value with 0x1 and requests a rebind, so
        // hasPendingBindings reports true until executeBindings runs and resets the flags.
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
