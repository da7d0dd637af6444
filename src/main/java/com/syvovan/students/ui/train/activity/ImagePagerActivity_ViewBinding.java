/*
 * Connects ImagePagerActivity to its layout. It looks up five required views, stores them in the
 * activity's fields, and sets a debounced listener on the right icon button that calls
 * onViewClicked. unbind clears those fields and the listener, and it throws if called a second
 * time because target is already null.
 */
package com.syvovan.students.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.HackyViewPager;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there relies on this to reject a second call.
   */
  private ImagePagerActivity target;

  /**
   * Kept so unbind can detach the click listener once the activity's fields are nulled.
   */
  private View rightIconBtnView;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mHeadBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
    // Looked up untyped first because the same view is both stored as a field and given a click
    // listener; castView then checks that it is an ImageButton.
    View view = Utils.findRequiredView(source, R.id.right_icon_btn, "field 'mRightIconBtn' and method 'onViewClicked'");
    target.mRightIconBtn = Utils.castView(view, R.id.right_icon_btn, "field 'mRightIconBtn'", ImageButton.class);
    rightIconBtnView = view;
    // Taps arriving while an earlier one is still being handled are dropped before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPhotoViewpager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'mPhotoViewpager'", HackyViewPager.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'mPhotoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails at the null check instead of touching fields again.
    this.target = null;

    target.mHeadTitle = null;
    target.mHeadBack = null;
    target.mRightIconBtn = null;
    target.mPhotoViewpager = null;
    target.mPhotoIv = null;

    rightIconBtnView.setOnClickListener(null);
    rightIconBtnView = null;
  }
}
