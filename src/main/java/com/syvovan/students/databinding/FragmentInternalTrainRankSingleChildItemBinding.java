/*
 * Holds typed references to the views of one ranking row in the
 * fragment_internal_train_rank_single_child_item layout, plus the row's data object of type
 * ITSRankListOutputBean.Common. Callers get an instance from the static inflate or bind methods,
 * then hand each row's data to setData. Subclasses implement setData, so how the data reaches the
 * views is decided there, while getData returns the stored value. Overloads without a component
 * argument forward to the component-taking ones with DataBindingUtil's default component, so only
 * those name the layout.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.ITSRankListOutputBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class FragmentInternalTrainRankSingleChildItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInternalTrainRankSingleItemRank;

  @NonNull
  public final QMUIRoundButton mQMUIRoundButtonNew;

  @NonNull
  public final RelativeLayout rlInternalTrainRankSingleItemRank;

  @NonNull
  public final TextView tvInternalTrainRankSingleItemName;

  @NonNull
  public final TextView tvInternalTrainRankSingleItemRank;

  @NonNull
  public final TextView tvInternalTrainRankSingleItemScore;

  @NonNull
  public final TextView tvInternalTrainRankSingleItemShop;

  @Bindable
  protected ITSRankListOutputBean.Common mData;

  /**
   * Subclasses locate all seven views before calling this; the four TextView parameters share one
   * type, so their order must match the field they are meant for.
   */
  protected FragmentInternalTrainRankSingleChildItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInternalTrainRankSingleItemRank,
      QMUIRoundButton mQMUIRoundButtonNew, RelativeLayout rlInternalTrainRankSingleItemRank,
      TextView tvInternalTrainRankSingleItemName, TextView tvInternalTrainRankSingleItemRank,
      TextView tvInternalTrainRankSingleItemScore, TextView tvInternalTrainRankSingleItemShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInternalTrainRankSingleItemRank = ivInternalTrainRankSingleItemRank;
    this.mQMUIRoundButtonNew = mQMUIRoundButtonNew;
    this.rlInternalTrainRankSingleItemRank = rlInternalTrainRankSingleItemRank;
    this.tvInternalTrainRankSingleItemName = tvInternalTrainRankSingleItemName;
    this.tvInternalTrainRankSingleItemRank = tvInternalTrainRankSingleItemRank;
    this.tvInternalTrainRankSingleItemScore = tvInternalTrainRankSingleItemScore;
    this.tvInternalTrainRankSingleItemShop = tvInternalTrainRankSingleItemShop;
  }

  /**
   * Each subclass decides how the new value is stored in mData and how the row's views are
   * refreshed from it; a null argument is allowed by the annotation.
   */
  public abstract void setData(@Nullable ITSRankListOutputBean.Common data);

  @Nullable
  public ITSRankListOutputBean.Common getData() {
    // Returns the last stored value with no copy, or null if none was set.
    return mData;
  }

  @NonNull
  public static FragmentInternalTrainRankSingleChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInternalTrainRankSingleChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With a non-null root and attachToRoot true the row is added to root; otherwise root only
    // supplies layout parameters, the usual choice for list rows.
    return ViewDataBinding.<FragmentInternalTrainRankSingleChildItemBinding>inflateInternal(inflater, R.layout.fragment_internal_train_rank_single_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInternalTrainRankSingleChildItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInternalTrainRankSingleChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the row's root view gets no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<FragmentInternalTrainRankSingleChildItemBinding>inflateInternal(inflater, R.layout.fragment_internal_train_rank_single_child_item, null, false, component);
  }

  public static FragmentInternalTrainRankSingleChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInternalTrainRankSingleChildItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding the library builds, so the view must come from
    // fragment_internal_train_rank_single_child_item.
    return (FragmentInternalTrainRankSingleChildItemBinding)bind(component, view, R.layout.fragment_internal_train_rank_single_child_item);
  }
}
