/*
 * Gives typed access to four views of the layout_itt_plan_item layout: a round input container, an
 * edit text and two text views. Callers obtain an instance only through the static inflate or bind
 * methods, since the class is abstract. Overloads without a component supply DataBindingUtil's
 * default component and forward to overloads that call ViewDataBinding with this layout's id. The
 * subclass registered for the layout locates the views and passes them to the protected
 * constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * The four fields are final and non-null, set once when the binding is built.
 */
public abstract class LayoutIttPlanItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText mEditTextInput;

  @NonNull
  public final QMUIRoundLinearLayout mQMUIRoundLinearLayoutInput;

  @NonNull
  public final TextView mTextViewInput;

  @NonNull
  public final TextView mTextViewTitle;

  /**
   * Parameter order must match the order the subclass passes views in, because mTextViewInput and
   * mTextViewTitle share a type and a swap would not be caught when compiling.
   */
  protected LayoutIttPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mEditTextInput, QMUIRoundLinearLayout mQMUIRoundLinearLayoutInput,
      TextView mTextViewInput, TextView mTextViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mEditTextInput = mEditTextInput;
    this.mQMUIRoundLinearLayoutInput = mQMUIRoundLinearLayoutInput;
    this.mTextViewInput = mTextViewInput;
    this.mTextViewTitle = mTextViewTitle;
  }

  @NonNull
  public static LayoutIttPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the inflated root is added to parent now or only takes layout
    // parameters from it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.layout_itt_plan_item and returns the binding holding its views.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_plan_item, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutIttPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_plan_item, null, false, component);
  }

  public static LayoutIttPlanItemBinding bind(@NonNull View view) {
    // The view must be the root of layout_itt_plan_item for the cast in the next overload to
    // succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttPlanItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutIttPlanItemBinding)bind(component, view, R.layout.layout_itt_plan_item);
  }
}
