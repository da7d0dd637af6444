/*
 * Connects AskForLeaveListActivity's four view fields to the views with the matching ids under a
 * source view. By default the source is the window's decor view. unbind clears those fields
 * exactly once; a second call throws.
 */
package com.syvovan.students.ui.offline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskForLeaveListActivity_ViewBinding implements Unbinder {
  private AskForLeaveListActivity target;

  @UiThread
  public AskForLeaveListActivity_ViewBinding(AskForLeaveListActivity target) {
    // Uses the whole window as the source, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskForLeaveListActivity_ViewBinding(AskForLeaveListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or of another type; the quoted
    // field name identifies it in that message.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForLeaveListActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so later calls see the cleared state.
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
