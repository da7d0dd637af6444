/*
 * Binds the views of a HomeActivity to its fields by looking up each one by resource id under a
 * root view, and releases them again on unbind. The constructor that takes only the activity uses
 * the window's decor view as that root, so it has to run after the activity's layout is in place
 * or the lookups fail. Every lookup is required: a missing id or a view of the wrong class throws
 * at bind time, and the message names the field. The activity is held in one field, which unbind
 * clears first, so a second unbind throws instead of clearing twice.
 */
package com.syvovan.students.home_tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.students.R;
import com.syvovan.students.views.BottomBarItem;
import com.syvovan.students.views.BottomBarLayout;

/**
 * Implements Unbinder, whose single unbind method undoes every field assignment made by the
 * two-argument constructor.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards; that null is what marks the
     * bindings as cleared.
     */
    private HomeActivity target;

    /**
     * Searches the whole window from its decor view, so each id below must exist somewhere in the
     * activity's inflated content. Called before the layout is inflated, the first lookup finds
     * nothing and throws.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each view under source in the order written. The first id that is missing or has
     * the wrong class throws; fields assigned before it stay set and later ones are left
     * untouched, so a failed bind leaves the activity partly bound.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // The quoted string only feeds the error message, so a missing container reports field
        // 'cl_home_container'. The class argument is the cast target, so a change to this widget's
        // type in the layout must also be made here and in the field.
        target.cl_home_container = Utils.findRequiredViewAsType(source, R.id.cl_home_container, "field 'cl_home_container'", ConstraintLayout.class);
        target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
        // Guide overlays come in groups of three: a RelativeLayout panel plus a skip and an iknow
        // ImageView. A new section needs its three lookups here and its three nulls in unbind.
        target.rl_guide_knowledge = Utils.findRequiredViewAsType(source, R.id.rl_guide_knowledge, "field 'rl_guide_knowledge'", RelativeLayout.class);
        target.iv_guide_knowledge_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_knowledge_skip, "field 'iv_guide_knowledge_skip'", ImageView.class);
        target.iv_guide_knowledge_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_knowledge_iknow, "field 'iv_guide_knowledge_iknow'", ImageView.class);

        target.rl_guide_exam_center = Utils.findRequiredViewAsType(source, R.id.rl_guide_exam_center, "field 'rl_guide_exam_center'", RelativeLayout.class);
        target.iv_guide_exam_center_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_exam_center_skip, "field 'iv_guide_exam_center_skip'", ImageView.class);
        target.iv_guide_exam_center_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_exam_center_iknow, "field 'iv_guide_exam_center_iknow'", ImageView.class);
        target.rl_guide_exercise_center = Utils.findRequiredViewAsType(source, R.id.rl_guide_exercise_center, "field 'rl_guide_exercise_center'", RelativeLayout.class);
        target.iv_guide_exercise_center_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_exercise_center_skip, "field 'iv_guide_exercise_center_skip'", ImageView.class);
        target.iv_guide_exercise_center_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_exercise_center_iknow, "field 'iv_guide_exercise_center_iknow'", ImageView.class);
        target.rl_guide_activity_center = Utils.findRequiredViewAsType(source, R.id.rl_guide_activity_center, "field 'rl_guide_activity_center'", RelativeLayout.class);
        target.iv_guide_activity_center_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_activity_center_skip, "field 'iv_guide_activity_center_skip'", ImageView.class);
        target.iv_guide_activity_center_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_activity_center_iknow, "field 'iv_guide_activity_center_iknow'", ImageView.class);
        target.rl_guide_study_map = Utils.findRequiredViewAsType(source, R.id.rl_guide_study_map, "field 'rl_guide_study_map'", RelativeLayout.class);
        target.iv_guide_study_map_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_study_map_skip, "field 'iv_guide_study_map_skip'", ImageView.class);
        target.iv_guide_study_map_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_study_map_iknow, "field 'iv_guide_study_map_iknow'", ImageView.class);
        target.rl_guide_broadcast = Utils.findRequiredViewAsType(source, R.id.rl_guide_broadcast, "field 'rl_guide_broadcast'", RelativeLayout.class);
        target.iv_guide_broadcast_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_broadcast_skip, "field 'iv_guide_broadcast_skip'", ImageView.class);
        target.iv_guide_broadcast_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_broadcast_iknow, "field 'iv_guide_broadcast_iknow'", ImageView.class);
        target.rl_guide_community = Utils.findRequiredViewAsType(source, R.id.rl_guide_community, "field 'rl_guide_community'", RelativeLayout.class);
        // In this group and several below, iknow is looked up before skip. The order only decides
        // which missing id is reported first.
        target.iv_guide_community_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_iknow, "field 'iv_guide_community_iknow'", ImageView.class);
        target.iv_guide_community_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_skip, "field 'iv_guide_community_skip'", ImageView.class);
        target.rl_guide_course = Utils.findRequiredViewAsType(source, R.id.rl_guide_course, "field 'rl_guide_course'", RelativeLayout.class);
        target.iv_guide_course_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_course_skip, "field 'iv_guide_course_skip'", ImageView.class);
        target.iv_guide_course_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_course_iknow, "field 'iv_guide_course_iknow'", ImageView.class);
        target.rl_guide_find_publish = Utils.findRequiredViewAsType(source, R.id.rl_guide_find_publish, "field 'rl_guide_find_publish'", RelativeLayout.class);
        target.iv_guide_find_publish_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_find_publish_iknow, "field 'iv_guide_find_publish_iknow'", ImageView.class);
        target.iv_guide_find_publish_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_find_publish_skip, "field 'iv_guide_find_publish_skip'", ImageView.class);
        target.rl_guide_community_ask = Utils.findRequiredViewAsType(source, R.id.rl_guide_community_ask, "field 'rl_guide_community_ask'", RelativeLayout.class);
        target.iv_guide_community_ask_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_ask_iknow, "field 'iv_guide_community_ask_iknow'", ImageView.class);
        target.iv_guide_community_ask_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_ask_skip, "field 'iv_guide_community_ask_skip'", ImageView.class);
        target.rl_guide_community_share = Utils.findRequiredViewAsType(source, R.id.rl_guide_community_share, "field 'rl_guide_community_share'", RelativeLayout.class);
        target.iv_guide_community_share_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_share_iknow, "field 'iv_guide_community_share_iknow'", ImageView.class);
        target.iv_guide_community_share_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_community_share_skip, "field 'iv_guide_community_share_skip'", ImageView.class);
        target.rl_guide_find_message = Utils.findRequiredViewAsType(source, R.id.rl_guide_find_message, "field 'rl_guide_find_message'", RelativeLayout.class);
        target.iv_guide_find_message_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_find_message_iknow, "field 'iv_guide_find_message_iknow'", ImageView.class);
        target.iv_guide_find_message_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_find_message_skip, "field 'iv_guide_find_message_skip'", ImageView.class);
        target.rl_guide_mine_download = Utils.findRequiredViewAsType(source, R.id.rl_guide_mine_download, "field 'rl_guide_mine_download'", RelativeLayout.class);
        target.iv_guide_mine_download_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_mine_download_iknow, "field 'iv_guide_mine_download_iknow'", ImageView.class);
        target.iv_guide_mine_download_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_mine_download_skip, "field 'iv_guide_mine_download_skip'", ImageView.class);
        target.rl_guide_mine_help = Utils.findRequiredViewAsType(source, R.id.rl_guide_mine_help, "field 'rl_guide_mine_help'", RelativeLayout.class);
        target.iv_guide_mine_help_iknow = Utils.findRequiredViewAsType(source, R.id.iv_guide_mine_help_iknow, "field 'iv_guide_mine_help_iknow'", ImageView.class);
        target.iv_guide_mine_help_skip = Utils.findRequiredViewAsType(source, R.id.iv_guide_mine_help_skip, "field 'iv_guide_mine_help_skip'", ImageView.class);


        // The four bar items are the app's own BottomBarItem class, so home_bar, course_bar,
        // find_bar and person_bar must each resolve to that class, or the cast check throws.
        target.mHomeBar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'mHomeBar'", BottomBarItem.class);
        target.mCourseBar = Utils.findRequiredViewAsType(source, R.id.course_bar, "field 'mCourseBar'", BottomBarItem.class);
        target.mFindBar = Utils.findRequiredViewAsType(source, R.id.find_bar, "field 'mFindBar'", BottomBarItem.class);
        target.mPersonBar = Utils.findRequiredViewAsType(source, R.id.person_bar, "field 'mPersonBar'", BottomBarItem.class);
        // The layout holding the bar items is bound last and must be a BottomBarLayout.
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", BottomBarLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local so the activity's fields can still be reached after
        // this.target is cleared two lines below.
        HomeActivity target = this.target;
        // A second unbind, or one after a failed clear, finds null here and throws rather than
        // returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so that from here on this binding holds no
        // reference to the activity.
        this.target = null;

        // Each field set in the constructor is nulled so the activity stops holding views from its
        // old hierarchy. A field added to the constructor without a matching line here keeps its
        // view reachable through the activity.
        target.cl_home_container = null;
        target.mFramelayout = null;
        target.rl_guide_knowledge = null;
        target.iv_guide_knowledge_skip = null;
        target.iv_guide_knowledge_iknow = null;
        target.rl_guide_exam_center = null;
        target.iv_guide_exam_center_skip = null;
        target.iv_guide_exam_center_iknow = null;
        target.rl_guide_exercise_center = null;
        target.iv_guide_exercise_center_skip = null;
        target.iv_guide_exercise_center_iknow = null;
        target.rl_guide_activity_center = null;
        target.iv_guide_activity_center_skip = null;
        target.iv_guide_activity_center_iknow = null;
        target.rl_guide_study_map = null;
        target.iv_guide_study_map_skip = null;
        target.iv_guide_study_map_iknow = null;
        target.rl_guide_broadcast = null;
        target.iv_guide_broadcast_skip = null;
        target.iv_guide_broadcast_iknow = null;
        target.rl_guide_community = null;
        target.iv_guide_community_iknow = null;
        target.iv_guide_community_skip = null;
        target.rl_guide_course = null;
        target.iv_guide_course_skip = null;
        target.iv_guide_course_iknow = null;
        target.rl_guide_find_publish = null;
        target.iv_guide_find_publish_iknow = null;
        target.iv_guide_find_publish_skip = null;
        target.rl_guide_community_ask = null;
        target.iv_guide_community_ask_iknow = null;
        target.iv_guide_community_ask_skip = null;
        target.rl_guide_community_share = null;
        target.iv_guide_community_share_iknow = null;
        target.iv_guide_community_share_skip = null;
        target.rl_guide_find_message = null;
        target.iv_guide_find_message_iknow = null;
        target.iv_guide_find_message_skip = null;
        target.rl_guide_mine_download = null;
        target.iv_guide_mine_download_iknow = null;
        target.iv_guide_mine_download_skip = null;
        target.rl_guide_mine_help = null;
        target.iv_guide_mine_help_iknow = null;
        target.iv_guide_mine_help_skip = null;

        // The bar fields are cleared last, in the same order they were bound. The order has no
        // effect, since each line is an independent assignment.
        target.mHomeBar = null;
        target.mCourseBar = null;
        target.mFindBar = null;
        target.mPersonBar = null;
        target.mBottomLayout = null;
    }
}
