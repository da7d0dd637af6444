/*
 * Holds typed references to the six views of layout_internal_train_center_item_child3: an arrow
 * image, an icon image, a linear container, two text views and a plain View. It also provides the
 * standard inflate and bind factories for that layout. Each factory resolves through the binding
 * library with the same layout resource id. The library builds the concrete binding, which passes
 * the views it found to the protected constructor, and callers use the public fields afterwards.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public abstract class LayoutInternalTrainCenterItemChild3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInternalTrainItemChild3Arrow;

  @NonNull
  public final ImageView mImageViewIcon;

  @NonNull
  public final LinearLayout mLinearLayoutContainer;

  @NonNull
  public final TextView mTextViewType;

  @NonNull
  public final TextView tvInternalTrainItemChild3Title;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vInternalTrainItemChild3Split;

  /**
   * The parameter order is fixed and must match the order the concrete binding passes its views
   * in. The two ImageView and the two TextView parameters could be swapped without a compile
   * error, which would bind each to the other's field.
   */
  protected LayoutInternalTrainCenterItemChild3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInternalTrainItemChild3Arrow, ImageView mImageViewIcon,
      LinearLayout mLinearLayoutContainer, TextView mTextViewType,
      TextView tvInternalTrainItemChild3Title, View vInternalTrainItemChild3Split) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInternalTrainItemChild3Arrow = ivInternalTrainItemChild3Arrow;
    this.mImageViewIcon = mImageViewIcon;
    this.mLinearLayoutContainer = mLinearLayoutContainer;
    this.mTextViewType = mTextViewType;
    this.tvInternalTrainItemChild3Title = tvInternalTrainItemChild3Title;
    this.vInternalTrainItemChild3Split = vInternalTrainItemChild3Split;
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInternalTrainCenterItemChild3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated tree is added to it.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild3Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child3, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInternalTrainCenterItemChild3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the parentless overload above.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild3Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child3, null, false, component);
  }

  public static LayoutInternalTrainCenterItemChild3Binding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInternalTrainCenterItemChild3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an inflated layout_internal_train_center_item_child3, and
    // the binding found for it is cast to this type.
    return (LayoutInternalTrainCenterItemChild3Binding)bind(component, view, R.layout.layout_internal_train_center_item_child3);
  }
}
