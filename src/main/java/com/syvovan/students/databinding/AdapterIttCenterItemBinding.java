/*
 * Gives typed access to the adapter_itt_center_item row layout: eight views found by id, plus the
 * one row object shown in it. The inflate overloads create the layout's views, and the bind
 * overloads wrap a view that already came from it. Both return the concrete subclass, which fills
 * the final fields and, after setData, writes the title and time views. getData returns whatever
 * setData last stored, which may be null.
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
 * Binding for R.layout.adapter_itt_center_item; each public field is the view with that id.
 */
public abstract class AdapterIttCenterItemBinding extends ViewDataBinding {
  /**
   * The constructor sets each view field once and never sets it again. Of the eight, the subclass
   * writes only the title and time views; it only looks up the others.
   */
  @NonNull
  public final android.widget.TextView mTextViewTitle;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonType;

  @NonNull
  public final android.widget.TextView mTextViewTime;

  @NonNull
  public final android.widget.TextView mTextViewPosts;

  @NonNull
  public final android.widget.TextView mTextViewToggle;

  @NonNull
  public final android.widget.LinearLayout mLinearLayoutContainer;

  @NonNull
  public final android.widget.LinearLayout mLinearLayoutPosts;

  @NonNull
  public final android.widget.LinearLayout mLinearLayoutPostDetails;

  /**
   * Holds the last row passed to setData, and is null until setData runs.
   */
  @androidx.databinding.Bindable
  protected com.syvovan.students.https.entity.ITTCenterOutputBean.Data mData;

  /**
   * The subclass passes the views in this parameter order, and passes 0 for _localFieldCount
   * because no observable field is tracked.
   */
  protected AdapterIttCenterItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView mTextViewTitle, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonType, android.widget.TextView mTextViewTime, android.widget.TextView mTextViewPosts, android.widget.TextView mTextViewToggle, android.widget.LinearLayout mLinearLayoutContainer, android.widget.LinearLayout mLinearLayoutPosts, android.widget.LinearLayout mLinearLayoutPostDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTextViewTitle = mTextViewTitle;
    this.mQMUIRoundButtonType = mQMUIRoundButtonType;
    this.mTextViewTime = mTextViewTime;
    this.mTextViewPosts = mTextViewPosts;
    this.mTextViewToggle = mTextViewToggle;
    this.mLinearLayoutContainer = mLinearLayoutContainer;
    this.mLinearLayoutPosts = mLinearLayoutPosts;
    this.mLinearLayoutPostDetails = mLinearLayoutPostDetails;
  }

  /**
   * Storing a row does not touch the views at once; the subclass schedules a bind pass that fills
   * them.
   */
  public abstract void setData(@Nullable com.syvovan.students.https.entity.ITTCenterOutputBean.Data data);

  @Nullable
  public com.syvovan.students.https.entity.ITTCenterOutputBean.Data getData() {
    return mData;
  }

  /**
   * Uses the default component. When attachToRoot is true, the row is added to root. When it is
   * false, root only provides layout parameters.
   */
  @NonNull
  public static AdapterIttCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterIttCenterItemBinding>inflateInternal(inflater, R.layout.adapter_itt_center_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIttCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttCenterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the layout parameters of the layout's root element are not applied.
    return ViewDataBinding.<AdapterIttCenterItemBinding>inflateInternal(inflater, R.layout.adapter_itt_center_item, null, false, component);
  }

  public static AdapterIttCenterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIttCenterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from adapter_itt_center_item, because the lookup is done
    // by that layout id.
    return (AdapterIttCenterItemBinding)bind(component, view, R.layout.adapter_itt_center_item);
  }
}
