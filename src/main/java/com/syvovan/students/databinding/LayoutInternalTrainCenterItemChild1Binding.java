/*
 * Abstract binding for a training centre child item that exposes a LinearLayout container and a
 * title TextView and declares no bindable variables. Callers create it through the static inflate
 * or bind methods, which pass layout_internal_train_center_item_child1 to the data-binding runtime
 * and cast the result. A concrete subclass supplies both views through the protected constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public abstract class LayoutInternalTrainCenterItemChild1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llInternalTrainItemChildContainer;

  @NonNull
  public final TextView tvInternalTrainItemChildTitle;

  /**
   * Both views arrive already cast, and the fields are final, so they stay fixed for the binding's
   * life.
   */
  protected LayoutInternalTrainCenterItemChild1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llInternalTrainItemChildContainer,
      TextView tvInternalTrainItemChildTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llInternalTrainItemChildContainer = llInternalTrainItemChildContainer;
    this.tvInternalTrainItemChildTitle = tvInternalTrainItemChildTitle;
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInternalTrainCenterItemChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; a null root means no parent
    // layout params are applied.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild1Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInternalTrainCenterItemChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // view.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild1Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child1, null, false, component);
  }

  public static LayoutInternalTrainCenterItemChild1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInternalTrainCenterItemChild1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Only for a view inflated from this same layout, since the result is cast to this binding
    // type.
    return (LayoutInternalTrainCenterItemChild1Binding)bind(component, view, R.layout.layout_internal_train_center_item_child1);
  }
}
