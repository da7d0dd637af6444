/*
 * Holds typed references to the image, round button, top bar and text view of layout
 * activity_itt_reposition, and gives static ways to get an instance. The inflate overloads build a
 * new view tree from that layout, and bind attaches to a tree that is already inflated. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which do the work through ViewDataBinding.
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
import com.brivenor.views.YDSTopBar;

public abstract class ActivityIttRepositionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonReposition;

  @NonNull
  public final YDSTopBar topBar;

  @NonNull
  public final TextView tv1;

  protected ActivityIttRepositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv1, QMUIRoundButton mQMUIRoundButtonReposition, YDSTopBar topBar, TextView tv1) {
    // The count tells ViewDataBinding how many observable local fields to track. After this call
    // each view reference is stored once and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.mQMUIRoundButtonReposition = mQMUIRoundButtonReposition;
    this.topBar = topBar;
    this.tv1 = tv1;
  }

  @NonNull
  public static ActivityIttRepositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component means any app-wide binding adapters apply to this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttRepositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters, and the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<ActivityIttRepositionBinding>inflateInternal(inflater, R.layout.activity_itt_reposition, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIttRepositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIttRepositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the tree comes back standalone and has no parent layout
    // parameters until it is added somewhere.
    return ViewDataBinding.<ActivityIttRepositionBinding>inflateInternal(inflater, R.layout.activity_itt_reposition, null, false, component);
  }

  public static ActivityIttRepositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIttRepositionBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved for activity_itt_reposition, so view should be the root of a tree
    // inflated from that layout.
    return (ActivityIttRepositionBinding)bind(component, view, R.layout.activity_itt_reposition);
  }
}
