/*
 * Looks up the album screen's title label, image grid, refresh layout and empty view in a root
 * view and stores them in the activity's fields; unbind sets them back to null. No listeners are
 * attached here, so unbinding only clears fields.
 */
package com.syvovan.students.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AulmActivity_ViewBinding implements Unbinder {
  private AulmActivity target;

  @UiThread
  public AulmActivity_ViewBinding(AulmActivity target) {
    // The decor view is the default lookup root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AulmActivity_ViewBinding(AulmActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mGvImageList = Utils.findRequiredViewAsType(source, R.id.gv_image_list, "field 'mGvImageList'", GridView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw IllegalStateException.
    AulmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mGvImageList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
