/*
 * Writes the type button, time and title texts of a list item from the
 * ITSCenterDoingListOutputBean.Data passed to setData. setData and invalidateAll set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those bits
 * and, if any is set, pushes the item's values into the three text views. The toggle text view and
 * the container layout are located and exposed but never written here.
 */
package com.syvovan.students.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class AdapterInternalTrainCenterItemBindingImpl extends AdapterInternalTrainCenterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvITSDoingToggle, 4);
        sViewsWithIds.put(R.id.llInternalTrainItemContainer, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterInternalTrainCenterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the three bound views at 1 to 3 found by their binding tags,
        // and the two views at 4 and 5 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterInternalTrainCenterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, so onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mQMUIRoundButtonType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInternalTrainItemTime.setTag(null);
        this.tvInternalTrainItemTitle.setTag(null);
        // Tags the root with this binding so that a later bind on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any other bits, including the all-ones value the field
                // starts with.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the one setData reports through notifyPropertyChanged. Other ids return false,
        // meaning the variable is not part of this layout.
        if (1 == variableId) {
            setData((com.syvovan.students.https.entity.ITSCenterDoingListOutputBean.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITSCenterDoingListOutputBean.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // The lock pairs with executeBindings, so a set that lands during a running pass is
            // kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStarttime2 = null;
        java.lang.String dataEndtime2 = null;
        com.syvovan.students.https.entity.ITSCenterDoingListOutputBean.Data data = mData;
        java.lang.String dataTypeTitle = null;
        java.lang.String dataTitle = null;
        java.lang.String timeTextAndDataType = null;
        java.lang.String dataTitleAndTimeTextAndDataType = null;

        // Mask 0x3 covers both the data bit and the invalidateAll bit, so either one rewrites all
        // three texts.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the four reads are skipped, so the time text becomes null, the
                // split_center string, then null. With a start of 08:00 and an end of 09:30 it
                // becomes 08:00, the separator, then 09:30.
                if (data != null) {
                    // read data.starttime_2
                    dataStarttime2 = data.getStarttime_2();
                    // read data.type_title
                    dataTypeTitle = data.getType_title();
                    // read data.endtime_2
                    dataEndtime2 = data.getEndtime_2();
                    // read data.title
                    dataTitle = data.getTitle();
                }


                // read (data.starttime_2) + (@string/split_center)
                timeTextAndDataType = (dataStarttime2) + (tvInternalTrainItemTime.getResources().getString(R.string.split_center));
                // read ((data.starttime_2) + (@string/split_center)) + (data.endtime_2)
                dataTitleAndTimeTextAndDataType = (timeTextAndDataType) + (dataEndtime2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mQMUIRoundButtonType, dataTypeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInternalTrainItemTime, dataTitleAndTimeTextAndDataType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInternalTrainItemTitle, dataTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
