/*
 * Binds OfflineTrainingActivity's header title, list view, refresh layout and empty view from a
 * root view into the activity's fields, failing at once if an id is missing or has another type;
 * unbind nulls the same four fields.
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

public class OfflineTrainingActivity_ViewBinding implements Unbinder {
  private OfflineTrainingActivity target;

  @UiThread
  public OfflineTrainingActivity_ViewBinding(OfflineTrainingActivity target) {
    // The one-argument form roots the lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineTrainingActivity_ViewBinding(OfflineTrainingActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineTrainingActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
