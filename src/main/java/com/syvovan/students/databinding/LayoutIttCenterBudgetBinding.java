/*
 * Binds layout_itt_center_budget, exposing its ConstraintLayout container, an EditText, a QMUI
 * round submit button and a TextView as public fields. The inflate and bind factories each pass
 * this layout's resource id to the binding library. The library creates the concrete binding,
 * which hands the views it found to the protected constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class LayoutIttCenterBudgetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mConstraintLayoutBudget;

  @NonNull
  public final EditText mEditTextBudget;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonSubmit;

  @NonNull
  public final TextView tv1;

  /**
   * The concrete binding passes the layout's root view itself as mConstraintLayoutBudget, so that
   * field and getRoot refer to the same view.
   */
  protected LayoutIttCenterBudgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mConstraintLayoutBudget, EditText mEditTextBudget,
      QMUIRoundButton mQMUIRoundButtonSubmit, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mConstraintLayoutBudget = mConstraintLayoutBudget;
    this.mEditTextBudget = mEditTextBudget;
    this.mQMUIRoundButtonSubmit = mQMUIRoundButtonSubmit;
    this.tv1 = tv1;
  }

  @NonNull
  public static LayoutIttCenterBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated tree joins root.
    return ViewDataBinding.<LayoutIttCenterBudgetBinding>inflateInternal(inflater, R.layout.layout_itt_center_budget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIttCenterBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutIttCenterBudgetBinding>inflateInternal(inflater, R.layout.layout_itt_center_budget, null, false, component);
  }

  public static LayoutIttCenterBudgetBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttCenterBudgetBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated layout_itt_center_budget, and the result is
    // cast to this type.
    return (LayoutIttCenterBudgetBinding)bind(component, view, R.layout.layout_itt_center_budget);
  }
}
