/*
 * Exposes the views of the record-search layout as final public fields, set once by the protected
 * constructor that the implementation class calls with views found by id. The static inflate
 * methods create the layout and its binding together, and the bind methods attach a binding to a
 * view that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that do the work.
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
 * Binding for R.layout.activity_itsrecord_search; each public field is the view with that id.
 */
public abstract class ActivityItsrecordSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etITRecordSearch;

  @NonNull
  public final android.widget.TextView tvITRecordSearchCancel;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final com.brivenor.views.YDSEmptyContentLayout mYDSEmptyContentLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;


  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast, so the constructor only stores them.
   */
  protected ActivityItsrecordSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etITRecordSearch, android.widget.TextView tvITRecordSearchCancel, com.scwang.smart.refresh.layout.SmartRefreshLayout mSmartRefreshLayout, com.brivenor.views.YDSEmptyContentLayout mYDSEmptyContentLayout, androidx.recyclerview.widget.RecyclerView mRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etITRecordSearch = etITRecordSearch;
    this.tvITRecordSearchCancel = tvITRecordSearchCancel;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mYDSEmptyContentLayout = mYDSEmptyContentLayout;
    this.mRecyclerView = mRecyclerView;
  }

  @NonNull
  public static ActivityItsrecordSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityItsrecordSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_itsrecord_search through DataBindingUtil and
    // returns the binding created for it; attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<ActivityItsrecordSearchBinding>inflateInternal(inflater, R.layout.activity_itsrecord_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityItsrecordSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityItsrecordSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is left detached and the layout params on the layout's root element
    // are not applied.
    return ViewDataBinding.<ActivityItsrecordSearchBinding>inflateInternal(inflater, R.layout.activity_itsrecord_search, null, false, component);
  }

  public static ActivityItsrecordSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityItsrecordSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of this layout.
    return (ActivityItsrecordSearchBinding)bind(component, view, R.layout.activity_itsrecord_search);
  }
}
