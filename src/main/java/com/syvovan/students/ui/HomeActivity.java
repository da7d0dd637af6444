/*
 * Runs the app's main screen: a bottom bar switches among four tab fragments, each created on
 * first use and then shown or hidden inside one fragment transaction per tap, while first-run
 * guide overlays appear or hide according to SharedPreferences flags. At start it resumes push,
 * asks the presenter for update info and, when a token is stored, sets push alias and tags and
 * logs into JMessage, retrying failures after a Handler delay. EventBus events drive red dots,
 * push-notification navigation and uploads. Usage counters for opens, open times and tab taps
 * build up in the locally saved operation log, and uploadLog sends them, clearing the log only on
 * a code200 reply.
 */
package com.syvovan.students.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.https.entity.DetailEvent;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.bean.OperationLogBean;
import com.syvovan.students.bean.SetUpdateBean;
import com.syvovan.students.bean.StudyLogBean;
import com.syvovan.students.contract.HomeContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.presenter.HomePresenter;
import com.syvovan.students.receiver.JpushInfoBean;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.ui.course.fragment.CourseFragment;
import com.syvovan.students.ui.home.fragment.IndexFragment;
import com.syvovan.students.ui.offline.activity.TrainAfterEnrollActivity;
import com.syvovan.students.ui.offline.activity.TrainBeforeEnrollActivity;
import com.syvovan.students.ui.person.activity.NewsDetailsActivity;
import com.syvovan.students.ui.person.fragment.FindFragment;
import com.syvovan.students.ui.person.fragment.PersonFragment;
import com.syvovan.students.utils.DateTimeUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UpdateAppUtils;
import com.syvovan.students.view.BottomBarItem;
import com.syvovan.students.view.BottomBarLayout;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the bottom bar's selection listener and as the presenter's HomeView; many of the
 * view callbacks are deliberately left empty here.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements BottomBarLayout.OnItemSelectedListener, HomeContract.HomeView {

    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.bottom_layout)
    BottomBarLayout mBottomLayout;
    @BindView(R.id.home_bar)
    BottomBarItem mHomeBar;
    @BindView(R.id.course_bar)
    BottomBarItem mCourseBar;
    @BindView(R.id.find_bar)
    BottomBarItem mFindBar;
    @BindView(R.id.person_bar)
    BottomBarItem mPersonBar;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.yindao_find_add)
    Group mYindaoFindAdd;
    @BindView(R.id.yindao_official)
    Group mYindaoOfficial;
    @BindView(R.id.yindao_mine)
    Group mYindaoMine;
    @BindView(R.id.iv_bg_bottom)
    ImageView mIvBgBottom;
    /**
     * Each tab fragment stays null until its tab is first selected; onItemSelected then creates it
     * and keeps the reference, so later taps reuse the same instance.
     */
    FragmentManager mFragmentManager;
    IndexFragment mIndexFragment;
    CourseFragment mCourseFragment;
    FindFragment mFindFragment;
    PersonFragment mPersonFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void createdPresenter() {
        // attachView hands this activity to the presenter as its view, which is how presenter
        // results such as updateMsg and jumpRain can reach this class.
        mPresenter = new HomePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdYouMeng() {

    }

    @Override
    public void createdRongyun() {
    }

    @Override
    public void saveBottomLayoutStatus() {
    }

    /**
     * Never commits; the caller owns the transaction and must commit it after this call and
     * hintFragment have queued their changes.
     */
    @Override
    public void switchFragment(FragmentManager fragmentManager, FragmentTransaction transaction, Fragment showFragment, int frameId, String tag) {
        if (fragmentManager == null) return;
        // The tag lookup stops a second copy being added when the FragmentManager already holds a
        // fragment under this tag, even if the field points to a fresh instance; an already
        // visible fragment is left untouched.
        if (!showFragment.isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
            Logger.e("showFragment.isAdded()", showFragment.isAdded() + "");

            transaction.add(frameId, showFragment, tag);

        } else {
            if (showFragment.isHidden()) {
                Logger.e("show", showFragment.isHidden() + "");

                transaction.show(showFragment);
            } else {
                Logger.e("shuaxin", "shuaxin");
            }

        }
    }

    /**
     * Hides every tab fragment that exists, is visible and is not the target, so after the commit
     * at most one tab shows; with a null target, as on a tab's first tap, every visible tab is
     * hidden.
     */
    @Override
    public void hintFragment(FragmentTransaction transaction, Fragment fragment) {

        if (mIndexFragment != null && !mIndexFragment.isHidden() && mIndexFragment != fragment) {
            transaction.hide(mIndexFragment);
        }
        if (mCourseFragment != null && !mCourseFragment.isHidden() && mCourseFragment != fragment) {
            transaction.hide(mCourseFragment);
        }
        if (mFindFragment != null && !mFindFragment.isHidden() && mFindFragment != fragment) {
            transaction.hide(mFindFragment);
        }
        if (mPersonFragment != null && !mPersonFragment.isHidden() && mPersonFragment != fragment) {
            transaction.hide(mPersonFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed to the presenter and consumed by returning true, so the default
        // handling never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.out();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void imLoginStatus(boolean loginIM) {
    }

    @Override
    public void setCharBarNum(String totalMessageNum) {

    }

    @Override
    public void jianceUpdate(String versionName, String s1) {
    }

    /**
     * Both training screens receive the same two ids under the keys offline_id and shift_id; only
     * the target activity depends on is_noinsert.
     */
    @Override
    public void jumpRain(boolean is_noinsert, String offid, String ft_id) {
        Bundle bundle = new Bundle();
        bundle.putString("offline_id", offid);
        bundle.putString("shift_id", ft_id);

        if (is_noinsert) {
            //未报名
            IntentUtils.startActivity(HomeActivity.this, TrainBeforeEnrollActivity.class, bundle);
        } else {
            IntentUtils.startActivity(HomeActivity.this, TrainAfterEnrollActivity.class, bundle);
        }
    }

    private void createdJiguang() {

    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The bottom guide image shows whenever the "first" flag in the "home" preferences is not
        // yet true; dismissBottomBg hides it.
        SharedPreferences pref = getSharedPreferences("home", MODE_PRIVATE);
        boolean isFirst = pref.getBoolean("first", false);
        if (!isFirst)
            mIvBgBottom.setVisibility(View.VISIBLE);
        JPushInterface.resumePush(MyApplication.getApplication());
        mFragmentManager = getSupportFragmentManager();
        // The listener is attached before the first tab is selected.
        mBottomLayout.setOnItemSelectedListener(this);
        mBottomLayout.setCurrentItem(0);
        // 创建极光IM
        createdJiguang();
        // 创建融云
        createdRongyun();


        mPresenter.requestUpDate();
        // 已登录时设置推送别名、标签并登录极光IM
        if (!TextUtils.isEmpty(SpConstans.getToken())) {
            Log.i("Simon", "TOKEN = " + SpConstans.getToken());
            // Each of the user's post ids becomes one push tag; the TreeSet drops duplicates, so a
            // post id listed twice yields a single tag. getPost_list must not be null here.
            Set<String> tags = new TreeSet<>();
            for (int i = 0; i < SpConstans.getUerInfo().getPost_list().size(); i++) {
                tags.add(SpConstans.getUerInfo().getPost_list().get(i).getPostid());
            }

            // The alias is the user id; this callback only logs, while setAlias below is the
            // variant that retries.
            JPushInterface.setAlias(HomeActivity.this, SpConstans.getUerInfo().getUser_id(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.e("~~~~~", "");
                }
            });
            setTags(tags);
            //登录极光IM
            loginIM("hongqi_" + SpConstans.getUerInfo().getUser_id());
        }
        mPresenter.update();
    }

    /**
     * Sticky subscription on any String event: a String posted before this activity registered is
     * still delivered once it registers, and on the main thread, so touching the view is allowed.
     * Any String on the bus hides the image, whatever its value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void dismissBottomBg(String DISMISS_HOME_BOTTOM) {
        mIvBgBottom.setVisibility(View.GONE);

    }

    /**
     * Acts on the login response code: 801003 leads to registration, 0 ends the chain, and any
     * other code schedules the same login again.
     */
    private void loginIM(String user_name) {
        JMessageClient.login(user_name, "123456", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                Log.e("JMessage-loginIM", responseCode + "   " + LoginDesc);
                if (801003 == responseCode) {
                    //用户不存在,需要注册
                    registerIM("hongqi_" + SpConstans.getUerInfo().getUser_id());

                } else if (responseCode == 0) {
                    Log.e("JMessage-loginIM", responseCode + "   " + LoginDesc);

                    //极光登录成功
                } else {
                    //5秒后再次登录
                    new Handler().postDelayed(() -> {
                        loginIM(user_name);
                    }, 5000);
                }
            }
        });
    }

    //注册
    private void registerIM(String user_name) {
        // The user's real name is sent as the IM nickname.
        RegisterOptionalUserInfo registerInfo = new RegisterOptionalUserInfo();
        registerInfo.setNickname(SpConstans.getUerInfo().getTruename());
        JMessageClient.register(user_name, "123456", registerInfo, new BasicCallback() {

            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                Log.e("JMessage-registerIM", responseCode + "   " + LoginDesc);
                // Success chains straight into loginIM with the same name; any failure retries
                // registration every 5 seconds with no limit.
                if (responseCode == 0) {
                    //注册成功之后，登录

                    loginIM(user_name);
                } else {
                    //5秒后再次注册
                    new Handler().postDelayed(() -> {
                        registerIM(user_name);
                    }, 5000);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The guard is needed because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Runs once per onCreate, so each creation of this activity adds one to today's open
        // count.
        saveOpenNum();

    }

    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy stops events, sticky ones included, from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
        // One transaction per tap: hide the other tabs, add or show the target, then commit once
        // at the end.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (bottomBarItem.getId()) {
            case R.id.home_bar:
                // Hiding runs before the lazy creation, so on a first tap the target is still null
                // and every visible tab gets hidden.
                hintFragment(transaction, mIndexFragment);

                if (mIndexFragment == null) {
                    mIndexFragment = IndexFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mIndexFragment, R.id.framelayout, IndexFragment.class.toString());

                break;
            case R.id.course_bar:
                hintFragment(transaction, mCourseFragment);

                if (mCourseFragment == null) {
                    mCourseFragment = CourseFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mCourseFragment, R.id.framelayout, CourseFragment.class.toString());
                // Taps on course, discover and mine are recorded in the operation log under those
                // type names; the home tab is never counted.
                saveHomeOperationNum("course");

                break;
            case R.id.find_bar:
                hintFragment(transaction, mFindFragment);

                if (mFindFragment == null) {
                    mFindFragment = new FindFragment();
                }
                switchFragment(mFragmentManager, transaction, mFindFragment, R.id.framelayout, FindFragment.class.toString());

                // The discover guide and its background reappear on every discover tap until the
                // "first" flag in the "find" preferences is true; onViewClicked sets it from the
                // jump buttons and from mine_i_know.
                SharedPreferences pref = getSharedPreferences("find", MODE_PRIVATE);
                boolean isFirst = pref.getBoolean("first", false);
                if (!isFirst) {
                    mYindaoFindAdd.setVisibility(View.VISIBLE);
                    mIvBg.setVisibility(View.VISIBLE);
                }
                saveHomeOperationNum("discover");
                break;
            case R.id.person_bar:
                hintFragment(transaction, mPersonFragment);
                if (mPersonFragment == null) {
                    mPersonFragment = PersonFragment.newInstance();
                }
                switchFragment(mFragmentManager, transaction, mPersonFragment, R.id.framelayout, PersonFragment.class.toString());
                saveHomeOperationNum("mine");
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the state was saved, with the
        // change possibly missing if that state is restored.
        transaction.commitAllowingStateLoss();

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean is_over) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Returning bindToLifecycle ties the network observables started here to this activity's
        // lifecycle.
        return bindToLifecycle();
    }

    /**
     * Sets the push tags; when the callback reports code 6002, the same set is sent again after 10
     * seconds, repeating for as long as that code returns. Any other code ends the attempt.
     */
    private void setTags(Set<String> tags) {
        JPushInterface.setTags(MyApplication.getApplication(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 6002) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTags(tags);
                        }
                    }, 1000 * 10);
                }
            }
        });
    }


    /**
     * Removes the alias with sequence 1, then sets user_id as the new alias, with the same
     * 10-second retry on code 6002 as setTags.
     */
    private void setAlias(String user_id) {
        JPushInterface.deleteAlias(MyApplication.getApplication(), 1);
        JPushInterface.setAlias(MyApplication.getApplication(), user_id, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 6002) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAlias(user_id);
                        }
                    }, 1000 * 10);
                }
            }
        });
    }

    /**
     * Without a thread mode this runs on the posting thread. Events with types other than 1 to 4
     * are ignored.
     */
    @Subscribe
    public void onHomeEvent(HomeEvent event) {
        // Red points reach only fragments that already exist; a tab created later does not get one
        // from this event.
        if (event.eventType == 4) {
            if (mIndexFragment != null) {
                mIndexFragment.showRedPoint();
            }
            if (mPersonFragment != null) {
                mPersonFragment.showRedPoint();
            }
            return;
        } else if (event.eventType == 1) {
            uploadLog();
        } else if (event.eventType == 2) {
            uploadStudyInfo(event.studyLog);
        } else if (event.eventType == 3) {
            Log.e("~~~~", event.jpush);

            // Push types: text and app_text open news details with id and type, course opens
            // course details with course_id, and rain passes the id to the presenter. Any other
            // type does nothing.
            if (!TextUtils.isEmpty(event.jpush)) {
                JpushInfoBean pushinfo = JsonUtils.json2Class(event.jpush, JpushInfoBean.class);
                if ("text".equals(pushinfo.getType()) || "app_text".equals(pushinfo.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", pushinfo.getExtra().getId());
                    bundle.putString("type", pushinfo.getType());
                    IntentUtils.startActivity(mContext, NewsDetailsActivity.class, bundle);

                } else if ("course".equals(pushinfo.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", pushinfo.getExtra().getId());
                    IntentUtils.startActivity(mContext, CourseDetailActivity.class, bundle);

                } else if ("rain".equals(pushinfo.getType())) {
                    mPresenter.getRainInfo(pushinfo.getExtra().getId());
                }
            }
        }
    }


    /**
     * Skips records lacking a course or task id, or whose time is above 21600 seconds (6 × 3600);
     * on a code200 reply a DetailEvent is posted on the bus.
     */
    private void uploadStudyInfo(StudyLogBean studyLog) {

        if (TextUtils.isEmpty(studyLog.course_id) || TextUtils.isEmpty(studyLog.task_id) || studyLog.time > 21600) {
            //时间大于6小时,不上传
            return;
        }
        //上传课程学习信息
        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {
            @Override
            public void success(BaseBean t) {
                is_uploading = false;
            }

            @Override
            public void code200(BaseBean t) {
                is_uploading = false;
                EventBus.getDefault().post(new DetailEvent());
                Log.e("~~~~","课件学习记录上传成功");

            }

            @Override
            public void code300(BaseBean t) {
                is_uploading = false;
            }

            @Override
            public void error(String msg, int code) {
                is_uploading = false;
            }
        };
        // The shared flag set here also makes uploadLog return early until one of the four
        // callbacks clears it.
        is_uploading = true;
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .uploadStudyInfo(studyLog.course_id, studyLog.task_id, studyLog.time, studyLog.userid), bindAutoDispose())
                .subscribe(subscriber);

    }

    /**
     * Busy flag shared by both uploads: uploadLog returns early while it is true, and every
     * subscriber callback of either upload sets it back to false.
     */
    boolean is_uploading = false;


    /**
     * Sends each list of the stored operation log as its own JSON string in one request. The
     * stored log is cleared only on code200, so any other reply leaves the data to be sent again
     * on the next onResume or type-1 event.
     */
    private void uploadLog() {

        if (is_uploading) return;

        OperationLogBean bean = SPUtils.getUserLog();
        String homestr = JsonUtils.x2json(bean.getHomeOperationNum());
        String openClick = JsonUtils.x2json(bean.getOpenClocks());
        String openStr = JsonUtils.x2json(bean.getOpenNum());
        String noOpenStr = JsonUtils.x2json(bean.getNoOperationNum());
        String appStr = JsonUtils.x2json(bean.getAppTime());
        String platform = "android";
        // Nothing is sent when every part is empty or every part serialized to the text null; in
        // mixed cases the null parts go out as empty strings, e.g. only openNum recorded gives
        // openStr as JSON and the other four as "".
        if (TextUtils.isEmpty(homestr)
                && TextUtils.isEmpty(openClick)
                && TextUtils.isEmpty(openStr)
                && TextUtils.isEmpty(noOpenStr)
                && TextUtils.isEmpty(appStr)) return;

        if ("null".equals(homestr)
                && "null".equals(openClick)
                && "null".equals(openStr)
                && "null".equals(noOpenStr)
                && "null".equals(appStr)) return;

        if ("null".equals(homestr)) homestr = "";
        if ("null".equals(openClick)) openClick = "";
        if ("null".equals(openStr)) openStr = "";
        if ("null".equals(noOpenStr)) noOpenStr = "";
        if ("null".equals(appStr)) appStr = "";

        ISubscriber<BaseBean> subscriber = new ISubscriber<BaseBean>() {

            @Override
            public void success(BaseBean t) {
                Log.e("~~~~~", "1");

                is_uploading = false;
            }

            @Override
            public void code200(BaseBean t) {
                Log.e("~~~~~", "1");

                is_uploading = false;
                SPUtils.clearUserLog();
            }

            @Override
            public void code300(BaseBean t) {
                is_uploading = false;
                Log.e("~~~~~", "1");

            }

            @Override
            public void error(String msg, int code) {
                Log.e("~~~~~", "1");

                is_uploading = false;

            }
        };
        Log.e("~~~行为上传~~", "" + JsonUtils.x2json(bean));
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit()
                .upLoadUserLog(homestr, openClick, openStr, noOpenStr, appStr, platform), bindAutoDispose())
                .subscribe(subscriber);

        is_uploading = true;

    }

    /**
     * Every resume records an open time, checks notification permission and tries a log upload, so
     * returning to this screen counts as another entry in openClocks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        saveOpenClocks();
        checkNotify();

        uploadLog();
    }

    //检测通知是否开启
    private void checkNotify() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        //如果没有开启通知提醒用户开启通知
        if (!isOpened) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请设置");
            builder.setMessage("检测到您没有打开通知权限，是否去打开");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    gotoNotificationSetting(HomeActivity.this);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    //跳转到通知设置页
    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            if (android.os.Build.VERSION.SDK_INT >= 21) {//5.0
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + pkg));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent("android.settings.SETTINGS");
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            Intent intent = new Intent("android.settings.SETTINGS");
            activity.startActivity(intent);
        }
    }

    /**
     * Only for a logged-in user: appends the getToday19 time to the first OpenClocksEntity,
     * creating the list or that entry when missing, then saves the whole log back.
     */
    private void saveOpenClocks() {
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {
            OperationLogBean log = SPUtils.getUserLog();
            if (log.getOpenClocks() == null) {
                log.setOpenClocks(new ArrayList<>());
            }
            if (log.getOpenClocks().size() == 0) {
                OperationLogBean.OpenClocksEntity entity = new OperationLogBean.OpenClocksEntity();
                List<String> dates = new ArrayList<>();
                dates.add(DateTimeUtils.getToday19());
                entity.setOpenClocks(dates);
                entity.setUser_id(SpConstans.getUerInfo().getUser_id());
                log.getOpenClocks().add(entity);
            } else {
                // All open times pile up in entry 0, whose user id is overwritten with the current
                // user on every call.
                if (log.getOpenClocks().get(0).getOpenClocks() == null) {
                    log.getOpenClocks().get(0).setOpenClocks(new ArrayList<>());
                }
                log.getOpenClocks().get(0).getOpenClocks().add(DateTimeUtils.getToday19());
                log.getOpenClocks().get(0).setUser_id(SpConstans.getUerInfo().getUser_id());
            }
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * Keeps one counter per day keyed by getToday10. For example, with only yesterday stored at 3,
     * a new entry for today starts at 1, and a second onCreate the same day raises it to 2.
     */
    private void saveOpenNum() {
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {
            OperationLogBean log = SPUtils.getUserLog();
            if (log.getOpenNum() == null) {
                log.setOpenNum(new ArrayList<>());
            }
            if (log.getOpenNum().size() == 0) {
                OperationLogBean.OpenNumEntity entity = new OperationLogBean.OpenNumEntity();
                entity.setOpen_time(1);
                entity.setDay(DateTimeUtils.getToday10());
                entity.setUser_id(SpConstans.getUerInfo().getUser_id());
                log.getOpenNum().add(entity);
            } else {
                boolean saveed = false;
                // Every entry matching today is incremented, so duplicate entries for one day
                // would each grow.
                for (int i = 0; i < log.getOpenNum().size(); i++) {
                    if (log.getOpenNum().get(i).getDay().equals(DateTimeUtils.getToday10())) {
                        saveed = true;
                        log.getOpenNum().get(i).setOpen_time(log.getOpenNum().get(i).getOpen_time() + 1);
                    }
                }
                if (!saveed) {
                    OperationLogBean.OpenNumEntity entity = new OperationLogBean.OpenNumEntity();
                    entity.setOpen_time(1);
                    entity.setDay(DateTimeUtils.getToday10());
                    entity.setUser_id(SpConstans.getUerInfo().getUser_id());
                    log.getOpenNum().add(entity);
                }
            }
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * Clears the application's noOperation flag on every tab tap, logged in or not.
     */
    private void saveHomeOperationNum(String type) {
        MyApplication.getApplication().noOperation = false;
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {

            OperationLogBean log = SPUtils.getUserLog();
            if (log.getHomeOperationNum() == null) {
                log.setHomeOperationNum(new ArrayList<>());
            }
            // Always appends a new entry with count 1 instead of raising an existing one, so three
            // course taps give three entries of 1.
            OperationLogBean.HomeOperationNumEntity entity = new OperationLogBean.HomeOperationNumEntity();
            entity.setHomeOperation_num(1);
            entity.setType(type);
            entity.setUser_id(SpConstans.getUerInfo().getUser_id());
            log.getHomeOperationNum().add(entity);
            SPUtils.saveUserLog(log);
        }
    }

    /**
     * An update is offered whenever the installed versionName differs from android_u_version,
     * higher or lower. If the package lookup fails, versionName stays "", which differs from any
     * non-empty server version.
     */
    @Override
    public void updateMsg(SetUpdateBean pSetUpdateBean) {

        String versionName = "";
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!versionName.equals(pSetUpdateBean.getAndroid_u_version())) {
            // The dialog is forced only when android_constraint equals 1; every other value allows
            // skipping.
            UpdateAppUtils.from(this)
                    .checkBy(1001) //更新检测方式
                    .serverVersionCode(1) //服务器versionCode
                    .serverVersionName(pSetUpdateBean.getAndroid_u_version() + ", ") //服务器versionName
                    .apkPath(pSetUpdateBean.getAndroid_url()) //最新apk下载地址
                    .showNotification(true) //是否显示下载进度到通知栏
                    .updateInfo(pSetUpdateBean.getAndroid_content()) //更新日志信息 String
                    .downloadBy(1004) //下载方式
                    .isForce(1 != pSetUpdateBean.getAndroid_constraint() ? false : true) //是否强制更新
                    .update();
        }

    }


    /**
     * Guide steps run find_add, then official, then mine through the "i know" buttons. Only the
     * jump buttons and the final mine_i_know write find/first=true and hide the background, so
     * leaving in the middle shows the guide again on the next discover tap.
     */
    @OnClick({R.id.mine_i_know, R.id.mine_jump, R.id.find_add_i_know, R.id.find_add_jump, R.id.find_official_i_know, R.id.find_official_jump})
    public void onViewClicked(View view) {
        SharedPreferences pref;
        switch (view.getId()) {

            case R.id.mine_i_know:
                pref = getSharedPreferences("find", MODE_PRIVATE);
                pref.edit().putBoolean("first", true).apply();


                mYindaoMine.setVisibility(View.GONE);
                mIvBg.setVisibility(View.GONE);
                break;
            case R.id.mine_jump:
                pref = getSharedPreferences("find", MODE_PRIVATE);
                pref.edit().putBoolean("first", true).apply();
                mYindaoMine.setVisibility(View.GONE);
                mIvBg.setVisibility(View.GONE);
                break;
            case R.id.find_add_i_know:
                mYindaoFindAdd.setVisibility(View.GONE);
                mYindaoOfficial.setVisibility(View.VISIBLE);
                break;
            case R.id.find_add_jump:
                pref = getSharedPreferences("find", MODE_PRIVATE);
                pref.edit().putBoolean("first", true).apply();
                mIvBg.setVisibility(View.GONE);
                mYindaoFindAdd.setVisibility(View.GONE);
                break;
            case R.id.find_official_i_know:
                mYindaoOfficial.setVisibility(View.GONE);
                mYindaoMine.setVisibility(View.VISIBLE);
                break;
            case R.id.find_official_jump:
                pref = getSharedPreferences("find", MODE_PRIVATE);
                pref.edit().putBoolean("first", true).apply();

                mIvBg.setVisibility(View.GONE);
                mYindaoOfficial.setVisibility(View.GONE);
                break;
        }
    }
}
