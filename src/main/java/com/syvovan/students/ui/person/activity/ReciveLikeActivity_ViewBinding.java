/*
 * Connects a ReciveLikeActivity to its views. Five fields are filled from views looked up by id
 * under a source view, and the rule and more icons both forward clicks, with the clicked view, to
 * onViewClicked(View). unbind clears the fields and both listeners and may run only once, since a
 * second call finds target already null and throws.
 */
package com.syvovan.students.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReciveLikeActivity_ViewBinding implements Unbinder {
  private ReciveLikeActivity target;

  /**
   * One field per click view, kept so unbind can detach each listener.
   */
  private View view2131297008;

  private View view2131296980;

  @UiThread
  public ReciveLikeActivity_ViewBinding(ReciveLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReciveLikeActivity_ViewBinding(final ReciveLikeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mLvCreditHistory = Utils.findRequiredViewAsType(source, R.id.lv_credit_history, "field 'mLvCreditHistory'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared handler tell the two icons apart by view id.
        target.onViewClicked(p0);
      }
    });
    // The local view is reassigned here, so the first icon is now reachable only through its
    // field.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReciveLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLvCreditHistory = null;
    target.mSmartFreshLayout = null;
    target.mTvCredit = null;
    target.mEmptyView = null;

    // Each listener is removed so the anonymous classes stop referencing the activity.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
  }
}
