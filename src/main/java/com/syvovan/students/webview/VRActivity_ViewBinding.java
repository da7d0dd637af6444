/*
 * Binds VRActivity's header title and VR web view fields by view id, searching the window's decor
 * view when no source view is given, and clears both fields on unbind.
 */
package com.syvovan.students.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.views.X5WebView;

public class VRActivity_ViewBinding implements Unbinder {
  private VRActivity target;

  @UiThread
  public VRActivity_ViewBinding(VRActivity target) {
    // Uses the window's decor view as the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VRActivity_ViewBinding(VRActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_vr, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VRActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mWebView = null;
  }
}
