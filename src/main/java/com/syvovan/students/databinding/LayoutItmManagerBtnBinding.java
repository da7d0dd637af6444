/*
 * Binds layout_itm_manager_btn, exposing its three QMUI round buttons as public fields. It
 * provides inflate and bind factories that all reach the binding library with that layout's
 * resource id.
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

public abstract class LayoutItmManagerBtnBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonPass;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonRefuse;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonRevoke;

  /**
   * All three button parameters share one type, so their order must match the concrete binding's
   * arguments exactly. A swap would still compile but attach a button to the wrong field.
   */
  protected LayoutItmManagerBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton mQMUIRoundButtonPass, QMUIRoundButton mQMUIRoundButtonRefuse,
      QMUIRoundButton mQMUIRoundButtonRevoke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mQMUIRoundButtonPass = mQMUIRoundButtonPass;
    this.mQMUIRoundButtonRefuse = mQMUIRoundButtonRefuse;
    this.mQMUIRoundButtonRevoke = mQMUIRoundButtonRevoke;
  }

  @NonNull
  public static LayoutItmManagerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, null unless one was set globally, and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItmManagerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is true, the buttons' layout is added to root.
    return ViewDataBinding.<LayoutItmManagerBtnBinding>inflateInternal(inflater, R.layout.layout_itm_manager_btn, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItmManagerBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItmManagerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the library.
    return ViewDataBinding.<LayoutItmManagerBtnBinding>inflateInternal(inflater, R.layout.layout_itm_manager_btn, null, false, component);
  }

  public static LayoutItmManagerBtnBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItmManagerBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated layout_itm_manager_btn, and the returned
    // binding is cast to this type.
    return (LayoutItmManagerBtnBinding)bind(component, view, R.layout.layout_itm_manager_btn);
  }
}
