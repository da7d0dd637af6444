/*
 * Finds the refresh layout and the group list inside the given source view and stores them in
 * GroupsFragment's fields. It fails at once if either view is missing or has the wrong type.
 */
package com.syvovan.students.home_tab.tab_home.contacts;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Wires GroupsFragment's views; unbind releases them and may run once only.
 */
public class GroupsFragment_ViewBinding implements Unbinder {
  private GroupsFragment target;

  /**
   * There is no single-argument constructor, so the caller must pass the view to search as source.
   */
  @UiThread
  public GroupsFragment_ViewBinding(GroupsFragment target, View source) {
    this.target = target;

    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mLv_groups = Utils.findRequiredViewAsType(source, R.id.lv_groups, "field 'mLv_groups'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartFreshLayout = null;
    target.mLv_groups = null;
  }
}
