/*
 * Holds typed references to the eleven views of the fragment_internal_train_rank_single_child
 * layout: a search field and its round container, four numbered text views, a self-rank text, a
 * search text, a pull-to-refresh container, a list and an empty-content view. The static inflate
 * methods build that tree and the bind methods attach to a tree already built from the layout.
 * Overloads without a component argument forward to the component-taking ones with
 * DataBindingUtil's default component, so the layout id appears only in the component-taking
 * overloads. All view fields are final and assigned once in the constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;

public abstract class FragmentInternalTrainRankSingleChildBinding extends ViewDataBinding {
  @NonNull
  public final YDSEmptyContentLayout emptyContentLayout;

  @NonNull
  public final EditText etITSRankSearch;

  @NonNull
  public final QMUIRoundLinearLayout llITSCloudDiskSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvITSCloudDiskSearch;

  @NonNull
  public final TextView tvITSRankSelf;

  /**
   * The subclass passes the views in this exact parameter order; because tv1 to tv4 share one
   * type, swapping two of them compiles but points each field at the wrong view.
   */
  protected FragmentInternalTrainRankSingleChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YDSEmptyContentLayout emptyContentLayout, EditText etITSRankSearch,
      QMUIRoundLinearLayout llITSCloudDiskSearch, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, TextView tv1, TextView tv2, TextView tv3, TextView tv4,
      TextView tvITSCloudDiskSearch, TextView tvITSRankSelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContentLayout = emptyContentLayout;
    this.etITSRankSearch = etITSRankSearch;
    this.llITSCloudDiskSearch = llITSCloudDiskSearch;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvITSCloudDiskSearch = tvITSCloudDiskSearch;
    this.tvITSRankSelf = tvITSRankSelf;
  }

  @NonNull
  public static FragmentInternalTrainRankSingleChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInternalTrainRankSingleChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With a non-null root and attachToRoot true the new tree is added to root; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentInternalTrainRankSingleChildBinding>inflateInternal(inflater, R.layout.fragment_internal_train_rank_single_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInternalTrainRankSingleChildBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInternalTrainRankSingleChildBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Called with no parent, so the returned root view has no layout parameters until it is placed
    // in a container.
    return ViewDataBinding.<FragmentInternalTrainRankSingleChildBinding>inflateInternal(inflater, R.layout.fragment_internal_train_rank_single_child, null, false, component);
  }

  public static FragmentInternalTrainRankSingleChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInternalTrainRankSingleChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the library builds, so the view must come from
    // fragment_internal_train_rank_single_child.
    return (FragmentInternalTrainRankSingleChildBinding)bind(component, view, R.layout.fragment_internal_train_rank_single_child);
  }
}
