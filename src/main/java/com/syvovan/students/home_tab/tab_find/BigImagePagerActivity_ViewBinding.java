/*
 * Wires click handling for a BigImagePagerActivity. The constructor looks up the download view and
 * the back view inside a source view and gives each a debouncing listener that forwards to the
 * activity's clickButton. It keeps both views so that unbind can later detach their listeners.
 */
package com.syvovan.students.home_tab.tab_find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;

public class BigImagePagerActivity_ViewBinding implements Unbinder {
  private BigImagePagerActivity target;

  private View view7f090351;

  private View view7f090467;

  /**
   * The one-argument form uses the activity window's decor view as the root for both lookups.
   */
  public BigImagePagerActivity_ViewBinding(BigImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImagePagerActivity_ViewBinding(final BigImagePagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic_download, "method 'clickButton'");
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImageViewBack, "method 'clickButton'");
    view7f090467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigImagePagerActivity target = this.target;
    // Because the first unbind clears target, a second call throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090467.setOnClickListener(null);
    view7f090467 = null;
  }
}
