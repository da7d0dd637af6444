/*
 * Binds the answer-card screen's views from a root view into the activity's fields: four grids and
 * four labels are looked up, and two image buttons get click listeners. Both button listeners call
 * the activity's onViewClicked. unbind clears every field and detaches both listeners, and the
 * instance can be unbound only once.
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
import com.syvovan.students.views.MyGridView;

public class AnswerCardActivity_ViewBinding implements Unbinder {
  private AnswerCardActivity target;

  /**
   * Kept only so unbind can remove the listener it set on this view.
   */
  private View continueClickView;

  private View submitClickView;

  @UiThread
  public AnswerCardActivity_ViewBinding(AnswerCardActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: a missing id or a view of another type makes Utils throw, and
   * the quoted field name appears in that error message.
   */
  @UiThread
  public AnswerCardActivity_ViewBinding(final AnswerCardActivity target, View source) {
    this.target = target;

    target.mSingleGv = Utils.findRequiredViewAsType(source, R.id.single_gv, "field 'mSingleGv'", MyGridView.class);
    target.mMultiGv = Utils.findRequiredViewAsType(source, R.id.multi_gv, "field 'mMultiGv'", MyGridView.class);
    target.mDanxuantiTv = Utils.findRequiredViewAsType(source, R.id.danxuanti_tv, "field 'mDanxuantiTv'", TextView.class);
    target.mDuoxuantiTv = Utils.findRequiredViewAsType(source, R.id.duoxuanti_tv, "field 'mDuoxuantiTv'", TextView.class);
    target.mTvJudge = Utils.findRequiredViewAsType(source, R.id.tv_judge, "field 'mTvJudge'", TextView.class);
    target.mJudgeGv = Utils.findRequiredViewAsType(source, R.id.judge_gv, "field 'mJudgeGv'", MyGridView.class);
    target.mTvTiankong = Utils.findRequiredViewAsType(source, R.id.tv_tiankong, "field 'mTvTiankong'", TextView.class);
    target.mTankongGv = Utils.findRequiredViewAsType(source, R.id.tankong_gv, "field 'mTankongGv'", MyGridView.class);
    // Fetched as a plain View first because it serves both as the typed field and as the click
    // target stored for unbinding.
    View view = Utils.findRequiredView(source, R.id.iv_continue, "field 'mIvContinue' and method 'onViewClicked'");
    target.mIvContinue = Utils.castView(view, R.id.iv_continue, "field 'mIvContinue'", ImageView.class);
    continueClickView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one press
    // leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons go to the same handler, which has to tell them apart by the passed view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'mIvSubmit' and method 'onViewClicked'");
    target.mIvSubmit = Utils.castView(view, R.id.iv_submit, "field 'mIvSubmit'", ImageView.class);
    submitClickView = view;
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
    // The field is read into a local and then nulled, so a second unbind finds null and throws
    // instead of clearing again.
    AnswerCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleGv = null;
    target.mMultiGv = null;
    target.mDanxuantiTv = null;
    target.mDuoxuantiTv = null;
    target.mTvJudge = null;
    target.mJudgeGv = null;
    target.mTvTiankong = null;
    target.mTankongGv = null;
    target.mIvContinue = null;
    target.mIvSubmit = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so a view
    // that outlives the screen does not keep the activity alive.
    continueClickView.setOnClickListener(null);
    continueClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
