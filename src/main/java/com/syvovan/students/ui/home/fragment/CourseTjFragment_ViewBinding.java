/*
 * Connects CourseTjFragment's view fields to views in the inflated layout, and later releases
 * them. The constructor looks up each id in source and casts the view to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * clears the target reference and every field. A second call throws IllegalStateException because
 * target is already null.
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

public class CourseTjFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also records whether unbind has already
   * run.
   */
  private CourseTjFragment target;

  @UiThread
  public CourseTjFragment_ViewBinding(CourseTjFragment target, View source) {
    this.target = target;

    target.mGvCourseList = Utils.findRequiredViewAsType(source, R.id.gv_course_list, "field 'mGvCourseList'", MyGridView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.tv_user_course_time = Utils.findRequiredViewAsType(source, R.id.tv_user_course_time, "field 'tv_user_course_time'", TextView.class);
    target.tv_user_course_finish = Utils.findRequiredViewAsType(source, R.id.tv_user_course_finish, "field 'tv_user_course_finish'", TextView.class);
    target.tv_user_course_start = Utils.findRequiredViewAsType(source, R.id.tv_user_course_start, "field 'tv_user_course_start'", TextView.class);
    target.tv_user_course_gicecredit = Utils.findRequiredViewAsType(source, R.id.tv_user_course_gicecredit, "field 'tv_user_course_gicecredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTjFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the view hierarchy, so the fragment does not keep
    // destroyed views alive.
    target.mGvCourseList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.tv_user_course_time = null;
    target.tv_user_course_finish = null;
    target.tv_user_course_start = null;
    target.tv_user_course_gicecredit = null;
  }
}
