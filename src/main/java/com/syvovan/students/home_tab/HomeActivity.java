/*
 * Hosts the four bottom tabs in one frame. Each tab's fragment is created on its first selection
 * under a tag built from its position, and after that it is only shown or hidden. Each tab switch
 * also shows that tab's guide overlay, unless its flag in never-cleared preferences is set.
 * EventBus events switch tabs and carry study and action logs to the server, and an avatar picked
 * by the mine tab is uploaded here and its URL is sent back over EventBus.
 */
package com.syvovan.students.home_tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivenor.utils.YDSActivityStackHelper;
import com.brivenor.utils.YDSToastHelper;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.eventbus.MessageEventConstants;
import com.syvovan.students.home_tab.tab_course.CourseFragment;
import com.syvovan.students.home_tab.tab_find.CommunityFragment;
import com.syvovan.students.home_tab.tab_home.HomeFragment;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.https.ApiConstanse;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.DetailEvent;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.https.entity.UploadImageOutputBean;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.syvovan.students.views.BottomBarItem;
import com.syvovan.students.views.BottomBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 首页：底部四个tab（首页、课程、学习社区、我的）及各tab的新手引导
 */
public class HomeActivity extends BaseActivity {

    /**
     * This is the double-press window in milliseconds. For example, with a first press at 10000, a
     * second at 11500 gives 1500, which is below 2000, so the app exits. A second press at 12500
     * gives 2500, which only stores the new time and shows the toast again.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;
    /**
     * showTab looks tabs up by this prefix plus the position, for example home_tab_2 for the
     * community tab.
     */
    private static final String TAB_TAG = "home_tab_";
    // Set to true once a tab's guide has been skipped or read to the end; SplashActivity resets
    // all four to false after an upgrade.
    private static final String[] GUIDE_KEYS = {"GUIDE_SHOW_HOME", "GUIDE_SHOW_COURSE", "GUIDE_SHOW_FIND", "GUIDE_SHOW_MINE"};

    @BindView(R.id.cl_home_container)
    ConstraintLayout cl_home_container;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;

    /**
     * Each guide page has a skip and an iknow image; initGuide collects these fields per tab into
     * parallel arrays.
     */
    @BindView(R.id.rl_guide_knowledge)
    RelativeLayout rl_guide_knowledge;
    @BindView(R.id.iv_guide_knowledge_skip)
    ImageView iv_guide_knowledge_skip;
    @BindView(R.id.iv_guide_knowledge_iknow)
    ImageView iv_guide_knowledge_iknow;
    @BindView(R.id.rl_guide_exam_center)
    RelativeLayout rl_guide_exam_center;
    @BindView(R.id.iv_guide_exam_center_skip)
    ImageView iv_guide_exam_center_skip;
    @BindView(R.id.iv_guide_exam_center_iknow)
    ImageView iv_guide_exam_center_iknow;
    @BindView(R.id.rl_guide_exercise_center)
    RelativeLayout rl_guide_exercise_center;
    @BindView(R.id.iv_guide_exercise_center_skip)
    ImageView iv_guide_exercise_center_skip;
    @BindView(R.id.iv_guide_exercise_center_iknow)
    ImageView iv_guide_exercise_center_iknow;
    @BindView(R.id.rl_guide_activity_center)
    RelativeLayout rl_guide_activity_center;
    @BindView(R.id.iv_guide_activity_center_skip)
    ImageView iv_guide_activity_center_skip;
    @BindView(R.id.iv_guide_activity_center_iknow)
    ImageView iv_guide_activity_center_iknow;
    @BindView(R.id.rl_guide_study_map)
    RelativeLayout rl_guide_study_map;
    @BindView(R.id.iv_guide_study_map_skip)
    ImageView iv_guide_study_map_skip;
    @BindView(R.id.iv_guide_study_map_iknow)
    ImageView iv_guide_study_map_iknow;
    @BindView(R.id.rl_guide_broadcast)
    RelativeLayout rl_guide_broadcast;
    @BindView(R.id.iv_guide_broadcast_skip)
    ImageView iv_guide_broadcast_skip;
    @BindView(R.id.iv_guide_broadcast_iknow)
    ImageView iv_guide_broadcast_iknow;
    @BindView(R.id.rl_guide_community)
    RelativeLayout rl_guide_community;
    @BindView(R.id.iv_guide_community_iknow)
    ImageView iv_guide_community_iknow;
    @BindView(R.id.iv_guide_community_skip)
    ImageView iv_guide_community_skip;
    @BindView(R.id.rl_guide_course)
    RelativeLayout rl_guide_course;
    @BindView(R.id.iv_guide_course_skip)
    ImageView iv_guide_course_skip;
    @BindView(R.id.iv_guide_course_iknow)
    ImageView iv_guide_course_iknow;
    @BindView(R.id.rl_guide_find_publish)
    RelativeLayout rl_guide_find_publish;
    @BindView(R.id.iv_guide_find_publish_iknow)
    ImageView iv_guide_find_publish_iknow;
    @BindView(R.id.iv_guide_find_publish_skip)
    ImageView iv_guide_find_publish_skip;
    @BindView(R.id.rl_guide_community_ask)
    RelativeLayout rl_guide_community_ask;
    @BindView(R.id.iv_guide_community_ask_iknow)
    ImageView iv_guide_community_ask_iknow;
    @BindView(R.id.iv_guide_community_ask_skip)
    ImageView iv_guide_community_ask_skip;
    @BindView(R.id.rl_guide_community_share)
    RelativeLayout rl_guide_community_share;
    @BindView(R.id.iv_guide_community_share_iknow)
    ImageView iv_guide_community_share_iknow;
    @BindView(R.id.iv_guide_community_share_skip)
    ImageView iv_guide_community_share_skip;
    @BindView(R.id.rl_guide_find_message)
    RelativeLayout rl_guide_find_message;
    @BindView(R.id.iv_guide_find_message_iknow)
    ImageView iv_guide_find_message_iknow;
    @BindView(R.id.iv_guide_find_message_skip)
    ImageView iv_guide_find_message_skip;
    @BindView(R.id.rl_guide_mine_download)
    RelativeLayout rl_guide_mine_download;
    @BindView(R.id.iv_guide_mine_download_iknow)
    ImageView iv_guide_mine_download_iknow;
    @BindView(R.id.iv_guide_mine_download_skip)
    ImageView iv_guide_mine_download_skip;
    @BindView(R.id.rl_guide_mine_help)
    RelativeLayout rl_guide_mine_help;
    @BindView(R.id.iv_guide_mine_help_iknow)
    ImageView iv_guide_mine_help_iknow;
    @BindView(R.id.iv_guide_mine_help_skip)
    ImageView iv_guide_mine_help_skip;

    /**
     * The bar items are in tab order 0 to 3, and the position that mBottomLayout reports indexes
     * GUIDE_KEYS, mGuides and the fragment tags alike.
     */
    @BindView(R.id.home_bar)
    BottomBarItem mHomeBar;
    @BindView(R.id.course_bar)
    BottomBarItem mCourseBar;
    @BindView(R.id.find_bar)
    BottomBarItem mFindBar;
    @BindView(R.id.person_bar)
    BottomBarItem mPersonBar;
    @BindView(R.id.bottom_layout)
    BottomBarLayout mBottomLayout;

    // Guide pages of each tab, in the order "我知道了" steps through them.
    private RelativeLayout[][] mGuides;
    /**
     * This is the time of the last back press that did not exit. It starts at 0, so the first
     * press always gives a gap far above 2000 and only shows the toast.
     */
    private long currentBackPressedTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The views must be bound before initGuide, which copies the guide fields into arrays;
        // binding later would store nulls there.
        ButterKnife.bind(this);
        // The check avoids the exception that EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initGuide must run before any showTab, because showGuide and closeGuide index mGuides,
        // which is null until it is built here.
        initGuide();
        mBottomLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> showTab(currentPosition));
        mBottomLayout.setCurrentItem(0);
    }

    /**
     * 切换到指定tab：0首页 1课程 2学习社区 3我的
     */
    public void setBottomLayout(int position) {
        mBottomLayout.setCurrentItem(position);
    }

    /**
     * 各tab的根页面，tab页接入后在此按位置返回：
     * 0 tab_home.HomeFragment, 1 tab_course.CourseFragment, 2 tab_find.CommunityFragment, 3 tab_mine.MineFragment
     */
    private Fragment createTabFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CourseFragment();
            case 2:
                return new CommunityFragment();
            case 3:
                return new MineFragment();
            default:
                return null;
        }
    }

    /**
     * 我的页选择的头像（MineFragment以9999请求）上传后，以UPDATE_MINE_AVATAR通知我的页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 9999 with RESULT_OK and data goes on; a cancelled pick posts
        // no avatar event.
        if (requestCode != 9999 || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
        if (paths == null || paths.isEmpty()) return;
        // Only the first selected path is uploaded, even if the result holds several.
        XutilsFileHelper.getInstance().uploadFile("/Admin/Overt/upload_pic.html", Collections.singletonList(paths.get(0)), null,
                new XutilsFileHelper.CommonFileCallBack<String>() {
                    @Override
                    public void requestSuccess(String result) {
                        UploadImageOutputBean bean = new Gson().fromJson(result, UploadImageOutputBean.class);
                        // A null parse result or a code other than 200 posts an empty URL, the
                        // same as requestError does, so a failed upload still sends
                        // UPDATE_MINE_AVATAR.
                        postAvatar(bean != null && bean.getCode() == 200 ? bean.getUrl() : "");
                    }

                    @Override
                    public void requestError(String error) {
                        postAvatar("");
                    }

                    @Override
                    public void requestFinished() {
                    }
                });
    }

    private void postAvatar(String url) {
        Bundle bundle = new Bundle();
        // The same constant serves as both the event flag and the bundle key for the URL.
        bundle.putString(MessageEventConstants.UPDATE_MINE_AVATAR, url);
        EventBus.getDefault().post(new MessageEvent(MessageEventConstants.UPDATE_MINE_AVATAR, bundle));
    }

    private void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment showFragment = null;
        // GUIDE_KEYS.length, which is 4, doubles as the tab count. Every existing tab fragment is
        // hidden except the one at position, which is shown.
        for (int i = 0; i < GUIDE_KEYS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAB_TAG + i);
            if (fragment == null) continue;
            if (i == position) {
                transaction.show(fragment);
                showFragment = fragment;
            } else {
                transaction.hide(fragment);
            }
        }
        // A tab seen for the first time is created and added with its tag, so later switches reuse
        // the same instance. For example, selecting tab 1 twice creates CourseFragment only once.
        if (showFragment == null) {
            showFragment = createTabFragment(position);
            if (showFragment != null) {
                transaction.add(R.id.framelayout, showFragment, TAB_TAG + position);
            }
        }
        // commitAllowingStateLoss lets a switch made after the state is saved go ahead instead of
        // throwing IllegalStateException, though that change may not be restored.
        transaction.commitAllowingStateLoss();
        // A tab whose page has not joined yet shows nothing.
        mFramelayout.setVisibility(showFragment == null ? View.INVISIBLE : View.VISIBLE);
        showGuide(position);
    }

    private void initGuide() {
        // The rows are tabs 0 to 3 and must stay parallel with skips, iknows and GUIDE_KEYS. Row
        // lengths 7, 1, 4 and 2 give each page exactly one skip and one iknow image.
        mGuides = new RelativeLayout[][]{
                {rl_guide_knowledge, rl_guide_exam_center, rl_guide_exercise_center, rl_guide_activity_center, rl_guide_study_map, rl_guide_broadcast, rl_guide_community},
                {rl_guide_course},
                {rl_guide_find_publish, rl_guide_community_ask, rl_guide_community_share, rl_guide_find_message},
                {rl_guide_mine_download, rl_guide_mine_help}};
        ImageView[][] skips = {
                {iv_guide_knowledge_skip, iv_guide_exam_center_skip, iv_guide_exercise_center_skip, iv_guide_activity_center_skip, iv_guide_study_map_skip, iv_guide_broadcast_skip, iv_guide_community_skip},
                {iv_guide_course_skip},
                {iv_guide_find_publish_skip, iv_guide_community_ask_skip, iv_guide_community_share_skip, iv_guide_find_message_skip},
                {iv_guide_mine_download_skip, iv_guide_mine_help_skip}};
        ImageView[][] iknows = {
                {iv_guide_knowledge_iknow, iv_guide_exam_center_iknow, iv_guide_exercise_center_iknow, iv_guide_activity_center_iknow, iv_guide_study_map_iknow, iv_guide_broadcast_iknow, iv_guide_community_iknow},
                {iv_guide_course_iknow},
                {iv_guide_find_publish_iknow, iv_guide_community_ask_iknow, iv_guide_community_share_iknow, iv_guide_find_message_iknow},
                {iv_guide_mine_download_iknow, iv_guide_mine_help_iknow}};
        for (int tab = 0; tab < mGuides.length; tab++) {
            for (int i = 0; i < mGuides[tab].length; i++) {
                // Final copies of the loop indexes are needed because the lambdas can capture only
                // effectively final variables.
                final int t = tab;
                final int step = i;
                // 跳过：关闭本tab的全部引导
                skips[tab][i].setOnClickListener(v -> closeGuide(t));
                // 我知道了：显示下一页，最后一页关闭引导
                iknows[tab][i].setOnClickListener(v -> {
                    // On tab 2, for example, step 1 (community ask) hides itself and shows step 2.
                    // At step 3, 3 + 1 is not below 4, so closeGuide hides the tab's pages and
                    // stores its flag.
                    if (step + 1 < mGuides[t].length) {
                        mGuides[t][step].setVisibility(View.GONE);
                        mGuides[t][step + 1].setVisibility(View.VISIBLE);
                    } else {
                        closeGuide(t);
                    }
                });
            }
        }
    }

    /**
     * Shows the first guide page of the tab until that tab's guide has been closed once. Pages of
     * other tabs are hidden without marking them, so they come back on their own tab.
     */
    private void showGuide(int position) {
        for (RelativeLayout[] guides : mGuides) {
            for (RelativeLayout guide : guides) {
                guide.setVisibility(View.GONE);
            }
        }
        // Reopening a tab whose guide was left midway starts again at page 0, since only the first
        // page is made visible.
        if (!PreferencesNeverClear.getBoolean(GUIDE_KEYS[position], false)) {
            mGuides[position][0].setVisibility(View.VISIBLE);
        }
    }

    private void closeGuide(int position) {
        // All pages of the tab are hidden, not just the current one, so closing from any step
        // leaves none of them visible.
        for (RelativeLayout guide : mGuides[position]) {
            guide.setVisibility(View.GONE);
        }
        PreferencesNeverClear.putBoolean(GUIDE_KEYS[position], true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Other flags are ignored; the community tab is reached as position 2 and the mine tab as
        // position 3.
        switch (messageEvent.getMessageFlag()) {
            case MessageEventConstants.ACTION_OPEN_COMMUNITY:
                setBottomLayout(2);
                break;
            case MessageEventConstants.ACTION_OPEN_MINE:
                setBottomLayout(3);
                break;
        }
    }

    /**
     * 各页面交给首页上传的记录：UPLOAD_STUDY_LOG 课件的学习时长，UPLOAD_LOG 分享/下载记录（course_find_log）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent event) {
        StudyLogBean log = event.studyLog;
        RequestParams params;
        if (event.eventType == HomeEvent.UPLOAD_STUDY_LOG) {
            //时间大于6小时,不上传
            if (TextUtils.isEmpty(log.course_id) || TextUtils.isEmpty(log.task_id) || log.time > 21600) return;
            params = new RequestParams(ApiConstanse.BASE_URL + ApiConstanse.courseTaskDoing);
            params.addParameter("course_id", log.course_id);
            params.addParameter("task_id", log.task_id);
            params.addParameter("time", log.time);
            params.addParameter("userid", log.userid);
        } else if (event.eventType == HomeEvent.UPLOAD_LOG) {
            params = new RequestParams(ApiConstanse.BASE_URL + ApiConstanse.get_user_action);
            params.addParameter("type", "android");
            params.addParameter("course_find_log", log.course_find_log);
        } else {
            return;
        }
        // Only onSuccess is overridden here. A successful study-log upload posts DetailEvent,
        // while an action-log upload posts nothing.
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                // 学习记录已上传：课程详情刷新进度
                if (event.eventType == HomeEvent.UPLOAD_STUDY_LOG) EventBus.getDefault().post(new DetailEvent());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 两秒内再按一次返回键退出程序
        if (System.currentTimeMillis() - currentBackPressedTime < BACK_PRESSED_INTERVAL) {
            // appExit runs only for the second press inside the window; the time is not reset
            // here.
            YDSActivityStackHelper.getInstance().appExit();
        } else {
            currentBackPressedTime = System.currentTimeMillis();
            YDSToastHelper.getInstance().showShortToast("再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity,
        // and it pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
