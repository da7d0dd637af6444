/*
 * Fills PeixunPingjiaActivity's four view fields with views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each lookup throws if the id is absent or the view has
 * another type, and the message names the field.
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

public class PeixunPingjiaActivity_ViewBinding implements Unbinder {
  private PeixunPingjiaActivity target;

  @UiThread
  public PeixunPingjiaActivity_ViewBinding(PeixunPingjiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeixunPingjiaActivity_ViewBinding(PeixunPingjiaActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeixunPingjiaActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice. Nulling the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
