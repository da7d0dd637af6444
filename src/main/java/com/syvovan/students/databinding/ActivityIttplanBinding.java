/*
 * Exposes the submit button, round container and top bar of layout activity_ittplan as fixed
 * fields, and supplies static factories for it. Inflate builds a fresh tree from the layout, and
 * bind wraps a tree that already exists. The overloads lacking a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which delegate to
 * ViewDataBinding.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityIttplanBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonSubmit;

  @NonNull
  public final QMUIRoundLinearLayout mQMUIRoundLinearLayoutContainer;

  @NonNull
  public final YDSTopBar topBar;

  protected ActivityIttplanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton mQMUIRoundButtonSubmit,
      QMUIRoundLinearLayout mQMUIRoundLinearLayoutContainer, YDSTopBar topBar) {
    // The super call has to come first in Java. Once it returns, each view reference is stored and
    // stays fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.mQMUIRoundButtonSubmit = mQMUIRoundButtonSubmit;
    this.mQMUIRoundLinearLayoutContainer = mQMUIRoundLinearLayoutContainer;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityIttplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root right away. With false, root only
    // shapes the layout parameters.
    return ViewDataBinding.<ActivityIttplanBinding>inflateInternal(inflater, R.layout.activity_ittplan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIttplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach return the tree unattached, leaving the caller to add it to a
    // parent.
    return ViewDataBinding.<ActivityIttplanBinding>inflateInternal(inflater, R.layout.activity_ittplan, null, false, component);
  }

  public static ActivityIttplanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIttplanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, so view should be the root of an
    // activity_ittplan tree.
    return (ActivityIttplanBinding)bind(component, view, R.layout.activity_ittplan);
  }
}
