/*
 * Gives typed access to five views of the layout_itt_source_data layout: an icon, a download
 * button, a round container and title and type text views. Callers obtain it only from the static
 * inflate or bind methods, since the class is abstract. Overloads that omit the component pass
 * DataBindingUtil's default component on to the versions that call ViewDataBinding with
 * R.layout.layout_itt_source_data. The concrete subclass finds the views and passes them to the
 * protected constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * Each field is final, so it refers to the same view for as long as this binding lives.
 */
public abstract class LayoutIttSourceDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mImageViewIcon;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonDownload;

  @NonNull
  public final QMUIRoundLinearLayout mQMUIRoundLinearLayout;

  @NonNull
  public final TextView mTextViewTitle;

  @NonNull
  public final TextView mTextViewType;

  /**
   * The subclass passes views by position; mTextViewTitle and mTextViewType share a type, so their
   * order is the only thing keeping them apart.
   */
  protected LayoutIttSourceDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mImageViewIcon, QMUIRoundButton mQMUIRoundButtonDownload,
      QMUIRoundLinearLayout mQMUIRoundLinearLayout, TextView mTextViewTitle,
      TextView mTextViewType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImageViewIcon = mImageViewIcon;
    this.mQMUIRoundButtonDownload = mQMUIRoundButtonDownload;
    this.mQMUIRoundLinearLayout = mQMUIRoundLinearLayout;
    this.mTextViewTitle = mTextViewTitle;
    this.mTextViewType = mTextViewType;
  }

  @NonNull
  public static LayoutIttSourceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component; a true attachToParent puts the root into parent right away.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttSourceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the source-data layout and wraps it, returning views and binding together.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_source_data, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutIttSourceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters come from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttSourceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root is never attached here.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_source_data, null, false, component);
  }

  public static LayoutIttSourceDataBinding bind(@NonNull View view) {
    // Wraps an existing view tree, whose root must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttSourceDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for the layout id on view and casts it; a view from another
    // layout would fail the cast.
    return (LayoutIttSourceDataBinding)bind(component, view, R.layout.layout_itt_source_data);
  }
}
