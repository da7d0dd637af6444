/*
 * Binds InformationSheetActivity's info layout, header title, class list and save button from a
 * root view into the activity's fields, and routes clicks on the save button to onViewClicked
 * through a debouncing listener. The constructors must run before those fields are read, and
 * unbind reverses the work by nulling each field and removing the click listener.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.syvovan.students.R;
import com.syvovan.students.views.MyListView;

public class InformationSheetActivity_ViewBinding implements Unbinder {
  private InformationSheetActivity target;

  private View view7f090673;

  @UiThread
  public InformationSheetActivity_ViewBinding(InformationSheetActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationSheetActivity_ViewBinding(final InformationSheetActivity target, View source) {
    this.target = target;

    View view;
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListCalssView = Utils.findRequiredViewAsType(source, R.id.list_calss_view, "field 'mListCalssView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", RoundTextView.class);
    // Kept so unbind can detach the listener from this same view after the field has been cleared.
    view7f090673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationSheetActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw here instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlInfo = null;
    target.mHeadTitle = null;
    target.mListCalssView = null;
    target.mTvSave = null;

    view7f090673.setOnClickListener(null);
    view7f090673 = null;
  }
}
