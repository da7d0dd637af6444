/*
 * Looks up the views of an IndexFragment inside a given root view and stores them into the
 * fragment's fields. It also attaches click listeners that forward to the fragment's
 * onViewClicked. Plain fields are found by id and type-checked. A clickable view is found first,
 * optionally cast into a field, kept in a private reference and given a listener. unbind may run
 * once, and afterwards the fragment's view fields are null and the kept views have no listeners.
 */
package com.syvovan.students.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import androidx.constraintlayout.widget.Group;
import com.flyco.roundview.RoundLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvovan.students.views.MyGridView;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.views.UpView;
import com.youth.banner.Banner;

/**
 * Binds IndexFragment's views and its click handlers (written in the form of the committed
 * *_ViewBinding classes); unbind() drops them and the listeners.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what makes a second unbind
   * throw.
   */
  private IndexFragment target;

  /**
   * These references exist so unbind can reach each clickable view again and remove its listener;
   * several of them have no matching field on the fragment.
   */
  private View viewIvLiving;
  private View viewTvOnline;
  private View viewTvOffline;
  private View viewTvVr;
  private View viewTvStat;
  private View viewIvMoreCourses;
  private View viewIvMorenews;
  private View viewLayoutMsg;
  private View viewIvSq;
  private View viewBtSearch;
  private View viewNewsIKnow;
  private View viewBannerIKnow;
  private View viewOfflineIKnow;
  private View viewIvBgAnn;
  private View viewTvGonggao;
  private View viewOfflineJump;
  private View viewNewsJump;
  private View viewBannerJump;
  private View viewIvEnter;

  /**
   * The source view must contain every id used here. A required id that is missing, or a view of
   * the wrong type, makes ButterKnife throw an IllegalStateException whose message uses the
   * description string.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup below, then copied into the matching private reference.
    View view;
    // The grid and lists are custom subclasses from the app's views package, so the layout must
    // declare those exact classes or the type check fails.
    target.mGvRecommendCourses = Utils.findRequiredViewAsType(source, R.id.gv_recommend_courses, "field 'mGvRecommendCourses'", MyGridView.class);
    target.mLvTaskTraining = Utils.findRequiredViewAsType(source, R.id.lv_task_training, "field 'mLvTaskTraining'", MyListView.class);
    target.mLvConsultation = Utils.findRequiredViewAsType(source, R.id.lv_consultation, "field 'mLvConsultation'", MyListView.class);
    // ConstraintLayout Groups let the fragment show or hide all of their referenced views with one
    // visibility call.
    target.mGroupTask = Utils.findRequiredViewAsType(source, R.id.group_task, "field 'mGroupTask'", Group.class);
    target.mGroupKecheng = Utils.findRequiredViewAsType(source, R.id.group_kecheng, "field 'mGroupKecheng'", Group.class);
    target.mGroupZixun = Utils.findRequiredViewAsType(source, R.id.group_zixun, "field 'mGroupZixun'", Group.class);
    target.mVf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'mVf'", UpView.class);
    target.mTvLivingTitle = Utils.findRequiredViewAsType(source, R.id.tv_living_title, "field 'mTvLivingTitle'", TextView.class);
    target.mTvLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_living_time, "field 'mTvLivingTime'", TextView.class);
    target.mIvRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'mIvRead'", TextView.class);
    target.mGroupLive = Utils.findRequiredViewAsType(source, R.id.group_live, "field 'mGroupLive'", Group.class);
    target.mGroupGonggao = Utils.findRequiredViewAsType(source, R.id.group_gonggao, "field 'mGroupGonggao'", Group.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", RoundLinearLayout.class);
    // mYindao is the only real container among these four; the three Groups below only control the
    // visibility of the views they reference.
    target.mYindao = Utils.findRequiredViewAsType(source, R.id.yindao, "field 'mYindao'", ScrollView.class);
    target.mYindaoNews = Utils.findRequiredViewAsType(source, R.id.yindao_news, "field 'mYindaoNews'", Group.class);
    target.mYindaoBanner = Utils.findRequiredViewAsType(source, R.id.yindao_banner, "field 'mYindaoBanner'", Group.class);
    target.mYindaoOffline = Utils.findRequiredViewAsType(source, R.id.yindao_offline, "field 'mYindaoOffline'", Group.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // Found once and then used both as a field cast to QMUIRadiusImageView and as a click target,
    // so this id must belong to a view of that type.
    view = Utils.findRequiredView(source, R.id.iv_living, "field 'mIvLiving' and method 'onViewClicked'");
    target.mIvLiving = Utils.castView(view, R.id.iv_living, "field 'mIvLiving'", QMUIRadiusImageView.class);
    viewIvLiving = view;
    // ButterKnife's debouncing listener ignores further clicks, on this view and on other
    // debounced views, until a re-enable it posts to the view's queue has run, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with the tapped view, so the fragment has to
        // branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    // Click-only views like this one are not stored on the fragment; only the private reference
    // keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onViewClicked'");
    viewTvOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline, "method 'onViewClicked'");
    viewTvOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vr, "method 'onViewClicked'");
    viewTvVr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stat, "method 'onViewClicked'");
    viewTvStat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The "more" images for courses and for news are both bound to fields and registered as click
    // targets.
    view = Utils.findRequiredView(source, R.id.iv_more_courses, "field 'mIvMoreCourses' and method 'onViewClicked'");
    target.mIvMoreCourses = Utils.castView(view, R.id.iv_more_courses, "field 'mIvMoreCourses'", ImageView.class);
    viewIvMoreCourses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_morenews, "field 'mIvMorenews' and method 'onViewClicked'");
    target.mIvMorenews = Utils.castView(view, R.id.iv_morenews, "field 'mIvMorenews'", ImageView.class);
    viewIvMorenews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "method 'onViewClicked'");
    viewLayoutMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sq, "method 'onViewClicked'");
    viewIvSq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    viewBtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three "i know" views and the three jump views further down share the single handler with
    // all the others.
    view = Utils.findRequiredView(source, R.id.news_i_know, "method 'onViewClicked'");
    viewNewsIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_i_know, "method 'onViewClicked'");
    viewBannerIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_i_know, "method 'onViewClicked'");
    viewOfflineIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_bg_ann and tv_gonggao are each stored on the fragment and also clickable.
    view = Utils.findRequiredView(source, R.id.iv_bg_ann, "field 'mIvBgAnn' and method 'onViewClicked'");
    target.mIvBgAnn = Utils.castView(view, R.id.iv_bg_ann, "field 'mIvBgAnn'", ImageView.class);
    viewIvBgAnn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gonggao, "field 'mTvGonggao' and method 'onViewClicked'");
    target.mTvGonggao = Utils.castView(view, R.id.tv_gonggao, "field 'mTvGonggao'", TextView.class);
    viewTvGonggao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_jump, "method 'onViewClicked'");
    viewOfflineJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_jump, "method 'onViewClicked'");
    viewNewsJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_jump, "method 'onViewClicked'");
    viewBannerJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_enter is stored on the fragment as mIvEnter and also registered as a click target.
    view = Utils.findRequiredView(source, R.id.iv_enter, "field 'mIvEnter' and method 'onViewClicked'");
    target.mIvEnter = Utils.castView(view, R.id.iv_enter, "field 'mIvEnter'", ImageView.class);
    viewIvEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clearing this.target before the fields are touched means any later call sees null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping those views reachable after unbind, and
    // the fragment must not use these fields afterwards.
    target.mGvRecommendCourses = null;
    target.mLvTaskTraining = null;
    target.mLvConsultation = null;
    target.mGroupTask = null;
    target.mGroupKecheng = null;
    target.mGroupZixun = null;
    target.mVf = null;
    target.mIvLiving = null;
    target.mTvLivingTitle = null;
    target.mTvLivingTime = null;
    target.mIvRead = null;
    target.mGroupLive = null;
    target.mGroupGonggao = null;
    target.mTvGonggao = null;
    target.mBanner = null;
    target.mSmartFreshLayout = null;
    target.mLayoutBanner = null;
    target.mIvMorenews = null;
    target.mIvMoreCourses = null;
    target.mYindao = null;
    target.mYindaoNews = null;
    target.mYindaoBanner = null;
    target.mYindaoOffline = null;
    target.mIvBg = null;
    target.mIvBgAnn = null;
    target.mIvEnter = null;

    // Each listener captured target, so removing the listeners means the views no longer keep the
    // fragment reachable; the private references are then dropped too.
    viewIvLiving.setOnClickListener(null);
    viewIvLiving = null;
    viewTvOnline.setOnClickListener(null);
    viewTvOnline = null;
    viewTvOffline.setOnClickListener(null);
    viewTvOffline = null;
    viewTvVr.setOnClickListener(null);
    viewTvVr = null;
    viewTvStat.setOnClickListener(null);
    viewTvStat = null;
    viewIvMoreCourses.setOnClickListener(null);
    viewIvMoreCourses = null;
    viewIvMorenews.setOnClickListener(null);
    viewIvMorenews = null;
    viewLayoutMsg.setOnClickListener(null);
    viewLayoutMsg = null;
    viewIvSq.setOnClickListener(null);
    viewIvSq = null;
    viewBtSearch.setOnClickListener(null);
    viewBtSearch = null;
    viewNewsIKnow.setOnClickListener(null);
    viewNewsIKnow = null;
    viewBannerIKnow.setOnClickListener(null);
    viewBannerIKnow = null;
    viewOfflineIKnow.setOnClickListener(null);
    viewOfflineIKnow = null;
    viewIvBgAnn.setOnClickListener(null);
    viewIvBgAnn = null;
    viewTvGonggao.setOnClickListener(null);
    viewTvGonggao = null;
    viewOfflineJump.setOnClickListener(null);
    viewOfflineJump = null;
    viewNewsJump.setOnClickListener(null);
    viewNewsJump = null;
    viewBannerJump.setOnClickListener(null);
    viewBannerJump = null;
    viewIvEnter.setOnClickListener(null);
    viewIvEnter = null;
  }
}
