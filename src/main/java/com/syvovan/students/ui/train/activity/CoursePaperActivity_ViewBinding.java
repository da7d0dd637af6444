/*
 * Wires views of CoursePaperActivity, all looked up by id under one root view. Three clickable
 * views get fields plus one shared click handler, and four more get fields only. The view_* fields
 * keep the clickable views so that unbind() can detach their listeners after the activity's fields
 * are nulled. The expected sequence is one bind followed by at most one unbind.
 */
package com.syvovan.students.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.syvovan.students.R;

public class CoursePaperActivity_ViewBinding implements Unbinder {
  private CoursePaperActivity target;

  /**
   * Kept only so unbind() can remove the listener; the typed field in the activity is nulled first
   * and cannot be used for that.
   */
  private View view_iv_back;

  private View view_ib_his_close;

  private View view_iv_answer;

  @UiThread
  public CoursePaperActivity_ViewBinding(CoursePaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePaperActivity_ViewBinding(final CoursePaperActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing id fails with a message
    // that points at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view_iv_back = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Each of the three listeners
    // forwards the tapped view, so onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_his_close, "field 'mIvHisBack' and method 'onViewClicked'");
    target.mIvHisBack = Utils.castView(view, R.id.ib_his_close, "field 'mIvHisBack'", ImageButton.class);
    view_ib_his_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'mIvAnswer' and method 'onViewClicked'");
    target.mIvAnswer = Utils.castView(view, R.id.iv_answer, "field 'mIvAnswer'", ImageView.class);
    view_iv_answer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", CommonTabLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ViewPager.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // mHeadTitle is bound from the time id, not from a title id.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.time, "field 'mHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvHisBack = null;
    target.mIvAnswer = null;
    target.mTablayout = null;
    target.mLayoutContent = null;
    target.mImageView = null;
    target.mHeadTitle = null;

    // Listeners are removed through the kept references, because the typed fields above are
    // already null at this point.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_ib_his_close.setOnClickListener(null);
    view_ib_his_close = null;
    view_iv_answer.setOnClickListener(null);
    view_iv_answer = null;
  }
}
