/*
 * Connects FragmentCoursePaperTianKong's five view fields to the views under source and
 * disconnects them again. Each lookup goes through findRequiredViewAsType, which throws if the id
 * is not found or the view is not the expected class, and it names the field.
 */
package com.syvovan.students.ui.train.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;

public class FragmentCoursePaperTianKong_ViewBinding implements Unbinder {
  private FragmentCoursePaperTianKong target;

  @UiThread
  public FragmentCoursePaperTianKong_ViewBinding(FragmentCoursePaperTianKong target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTempTv = Utils.findRequiredViewAsType(source, R.id.temp_tv, "field 'mTempTv'", TextView.class);
    target.mBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.branch_number_tv, "field 'mBranchNumberTv'", TextView.class);
    target.mTempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'mTempLl'", RelativeLayout.class);
    target.mPagerSingleLv = Utils.findRequiredViewAsType(source, R.id.pager_single_lv, "field 'mPagerSingleLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoursePaperTianKong target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of running twice. Afterwards the list view, layout and text fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTempTv = null;
    target.mBranchNumberTv = null;
    target.mTempLl = null;
    target.mPagerSingleLv = null;
  }
}
