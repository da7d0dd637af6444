/*
 * Binds FragmentOne's annotated view fields to views found under a source root and clears them
 * again on unbind. The constructor looks up each id and checks its type, and unbind can run only
 * once per binding.
 */
package com.syvovan.students.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentOne_ViewBinding implements Unbinder {
  private FragmentOne target;

  @UiThread
  public FragmentOne_ViewBinding(FragmentOne target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.mLvRank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'mLvRank'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOne target = this.target;
    // target doubles as the bound flag: nulling it on the first call makes a second unbind throw
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRank = null;
    target.mSmartFreshLayout = null;
    target.mTvMyRaking = null;
    target.mIvAvatar = null;
    target.mTvMyCredit = null;
    target.mEmptyView = null;
  }
}
