/*
 * Shows one exam paper as tabs, one tab per question type, and runs the exam countdown. onCreate
 * reads the exam settings from the intent extras and builds the timer. It then asks ExamManager to
 * start the exam. ExamManager reports back through callbacks: each question-type callback appends
 * a tab title and its fragment to two parallel lists, and a finish callback turns those lists into
 * the ViewPager. The timer starts only when the finish callback that carries the result id
 * arrives. Pausing cancels the timer and resuming rebuilds it from the seconds already counted.
 * When the timer runs out, it hands the exam to ExamManager's stopExam with the start time, result
 * id and exam id.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.ExamManager;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.IExamFunctionListener;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.IRestructureExamTestPaperCallBack;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.views.TestDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 考试试卷
 */
@ContentView(R.layout.activity_examin_center_test_paper)
public class ExaminCenterTestPaperActivity extends BaseActivity {

    @ViewInject(R.id.vp_examin_center_test)
    ViewPager mVp_examin_center_test;
    @ViewInject(R.id.tablayout_examin_center_test)
    TabLayout mTablayout_examin_center_test;

    @ViewInject(R.id.tv_examin_center_test_title)//标题
    TextView mTv_examin_center_test_title;
    @ViewInject(R.id.iv_examin_center_test_card)//答题卡
    ImageView mIv_examin_center_test_card;
    @ViewInject(R.id.iv_examin_center_test_pause)//暂停
    ImageView mIv_examin_center_test_pause;
    @ViewInject(R.id.iv_examin_center_test_back)//返回
    ImageView mIv_examin_center_test_back;

    private int examin_id;
    private int examin_flag;
    /**
     * Held in seconds, not minutes. Zero means the exam has no time limit, so no timer is ever
     * created.
     */
    private int exam_duration_time;//考试倒计时

    private int is_view;
    /**
     * Seconds elapsed, counted up by onTick. It is kept across a pause, so a rebuilt timer runs
     * only for the time that remains.
     */
    private int countDown = 0;
    private CountDownTimer mCountDownTimer;//考试倒计时
    /**
     * Stays null until restructureResultFinish(String) delivers it. It is then passed to the
     * answer card and to stopExam.
     */
    private String result_id;//考试结果id

    /**
     * Filled in step with mListFragment, so index i is the tab label for fragment i. Both lists
     * grow in the order ExamManager fires its callbacks.
     */
    private List<String> mListTabTitle = new ArrayList<>();
    private List<Fragment> mListFragment = new ArrayList<>();
    private LinkedHashMap<String, List<String>> mExchangeMap = new LinkedHashMap<>();

    /**
     * Whole seconds since the epoch, captured once in onCreate. It is passed unchanged to the
     * answer card and to stopExam.
     */
    private long startExamTime = 0l;//考试开始的时间

    /**
     * Reacts only to eventType 3 and ignores every other event. It receives events only while
     * registered, which is from onCreate until onDestroy.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (event.eventType == 3) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a second register call for the same subscriber, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startExamTime = System.currentTimeMillis() / 1000;

        Bundle bundle = getIntent().getExtras();
        // Without extras the method stops here: no timer, no question tabs, and every id stays 0.
        if (bundle == null) {
            return;
        }

        is_view = bundle.getInt("IS_VIEW");
        examin_id = bundle.getInt("EXAMIN_ID");
        examin_flag = bundle.getInt("EXAMIN_FLAG");//0 测评 1解析
        // The extra is given in minutes. For example, 90 becomes 5400 seconds.
        exam_duration_time = bundle.getInt("EXAM_DURATION_TIME", 0) * 60;
        // The timer is first built here. It starts when restructureResultFinish(String) delivers
        // the result id, so auto submit always has a result id to send.
        examinCountDown();

        // In analysis mode the countdown title, answer card and pause button are hidden, and only
        // the back button is shown.
        if (examin_flag == 1) {
            mTv_examin_center_test_title.setVisibility(View.GONE);
            mIv_examin_center_test_card.setVisibility(View.GONE);//答题卡
            mIv_examin_center_test_pause.setVisibility(View.GONE);//暂停
            mIv_examin_center_test_back.setVisibility(View.VISIBLE);//返回
        }

        // Tabs appear in the order ExamManager calls the type callbacks. The no-argument finish
        // callback builds the pager but leaves result_id null and never starts the timer.
        ExamManager.execute("center")
                .startExam(examin_flag, examin_id, new IRestructureExamTestPaperCallBack() {
                    @Override
                    public void restructureResultSingleChoice(boolean isSingleChoice) {
                        mListTabTitle.add("单选");
                        mListFragment.add(ExaminCenterTestPaperSingleFragment.getInstance(examin_id, examin_flag, is_view));
                    }

                    @Override
                    public void restructureResultChoices(boolean isChoices) {
                        mListTabTitle.add("多选");
                        mListFragment.add(ExaminCenterTestPaperMultiFragment.getInstance(examin_id, examin_flag, is_view));
                    }

                    @Override
                    public void restructureResultJudge(boolean isJudge) {
                        mListTabTitle.add("判断");
                        mListFragment.add(ExaminCenterTestPaperJudgeFragment.getInstance(examin_id, examin_flag, is_view));
                    }

                    @Override
                    public void restructureResultFill(boolean isFill) {
                        mListTabTitle.add("填空");
                        mListFragment.add(ExaminCenterTestPaperFillFragment.getInstance(examin_id, examin_flag, is_view));
                    }

                    @Override
                    public void restructureResultFinish() {
                        initViewPager();
                    }

                    @Override
                    public void restructureResultFinish(String result_id) {
                        // Stored before the timer starts, so onFinish and the answer card have an
                        // id to send.
                        ExaminCenterTestPaperActivity.this.result_id = result_id;
                        initViewPager();
                        if (mCountDownTimer != null) {
                            mCountDownTimer.start();
                        }
                    }
                });
    }

    @Event({
            R.id.iv_examin_center_test_pause, //暂停
            R.id.iv_examin_center_test_back, //返回
            R.id.iv_examin_center_test_card,//答题卡
    })
    private void clickButton(View v) {
        switch (v.getId()) {
            // Opens the answer card with the exam id, the result id and the start time.
            case R.id.iv_examin_center_test_card://答题卡
                Intent intent = new Intent(this, ExaminCenterAnswerCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("EXAMIN_ID", examin_id);
                bundle.putString("RESULT_ID", result_id);
                bundle.putLong("EXAM_TIME", startExamTime);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_examin_center_test_pause://暂停
                examPauseDialog();
                break;
            case R.id.iv_examin_center_test_back://返回
                finish();
                break;
        }
    }

    private void initViewPager() {
        // The limit equals the page count, so every question-type page keeps its view alive while
        // the user swipes between tabs.
        mVp_examin_center_test.setOffscreenPageLimit(mListFragment.size());
        mVp_examin_center_test.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mListTabTitle.get(position);
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }
        });

        mVp_examin_center_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab labels come from getPageTitle, so they mirror mListTabTitle.
        mTablayout_examin_center_test.setupWithViewPager(mVp_examin_center_test);
    }

    private void examinCountDown() {
        // With no limit the title stays invisible and mCountDownTimer stays null. Every later null
        // check on the timer then skips.
        if (exam_duration_time == 0) {
            mTv_examin_center_test_title.setVisibility(View.INVISIBLE);
            return;
        }

        //倒计时
        mCountDownTimer = new CountDownTimer((exam_duration_time - countDown) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Time left is derived from the tick count, not from millisUntilFinished.
                countDown++;
                int i = exam_duration_time - countDown;
                // Fires once, on the tick where exactly 60 seconds remain.
                if (i==60) {
                    YDSToastHelper.getInstance().showLongToastBottom("距离考试结束还剩1分钟，即将自动提交!");
                }
                // The first field is i / 60 and the second is i % 60, each padded to two digits.
                // For example, i = 3599 gives "59:59" and i = 65 gives "01:05".
                String hourStr = i / 60 == 0 ? "00" : (i / 60 < 10 ? "0" + i / 60 : i / 60 + "");
                String minuteStr = (i % 60) == 0 ? "00" : (i % 60) < 10 ? "0" + (i % 60) : (i % 60) + "";
                String timeCountDown = hourStr + ":" + minuteStr;
                mTv_examin_center_test_title.setText(timeCountDown);
            }

            @Override
            public void onFinish() {
                mCountDownTimer.cancel();

                IExamFunctionListener iExamFunctionListener = ExamManager.execute("center");
                // Auto-submits through ExamManager, using the start time, the result id and the
                // exam id as a string.
                iExamFunctionListener.stopExam(ExaminCenterTestPaperActivity.this, startExamTime, result_id, examin_id + "");
            }
        };
    }

    /**
     * Stops the countdown and shows a full-screen dialog. The dialog's start action resumes the
     * countdown and its cancel action leaves the page.
     */
    private void examPauseDialog() {
        //暂停考试
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        final TestDialog dialog = new TestDialog(ExaminCenterTestPaperActivity.this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // The dialog window is stretched to the full display width and height.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();

        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.setLisener(new TestDialog.TestDialogLisener() {
            @Override
            public void start() {
                // Calling start() again on the cancelled timer would run its original full length.
                // Rebuilding it first makes it cover only exam_duration_time minus countDown.
                if (mCountDownTimer != null) {
                    examinCountDown();
                    mCountDownTimer.start();
                }
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                // Leaving through cancel closes the page with the timer already stopped.
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here so that no tick or auto-submit runs after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
