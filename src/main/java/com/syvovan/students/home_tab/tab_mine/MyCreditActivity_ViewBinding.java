/*
 * Butter Knife binding for MyCreditActivity. It looks up the five required views in the source
 * view, which defaults to the window's decor view, and assigns them to the activity's fields. It
 * also attaches a debounced click listener on the rule icon that forwards to onViewClicked. unbind
 * reverses both and may run only once.
 */
package com.syvovan.students.home_tab.tab_mine;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCreditActivity_ViewBinding implements Unbinder {
  private MyCreditActivity target;

  /**
   * Keeps the rule icon so unbind can detach its click listener.
   */
  private View view2131297008;

  @UiThread
  public MyCreditActivity_ViewBinding(MyCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreditActivity_ViewBinding(final MyCreditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mLvCreditHistory = Utils.findRequiredViewAsType(source, R.id.lv_credit_history, "field 'mLvCreditHistory'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.mTvCreditHistory = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCreditHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297008 = view;
    // Debouncing drops rapid repeat taps, so one burst opens the rule page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreditActivity target = this.target;
    // A second unbind finds target already cleared and throws, which prevents nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLvCreditHistory = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mTvCreditHistory = null;

    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
