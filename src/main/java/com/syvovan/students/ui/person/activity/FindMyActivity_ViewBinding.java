/*
 * Connects FindMyActivity's annotated fields to views in a layout tree and routes clicks on
 * tv_follow and tv_send_message to onViewClicked. The constructor looks up each id under the
 * source view and assigns it to the matching activity field. It keeps the two clickable views so
 * unbind can detach their listeners. unbind reverses all of this exactly once: it nulls every
 * field, clears both listeners and rejects a second call.
 */
package com.syvovan.students.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.syvovan.students.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class FindMyActivity_ViewBinding implements Unbinder {
  private FindMyActivity target;

  /**
   * Kept only so unbind can remove the click listener from these views after the activity fields
   * are nulled.
   */
  private View tvFollowView;
  private View tvSendMessageView;

  @UiThread
  public FindMyActivity_ViewBinding(FindMyActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindMyActivity_ViewBinding(final FindMyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. castView then checks that the view is a RoundTextView.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", RoundTextView.class);
    tvFollowView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    target.mRecyclerViewPosition = Utils.findRequiredViewAsType(source, R.id.recycler_view_position, "field 'mRecyclerViewPosition'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    target.mTvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
    target.mTvMyFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvMyFans'", TextView.class);
    target.mRecyclerViewMedal = Utils.findRequiredViewAsType(source, R.id.recycler_view_medal, "field 'mRecyclerViewMedal'", RecyclerView.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'onViewClicked'");
    target.mTvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'", RoundTextView.class);
    tvSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'mIvSignature'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // line1 and line2 are declared as plain Views, so no type cast is needed.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mHeadBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMyActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFollow = null;
    target.mIvAvatar = null;
    target.mRecyclerViewPosition = null;
    target.mTvName = null;
    target.mTvOrganization = null;
    target.mTvSignature = null;
    target.mTvMyCredit = null;
    target.mTvMyIntegral = null;
    target.mTvMyFans = null;
    target.mRecyclerViewMedal = null;
    target.mCommonTabLayout = null;
    target.mViewPager = null;
    target.mTvSendMessage = null;
    target.mIvSignature = null;
    target.mLayoutContent = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mHeadBack = null;

    // Listeners are removed through the kept view references, because the activity's fields are
    // already null at this point.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
  }
}
