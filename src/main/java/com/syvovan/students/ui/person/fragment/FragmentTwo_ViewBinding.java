/*
 * Fills FragmentTwo's @BindView fields from its root view and clears them later. ButterKnife.bind
 * in FragmentTwo.onCreateView locates this class by the _ViewBinding suffix and calls the
 * constructor with the fragment and root view. unbind, from onDestroyView, sets the seven fields
 * back to null. Each binding can be unbound once only.
 */
package com.syvovan.students.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTwo_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which marks this binding as used.
   */
  private FragmentTwo target;

  @UiThread
  public FragmentTwo_ViewBinding(FragmentTwo target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class; the quoted field
    // name goes into that message.
    target.mLvRank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'mLvRank'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mIvMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'mIvMineIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTwo target = this.target;
    // Because target is cleared before the fields, calling unbind again fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the fragment's references to the old view tree after the view is destroyed.
    target.mLvRank = null;
    target.mSmartFreshLayout = null;
    target.mTvMyRaking = null;
    target.mIvAvatar = null;
    target.mTvMyCredit = null;
    target.mEmptyView = null;
    target.mIvMineIcon = null;
  }
}
