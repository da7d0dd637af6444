/*
 * Holds typed references to the six views of the activity_internal_train_cloud_disk_search layout,
 * so callers reach them as fields instead of looking them up by id. The static inflate methods
 * build the layout from its resource, and bind wraps a view tree already built from it. The
 * shorter overloads only add DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones. A subclass such as ActivityInternalTrainCloudDiskSearchBindingImpl fills the final fields
 * once, through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;

public abstract class ActivityInternalTrainCloudDiskSearchBinding extends ViewDataBinding {
  @NonNull
  public final YDSEmptyContentLayout emptyContentLayout;

  @NonNull
  public final EditText etITSCloudDiskSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUIRoundLinearLayout rll1;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvITSCloudDiskSearchCancel;

  /**
   * Called once by a subclass with each view already cast. _localFieldCount sizes the base class's
   * table of observed fields, and the Impl passes 0.
   */
  protected ActivityInternalTrainCloudDiskSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YDSEmptyContentLayout emptyContentLayout, EditText etITSCloudDiskSearch,
      RecyclerView recyclerView, QMUIRoundLinearLayout rll1, SmartRefreshLayout smartRefreshLayout,
      TextView tvITSCloudDiskSearchCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContentLayout = emptyContentLayout;
    this.etITSCloudDiskSearch = etITSCloudDiskSearch;
    this.recyclerView = recyclerView;
    this.rll1 = rll1;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvITSCloudDiskSearchCancel = tvITSCloudDiskSearchCancel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned view to a parent itself.
   */
  @NonNull
  public static ActivityInternalTrainCloudDiskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainCloudDiskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainCloudDiskSearchBinding>inflateInternal(inflater, R.layout.activity_internal_train_cloud_disk_search, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no layout parameters from a container until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityInternalTrainCloudDiskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainCloudDiskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainCloudDiskSearchBinding>inflateInternal(inflater, R.layout.activity_internal_train_cloud_disk_search, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree. The cast
   * assumes the lookup returns this binding type.
   */
  public static ActivityInternalTrainCloudDiskSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInternalTrainCloudDiskSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityInternalTrainCloudDiskSearchBinding)bind(component, view, R.layout.activity_internal_train_cloud_disk_search);
  }
}
