/*
 * Connects RenwuTjFragment's five view fields to the views with matching ids under a given root
 * view, and later clears them. The constructor fills each field through a required, type-checked
 * lookup. unbind nulls every field and drops the fragment reference, so it can run only once per
 * binding.
 */
package com.syvovan.students.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RenwuTjFragment_ViewBinding implements Unbinder {
  private RenwuTjFragment target;

  @UiThread
  public RenwuTjFragment_ViewBinding(RenwuTjFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving the field null.
    target.mGvCourseList = Utils.findRequiredViewAsType(source, R.id.gv_course_list, "field 'mGvCourseList'", MyGridView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTvUserTaskFinish = Utils.findRequiredViewAsType(source, R.id.tv_user_task_finish, "field 'mTvUserTaskFinish'", TextView.class);
    target.mTvUserTaskUnfinished = Utils.findRequiredViewAsType(source, R.id.tv_user_task_unfinished, "field 'mTvUserTaskUnfinished'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenwuTjFragment target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvCourseList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mTvUserTaskFinish = null;
    target.mTvUserTaskUnfinished = null;
  }
}
