/*
 * Looks up each of TrainAfterEnrollActivity's views by id, stores them in the activity's fields
 * and sends clicks on nine views to the activity's onViewClicked, keeping those nine views so
 * unbind can detach them. Construction runs on the UI thread after the activity's layout is set,
 * since any missing id or wrong view type throws at once. unbind clears the activity's fields,
 * removes the listeners and may be called only once.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.syvovan.students.R;
import com.syvovan.students.views.MyListView;

/**
 * Binds TrainAfterEnrollActivity's views and routes the hub's clicks (group chat, leave, tests, rating,
 * courseware, file, edit, album, scan) to onViewClicked; unbind() undoes both.
 */
public class TrainAfterEnrollActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-unbound marker.
   */
  private TrainAfterEnrollActivity target;
  /**
   * Kept for every clicked view, including the four with no activity field, so unbind can remove
   * their listeners.
   */
  private View tvPic1View;
  private View tvPic2View;
  private View tvPic3View;
  private View tvPic4View;
  private View tvPic5View;
  private View tvSeeMoreView;
  private View ivEditView;
  private View ivPicView;
  private View ivSqView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be in place.
   */
  @UiThread
  public TrainAfterEnrollActivity_ViewBinding(TrainAfterEnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainAfterEnrollActivity_ViewBinding(final TrainAfterEnrollActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type, so a layout change fails here rather than later as a null.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    target.mGroupFinish = Utils.findRequiredViewAsType(source, R.id.group_finish, "field 'mGroupFinish'", Group.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", QMUIRadiusImageView.class);
    target.mListInfoView = Utils.findRequiredViewAsType(source, R.id.list_info_view, "field 'mListInfoView'", MyListView.class);
    target.mTvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'mTvReportTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLl_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'mLl_tel'", LinearLayout.class);
    target.mIvMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'mIvMap'", QMUIRadiusImageView.class);
    // Clicked views go through findRequiredView and then castView, so the same View is both stored
    // in the activity's field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pic1, "field 'mTvPic1' and method 'onViewClicked'");
    target.mTvPic1 = Utils.castView(view, R.id.tv_pic1, "field 'mTvPic1'", TextView.class);
    tvPic1View = view;
    // DebouncingOnClickListener drops a click that comes before the previous one is released on
    // the next main-thread post, across every such listener, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views share one handler, so onViewClicked must tell them apart by the view
        // passed, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic2, "field 'mTvPic2' and method 'onViewClicked'");
    target.mTvPic2 = Utils.castView(view, R.id.tv_pic2, "field 'mTvPic2'", TextView.class);
    tvPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic3, "field 'mTvPic3' and method 'onViewClicked'");
    target.mTvPic3 = Utils.castView(view, R.id.tv_pic3, "field 'mTvPic3'", TextView.class);
    tvPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic4, "field 'mTvPic4' and method 'onViewClicked'");
    target.mTvPic4 = Utils.castView(view, R.id.tv_pic4, "field 'mTvPic4'", TextView.class);
    tvPic4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic5, "field 'mTvPic5' and method 'onViewClicked'");
    target.mTvPic5 = Utils.castView(view, R.id.tv_pic5, "field 'mTvPic5'", TextView.class);
    tvPic5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no activity field and are only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
    tvSeeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "method 'onViewClicked'");
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sq, "method 'onViewClicked'");
    ivSqView = view;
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
    // Read into a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    TrainAfterEnrollActivity target = this.target;
    // A second call finds null here and throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it holding the views after unbind; any later use of them
    // in the activity throws NullPointerException.
    target.mHeadTitle = null;
    target.mGroup = null;
    target.mGroupFinish = null;
    target.mTvClassName = null;
    target.mIvPicture = null;
    target.mListInfoView = null;
    target.mTvReportTime = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mLl_tel = null;
    target.mIvMap = null;
    target.mTvPic1 = null;
    target.mTvPic2 = null;
    target.mTvPic3 = null;
    target.mTvPic4 = null;
    target.mTvPic5 = null;

    // Each listener holds the activity through its captured target, so removing it lets the
    // activity be freed even if a view lives on.
    tvPic1View.setOnClickListener(null);
    tvPic1View = null;
    tvPic2View.setOnClickListener(null);
    tvPic2View = null;
    tvPic3View.setOnClickListener(null);
    tvPic3View = null;
    tvPic4View.setOnClickListener(null);
    tvPic4View = null;
    tvPic5View.setOnClickListener(null);
    tvPic5View = null;
    tvSeeMoreView.setOnClickListener(null);
    tvSeeMoreView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivSqView.setOnClickListener(null);
    ivSqView = null;
  }
}
