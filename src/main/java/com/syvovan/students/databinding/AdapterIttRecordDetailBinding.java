/*
 * Holds typed references to the container layout and the title text of the
 * adapter_itt_record_detail layout, and creates that holder by inflating the layout or by binding
 * a view already built from it. The overloads without a component argument forward to the ones
 * that take one, passing DataBindingUtil's default component, so the layout resource is named only
 * where a component is passed. Both fields are set once in the constructor and never change
 * afterwards.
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

public abstract class AdapterIttRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mLinearLayoutContainer;

  @NonNull
  public final TextView mTextViewTitle;

  /**
   * Subclasses locate the two views before calling this; the base constructor must run first, as
   * Java requires, before the final fields are assigned.
   */
  protected AdapterIttRecordDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mLinearLayoutContainer, TextView mTextViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mLinearLayoutContainer = mLinearLayoutContainer;
    this.mTextViewTitle = mTextViewTitle;
  }

  @NonNull
  public static AdapterIttRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the inflated tree is added to root; otherwise
    // root only supplies layout parameters for the new root view.
    return ViewDataBinding.<AdapterIttRecordDetailBinding>inflateInternal(inflater, R.layout.adapter_itt_record_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIttRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the new root view gets no layout parameters until a caller adds it to a
    // container.
    return ViewDataBinding.<AdapterIttRecordDetailBinding>inflateInternal(inflater, R.layout.adapter_itt_record_detail, null, false, component);
  }

  public static AdapterIttRecordDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIttRecordDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from adapter_itt_record_detail, because that id selects
    // which binding the library maps onto it.
    return (AdapterIttRecordDetailBinding)bind(component, view, R.layout.adapter_itt_record_detail);
  }
}
