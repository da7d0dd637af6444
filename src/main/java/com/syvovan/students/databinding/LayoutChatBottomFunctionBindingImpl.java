/*
 * Concrete binding for the chat bottom bar that only locates views. The layout has no binding
 * expressions, so every view is found by id and nothing is ever written to them. Construction maps
 * the tree, stores the nine views in the parent's fields and requests a first rebind, which merely
 * clears the dirty flag.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class LayoutChatBottomFunctionBindingImpl extends LayoutChatBottomFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 are filled by id lookup and slot 0 is the root ConstraintLayout, giving the
        // array size of 10 used below.
        sViewsWithIds.put(R.id.mEditTextChatInput, 1);
        sViewsWithIds.put(R.id.mImageViewChatSend, 2);
        sViewsWithIds.put(R.id.mLinearLayoutCompatChatFunction, 3);
        sViewsWithIds.put(R.id.mAppCompatImageViewChatVoice, 4);
        sViewsWithIds.put(R.id.mAppCompatImageViewChatEmoji, 5);
        sViewsWithIds.put(R.id.mAppCompatImageViewChatAlbum, 6);
        sViewsWithIds.put(R.id.mAppCompatImageViewChatCamera, 7);
        sViewsWithIds.put(R.id.mLinearLayoutCompatRecorder, 8);
        sViewsWithIds.put(R.id.mAudioRecorderButton, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutChatBottomFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutChatBottomFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order (album, camera, emoji, voice
        // and so on), so the slot numbers appear out of sequence. Reordering them would put a view
        // in the wrong field or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.syvovan.students.huanxin.chat.recorder.AudioRecorderButton) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists; setting it keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Nothing is stored, and true is returned for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flag, so
            // hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
