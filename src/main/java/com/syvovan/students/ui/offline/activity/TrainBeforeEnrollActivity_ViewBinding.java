/*
 * Finds each view that TrainBeforeEnrollActivity uses under a root view and stores it in the
 * activity's fields. It sends clicks on the scan button, the see-more text and the enroll view to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and can run
 * only once, because a second call throws.
 */
package com.syvovan.students.ui.offline.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyListView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class TrainBeforeEnrollActivity_ViewBinding implements Unbinder {
  private TrainBeforeEnrollActivity target;

  /**
   * Views that hold click listeners are kept so that unbind can remove them.
   */
  private View rightIconBtnView;
  private View tvSeeMoreView;
  private View enrollView;

  @UiThread
  public TrainBeforeEnrollActivity_ViewBinding(TrainBeforeEnrollActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainBeforeEnrollActivity_ViewBinding(final TrainBeforeEnrollActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_icon_btn, "field 'mRightIconBtn' and method 'onViewClicked'");
    target.mRightIconBtn = Utils.castView(view, R.id.right_icon_btn, "field 'mRightIconBtn'", ImageButton.class);
    rightIconBtnView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not open two scanners or start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPicBg = Utils.findRequiredViewAsType(source, R.id.iv_pic_bg, "field 'mIvPicBg'", QMUIRadiusImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'mTvScope'", TextView.class);
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", MyListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'mTvSeeMore' and method 'onViewClicked'");
    target.mTvSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'mTvSeeMore'", TextView.class);
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLl_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'mLl_tel'", LinearLayout.class);
    // The enroll view has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_enroll, "method 'onViewClicked'");
    enrollView = view;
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
    TrainBeforeEnrollActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mRightIconBtn = null;
    target.mIvPicBg = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvScope = null;
    target.mTvCourseTitle = null;
    target.mTvTip = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mTvSeeMore = null;
    target.mLl_tel = null;

    // Removing the listeners leaves the views with no reference to the activity.
    rightIconBtnView.setOnClickListener(null);
    rightIconBtnView = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
    enrollView.setOnClickListener(null);
    enrollView = null;
  }
}
