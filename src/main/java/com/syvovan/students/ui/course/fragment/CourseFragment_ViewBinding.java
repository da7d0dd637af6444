/*
 * Connects a CourseFragment's view fields to views found by id under a given root view, and sends
 * clicks on the clear icon to the fragment's onViewClicked. The constructor looks up each required
 * view and casts it to its field's type. It keeps the clear view so that unbind can remove its
 * click listener. unbind then nulls every field it filled, and it can run only once.
 */
package com.syvovan.students.ui.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.R;
import com.syvovan.students.view.DrogSelectedView;
import com.syvovan.students.view.DrogSelectedView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept apart from the fragment's mIvClear field so that unbind can still detach the click
   * listener after it has nulled that field.
   */
  private View mIvClearView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    target.mLvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'mLvCourse'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smartFreshLayout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSxDrogview = Utils.findRequiredViewAsType(source, R.id.sx_drogview, "field 'mSxDrogview'", DrogSelectedView2.class);
    target.mBtScreen = Utils.findRequiredViewAsType(source, R.id.bt_screen, "field 'mBtScreen'", RoundLinearLayout.class);
    target.mPxDrogview = Utils.findRequiredViewAsType(source, R.id.px_drogview, "field 'mPxDrogview'", DrogSelectedView.class);
    target.mBtSort = Utils.findRequiredViewAsType(source, R.id.bt_sort, "field 'mBtSort'", RoundLinearLayout.class);
    // Looked up as a plain View first because the same view fills mIvClear and also receives the
    // listener. The lookup fails with an error naming the field and the method if the id is
    // absent.
    View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    mIvClearView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the previous
    // click's handling is re-enabled on the main thread.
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
    CourseFragment target = this.target;
    // The first call sets target to null, so a second call throws here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCourse = null;
    target.mSmartFreshLayout = null;
    target.mEtSearch = null;
    target.mSxDrogview = null;
    target.mBtScreen = null;
    target.mPxDrogview = null;
    target.mBtSort = null;
    target.mIvClear = null;

    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
  }
}
