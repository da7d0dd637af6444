/*
 * Binds the test screen's views to TestActivity fields and routes clicks to it, using
 * ButterKnife's lookup helpers. Either constructor looks up each view by id inside source and
 * writes it into the activity's fields. Four views get click listeners that all forward to
 * target.onViewClicked. The binding keeps the activity and those four views until unbind, which
 * clears every field and listener and can run only once.
 */
package com.syvovan.students.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private TestActivity target;

  /**
   * Holds the iv_test_history view only so unbind can remove its listener; the next three fields
   * do the same for iv_start_test, iv_common_left and iv_common_right.
   */
  private View view7f090304;

  private View view7f0902fe;

  private View view7f090296;

  private View view7f090297;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    // Reused for each of the four clickable views, because each must also be kept in a field for
    // unbind.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPassNumber = Utils.findRequiredViewAsType(source, R.id.tv_pass_number, "field 'mTvPassNumber'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'mTvTestTime'", TextView.class);
    target.mTv_test_new_minute = Utils.findRequiredViewAsType(source, R.id.tv_test_new_minute, "field 'mTv_test_new_minute'", TextView.class);
    target.mTv_test_new_max = Utils.findRequiredViewAsType(source, R.id.tv_test_new_max, "field 'mTv_test_new_max'", TextView.class);
    target.mTv_test_new_num = Utils.findRequiredViewAsType(source, R.id.tv_test_new_num, "field 'mTv_test_new_num'", TextView.class);
    target.mTv_test_new_num_flag = Utils.findRequiredViewAsType(source, R.id.tv_test_new_num_flag, "field 'mTv_test_new_num_flag'", TextView.class);
    target.mTv_test_new_count = Utils.findRequiredViewAsType(source, R.id.tv_test_new_count, "field 'mTv_test_new_count'", TextView.class);
    target.mTv_test_new_end = Utils.findRequiredViewAsType(source, R.id.tv_test_new_end, "field 'mTv_test_new_end'", TextView.class);
    target.mTv_test_new_end_flag = Utils.findRequiredViewAsType(source, R.id.tv_test_new_end_flag, "field 'mTv_test_new_end_flag'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.iv_test_history, "field 'mIvTestHistory' and method 'onViewClicked'");
    target.mIvTestHistory = Utils.castView(view, R.id.iv_test_history, "field 'mIvTestHistory'", ImageView.class);
    view7f090304 = view;
    // The debouncing listener filters a rapid repeat click, so onViewClicked is not entered twice
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked with the clicked view, so that method
        // must tell the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest' and method 'onViewClicked'");
    target.mIvStartTest = Utils.castView(view, R.id.iv_start_test, "field 'mIvStartTest'", ImageView.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mHeadTitle'", TextView.class);
    // The left and right header views are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'onViewClicked'");
    view7f090296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_right, "method 'onViewClicked'");
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the binding as released.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCredit = null;
    target.mTvContent = null;
    target.mTvPassNumber = null;
    target.mTvIntroduce = null;
    target.mTvTestTime = null;
    target.mTv_test_new_minute = null;
    target.mTv_test_new_max = null;
    target.mTv_test_new_num = null;
    target.mTv_test_new_num_flag = null;
    target.mTv_test_new_count = null;
    target.mTv_test_new_end = null;
    target.mTv_test_new_end_flag = null;
    target.mTvRule = null;
    target.mIvTestHistory = null;
    target.mIvStartTest = null;
    target.mHeadTitle = null;

    // Removing each listener stops the kept views from calling back into the released activity.
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f090296.setOnClickListener(null);
    view7f090296 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
  }
}
