/*
 * Wires StudentsFragment to its layout with Butter Knife: the constructor looks up the recycler
 * view and refresh layout in the given root view and stores them in the fragment's fields, and
 * unbind clears both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.syvovan.students.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudentsFragment_ViewBinding implements Unbinder {
  private StudentsFragment target;

  @UiThread
  public StudentsFragment_ViewBinding(StudentsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartFreshLayout = null;
  }
}
