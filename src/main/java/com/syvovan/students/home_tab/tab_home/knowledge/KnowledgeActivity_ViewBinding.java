/*
 * Looks up each required view of KnowledgeActivity under a root view and stores it in the
 * activity's fields. Clicks on nine ids are routed through one debounced listener to btnClick. The
 * views given listeners are kept in clickViews so unbind can detach them again.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvovan.students.R;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyFloatButton;

/**
 * Wires KnowledgeActivity's views and click handlers; unbind releases them and may run once only.
 */
public class KnowledgeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here is how a second unbind is detected.
   */
  private KnowledgeActivity target;

  /**
   * Views that received click listeners, in the same order as ids.
   */
  private View[] clickViews;

  @UiThread
  public KnowledgeActivity_ViewBinding(KnowledgeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeActivity_ViewBinding(final KnowledgeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // text names the field in that error.
    target.group_knowledge_more = Utils.findRequiredViewAsType(source, R.id.group_knowledge_more, "field 'group_knowledge_more'", Group.class);
    target.tv_knowledge_choose = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_choose, "field 'tv_knowledge_choose'", TextView.class);
    target.tv_knowledge_exitChoose = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_exitChoose, "field 'tv_knowledge_exitChoose'", TextView.class);
    target.tv_knowledge_typeFilter = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_typeFilter, "field 'tv_knowledge_typeFilter'", TextView.class);
    target.refresh_knowledge_content = Utils.findRequiredViewAsType(source, R.id.refresh_knowledge_content, "field 'refresh_knowledge_content'", SmartRefreshLayout.class);
    target.list_knowledge_filterTab = Utils.findRequiredViewAsType(source, R.id.list_knowledge_filterTab, "field 'list_knowledge_filterTab'", RecyclerView.class);
    target.emptyView_knowledge = Utils.findRequiredViewAsType(source, R.id.emptyView_knowledge, "field 'emptyView_knowledge'", EmptyView.class);
    target.list_knowledge_content = Utils.findRequiredViewAsType(source, R.id.list_knowledge_content, "field 'list_knowledge_content'", RecyclerView.class);
    target.tv_knowledge_selectAll = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_selectAll, "field 'tv_knowledge_selectAll'", TextView.class);
    target.shadow_knowledge_pop = Utils.findRequiredView(source, R.id.shadow_knowledge_pop, "field 'shadow_knowledge_pop'");
    target.iv_knowledge_left = Utils.findRequiredViewAsType(source, R.id.iv_knowledge_left, "field 'iv_knowledge_left'", ImageView.class);
    target.tv_knowledge_sort = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_sort, "field 'tv_knowledge_sort'", TextView.class);
    target.mYDSFloatImageView = Utils.findRequiredViewAsType(source, R.id.mYDSFloatImageView, "field 'mYDSFloatImageView'", MyFloatButton.class);
    // tv_knowledge_search and tv_knowledge_download are only clicked, never stored in a field.
    // Every id listed must exist under source.
    int[] ids = {R.id.iv_knowledge_left, R.id.tv_knowledge_typeFilter, R.id.tv_knowledge_choose, R.id.tv_knowledge_exitChoose,
        R.id.tv_knowledge_search, R.id.tv_knowledge_selectAll, R.id.tv_knowledge_download, R.id.tv_knowledge_sort,
        R.id.mYDSFloatImageView};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'btnClick'");
      clickViews[i] = view;
      // The debouncing listener drops rapid repeat clicks before forwarding to btnClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the captured constructor parameter rather than this.target, which unbind clears.
          target.btnClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method still reaches the
    // activity.
    KnowledgeActivity target = this.target;
    // A second call finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_knowledge_more = null;
    target.tv_knowledge_choose = null;
    target.tv_knowledge_exitChoose = null;
    target.tv_knowledge_typeFilter = null;
    target.refresh_knowledge_content = null;
    target.list_knowledge_filterTab = null;
    target.emptyView_knowledge = null;
    target.list_knowledge_content = null;
    target.tv_knowledge_selectAll = null;
    target.shadow_knowledge_pop = null;
    target.iv_knowledge_left = null;
    target.tv_knowledge_sort = null;
    target.mYDSFloatImageView = null;

    // Removes each listener so the views stop holding the anonymous listeners, which refer to the
    // activity.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
