/*
 * Holds typed references to three views of the dialog_its_rank_all_month layout: a close image, a
 * list and a text view named tv1. Instances come only from the static inflate and bind methods,
 * which either inflate the layout afresh or attach to a view already built from it. Overloads
 * without a component argument pass DataBindingUtil's default component to the overload that takes
 * one, so the layout id appears in just the component-taking overloads.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;

public abstract class DialogItsRankAllMonthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mImageViewClose;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tv1;

  /**
   * The subclass supplies views it has already found by id; they are stored in final fields, so
   * each holder keeps pointing at the same three views for its whole life.
   */
  protected DialogItsRankAllMonthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mImageViewClose, RecyclerView mRecyclerView, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImageViewClose = mImageViewClose;
    this.mRecyclerView = mRecyclerView;
    this.tv1 = tv1;
  }

  @NonNull
  public static DialogItsRankAllMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItsRankAllMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated tree to root; with false, root only
    // provides layout parameters.
    return ViewDataBinding.<DialogItsRankAllMonthBinding>inflateInternal(inflater, R.layout.dialog_its_rank_all_month, root, attachToRoot, component);
  }

  @NonNull
  public static DialogItsRankAllMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItsRankAllMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent means the returned root view has no layout parameters until it is placed
    // in a container.
    return ViewDataBinding.<DialogItsRankAllMonthBinding>inflateInternal(inflater, R.layout.dialog_its_rank_all_month, null, false, component);
  }

  public static DialogItsRankAllMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItsRankAllMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds, so the view has to come from
    // dialog_its_rank_all_month.
    return (DialogItsRankAllMonthBinding)bind(component, view, R.layout.dialog_its_rank_all_month);
  }
}
