/*
 * Abstract binding for the internal training centre header, holding typed references to its seven
 * views and one bindable value, an ITSCenterSurveyOutputBean.Data. The subclass implements setData
 * so that storing a new value also schedules the header's texts to be rewritten, while getData
 * just returns whatever was last stored. Instances come from the static inflate and bind methods,
 * which pass layout_internal_train_center_header to the data-binding runtime and cast the result.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.ITSCenterSurveyOutputBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class LayoutInternalTrainCenterHeaderBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setData, which also marks the binding dirty; assigning the
   * field directly would refresh no view.
   */
  @Bindable
  protected ITSCenterSurveyOutputBean.Data mData;

  @NonNull
  public final QMUIRoundButton btResearchJoin;

  @NonNull
  public final ConstraintLayout clITSCenterSurveyContainer;

  @NonNull
  public final ImageView ivInternalTrainCloudDisk;

  @NonNull
  public final ImageView ivInternalTrainRank;

  @NonNull
  public final ImageView ivInternalTrainRecord;

  @NonNull
  public final TextView mTextViewScore;

  @NonNull
  public final TextView tvResearch1;

  /**
   * Views arrive already cast from the subclass in this parameter order, and the final fields keep
   * them for the binding's life.
   */
  protected LayoutInternalTrainCenterHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton btResearchJoin,
      ConstraintLayout clITSCenterSurveyContainer, ImageView ivInternalTrainCloudDisk,
      ImageView ivInternalTrainRank, ImageView ivInternalTrainRecord, TextView mTextViewScore,
      TextView tvResearch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btResearchJoin = btResearchJoin;
    this.clITSCenterSurveyContainer = clITSCenterSurveyContainer;
    this.ivInternalTrainCloudDisk = ivInternalTrainCloudDisk;
    this.ivInternalTrainRank = ivInternalTrainRank;
    this.ivInternalTrainRecord = ivInternalTrainRecord;
    this.mTextViewScore = mTextViewScore;
    this.tvResearch1 = tvResearch1;
  }

  public abstract void setData(@Nullable ITSCenterSurveyOutputBean.Data data);

  @Nullable
  public ITSCenterSurveyOutputBean.Data getData() {
    // Null until setData is called, and null again if null is passed.
    return mData;
  }

  @NonNull
  public static LayoutInternalTrainCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInternalTrainCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInternalTrainCenterHeaderBinding>inflateInternal(inflater, R.layout.layout_internal_train_center_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInternalTrainCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInternalTrainCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the returned root has no parent layout
    // params and must be added by the caller.
    return ViewDataBinding.<LayoutInternalTrainCenterHeaderBinding>inflateInternal(inflater, R.layout.layout_internal_train_center_header, null, false, component);
  }

  public static LayoutInternalTrainCenterHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInternalTrainCenterHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast assumes the runtime returns this
    // binding type for it.
    return (LayoutInternalTrainCenterHeaderBinding)bind(component, view, R.layout.layout_internal_train_center_header);
  }
}
