/*
 * Butter Knife binding for IndexFloatButtonActivity. It assigns the group, title, progress bar and
 * bridge web view from the source view, which defaults to the window's decor view. unbind nulls
 * them and may run only once.
 */
package com.syvovan.students.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syvovan.students.R;

public class IndexFloatButtonActivity_ViewBinding implements Unbinder {
  private IndexFloatButtonActivity target;

  @UiThread
  public IndexFloatButtonActivity_ViewBinding(IndexFloatButtonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexFloatButtonActivity_ViewBinding(IndexFloatButtonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, naming the field.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", LinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFloatButtonActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mHeadTitle = null;
    target.mProgress = null;
    target.mBridgeWebView = null;
  }
}
