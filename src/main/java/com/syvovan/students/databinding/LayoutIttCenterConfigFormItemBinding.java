/*
 * Binds layout_itt_center_config_form_item, exposing a state image, a QMUI round linear container
 * and four text views as public fields. The inflate and bind factories each pass this layout's
 * resource id to the binding library. The concrete binding the library builds then hands its views
 * to the protected constructor, and callers read the fields afterwards.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public abstract class LayoutIttCenterConfigFormItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mImageViewState;

  @NonNull
  public final QMUIRoundLinearLayout mQMUIRoundLinearLayoutContainer;

  @NonNull
  public final TextView mTextViewContent;

  @NonNull
  public final TextView mTextViewState;

  @NonNull
  public final TextView mTextViewTitle;

  @NonNull
  public final TextView mTextViewType;

  /**
   * Four consecutive TextView parameters share a type, so their order must match the concrete
   * binding's arguments. Swapping two would compile but show content, state, title and type text
   * in the wrong views.
   */
  protected LayoutIttCenterConfigFormItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mImageViewState,
      QMUIRoundLinearLayout mQMUIRoundLinearLayoutContainer, TextView mTextViewContent,
      TextView mTextViewState, TextView mTextViewTitle, TextView mTextViewType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImageViewState = mImageViewState;
    this.mQMUIRoundLinearLayoutContainer = mQMUIRoundLinearLayoutContainer;
    this.mTextViewContent = mTextViewContent;
    this.mTextViewState = mTextViewState;
    this.mTextViewTitle = mTextViewTitle;
    this.mTextViewType = mTextViewType;
  }

  @NonNull
  public static LayoutIttCenterConfigFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, null unless set globally, and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterConfigFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated item is added to it.
    return ViewDataBinding.<LayoutIttCenterConfigFormItemBinding>inflateInternal(inflater, R.layout.layout_itt_center_config_form_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIttCenterConfigFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterConfigFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutIttCenterConfigFormItemBinding>inflateInternal(inflater, R.layout.layout_itt_center_config_form_item, null, false, component);
  }

  public static LayoutIttCenterConfigFormItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttCenterConfigFormItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an inflated layout_itt_center_config_form_item, and the
    // result is cast to this type.
    return (LayoutIttCenterConfigFormItemBinding)bind(component, view, R.layout.layout_itt_center_config_form_item);
  }
}
