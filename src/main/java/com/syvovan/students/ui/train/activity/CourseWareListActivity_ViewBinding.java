/*
 * Wires a CourseWareListActivity to its layout. The constructor looks up six required views in the
 * source tree and assigns each to a field of the activity. It also attaches a debounced click
 * listener to the video back button, which forwards to clickButton. unbind reverses this by
 * nulling those fields and detaching the listener, and a second call throws because target is
 * already null. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be in place or the required lookups fail.
 */
package com.syvovan.students.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.view.MyJCVideoPlayerStandard;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CourseWareListActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; null marks the bindings as already
   * cleared.
   */
  private CourseWareListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button after the fields are
   * cleared.
   */
  private View ivVideoBackView;

  @UiThread
  public CourseWareListActivity_ViewBinding(CourseWareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseWareListActivity_ViewBinding(final CourseWareListActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mJzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzVideo'", MyJCVideoPlayerStandard.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'clickButton'");
    ivVideoBackView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // handled, so a quick double tap reaches clickButton once.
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
    CourseWareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above instead of
    // running again.
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mJzVideo = null;
    target.mLayoutVideo = null;

    ivVideoBackView.setOnClickListener(null);
    ivVideoBackView = null;
  }
}
