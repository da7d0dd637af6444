/*
 * Exposes the ten views of the location layout that have ids as final public fields, set once by
 * the protected constructor from views the implementation class finds by id. The static inflate
 * methods create the layout together with its binding, and bind attaches a binding to a view that
 * is already inflated. The overloads without a component forward DataBindingUtil's default
 * component to the deprecated overloads that do the work.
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
 * Binding for R.layout.activity_itt_location; each public field is the view with that id.
 */
public abstract class ActivityIttLocationBinding extends ViewDataBinding {
  @NonNull
  public final com.brivenor.views.YDSTopBar topBar;

  @NonNull
  public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivITSLocationAvatar;

  @NonNull
  public final android.widget.TextView tvITSLocationName;

  @NonNull
  public final android.widget.TextView tvITSLocationTime;

  @NonNull
  public final android.widget.TextView tvITSLocation;

  @NonNull
  public final android.widget.TextView tvITSLocationUploadTime;

  @NonNull
  public final android.widget.ImageView ivITSLocationUploadSuccess;

  @NonNull
  public final android.widget.TextView tvITSLocationUploadSuccess;

  @NonNull
  public final android.widget.TextView mTextViewAddress;

  @NonNull
  public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonCamera;


  /**
   * The implementation class's super call fixes the argument order; swapping two TextView
   * arguments would still compile but bind the wrong views.
   */
  protected ActivityIttLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, com.brivenor.views.YDSTopBar topBar, com.qmuiteam.qmui.widget.QMUIRadiusImageView ivITSLocationAvatar, android.widget.TextView tvITSLocationName, android.widget.TextView tvITSLocationTime, android.widget.TextView tvITSLocation, android.widget.TextView tvITSLocationUploadTime, android.widget.ImageView ivITSLocationUploadSuccess, android.widget.TextView tvITSLocationUploadSuccess, android.widget.TextView mTextViewAddress, com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton mQMUIRoundButtonCamera) {
    // _localFieldCount sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.ivITSLocationAvatar = ivITSLocationAvatar;
    this.tvITSLocationName = tvITSLocationName;
    this.tvITSLocationTime = tvITSLocationTime;
    this.tvITSLocation = tvITSLocation;
    this.tvITSLocationUploadTime = tvITSLocationUploadTime;
    this.ivITSLocationUploadSuccess = ivITSLocationUploadSuccess;
    this.tvITSLocationUploadSuccess = tvITSLocationUploadSuccess;
    this.mTextViewAddress = mTextViewAddress;
    this.mQMUIRoundButtonCamera = mQMUIRoundButtonCamera;
  }

  @NonNull
  public static ActivityIttLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIttLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_itt_location and returns the binding made for its
    // root; when attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<ActivityIttLocationBinding>inflateInternal(inflater, R.layout.activity_itt_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIttLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIttLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated view stays detached and its root layout params are not
    // applied.
    return ViewDataBinding.<ActivityIttLocationBinding>inflateInternal(inflater, R.layout.activity_itt_location, null, false, component);
  }

  public static ActivityIttLocationBinding bind(@NonNull View view) {
    // Goes through the deprecated overload with the default component, the same way the inflate
    // methods do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIttLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of activity_itt_location.
    return (ActivityIttLocationBinding)bind(component, view, R.layout.activity_itt_location);
  }
}
