/*
 * Holds typed references to the list, the pull-to-refresh container and the empty-content view of
 * the fragment_i_t_s_record_unify layout. The static inflate methods build that view tree and
 * return its holder, while the bind methods wrap a tree that was already inflated from the same
 * layout. Every overload without a component argument forwards to one that takes a component,
 * supplying DataBindingUtil's default, so the layout id is named only in the component-taking
 * overloads. The three view fields are final and set once in the constructor.
 */
package com.syvovan.students.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.views.YDSEmptyContentLayout;

public abstract class FragmentITSRecordUnifyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final YDSEmptyContentLayout mYDSEmptyContentLayout;

  /**
   * Subclasses find the three views in the inflated tree first; _localFieldCount is the number of
   * observable local fields the base class should track.
   */
  protected FragmentITSRecordUnifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView mRecyclerView, SmartRefreshLayout mSmartRefreshLayout,
      YDSEmptyContentLayout mYDSEmptyContentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mYDSEmptyContentLayout = mYDSEmptyContentLayout;
  }

  @NonNull
  public static FragmentITSRecordUnifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentITSRecordUnifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true the new tree is added to root; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentITSRecordUnifyBinding>inflateInternal(inflater, R.layout.fragment_i_t_s_record_unify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentITSRecordUnifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentITSRecordUnifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the returned root view carries no layout
    // parameters until a caller adds it to a container.
    return ViewDataBinding.<FragmentITSRecordUnifyBinding>inflateInternal(inflater, R.layout.fragment_i_t_s_record_unify, null, false, component);
  }

  public static FragmentITSRecordUnifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentITSRecordUnifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding the library builds for the view, so the view must have
    // been inflated from fragment_i_t_s_record_unify.
    return (FragmentITSRecordUnifyBinding)bind(component, view, R.layout.fragment_i_t_s_record_unify);
  }
}
