/*
 * Binds layout_itt_center_config_file_item to a RecyclerView and a title TextView, and provides
 * inflate and bind factories that resolve through the binding library with that layout's id.
 * Nothing here sets an adapter on the RecyclerView, so the caller must supply one before the list
 * shows items.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;

public abstract class LayoutIttCenterConfigFileItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerViewImage;

  @NonNull
  public final TextView tvInternalTrainItemChildTitle;

  /**
   * Stores the two views exactly as the concrete binding supplies them. They differ in type, so
   * they cannot be swapped without a compile error.
   */
  protected LayoutIttCenterConfigFileItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView mRecyclerViewImage,
      TextView tvInternalTrainItemChildTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerViewImage = mRecyclerViewImage;
    this.tvInternalTrainItemChildTitle = tvInternalTrainItemChildTitle;
  }

  @NonNull
  public static LayoutIttCenterConfigFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, null unless set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterConfigFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is true, the inflated item is added to root.
    return ViewDataBinding.<LayoutIttCenterConfigFileItemBinding>inflateInternal(inflater, R.layout.layout_itt_center_config_file_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIttCenterConfigFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterConfigFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutIttCenterConfigFileItemBinding>inflateInternal(inflater, R.layout.layout_itt_center_config_file_item, null, false, component);
  }

  public static LayoutIttCenterConfigFileItemBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttCenterConfigFileItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an inflated layout_itt_center_config_file_item, and the
    // binding found is cast to this type.
    return (LayoutIttCenterConfigFileItemBinding)bind(component, view, R.layout.layout_itt_center_config_file_item);
  }
}
