/*
 * Gives typed access to the adapter_itt_cloud_disk_manager_item layout: a name TextView and a
 * toggle ImageView, with no data variable. The inflate overloads create the layout's views, and
 * the bind overloads wrap views already created from it. In both cases the concrete subclass
 * supplies the two references. Nothing in this binding writes to them, so callers set their
 * content directly.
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
 * Binding for R.layout.adapter_itt_cloud_disk_manager_item; each public field is the view with that id.
 */
public abstract class AdapterIttCloudDiskManagerItemBinding extends ViewDataBinding {
  /**
   * Both views are final and non-null, and the constructor sets each one only once.
   */
  @NonNull
  public final android.widget.TextView mTextViewName;

  @NonNull
  public final android.widget.ImageView mImageViewToggle;


  /**
   * The subclass passes 0 for _localFieldCount because it watches nothing observable.
   */
  protected AdapterIttCloudDiskManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mTextViewName, android.widget.ImageView mImageViewToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTextViewName = mTextViewName;
    this.mImageViewToggle = mImageViewToggle;
  }

  /**
   * When attachToRoot is true, the row is added to root. When it is false, root only gives layout
   * parameters.
   */
  @NonNull
  public static AdapterIttCloudDiskManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttCloudDiskManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterIttCloudDiskManagerItemBinding>inflateInternal(inflater, R.layout.adapter_itt_cloud_disk_manager_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIttCloudDiskManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttCloudDiskManagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the layout parameters of the root element are not applied.
    return ViewDataBinding.<AdapterIttCloudDiskManagerItemBinding>inflateInternal(inflater, R.layout.adapter_itt_cloud_disk_manager_item, null, false, component);
  }

  public static AdapterIttCloudDiskManagerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIttCloudDiskManagerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from adapter_itt_cloud_disk_manager_item.
    return (AdapterIttCloudDiskManagerItemBinding)bind(component, view, R.layout.adapter_itt_cloud_disk_manager_item);
  }
}
