/*
 * Declares typed handles to six views of the record layout, plus static factories that create or
 * attach the binding. Each inflate overload without a component forwards to its deprecated twin
 * with DataBindingUtil's default component. Both paths end in inflateInternal with
 * R.layout.activity_internal_train_record, and bind follows the same pattern for a view that
 * already exists. The constructor only stores the views it is given.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

/**
 * Binding for R.layout.activity_internal_train_record; each public field is the view with that id.
 */
public abstract class ActivityInternalTrainRecordBinding extends ViewDataBinding {
  @NonNull
  public final com.brivenor.views.YDSTopBar topBar;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonUnify;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonAutonomy;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonShop;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout rll2;

  @NonNull
  public final androidx.viewpager.widget.ViewPager mViewPagerRecord;


  /**
   * _localFieldCount is passed straight to ViewDataBinding. The six views are assigned in
   * parameter order and, being final, cannot be swapped later.
   */
  protected ActivityInternalTrainRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, com.brivenor.views.YDSTopBar topBar, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonUnify, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonAutonomy, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonShop, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout rll2, androidx.viewpager.widget.ViewPager mViewPagerRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.mQMUIRoundButtonUnify = mQMUIRoundButtonUnify;
    this.mQMUIRoundButtonAutonomy = mQMUIRoundButtonAutonomy;
    this.mQMUIRoundButtonShop = mQMUIRoundButtonShop;
    this.rll2 = rll2;
    this.mViewPagerRecord = mViewPagerRecord;
  }

  @NonNull
  public static ActivityInternalTrainRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainRecordBinding>inflateInternal(inflater, R.layout.activity_internal_train_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInternalTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form always inflates with a null parent and attachToRoot false, so the result is
    // detached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityInternalTrainRecordBinding>inflateInternal(inflater, R.layout.activity_internal_train_record, null, false, component);
  }

  public static ActivityInternalTrainRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInternalTrainRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of ViewDataBinding.bind to this class, passing this layout's id for
    // the given view.
    return (ActivityInternalTrainRecordBinding)bind(component, view, R.layout.activity_internal_train_record);
  }
}
