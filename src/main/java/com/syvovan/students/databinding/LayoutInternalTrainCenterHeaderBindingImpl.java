/*
 * Fills the training centre header from an ITSCenterSurveyOutputBean.Data: the survey title goes
 * into tvResearch1, and a score line made of two string resources around the numeric score goes
 * into mTextViewScore. setData stores the value, sets dirty bit 0 and requests a rebind, and
 * invalidateAll sets bit 1. executeBindings copies and clears the bits under lock, then rebuilds
 * both texts if either bit was set. The other five views are located by id only and never written.
 */
package com.syvovan.students.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public class LayoutInternalTrainCenterHeaderBindingImpl extends LayoutInternalTrainCenterHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are id-only views. Slots 1 and 2 are the two TextViews with expressions,
        // found through their binding tags, and slot 0 is the root, hence 8 slots.
        sViewsWithIds.put(R.id.ivInternalTrainRecord, 3);
        sViewsWithIds.put(R.id.ivInternalTrainRank, 4);
        sViewsWithIds.put(R.id.ivInternalTrainCloudDisk, 5);
        sViewsWithIds.put(R.id.clITSCenterSurveyContainer, 6);
        sViewsWithIds.put(R.id.btResearchJoin, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutInternalTrainCenterHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutInternalTrainCenterHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags were needed only by mapBindings and are cleared once the views are held
        // in fields.
        this.mTextViewScore.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvResearch1.setTag(null);
        setRootTag(root);
        // Setting bit 1 here makes the first rebind write both texts even if no data is ever
        // supplied.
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
        // Id 1 is the only accepted variable and goes to setData; other ids return false without
        // changing state.
        if (1 == variableId) {
            setData((com.syvovan.students.https.entity.ITSCenterSurveyOutputBean.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.syvovan.students.https.entity.ITSCenterSurveyOutputBean.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 1 hear of the change immediately, but the views update only when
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
        // Copying and zeroing the flags in one locked step lets a setData that arrives mid-update
        // set a new bit and get its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvovan.students.https.entity.ITSCenterSurveyOutputBean.Data Data = mData;
        java.lang.String dataTitle = null;
        java.lang.String mTextViewScoreAndroidStringRewardLangs = null;
        java.lang.String mTextViewScoreAndroidStringRewardInteger = null;
        int dataScore = 0;
        java.lang.String mTextViewScoreAndroidStringIntegralMTextViewScoreAndroidStringRewardLangs = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the title stays null and dataScore stays 0, so the score line
                // still shows the reward string, then 0, then the integral string.
                if (Data != null) {
                    // read data.title
                    dataTitle = Data.getTitle();
                    // read data.score
                    dataScore = Data.getScore();
                }


                // read @string/reward + '' + data.score
                mTextViewScoreAndroidStringRewardLangs = mTextViewScore.getResources().getString(R.string.reward) + dataScore;
                // read @string/integral
                mTextViewScoreAndroidStringIntegralMTextViewScoreAndroidStringRewardLangs = mTextViewScore.getResources().getString(R.string.integral);


                // read @string/reward + '' + data.score + @string/integral
                mTextViewScoreAndroidStringRewardInteger = mTextViewScoreAndroidStringRewardLangs + mTextViewScoreAndroidStringIntegralMTextViewScoreAndroidStringRewardLangs;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTextViewScore, mTextViewScoreAndroidStringRewardInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvResearch1, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
