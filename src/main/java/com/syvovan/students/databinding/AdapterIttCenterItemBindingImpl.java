/*
 * Binds one adapter_itt_center_item row. It locates nine views into a bindings array, keeps a word
 * of dirty flags, and on each bind pass sets the title text and a time range built from the row's
 * start and end times. setData sets bit 0x1 and invalidateAll sets bit 0x2. Each then asks for a
 * rebind, and executeBindings consumes both bits under the object's lock. The other six views are
 * only looked up.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvovan.students.R;

public class AdapterIttCenterItemBindingImpl extends AdapterIttCenterItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These are the six views found by id alone, with their slots. The title (slot 1) and time
        // (slot 3) views have binding expressions, so they are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mQMUIRoundButtonType, 2);
        sViewsWithIds.put(R.id.mTextViewPosts, 4);
        sViewsWithIds.put(R.id.mTextViewToggle, 5);
        sViewsWithIds.put(R.id.mLinearLayoutContainer, 6);
        sViewsWithIds.put(R.id.mLinearLayoutPosts, 7);
        sViewsWithIds.put(R.id.mLinearLayoutPostDetails, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterIttCenterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 9 slots: the root at index 0, then the eight views in the order the superclass
        // constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AdapterIttCenterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the binding tags from the two expression views once mapBindings has found them.
        this.mTextViewTitle.setTag(null);
        this.mTextViewTime.setTag(null);
        setRootTag(root);
        // Ensures a first pass runs, even if no row is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the refresh-everything bit. executeBindings tests it together with 0x1
            // through the mask 0x3.
            mDirtyFlags = 0x2L;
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
        // Only BR.data is accepted. For any other id, nothing is stored and false is returned.
        if (com.syvovan.students.BR.data == variableId) {
            setData((com.syvovan.students.https.entity.ITTCenterOutputBean.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITTCenterOutputBean.Data Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 0x1 records that the row object was replaced.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.syvovan.students.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setData made during this pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvovan.students.https.entity.ITTCenterOutputBean.Data data = mData;
        java.lang.String mTextViewTitleText = null;
        java.lang.String mTextViewTimeText = null;

        // Runs after setData or invalidateAll. With null data both strings stay null, which
        // empties both TextViews.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                mTextViewTitleText = data.getTitle();
                // Joins the start time, the split_center string and the end time by concatenation:
                // start S, separator P and end E give SPE, and a null part shows as the word null.
                // The separator comes from the view's resources, so it follows the current
                // configuration.
                mTextViewTimeText = data.getStarttime_2() + mTextViewTime.getResources().getString(R.string.split_center) + data.getEndtime_2();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextViewTitle, mTextViewTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextViewTime, mTextViewTimeText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
