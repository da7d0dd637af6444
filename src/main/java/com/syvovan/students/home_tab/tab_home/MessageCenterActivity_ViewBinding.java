/*
 * Looks up six views of MessageCenterActivity and writes them into its fields, then routes clicks
 * on nine views to its onViewClicked. findRequiredView and findRequiredViewAsType fail during
 * construction if a view is missing or has the wrong type. unbind reverses this work: it clears
 * the fields and detaches every listener kept in clickViews.
 */
package com.syvovan.students.home_tab.tab_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;

/**
 * Wires MessageCenterActivity's views and click handlers; unbind releases them and may run once only.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View[] clickViews;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Using the window's decor view as the source lets views be found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    target.mIvPeixunNew = Utils.findRequiredViewAsType(source, R.id.iv_peixun_new, "field 'mIvPeixunNew'", ImageView.class);
    target.mIvRenwuNew = Utils.findRequiredViewAsType(source, R.id.iv_renwu_new, "field 'mIvRenwuNew'", ImageView.class);
    target.mIvGonggaoNew = Utils.findRequiredViewAsType(source, R.id.iv_gonggao_new, "field 'mIvGonggaoNew'", ImageView.class);
    target.mIvKechengNew = Utils.findRequiredViewAsType(source, R.id.iv_kecheng_new, "field 'mIvKechengNew'", ImageView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mNewsList = Utils.findRequiredViewAsType(source, R.id.lv_news_list, "field 'mNewsList'", ListView.class);
    // All nine ids share one handler, so onViewClicked must tell them apart by view id. Adding a
    // clickable view means adding its id here.
    int[] ids = {R.id.iv_peixun, R.id.iv_renwu, R.id.iv_gonggao, R.id.iv_kecheng, R.id.iv_kaoshi, R.id.iv_community, R.id.iv_neixun, R.id.right_icon_btn, R.id.img_back};
    // The found views are kept so that unbind can detach their listeners.
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later call fails at the check above.
    this.target = null;

    target.mIvPeixunNew = null;
    target.mIvRenwuNew = null;
    target.mIvGonggaoNew = null;
    target.mIvKechengNew = null;
    target.mHeadTitle = null;
    target.mNewsList = null;

    // clickViews cannot be null here, because a second call has already thrown at the target
    // check.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
