/*
 * Holds typed references to the single round button in the adapter_itt_post_item layout and gives
 * static ways to obtain that holder, either by inflating the layout or by attaching to a view
 * already inflated from it. Each inflate and bind overload without a component argument passes
 * DataBindingUtil's default component on to its sibling overload, so only the overloads that take
 * a component name the layout resource.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class AdapterIttPostItemBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonPostName;

  /**
   * Subclasses find the button in the view tree and hand it in; _localFieldCount tells the base
   * class how many observable local fields it has to track.
   */
  protected AdapterIttPostItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton mQMUIRoundButtonPostName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mQMUIRoundButtonPostName = mQMUIRoundButtonPostName;
  }

  @NonNull
  public static AdapterIttPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater rules apply: with a non-null root and attachToRoot true the new tree is added
    // to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<AdapterIttPostItemBinding>inflateInternal(inflater, R.layout.adapter_itt_post_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIttPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIttPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterIttPostItemBinding>inflateInternal(inflater, R.layout.adapter_itt_post_item, null, false, component);
  }

  public static AdapterIttPostItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIttPostItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, so the view passed in must come from
    // adapter_itt_post_item.
    return (AdapterIttPostItemBinding)bind(component, view, R.layout.adapter_itt_post_item);
  }
}
