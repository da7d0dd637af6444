/*
 * Gives typed access to the list, refresh container, empty-content view and top bar of layout
 * activity_ittcloud_disk_manager, and creates or attaches an instance of it. The public inflate
 * and bind methods without a component argument forward to deprecated overloads with
 * DataBindingUtil.getDefaultComponent(). Those overloads call ViewDataBinding with the layout id,
 * so every entry point resolves to this one layout.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityIttcloudDiskManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final YDSEmptyContentLayout mYDSEmptyContentLayout;

  @NonNull
  public final YDSTopBar topBar;

  protected ActivityIttcloudDiskManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView mRecyclerView, SmartRefreshLayout mSmartRefreshLayout,
      YDSEmptyContentLayout mYDSEmptyContentLayout, YDSTopBar topBar) {
    // The views reach this constructor already located in the inflated tree, so each final field
    // is set exactly once. The local field count goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mYDSEmptyContentLayout = mYDSEmptyContentLayout;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityIttcloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the default component lets any app-wide binding adapters act on this layout's
    // views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttcloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIttcloudDiskManagerBinding>inflateInternal(inflater, R.layout.activity_ittcloud_disk_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIttcloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttcloudDiskManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned tree carries no parent layout parameters until it
    // is added to a container.
    return ViewDataBinding.<ActivityIttcloudDiskManagerBinding>inflateInternal(inflater, R.layout.activity_ittcloud_disk_manager, null, false, component);
  }

  public static ActivityIttcloudDiskManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIttcloudDiskManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for activity_ittcloud_disk_manager, so view should be the root of a
    // tree inflated from that layout.
    return (ActivityIttcloudDiskManagerBinding)bind(component, view, R.layout.activity_ittcloud_disk_manager);
  }
}
