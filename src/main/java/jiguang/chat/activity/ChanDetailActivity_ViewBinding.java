/*
 * Connects ChanDetailActivity to its layout. The constructor looks up each bound view by id, casts
 * it and stores it in the activity's fields, and registers click listeners that route three ids to
 * onClick. unbind() undoes this by clearing the fields and listeners, and may run only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.suke.widget.SwitchButton;

public class ChanDetailActivity_ViewBinding implements Unbinder {
  private ChanDetailActivity target;

  /**
   * Views that carry listeners are kept here, so unbind() can detach those listeners after
   * target's fields are cleared.
   */
  private View sbChatSingleMessageView;

  private View ivCommonLeftView;

  private View llChatSingleFeedbackView;

  @UiThread
  public ChanDetailActivity_ViewBinding(ChanDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChanDetailActivity_ViewBinding(final ChanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for the typed form, if the view is of another
    // class. The quoted text names the field or method in that error.
    target.mTv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTv_common_title'", TextView.class);
    target.mIv_chat_single_avatar = Utils.findRequiredViewAsType(source, R.id.iv_chat_single_avatar, "field 'mIv_chat_single_avatar'", ImageView.class);
    target.mTv_chat_single_nickname = Utils.findRequiredViewAsType(source, R.id.tv_chat_single_nickname, "field 'mTv_chat_single_nickname'", TextView.class);
    target.mTv_chat_single_address = Utils.findRequiredViewAsType(source, R.id.tv_chat_single_address, "field 'mTv_chat_single_address'", TextView.class);
    target.mRecycler_view_position = Utils.findRequiredViewAsType(source, R.id.recycler_view_position, "field 'mRecycler_view_position'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sb_chat_single_message, "field 'mSb_chat_single_message' and method 'onClick'");
    target.mSb_chat_single_message = Utils.castView(view, R.id.sb_chat_single_message, "field 'mSb_chat_single_message'", SwitchButton.class);
    sbChatSingleMessageView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'onClick'");
    ivCommonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat_single_feedback, "method 'onClick'");
    llChatSingleFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanDetailActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_common_title = null;
    target.mIv_chat_single_avatar = null;
    target.mTv_chat_single_nickname = null;
    target.mTv_chat_single_address = null;
    target.mRecycler_view_position = null;
    target.mSb_chat_single_message = null;

    // Listeners are removed because each one holds target; the views themselves are then released.
    sbChatSingleMessageView.setOnClickListener(null);
    sbChatSingleMessageView = null;
    ivCommonLeftView.setOnClickListener(null);
    ivCommonLeftView = null;
    llChatSingleFeedbackView.setOnClickListener(null);
    llChatSingleFeedbackView = null;
  }
}
