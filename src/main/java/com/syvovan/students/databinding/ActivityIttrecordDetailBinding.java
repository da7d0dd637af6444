/*
 * Gives typed access to the list, refresh container, date text, title text and top bar of layout
 * activity_ittrecord_detail. It also offers static ways to inflate that layout or to attach to an
 * inflated copy. Calls that omit a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, and those hand the layout id to ViewDataBinding, which builds the view
 * tree or finds its binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityIttrecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TextView mTextViewDate;

  @NonNull
  public final TextView mTextViewTitle;

  @NonNull
  public final YDSTopBar topBar;

  protected ActivityIttrecordDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView mRecyclerView, SmartRefreshLayout mSmartRefreshLayout,
      TextView mTextViewDate, TextView mTextViewTitle, YDSTopBar topBar) {
    // The count of observed local fields goes straight to ViewDataBinding. The five view
    // references are then stored once in final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mTextViewDate = mTextViewDate;
    this.mTextViewTitle = mTextViewTitle;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityIttrecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so app-wide binding adapters are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttrecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the tree is returned
    // unattached.
    return ViewDataBinding.<ActivityIttrecordDetailBinding>inflateInternal(inflater, R.layout.activity_ittrecord_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIttrecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttrecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the tree is returned standalone, and the caller adds it to a
    // parent later.
    return ViewDataBinding.<ActivityIttrecordDetailBinding>inflateInternal(inflater, R.layout.activity_ittrecord_detail, null, false, component);
  }

  public static ActivityIttrecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIttrecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up for activity_ittrecord_detail, so view should be the root of a tree
    // inflated from that layout.
    return (ActivityIttrecordDetailBinding)bind(component, view, R.layout.activity_ittrecord_detail);
  }
}
