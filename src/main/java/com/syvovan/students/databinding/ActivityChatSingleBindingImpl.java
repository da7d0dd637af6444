/*
 * Concrete binding for the single-chat layout. A static table maps each view id to a slot in a
 * 13-entry array, mapBindings fills that array from the view tree, and the constructor hands the
 * slots to the abstract parent. Pending work lives in mDirtyFlags under this object's lock: bit
 * 0x2 asks for a full refresh and bit 0x1 records a change in the included bottom bar.
 * invalidateAll sets the state and requests a rebind; executeBindings later clears it and forwards
 * the pass to the included binding.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.BR;
import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityChatSingleBindingImpl extends ActivityChatSingleBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 13 slots: 0 for the root, 1 for the include, and 2 through 12 for the views registered
        // below.
        sIncludes = new IncludedLayouts(13);
        // The include layout_chat_bottom_function sits inside the view at slot 0, and its binding
        // is stored in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_chat_bottom_function"}, new int[]{1}, new int[]{R.layout.layout_chat_bottom_function});
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index cast in the private constructor; changing one
        // without the other hands a field the wrong view.
        sViewsWithIds.put(R.id.ivChatSingleBack, 2);
        sViewsWithIds.put(R.id.tvChatSingleName, 3);
        sViewsWithIds.put(R.id.mImageViewChatSetting, 4);
        sViewsWithIds.put(R.id.vChatSingleTopSplit, 5);
        sViewsWithIds.put(R.id.mSmartRefreshLayout, 6);
        sViewsWithIds.put(R.id.mRecyclerViewChatSingle, 7);
        sViewsWithIds.put(R.id.mRelativeLayoutEmoji, 8);
        sViewsWithIds.put(R.id.mGridViewEmoji, 9);
        sViewsWithIds.put(R.id.mImageViewEmojiDel, 10);
        sViewsWithIds.put(R.id.mImageViewQiBao1, 11);
        sViewsWithIds.put(R.id.mImageViewQiBao2, 12);
    }

    /**
     * The root ConstraintLayout has no entry in sViewsWithIds, so it is kept privately rather than
     * exposed as a public field.
     */
    private final ConstraintLayout mboundView0;
    /**
     * Bitmask of pending work; outside the constructor it is read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags;

    public ActivityChatSingleBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array must exist before the parent constructor runs, so it is built here and passed
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes,
                sViewsWithIds));
    }

    private ActivityChatSingleBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 gives the included binding the single observable slot 0.
        super(bindingComponent, root, 1, (ImageView) bindings[2],
                (LayoutChatBottomFunctionBinding) bindings[1], (GridView) bindings[9],
                (AppCompatImageView) bindings[4], (ImageView) bindings[10],
                (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[12],
                (RecyclerView) bindings[7], (LinearLayoutCompat) bindings[8],
                (SmartRefreshLayout) bindings[6], (TextView) bindings[3], (View) bindings[5]);
        // All bits start set, but invalidateAll at the end of the constructor replaces them with
        // 0x2.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings has already read to locate this view.
        this.mboundView0.setTag(null);
        // Registers the include so that its changes reach onFieldChange with localFieldId 0.
        setContainedBinding(this.mConstraintLayoutChatBottomFunction);
        // Stores this binding on root so a later bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, so a pending 0x1 is dropped because a full refresh
            // covers it.
            mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so both layouts refresh in the same pass.
        mConstraintLayoutChatBottomFunction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; the include is checked after, so a change only in the
            // nested layout still counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mConstraintLayoutChatBottomFunction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id without storing anything, since no view in this binding reads a
        // variable.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that observers in the included layout use the same lifecycle owner.
        mConstraintLayoutChatBottomFunction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the included binding registered by setContainedBinding; any other slot
            // returns false.
            case 0:
                return onChangeMConstraintLayoutChatBottomFunction(
                        (LayoutChatBottomFunctionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMConstraintLayoutChatBottomFunction(
            LayoutChatBottomFunctionBinding MConstraintLayoutChatBottomFunction, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field
            // id returns false.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the work, so a change that arrives during the pass sets
            // them again and brings another rebind.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now instead of leaving it for a later frame.
        executeBindingsOn(mConstraintLayoutChatBottomFunction);
    }

}
