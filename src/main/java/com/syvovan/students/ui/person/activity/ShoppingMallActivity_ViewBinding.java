/*
 * Wires the six view fields of a ShoppingMallActivity to views found under a root and sends clicks
 * on the exchange-records view to onViewClicked. The one-argument constructor uses the activity's
 * decor view as that root. unbind nulls the fields and detaches the click listener, and it may run
 * only once.
 */
package com.syvovan.students.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ShoppingMallActivity_ViewBinding implements Unbinder {
  private ShoppingMallActivity target;

  /**
   * Kept so unbind can take off the listener it installed here.
   */
  private View exchangeRecordsView;

  @UiThread
  public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallActivity_ViewBinding(final ShoppingMallActivity target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", MyListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mHeadBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
    // The id must exist under source, or construction throws before any click handling is set up.
    View view = Utils.findRequiredView(source, R.id.exchange_records, "method 'onViewClicked'");
    exchangeRecordsView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap opens the record screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mHeadTitle = null;
    target.mHeadBack = null;

    // Detaching the listener stops the view from keeping a reference to the captured activity
    // after unbind.
    exchangeRecordsView.setOnClickListener(null);
    exchangeRecordsView = null;
  }
}
