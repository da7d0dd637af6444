/*
 * Finds the views of a FindFileDetailActivity by id, stores them into the activity's fields and
 * registers click listeners that forward to onViewClicked. The one-argument constructor binds
 * against the window's decor view. unbind nulls the fields and removes every listener, and it may
 * be called only once.
 */
package com.syvovan.students.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.syvovan.students.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

public class FindFileDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value here to detect a second
   * call.
   */
  private FindFileDetailActivity target;
  /**
   * Kept so unbind can remove the listeners; open_file, right_icon_btn and share have no field on
   * the activity.
   */
  private View view_iv_open_file;
  private View view_iv_send;
  private View view_right_icon_btn;
  private View view_iv_like;
  private View view_head_back;
  private View view_iv_share;

  @UiThread
  public FindFileDetailActivity_ViewBinding(FindFileDetailActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFileDetailActivity_ViewBinding(final FindFileDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // This optional lookup uses a raw resource id and leaves mHeadTitle null instead of throwing
    // when no such view exists, so the activity must check the field before using it.
    target.mHeadTitle = Utils.findOptionalViewAsType(source, 2131296806, "field 'mHeadTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mLayoutFile = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'mLayoutFile'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_file, "method 'onViewClicked'");
    view_iv_open_file = view;
    // Each listener is debounced and passes the tapped view, so onViewClicked tells the six
    // targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_send, iv_like and head_back are each stored in a field and also registered as click
    // targets.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    view_iv_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon_btn, "method 'onViewClicked'");
    view_right_icon_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    view_iv_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "field 'mHeadBack' and method 'onViewClicked'");
    target.mHeadBack = Utils.castView(view, R.id.head_back, "field 'mHeadBack'", ImageView.class);
    view_head_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view_iv_share = view;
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
    FindFileDetailActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity keeps no view references after unbind.
    target.mSmartFreshLayout = null;
    target.mLvComment = null;
    target.mEtInput = null;
    target.mIvSend = null;
    target.mHeadBack = null;
    target.mHeadTitle = null;
    target.mBanner = null;
    target.mIvCover = null;
    target.mIvLike = null;
    target.mLayoutFile = null;

    // The listeners captured the activity, so removing them lets the views release it.
    view_iv_open_file.setOnClickListener(null);
    view_iv_open_file = null;
    view_iv_send.setOnClickListener(null);
    view_iv_send = null;
    view_right_icon_btn.setOnClickListener(null);
    view_right_icon_btn = null;
    view_iv_like.setOnClickListener(null);
    view_iv_like = null;
    view_head_back.setOnClickListener(null);
    view_head_back = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;
  }
}
