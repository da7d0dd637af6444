/*
 * Connects FragmentCoursePaperSingle's five view fields, mTv and mTempTv among them, to the views
 * under source, and disconnects them again. findRequiredViewAsType throws if an id is missing or
 * the view has another class, and it names the field in the message.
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

public class FragmentCoursePaperSingle_ViewBinding implements Unbinder {
  private FragmentCoursePaperSingle target;

  @UiThread
  public FragmentCoursePaperSingle_ViewBinding(FragmentCoursePaperSingle target, View source) {
    this.target = target;

    target.mBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.branch_number_tv, "field 'mBranchNumberTv'", TextView.class);
    target.mPagerSingleLv = Utils.findRequiredViewAsType(source, R.id.pager_single_lv, "field 'mPagerSingleLv'", ListView.class);
    target.mTempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'mTempLl'", RelativeLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTempTv = Utils.findRequiredViewAsType(source, R.id.temp_tv, "field 'mTempTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoursePaperSingle target = this.target;
    // Nulling this.target before the fields makes a second unbind throw IllegalStateException.
    // After the first call, all five view fields on the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBranchNumberTv = null;
    target.mPagerSingleLv = null;
    target.mTempLl = null;
    target.mTv = null;
    target.mTempTv = null;
  }
}
