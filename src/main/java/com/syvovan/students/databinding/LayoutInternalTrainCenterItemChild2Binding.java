/*
 * Gives typed access to the nine widgets of the layout_internal_train_center_item_child2 row: two
 * image views, three linear layouts and four text views. Each static inflate and bind entry point
 * passes this layout's resource id to the data binding library, which builds the concrete binding.
 * That binding hands the views it found to the protected constructor here, and callers then read
 * the public final fields instead of looking views up by id.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;

public abstract class LayoutInternalTrainCenterItemChild2Binding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so it refers to the
   * same view for the life of this binding.
   */
  @NonNull
  public final ImageView ivITSItemChild2Arrow;

  @NonNull
  public final ImageView ivITSItemChild2State;

  @NonNull
  public final LinearLayout llITSItemChild2Container;

  @NonNull
  public final LinearLayout llITSItemChild2State;

  @NonNull
  public final LinearLayout llITSItemChild2Toggle;

  @NonNull
  public final TextView tvITSItemChild2Place;

  @NonNull
  public final TextView tvITSItemChild2State;

  @NonNull
  public final TextView tvITSItemChild2Time;

  @NonNull
  public final TextView tvITSItemChild2Title;

  /**
   * Only subclasses call this. _localFieldCount is the number of observable fields the subclass
   * tracks, and it goes to ViewDataBinding with the component and root unchanged.
   */
  protected LayoutInternalTrainCenterItemChild2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivITSItemChild2Arrow, ImageView ivITSItemChild2State,
      LinearLayout llITSItemChild2Container, LinearLayout llITSItemChild2State,
      LinearLayout llITSItemChild2Toggle, TextView tvITSItemChild2Place,
      TextView tvITSItemChild2State, TextView tvITSItemChild2Time, TextView tvITSItemChild2Title) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameters arrive in alphabetical field order, and several share a type, so a caller
    // that swaps two views of the same type compiles but binds the wrong widget.
    this.ivITSItemChild2Arrow = ivITSItemChild2Arrow;
    this.ivITSItemChild2State = ivITSItemChild2State;
    this.llITSItemChild2Container = llITSItemChild2Container;
    this.llITSItemChild2State = llITSItemChild2State;
    this.llITSItemChild2Toggle = llITSItemChild2Toggle;
    this.tvITSItemChild2Place = tvITSItemChild2Place;
    this.tvITSItemChild2State = tvITSItemChild2State;
    this.tvITSItemChild2Time = tvITSItemChild2Time;
    this.tvITSItemChild2Title = tvITSItemChild2Title;
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set through DataBindingUtil,
    // and then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInternalTrainCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated tree is added to root, as with
    // LayoutInflater.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild2Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInternalTrainCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned binding's root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInternalTrainCenterItemChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is created detached.
    return ViewDataBinding.<LayoutInternalTrainCenterItemChild2Binding>inflateInternal(inflater, R.layout.layout_internal_train_center_item_child2, null, false, component);
  }

  public static LayoutInternalTrainCenterItemChild2Binding bind(@NonNull View view) {
    // Uses the default component and delegates to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInternalTrainCenterItemChild2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // view is expected to be the root of an already inflated
    // layout_internal_train_center_item_child2. The library looks the binding up by that layout
    // id, and the result is cast to this type.
    return (LayoutInternalTrainCenterItemChild2Binding)bind(component, view, R.layout.layout_internal_train_center_item_child2);
  }
}
