/*
 * Connects a ContactsFragment to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's fields. Clicks on the search-delete icon and the search-cancel text
 * go to the fragment's clickButton through debouncing listeners. unbind reverses this: it clears
 * the fragment's fields and the two click listeners, and a second call throws.
 */
package com.syvovan.students.ui.contacts.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.views.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ContactsFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View ivSearchDelView;
  private View tvSearchCancleView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mLv_contacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'mLv_contacts'", ListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'mIv_search_del' and method 'clickButton'");
    target.mIv_search_del = Utils.castView(view, R.id.iv_search_del, "field 'mIv_search_del'", ImageView.class);
    ivSearchDelView = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a fast double tap calls clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancle, "field 'mTv_search_cancle' and method 'clickButton'");
    target.mTv_search_cancle = Utils.castView(view, R.id.tv_search_cancle, "field 'mTv_search_cancle'", TextView.class);
    tvSearchCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // Because target is cleared just below, a second unbind throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartFreshLayout = null;
    target.mLv_contacts = null;
    target.mEtSearch = null;
    target.mIv_search_del = null;
    target.mTv_search_cancle = null;
    target.sidrbar = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment.
    ivSearchDelView.setOnClickListener(null);
    ivSearchDelView = null;
    tvSearchCancleView.setOnClickListener(null);
    tvSearchCancleView = null;
  }
}
