/*
 * Gives typed access to the seven views of activity_internal_train_rank_all, including a tab
 * segment and a view pager, through final fields set once in the protected constructor. Callers
 * get an instance from inflate, which builds the layout from its resource, or from bind, which
 * wraps a view tree already built from it. The component-free overloads are thin wrappers that
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which hold the
 * ViewDataBinding calls.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public abstract class ActivityInternalTrainRankAllBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton btRankAllRule;

  /**
   * Typed as ConstraintLayout here, unlike the field of the same name in
   * ActivityInternalTrainRankSingleBinding, which is an ImageView.
   */
  @NonNull
  public final ConstraintLayout clRankRedBg;

  @NonNull
  public final ImageView ivInternalTrainRankALLBack;

  @NonNull
  public final QMUIRoundLinearLayout rll1;

  @NonNull
  public final QMUITabSegment tabRankAll;

  @NonNull
  public final TextView tvITSRankAllMonth;

  @NonNull
  public final QMUIViewPager viewPager;

  /**
   * Stores the seven views as given. The Impl passes 0 for _localFieldCount and passes the views
   * in parameter order, btRankAllRule first and viewPager last.
   */
  protected ActivityInternalTrainRankAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUIRoundButton btRankAllRule, ConstraintLayout clRankRedBg,
      ImageView ivInternalTrainRankALLBack, QMUIRoundLinearLayout rll1, QMUITabSegment tabRankAll,
      TextView tvITSRankAllMonth, QMUIViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRankAllRule = btRankAllRule;
    this.clRankRedBg = clRankRedBg;
    this.ivInternalTrainRankALLBack = ivInternalTrainRankALLBack;
    this.rll1 = rll1;
    this.tabRankAll = tabRankAll;
    this.tvITSRankAllMonth = tvITSRankAllMonth;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityInternalTrainRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate path ends here or in the parentless overload below, and both name
   * R.layout.activity_internal_train_rank_all for ViewDataBinding.inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityInternalTrainRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainRankAllBinding>inflateInternal(inflater, R.layout.activity_internal_train_rank_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInternalTrainRankAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInternalTrainRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInternalTrainRankAllBinding>inflateInternal(inflater, R.layout.activity_internal_train_rank_all, null, false, component);
  }

  public static ActivityInternalTrainRankAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Requires a view already inflated from the rank-all layout; the result is cast to this class.
   */
  @Deprecated
  public static ActivityInternalTrainRankAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityInternalTrainRankAllBinding)bind(component, view, R.layout.activity_internal_train_rank_all);
  }
}
