/*
 * Binds the four views of the bill list screen onto a ShopBillListActivity's fields and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any given root. Every lookup is required, so a missing id or a
 * wrong view type throws while the binding is being built.
 */
package com.syvovan.students.ui.person.activity;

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

public class ShopBillListActivity_ViewBinding implements Unbinder {
  private ShopBillListActivity target;

  @UiThread
  public ShopBillListActivity_ViewBinding(ShopBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBillListActivity_ViewBinding(ShopBillListActivity target, View source) {
    // target is kept only so unbind can null the same activity's fields later.
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mLvNewsList = Utils.findRequiredViewAsType(source, R.id.lv_news_list, "field 'mLvNewsList'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBillListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLvNewsList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
