/*
 * Binds TestHistoryActivity's four @BindView fields to views found under a root view and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType throws if an id is missing or its view has the wrong type.
 */
package com.syvovan.students.ui.course.activity;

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

public class TestHistoryActivity_ViewBinding implements Unbinder {
  private TestHistoryActivity target;

  @UiThread
  public TestHistoryActivity_ViewBinding(TestHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestHistoryActivity target = this.target;
    // unbind works once; because target is nulled before the fields, a second call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
