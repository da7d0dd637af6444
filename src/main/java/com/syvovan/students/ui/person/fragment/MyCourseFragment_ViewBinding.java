/*
 * Connects MyCourseFragment's fields to views found in a layout, and sends clicks on the clear and
 * cancel views to its clickButton method. The constructor looks up each id as a required view and
 * fails if one is missing or of the wrong type. It keeps the two clickable views so their
 * listeners can be detached later. unbind nulls every field, removes both click listeners and
 * forgets the target, so calling it a second time throws IllegalStateException.
 */
package com.syvovan.students.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
    private MyCourseFragment target;
    /**
     * Held only so unbind can remove the click listener set on this view.
     */
    private View viewIvSearchDel;
    private View viewTvSearchCancle;

    @UiThread
    public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
        this.target = target;

        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_titile, "field 'mEtSearch'", EditText.class);

        // The view is looked up once and then used both for the field and for the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'mIv_search_del' and method 'clickButton'");
        target.mIv_search_del = Utils.castView(view, R.id.iv_search_del, "field 'mIv_search_del'", ImageView.class);
        viewIvSearchDel = view;
        // A debouncing listener drops rapid repeat clicks. Both clickable views call the same
        // clickButton, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_search_cancle, "field 'mTv_search_cancle' and method 'clickButton'");
        target.mTv_search_cancle = Utils.castView(view, R.id.tv_search_cancle, "field 'mTv_search_cancle'", TextView.class);
        viewTvSearchCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadTitle = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mSmartFreshLayout = null;
        target.mEtSearch = null;
        target.mIv_search_del = null;
        target.mTv_search_cancle = null;
        // Detaching the listeners drops their references to the fragment, which each listener
        // holds as target.
        viewIvSearchDel.setOnClickListener(null);
        viewIvSearchDel = null;
        viewTvSearchCancle.setOnClickListener(null);
        viewTvSearchCancle = null;
    }
}
