/*
 * Gives typed access to the adapter_itt_config_file_image_item layout: two ImageViews, named icon
 * and delete, and no data variable. An instance comes from an inflate overload, which creates the
 * layout's views, or from a bind overload, which wraps views already made from it. The concrete
 * subclass supplies both references. Nothing in this binding sets image content, so callers work
 * on the fields directly.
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
 * Binding for R.layout.adapter_itt_config_file_image_item; each public field is the view with that id.
 */
public abstract class AdapterIttConfigFileImageItemBinding extends ViewDataBinding {
  /**
   * Both image views are final and non-null, and the constructor assigns each one once.
   */
  @NonNull
  public final android.widget.ImageView mImageViewIcon;

  @NonNull
  public final android.widget.ImageView mImageViewDelete;


  /**
   * The subclass passes 0 for _localFieldCount because it tracks no observable fields.
   */
  protected AdapterIttConfigFileImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView mImageViewIcon, android.widget.ImageView mImageViewDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImageViewIcon = mImageViewIcon;
    this.mImageViewDelete = mImageViewDelete;
  }

  /**
   * When attachToRoot is true, the item is added to root. When it is false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static AdapterIttConfigFileImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttConfigFileImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterIttConfigFileImageItemBinding>inflateInternal(inflater, R.layout.adapter_itt_config_file_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIttConfigFileImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttConfigFileImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout parameters from the XML are dropped.
    return ViewDataBinding.<AdapterIttConfigFileImageItemBinding>inflateInternal(inflater, R.layout.adapter_itt_config_file_image_item, null, false, component);
  }

  public static AdapterIttConfigFileImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIttConfigFileImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from adapter_itt_config_file_image_item.
    return (AdapterIttConfigFileImageItemBinding)bind(component, view, R.layout.adapter_itt_config_file_image_item);
  }
}
