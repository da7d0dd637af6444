/*
 * Collects the ten views of activity_internal_train_rank_single as final fields: three round
 * buttons, three image views, a tab segment, a view pager, a round linear layout and a text view.
 * A subclass sets the fields once through the protected constructor after casting each view. The
 * static inflate and bind overloads return bindings for that one layout resource. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones, which alone call into ViewDataBinding.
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
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public abstract class ActivityInternalTrainRankSingleBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton btInternalTrainRankSingleBlack;

  @NonNull
  public final QMUIRoundButton btInternalTrainRankSingleRed;

  @NonNull
  public final QMUIRoundButton btRankSingleRule;

  /**
   * Typed ImageView, as is clRankRedBg below, whereas ActivityInternalTrainRankAllBinding types
   * its clRankRedBg as a ConstraintLayout.
   */
  @NonNull
  public final ImageView clRankBlackBg;

  @NonNull
  public final ImageView clRankRedBg;

  @NonNull
  public final ImageView ivInternalTrainRankSingleBack;

  @NonNull
  public final QMUIRoundLinearLayout rll1;

  @NonNull
  public final QMUITabSegment tab;

  @NonNull
  public final TextView tvInternalTrainRankSingleAll;

  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Three QMUIRoundButton parameters, and then three ImageView parameters, sit in a row. Swapping
   * two of them still compiles but puts views in the wrong fields, so callers must keep the
   * declared order.
   */
  protected ActivityInternalTrainRankSingleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton btInternalTrainRankSingleBlack,
      QMUIRoundButton btInternalTrainRankSingleRed, QMUIRoundButton btRankSingleRule,
      ImageView clRankBlackBg, ImageView clRankRedBg, ImageView ivInternalTrainRankSingleBack,
      QMUIRoundLinearLayout rll1, QMUITabSegment tab, TextView tvInternalTrainRankSingleAll,
      QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btInternalTrainRankSingleBlack = btInternalTrainRankSingleBlack;
    this.btInternalTrainRankSingleRed = btInternalTrainRankSingleRed;
    this.btRankSingleRule = btRankSingleRule;
    this.clRankBlackBg = clRankBlackBg;
    this.clRankRedBg = clRankRedBg;
    this.ivInternalTrainRankSingleBack = ivInternalTrainRankSingleBack;
    this.rll1 = rll1;
    this.tab = tab;
    this.tvInternalTrainRankSingleAll = tvInternalTrainRankSingleAll;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityInternalTrainRankSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to ViewDataBinding.inflateInternal. root may be null, and attachToRoot
   * decides whether the tree is added to it.
   */
  @NonNull
  @Deprecated
  public static ActivityInternalTrainRankSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainRankSingleBinding>inflateInternal(inflater, R.layout.activity_internal_train_rank_single, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInternalTrainRankSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainRankSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainRankSingleBinding>inflateInternal(inflater, R.layout.activity_internal_train_rank_single, null, false, component);
  }

  /**
   * Wraps a view tree already built from activity_internal_train_rank_single, using the default
   * component.
   */
  public static ActivityInternalTrainRankSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInternalTrainRankSingleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type.
    return (ActivityInternalTrainRankSingleBinding)bind(component, view, R.layout.activity_internal_train_rank_single);
  }
}
