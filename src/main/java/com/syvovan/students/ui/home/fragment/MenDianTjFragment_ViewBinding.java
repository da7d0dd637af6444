/*
 * Connects MenDianTjFragment's view fields to the inflated layout, and wires clicks on the
 * tv_change view to onViewClicked. Each field is looked up by id in source and cast; a missing
 * view or one of the wrong type makes ButterKnife throw. unbind clears the fields, detaches the
 * click listener and drops its own references. A second call throws IllegalStateException because
 * target is already null.
 */
package com.syvovan.students.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.CircleProgress;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.ExpandableListViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MenDianTjFragment_ViewBinding implements Unbinder {
  private MenDianTjFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View tvChangeView;

  @UiThread
  public MenDianTjFragment_ViewBinding(final MenDianTjFragment target, View source) {
    this.target = target;

    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'mTvTaskTitle'", TextView.class);
    // tv_change is looked up once and used for both the field and the click listener. The
    // description names both uses, so a missing view reports each of them.
    View view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onViewClicked'");
    target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
    tvChangeView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", CircleProgress.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLearnTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_total_number, "field 'mTvLearnTotalNumber'", TextView.class);
    target.mTvLearnTotalCredit = Utils.findRequiredViewAsType(source, R.id.tv_learn_total_credit, "field 'mTvLearnTotalCredit'", TextView.class);
    target.mTvGetCreditNumber = Utils.findRequiredViewAsType(source, R.id.tv_get_credit_number, "field 'mTvGetCreditNumber'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ExpandableListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenDianTjFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mTvTaskTitle = null;
    target.mTvChange = null;
    target.mProgress = null;
    target.mTvProgress = null;
    target.mTvTime = null;
    target.mTvLearnTotalNumber = null;
    target.mTvLearnTotalCredit = null;
    target.mTvGetCreditNumber = null;
    target.mListView = null;

    // Removing the listener breaks the view's reference to target through the anonymous class, so
    // the destroyed fragment can be collected.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
