/*
 * Captures one row's binding, position, an extra int and its offline training entry when it is
 * built, then on each click hands them, together with the clicked view, to the owner's
 * onSuccessItemClick.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter;

import android.view.View;

import com.syvovan.students.databinding.AdapterInternalTrainCenterItemBinding;
import com.syvovan.students.https.entity.ITSCenterDoingDetailOutputBean;

public final class ITSCenterDoingListClickListener implements View.OnClickListener {
  public final ITSCenterDoingListAdapter$1 owner;

  public final AdapterInternalTrainCenterItemBinding binding;

  public final int position;

  public final int extra;

  public final ITSCenterDoingDetailOutputBean.Offline_training offlineTraining;

  /**
   * All values are fixed at construction, so a click reports the row as it was when this listener
   * was made, even if the list shifts later.
   */
  public ITSCenterDoingListClickListener(ITSCenterDoingListAdapter$1 owner, AdapterInternalTrainCenterItemBinding binding, int position, int extra, ITSCenterDoingDetailOutputBean.Offline_training offlineTraining) {
    this.owner = owner;
    this.binding = binding;
    this.position = position;
    this.extra = extra;
    this.offlineTraining = offlineTraining;
  }

  @Override
  public final void onClick(View view) {
    this.owner.onSuccessItemClick(this.binding, this.position, this.extra, this.offlineTraining, view);
  }
}
