/*
 * Binds one rank-list entry, an ITSRankListOutputBean.Common, to a row with a LinearLayout root,
 * writing the entry's name, score and organisation name into three TextViews. Updates travel
 * through mDirtyFlags: setData sets bit 0, invalidateAll sets bit 1, and each then requests a
 * rebind. executeBindings later copies and clears the bits under the object's lock; if either bit
 * was set, it reads the entry and rewrites all three texts.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class FragmentInternalTrainRankSingleChildItemBindingImpl extends FragmentInternalTrainRankSingleChildItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression take slots 4 to 7. Slots 1 to 3 are the bound
        // TextViews, found by their binding tags, and slot 0 is the root, hence the 8 slots
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvInternalTrainRankSingleItemRank, 4);
        sViewsWithIds.put(R.id.rlInternalTrainRankSingleItemRank, 5);
        sViewsWithIds.put(R.id.ivInternalTrainRankSingleItemRank, 6);
        sViewsWithIds.put(R.id.mQMUIRoundButtonNew, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInternalTrainRankSingleChildItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInternalTrainRankSingleChildItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; swapping two
        // would store a view in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags were needed only while mapBindings located the views, so they are
        // cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.tvInternalTrainRankSingleItemName.setTag(null);
        this.tvInternalTrainRankSingleItemScore.setTag(null);
        this.tvInternalTrainRankSingleItemShop.setTag(null);
        setRootTag(root);
        // Sets bit 1 so the first rebind writes the texts even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 is the only accepted variable; any other id leaves state untouched and returns
        // false.
        if (1 == variableId) {
            setData((com.syvovan.students.https.entity.ITSRankListOutputBean.Common) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITSRankListOutputBean.Common Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 1 hear of the change at once, but the TextViews change only when
        // the scheduled rebind runs.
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
        // Copying and zeroing the flags in one locked step means a setData arriving mid-update
        // sets a new bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvovan.students.https.entity.ITSRankListOutputBean.Common Data = mData;
        java.lang.String org_name = null;
        java.lang.String truename = null;
        java.lang.String score = null;

        // Mask 0x3 covers both bits. For example, setData right after construction leaves the
        // flags at 0x3, so the entry is read and all three texts are set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry skips the getters, so all three texts are set to null.
                if (Data != null) {
                    // read data.org_name
                    org_name = Data.getOrg_name();
                    // read data.truename
                    truename = Data.getTruename();
                    // read data.score
                    score = Data.getScore();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInternalTrainRankSingleItemName, truename);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInternalTrainRankSingleItemScore, score);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInternalTrainRankSingleItemShop, org_name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
