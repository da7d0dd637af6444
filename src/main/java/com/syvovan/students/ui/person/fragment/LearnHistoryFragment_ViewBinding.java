/*
 * Connects LearnHistoryFragment's empty view, refresh layout and grid fields to views found in a
 * layout, and clears them again. The constructor looks up each id as a required view of the given
 * type and fails if one is missing or of the wrong type. unbind nulls the three fields and forgets
 * the target, so a second unbind throws IllegalStateException.
 */
package com.syvovan.students.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LearnHistoryFragment_ViewBinding implements Unbinder {
    private LearnHistoryFragment target;

    @UiThread
    public LearnHistoryFragment_ViewBinding(LearnHistoryFragment target, View source) {
        this.target = target;


        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
        target.mGvLearnHistory = Utils.findRequiredViewAsType(source, R.id.gv_learn_history, "field 'mGvLearnHistory'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mSmartFreshLayout = null;
        target.mGvLearnHistory=null;

    }
}
