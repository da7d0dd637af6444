/*
 * Connects FragmentCoursePaperMult's three view fields to the matching views under source and
 * disconnects them. Each lookup uses findRequiredViewAsType, which throws when the id is absent or
 * the view has another type. unbind nulls target before the fields, so calling it twice throws
 * IllegalStateException.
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

public class FragmentCoursePaperMult_ViewBinding implements Unbinder {
  private FragmentCoursePaperMult target;

  @UiThread
  public FragmentCoursePaperMult_ViewBinding(FragmentCoursePaperMult target, View source) {
    this.target = target;

    target.mBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.branch_number_tv, "field 'mBranchNumberTv'", TextView.class);
    target.mPagerSingleLv = Utils.findRequiredViewAsType(source, R.id.pager_single_lv, "field 'mPagerSingleLv'", ListView.class);
    target.mTempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'mTempLl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoursePaperMult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBranchNumberTv = null;
    target.mPagerSingleLv = null;
    target.mTempLl = null;
  }
}
