/*
 * Gives typed access to the views of the adapter_internal_train_cloud_disk_search_item row layout
 * and to the one row object shown in it. Callers get an instance from an inflate overload, which
 * creates the layout's views, or from a bind overload, which wraps a view already made from that
 * layout. In both cases the concrete subclass fills the final view fields and, once setData is
 * called, writes the row's text. The row object is kept in mData and read back through getData.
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
 * Binding for R.layout.adapter_internal_train_cloud_disk_search_item; each public field is the view with that id.
 */
public abstract class AdapterInternalTrainCloudDiskSearchItemBinding extends ViewDataBinding {
  /**
   * The constructor sets each of these five views once, from views the subclass found in the
   * inflated layout, and never sets them again.
   */
  @NonNull
  public final android.widget.ImageView ivITSCloudDiskSearchItemType;

  @NonNull
  public final android.widget.TextView tvITSCloudDiskSearchItemTitle;

  @NonNull
  public final android.widget.TextView tvITSCloudDiskSearchItemTime;

  @NonNull
  public final android.widget.ImageView ivITSCloudDiskSearchItemDownload;

  @NonNull
  public final android.widget.ImageView ivITSCloudDiskSearchItemShare;

  @androidx.databinding.Bindable
  protected com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data mData;

  /**
   * The subclass passes 0 for _localFieldCount because it watches no observable fields.
   */
  protected AdapterInternalTrainCloudDiskSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivITSCloudDiskSearchItemType, android.widget.TextView tvITSCloudDiskSearchItemTitle, android.widget.TextView tvITSCloudDiskSearchItemTime, android.widget.ImageView ivITSCloudDiskSearchItemDownload, android.widget.ImageView ivITSCloudDiskSearchItemShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivITSCloudDiskSearchItemType = ivITSCloudDiskSearchItemType;
    this.tvITSCloudDiskSearchItemTitle = tvITSCloudDiskSearchItemTitle;
    this.tvITSCloudDiskSearchItemTime = tvITSCloudDiskSearchItemTime;
    this.ivITSCloudDiskSearchItemDownload = ivITSCloudDiskSearchItemDownload;
    this.ivITSCloudDiskSearchItemShare = ivITSCloudDiskSearchItemShare;
  }

  /**
   * The subclass stores the value and schedules a bind pass. The views are not changed at once.
   */
  public abstract void setData(@Nullable com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data data);

  @Nullable
  public com.syvovan.students.https.entity.ITSCloudDiskOutputBean.Data getData() {
    return mData;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the new row is added to root.
   * When it is false, root only supplies layout parameters.
   */
  @NonNull
  public static AdapterInternalTrainCloudDiskSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInternalTrainCloudDiskSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterInternalTrainCloudDiskSearchItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_cloud_disk_search_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterInternalTrainCloudDiskSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInternalTrainCloudDiskSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row is inflated detached, and the layout parameters of its root element
    // are not applied.
    return ViewDataBinding.<AdapterInternalTrainCloudDiskSearchItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_cloud_disk_search_item, null, false, component);
  }

  public static AdapterInternalTrainCloudDiskSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInternalTrainCloudDiskSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout's id, so the cast holds only for a view inflated from this same
    // layout.
    return (AdapterInternalTrainCloudDiskSearchItemBinding)bind(component, view, R.layout.adapter_internal_train_cloud_disk_search_item);
  }
}
