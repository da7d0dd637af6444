/*
 * Binds CourseDetailActivity's views by id and sends clicks on seven of them to the activity's
 * onViewClicked(View). For each clickable view, a private reference is kept so that unbind can
 * detach its listener. The other views are only assigned to fields. unbind nulls all fifteen
 * fields, removes each listener it set, drops the kept references, and throws if it is called a
 * second time.
 */
package com.syvovan.students.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.MyJCVideoPlayerStandard;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; its null state is what marks the bindings as cleared.
   */
  private CourseDetailActivity target;

  /**
   * These seven references exist only so that unbind can call setOnClickListener(null) on the same
   * views.
   */
  private View viewTvDetail;

  private View viewTvComment;

  private View viewIvLike;

  private View viewEtInput;

  private View viewIvSend;

  private View viewHeadBack;

  private View viewIvMore;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Uses the decor view of the activity's window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable lookup, then copied into the matching view
    // field.
    View view;
    target.mJzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzVideo'", MyJCVideoPlayerStandard.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvBgDetails = Utils.findRequiredViewAsType(source, R.id.iv_bg_details, "field 'mIvBgDetails'", ImageView.class);
    target.mIvBgComment = Utils.findRequiredViewAsType(source, R.id.iv_bg_comment, "field 'mIvBgComment'", ImageView.class);
    // Found as a plain View first so the same object can be cast into the field, kept, and given a
    // listener; the error text names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    viewTvDetail = view;
    // The debouncing base class drops rapid repeat clicks and hands the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are fetched and cast in one step and are not kept for unbind.
    target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input field gets the same click routing, so a tap on it also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'mEtInput' and method 'onViewClicked'");
    target.mEtInput = Utils.castView(view, R.id.et_input, "field 'mEtInput'", EditText.class);
    viewEtInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_back, "field 'mHeadBack' and method 'onViewClicked'");
    target.mHeadBack = Utils.castView(view, R.id.head_back, "field 'mHeadBack'", ImageView.class);
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id right_icon_btn is bound to the mIvMore field.
    view = Utils.findRequiredView(source, R.id.right_icon_btn, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.right_icon_btn, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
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
    CourseDetailActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mJzVideo = null;
    target.mIvCover = null;
    target.mIvBgDetails = null;
    target.mIvBgComment = null;
    target.mTvDetail = null;
    target.mTvComment = null;
    target.mLvComment = null;
    target.mSmartFreshLayout = null;
    target.mIvLike = null;
    target.mEtInput = null;
    target.mIvSend = null;
    target.mLayoutBottom = null;
    target.mHeadTitle = null;
    target.mHeadBack = null;
    target.mIvMore = null;

    // Removes each listener before dropping the reference, so the views no longer hold listeners
    // that capture the activity.
    viewTvDetail.setOnClickListener(null);
    viewTvDetail = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewEtInput.setOnClickListener(null);
    viewEtInput = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
