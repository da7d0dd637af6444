/*
 * Gives typed access to seven views of the layout_itt_center_item_child2 layout: two containers,
 * two round buttons and three text views. The static inflate and bind methods are the only ways
 * in, since the class is abstract. Overloads without a component fill in DataBindingUtil's default
 * component and pass to the overloads that call ViewDataBinding. The returned object is the
 * concrete subclass registered for this layout id, with every field already set.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * The final fields are set once in the constructor, so each one keeps pointing at the same view
 * for the binding's lifetime.
 */
public abstract class LayoutIttCenterItemChild2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llITSItemChild2Container;

  @NonNull
  public final LinearLayout llITSItemChild2Toggle;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonCamera;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonLocation;

  @NonNull
  public final TextView tvITSItemChild2Place;

  @NonNull
  public final TextView tvITSItemChild2Time;

  @NonNull
  public final TextView tvITSItemChild2Title;

  /**
   * Subclasses pass the views they found in the inflated tree; _localFieldCount goes to
   * ViewDataBinding, which sizes its observed-field tracking from it.
   */
  protected LayoutIttCenterItemChild2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llITSItemChild2Container,
      LinearLayout llITSItemChild2Toggle, QMUIRoundButton mQMUIRoundButtonCamera,
      QMUIRoundButton mQMUIRoundButtonLocation, TextView tvITSItemChild2Place,
      TextView tvITSItemChild2Time, TextView tvITSItemChild2Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llITSItemChild2Container = llITSItemChild2Container;
    this.llITSItemChild2Toggle = llITSItemChild2Toggle;
    this.mQMUIRoundButtonCamera = mQMUIRoundButtonCamera;
    this.mQMUIRoundButtonLocation = mQMUIRoundButtonLocation;
    this.tvITSItemChild2Place = tvITSItemChild2Place;
    this.tvITSItemChild2Time = tvITSItemChild2Time;
    this.tvITSItemChild2Title = tvITSItemChild2Title;
  }

  @NonNull
  public static LayoutIttCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout parameters and the root is not added
    // to it; with true, the root is added at once.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.layout_itt_center_item_child2 and returns the binding for it, so one call
    // yields both the view tree and its typed references.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_center_item_child2, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutIttCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and the caller
    // must add it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutIttCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_itt_center_item_child2, null, false, component);
  }

  public static LayoutIttCenterItemChild2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIttCenterItemChild2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout; the layout id tells
    // ViewDataBinding which binding class to build.
    return (LayoutIttCenterItemChild2Binding)bind(component, view, R.layout.layout_itt_center_item_child2);
  }
}
