/*
 * Exposes the eleven views of the activity_internal_train_location layout as final fields. They
 * include a top bar, a radius avatar image, a clickable-looking LinearLayout and several text
 * views. The class is abstract: a subclass maps the inflated view tree into slots and passes each
 * view to the protected constructor in a fixed parameter order. The static inflate and bind
 * methods resolve that one layout resource through ViewDataBinding. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.brivenor.views.YDSTopBar;

public abstract class ActivityInternalTrainLocationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final QMUIRadiusImageView ivITSLocationAvatar;

  @NonNull
  public final ImageView ivITSLocationUploadSuccess;

  @NonNull
  public final LinearLayout llITSLocationGo;

  @NonNull
  public final YDSTopBar topBar;

  @NonNull
  public final TextView tvITSLocation;

  @NonNull
  public final TextView tvITSLocationArea;

  @NonNull
  public final TextView tvITSLocationName;

  @NonNull
  public final TextView tvITSLocationTime;

  @NonNull
  public final TextView tvITSLocationUploadSuccess;

  @NonNull
  public final TextView tvITSLocationUploadTime;

  /**
   * Six TextView parameters sit side by side, so swapping two still compiles but puts views in the
   * wrong fields. The argument order in ActivityInternalTrainLocationBindingImpl, cl1 first and
   * tvITSLocationUploadTime last, must match this list.
   */
  protected ActivityInternalTrainLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cl1, QMUIRadiusImageView ivITSLocationAvatar,
      ImageView ivITSLocationUploadSuccess, LinearLayout llITSLocationGo, YDSTopBar topBar,
      TextView tvITSLocation, TextView tvITSLocationArea, TextView tvITSLocationName,
      TextView tvITSLocationTime, TextView tvITSLocationUploadSuccess,
      TextView tvITSLocationUploadTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.ivITSLocationAvatar = ivITSLocationAvatar;
    this.ivITSLocationUploadSuccess = ivITSLocationUploadSuccess;
    this.llITSLocationGo = llITSLocationGo;
    this.topBar = topBar;
    this.tvITSLocation = tvITSLocation;
    this.tvITSLocationArea = tvITSLocationArea;
    this.tvITSLocationName = tvITSLocationName;
    this.tvITSLocationTime = tvITSLocationTime;
    this.tvITSLocationUploadSuccess = tvITSLocationUploadSuccess;
    this.tvITSLocationUploadTime = tvITSLocationUploadTime;
  }

  @NonNull
  public static ActivityInternalTrainLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_internal_train_location with the given component. When attachToRoot
   * is true, the new tree is added to root as it is built.
   */
  @NonNull
  @Deprecated
  public static ActivityInternalTrainLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainLocationBinding>inflateInternal(inflater, R.layout.activity_internal_train_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInternalTrainLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless variant: root is null and attachToRoot is false, so the layout is built
    // standalone.
    return ViewDataBinding.<ActivityInternalTrainLocationBinding>inflateInternal(inflater, R.layout.activity_internal_train_location, null, false, component);
  }

  public static ActivityInternalTrainLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInternalTrainLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding over a view already inflated from this layout instead of inflating a new
    // tree, then narrows the result to this type.
    return (ActivityInternalTrainLocationBinding)bind(component, view, R.layout.activity_internal_train_location);
  }
}
