/*
 * Connects a ReceiveLikeActivity to its views. The constructor looks up five views by id under a
 * source view, stores them in the activity's fields, and sends clicks on the rule icon to the
 * activity's no-argument onViewClicked. unbind undoes both steps and may run only once, since a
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
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveLikeActivity_ViewBinding implements Unbinder {
  private ReceiveLikeActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131297008;

  @UiThread
  public ReceiveLikeActivity_ViewBinding(ReceiveLikeActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveLikeActivity_ViewBinding(final ReceiveLikeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mTvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
    target.mLvLike = Utils.findRequiredViewAsType(source, R.id.lv_like, "field 'mLvLike'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297008 = view;
    // The debouncing listener drops a click that comes too soon after one already handled, so a
    // quick double tap calls onViewClicked once.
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
    ReceiveLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind hits the check above and throws.
    this.target = null;

    target.mHeadTitle = null;
    target.mTvMyIntegral = null;
    target.mLvLike = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
