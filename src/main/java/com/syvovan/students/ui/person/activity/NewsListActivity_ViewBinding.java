/*
 * Connects NewsListActivity's annotated fields and its click handler to views found under a root
 * view, and releases them again. The constructor looks up each required view, failing with a
 * message that names the field or method if one is absent, and routes both the left and the right
 * title buttons to clickButton. The two clickable views are kept in fields so unbind can remove
 * their listeners; unbind may run only once.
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

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  /**
   * Kept only so unbind can remove the click listener from the right title text.
   */
  private View view7f0905da;

  private View view7f090296;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTv_common_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_common_right, "field 'mTv_common_right' and method 'clickButton'");
    target.mTv_common_right = Utils.castView(view, R.id.tv_common_right, "field 'mTv_common_right'", TextView.class);
    view7f0905da = view;
    // ButterKnife's debouncing listener drops a second click arriving before the first is handled,
    // so a quick double tap calls clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    target.mLvNewsList = Utils.findRequiredViewAsType(source, R.id.lv_news_list, "field 'mLvNewsList'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.sfl_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'clickButton'");
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_common_title = null;
    target.mTv_common_right = null;
    target.mLvNewsList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    view7f0905da.setOnClickListener(null);
    view7f0905da = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
  }
}
