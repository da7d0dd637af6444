/*
 * Click listener that holds one set of captured values (a list, two indexes, and the post and
 * center item bindings). On each click it hands them, together with the clicked view, to a single
 * method of ITTCenterDoingListAdapter$3. Apart from these final fields it keeps no state of its
 * own, so every click forwards the same values.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter;

import android.view.View;

import com.syvovan.students.databinding.AdapterIttCenterItemBinding;
import com.syvovan.students.databinding.AdapterIttPostItemBinding;

import java.util.ArrayList;

public final class ITTCenterDoingListAdapterClickListener implements View.OnClickListener {
  public final ITTCenterDoingListAdapter$3 callback;
  public final ArrayList list;
  public final int firstIndex;
  public final int secondIndex;
  public final AdapterIttPostItemBinding postItemBinding;
  public final AdapterIttCenterItemBinding centerItemBinding;

  public ITTCenterDoingListAdapterClickListener(ITTCenterDoingListAdapter$3 callback, ArrayList list, int firstIndex, int secondIndex, AdapterIttPostItemBinding postItemBinding, AdapterIttCenterItemBinding centerItemBinding) {
    this.callback = callback;
    this.list = list;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
    this.postItemBinding = postItemBinding;
    this.centerItemBinding = centerItemBinding;
  }

  @Override
  public final void onClick(View view) {
    this.callback._lambda$onSuccess$0$ITTCenterDoingListAdapter$3(this.list, this.firstIndex, this.secondIndex, this.postItemBinding, this.centerItemBinding, view);
  }
}
