/*
 * Declares the seven typed views and the data slot of layout
 * adapter_internal_train_cloud_disk_item, whose contents come from an ITSCloudDiskOutputBean.Data
 * item. The static inflate and bind methods forward to ViewDataBinding with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The object they return is a
 * subclass that implements setData, and getData reads back the stored item.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;

public abstract class AdapterInternalTrainCloudDiskItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivITSCloudDiskItemCheck;

  @NonNull
  public final ImageView ivITSCloudDiskItemDownload;

  @NonNull
  public final ImageView ivITSCloudDiskItemMore;

  @NonNull
  public final ImageView ivITSCloudDiskItemShare;

  @NonNull
  public final ImageView ivITSCloudDiskItemType;

  @NonNull
  public final TextView tvITSCloudDiskItemTime;

  @NonNull
  public final TextView tvITSCloudDiskItemTitle;

  @Bindable
  protected ITSCloudDiskOutputBean.Data mData;

  /**
   * The views arrive already located in the inflated tree. The local field count passes to
   * ViewDataBinding, and the seven references are then fixed in final fields.
   */
  protected AdapterInternalTrainCloudDiskItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivITSCloudDiskItemCheck, ImageView ivITSCloudDiskItemDownload,
      ImageView ivITSCloudDiskItemMore, ImageView ivITSCloudDiskItemShare,
      ImageView ivITSCloudDiskItemType, TextView tvITSCloudDiskItemTime,
      TextView tvITSCloudDiskItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivITSCloudDiskItemCheck = ivITSCloudDiskItemCheck;
    this.ivITSCloudDiskItemDownload = ivITSCloudDiskItemDownload;
    this.ivITSCloudDiskItemMore = ivITSCloudDiskItemMore;
    this.ivITSCloudDiskItemShare = ivITSCloudDiskItemShare;
    this.ivITSCloudDiskItemType = ivITSCloudDiskItemType;
    this.tvITSCloudDiskItemTime = tvITSCloudDiskItemTime;
    this.tvITSCloudDiskItemTitle = tvITSCloudDiskItemTitle;
  }

  /**
   * Left to subclasses. getData only returns mData, so it reflects the item only if the
   * implementation stores the item there.
   */
  public abstract void setData(@Nullable ITSCloudDiskOutputBean.Data data);

  @Nullable
  public ITSCloudDiskOutputBean.Data getData() {
    // Returns mData as it stands, which is null until something assigns it.
    return mData;
  }

  @NonNull
  public static AdapterInternalTrainCloudDiskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so app-wide binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterInternalTrainCloudDiskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterInternalTrainCloudDiskItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_cloud_disk_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterInternalTrainCloudDiskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterInternalTrainCloudDiskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item tree comes back without parent layout parameters until a
    // container adopts it.
    return ViewDataBinding.<AdapterInternalTrainCloudDiskItemBinding>inflateInternal(inflater, R.layout.adapter_internal_train_cloud_disk_item, null, false, component);
  }

  public static AdapterInternalTrainCloudDiskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInternalTrainCloudDiskItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this binding, so view should be the root of a tree inflated from
    // adapter_internal_train_cloud_disk_item.
    return (AdapterInternalTrainCloudDiskItemBinding)bind(component, view, R.layout.adapter_internal_train_cloud_disk_item);
  }
}
