/*
 * Runs a timed course exam, or replays a finished attempt, by asking ExamManager to rebuild the
 * paper and turning each question-type callback into a tab backed by a fragment. onCreate reads
 * the launch extras and builds the countdown without starting it. It then picks one of four
 * ExamManager calls from isIts and examin_flag. The type callbacks fill two parallel lists of
 * titles and fragments, and the finish callback hands them to the ViewPager and, for a live
 * attempt, starts the timer. The countdown, pause dialog, answer card and an EventBus finish event
 * share the ids and elapsed-second counter held in fields.
 */
package com.syvovan.students.home_tab.tab_course;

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
import com.syvovan.students.home_tab.tab_home.exam_center.exam.IRestructureExamTestPaperCallBack;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.views.TestDialog;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_examin_course_test_paper)
public class ExaminCourseTestPaperActivity extends BaseActivity {
    @ViewInject(R.id.tablayout_examin_course_test)
    TabLayout mTablayout_examin_course_test;
    @ViewInject(R.id.vp_examin_course_test)
    ViewPager mVp_examin_course_test;
    @ViewInject(R.id.iv_examin_course_test_card)
    ImageView mIv_examin_course_test_card;
    @ViewInject(R.id.iv_examin_course_test_pause)
    ImageView mIv_examin_course_test_pause;
    @ViewInject(R.id.iv_examin_course_test_back)
    ImageView mIv_examin_course_test_back;
    @ViewInject(R.id.tv_examin_course_test_title)
    TextView mTv_examin_course_test_title;

    /**
     * Exam length in seconds, converted from the minutes passed as the "time" extra; 0 means no
     * time limit, and then no timer is built.
     */
    private int exam_duration_time;//考试时长
    /**
     * Null when there is no time limit or after onDestroy; code outside the timer's own callbacks
     * checks for null before using it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Selects the ITS calls on ExamManager for loading, replaying and submitting, and is forwarded
     * to the answer card.
     */
    private boolean isIts;
    private int examin_flag;//是否历史记录  0:非历史记录；1：历史记录 ；
    private int is_view;//是否开启查看答案 0：否；1：开启；
    private int examin_id;//主题id
    /**
     * Seconds elapsed, raised once per tick; it survives a pause, so a rebuilt timer runs only for
     * exam_duration_time minus countDown.
     */
    private int countDown = 0;
    /**
     * Captured once in onCreate and sent unchanged to the answer card and to the automatic submit.
     */
    private long startExamTime = 0L;//考试开始时间（秒）

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so every callback
     * appends to both together.
     */
    private List<String> mListTabTitle=new ArrayList<>();
    private List<Fragment> mListFragment=new ArrayList<>();
    /**
     * detail_id and training_id are only passed to the ITS calls and to the answer card.
     */
    private String detail_id;
    private String training_id;
    private int examin_type;

    private String course_id;      //课程id
    private String task_id;        //任务
    private String off_id;         //线下课程id
    private String shift_id;       //场次
    private String test_id;        //自测试题
    /**
     * courseTestId and result_id stay null until restructureResultFinish sets them, so the answer
     * card and the automatic submit depend on the paper having loaded.
     */
    private String courseTestId;   //用户考试id
    private String result_id;      //测试结果id
    /**
     * Read from the "resultid" extra and used only when replaying history.
     */
    private String resultHistoryId;//历史记录id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the extras check, so it holds even when onCreate returns
        // early; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        startExamTime=System.currentTimeMillis() / 1000;//考试开始时间
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            isIts=bundle.getBoolean("IS_ITS",false);
            detail_id = bundle.getString("detail_id");
            training_id = bundle.getString("training_id");
            examin_flag=bundle.getInt("EXAMIN_FLAG",0);
            examin_type=bundle.getInt("EXAMIN_TYPE");
                //配置传过来的分钟
            exam_duration_time=bundle.getInt("time",0)*60;
            is_view=bundle.getInt("IS_VIEW",0);
            task_id=bundle.getString("task_id","");
            course_id=bundle.getString("course_id","");
            resultHistoryId=bundle.getString("resultid");
            off_id=bundle.getString("off_id","");
            shift_id=bundle.getString("shift_id","");
            test_id=bundle.getString("test_id","");
        }else{
            // Without extras nothing is loaded and no timer exists, and the pager never gets an
            // adapter.
            return;
        }
        // Builds the timer but does not start it; a live attempt starts it in
        // restructureResultFinish once the paper is shown. With a "time" extra of 30,
        // exam_duration_time is 1800 and the timer spans 1,800,000 ms.
        examinCountDown();
        YDSLogHelper.i("isIts:"+isIts+"examin_type"+examin_type+"examin_flag:"+examin_flag+"course_id："+course_id+"task_id"+task_id+"off_id"+off_id+"shift_id"+shift_id+"test_id"+test_id);

         // Four paths: isIts picks the ITS or course calls, flag 0 starts a live attempt and flag
         // 1 replays a finished one; any other flag loads nothing.
         if(isIts){
             if(examin_flag==0){
                 // Each type callback appends a tab, so tab order follows the order in which
                 // ExamManager reports the question types; the boolean argument is not consulted.
                 ExamManager.execute().startITSExam(detail_id, task_id, training_id, new IRestructureExamTestPaperCallBack() {
                     @Override
                     public void restructureResultSingleChoice(boolean result) {
                         mListTabTitle.add("单选");
                         mListFragment.add(ExaminCourseSingleChoiceFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultChoices(boolean result) {
                         mListTabTitle.add("多选");
                         mListFragment.add(ExaminCourseChoicesFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultJudge(boolean result) {
                         mListTabTitle.add("判断");
                         mListFragment.add(ExaminCourseJudgeFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFill(boolean result) {
                         mListTabTitle.add("填空");
                         mListFragment.add(ExaminCourseFillFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFinish(String CourseTestId, String RESULT_ID) {
                         // These ids are needed later by the answer card and by the automatic
                         // submit in onFinish.
                         result_id=RESULT_ID;
                         courseTestId=CourseTestId;
                         //刷新适配器
                         initViewPager();
                         // The clock starts only after the pager is filled; the null check covers
                         // exams with no time limit.
                         if (mCountDownTimer != null) {
                             mCountDownTimer.start();
                         }
                     }
                 });

             }else if(examin_flag==1){
                 // History review hides the clock, answer-card and pause buttons and shows only
                 // back, so the timer built earlier is never started and the pause dialog cannot
                 // open.
                 mTv_examin_course_test_title.setVisibility(View.GONE);
                 mIv_examin_course_test_card.setVisibility(View.GONE);
                 mIv_examin_course_test_pause.setVisibility(View.GONE);
                 mIv_examin_course_test_back.setVisibility(View.VISIBLE);
                 // Replay supplies no finish ids, so result_id and courseTestId stay null on this
                 // path.
                 ExamManager.execute().browserITSExamHistory(examin_type, resultHistoryId, task_id, shift_id, test_id,detail_id,training_id, new IRestructureExamTestPaperCallBack() {
                     @Override
                     public void restructureResultSingleChoice(boolean result) {
                         mListTabTitle.add("单选");
                         mListFragment.add(ExaminCourseSingleChoiceFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultChoices(boolean result) {
                         mListTabTitle.add("多选");
                         mListFragment.add(ExaminCourseChoicesFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultJudge(boolean result) {
                         mListTabTitle.add("判断");
                         mListFragment.add(ExaminCourseJudgeFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFill(boolean result) {
                         mListTabTitle.add("填空");
                         mListFragment.add(ExaminCourseFillFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultHistoryFinish() {
                         // No timer start here: replays are untimed.
                         initViewPager();
                     }
                 });

             }
         }else{
             if(examin_flag==0){
                 YDSLogHelper.i("11了");
                 // The course path passes off_id and shift_id in place of the ITS detail and
                 // training ids.
                 ExamManager.execute().startExam(examin_type,course_id, task_id, off_id, shift_id, test_id, new IRestructureExamTestPaperCallBack() {
                     @Override
                     public void restructureResultSingleChoice(boolean result) {
                         mListTabTitle.add("单选");
                         mListFragment.add(ExaminCourseSingleChoiceFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultChoices(boolean result) {
                         mListTabTitle.add("多选");
                         mListFragment.add(ExaminCourseChoicesFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultJudge(boolean result) {
                         mListTabTitle.add("判断");
                         mListFragment.add(ExaminCourseJudgeFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFill(boolean result) {
                         mListTabTitle.add("填空");
                         mListFragment.add(ExaminCourseFillFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFinish(String CourseTestId, String RESULT_ID) {
                         result_id=RESULT_ID;
                         courseTestId=CourseTestId;
                         //刷新适配器
                         initViewPager();

                         if (mCountDownTimer != null) {
                             mCountDownTimer.start();
                         }
                     }
                 });

             }else if(examin_flag==1){
                 mTv_examin_course_test_title.setVisibility(View.GONE);
                 mIv_examin_course_test_card.setVisibility(View.GONE);
                 mIv_examin_course_test_pause.setVisibility(View.GONE);
                 mIv_examin_course_test_back.setVisibility(View.VISIBLE);

                 // Unlike the ITS replay, this call takes no task_id, detail_id or training_id.
                 ExamManager.execute().browserExamHistory(examin_type,resultHistoryId, off_id,shift_id,test_id, new IRestructureExamTestPaperCallBack() {
                     @Override
                     public void restructureResultSingleChoice(boolean result) {
                         mListTabTitle.add("单选");
                         mListFragment.add(ExaminCourseSingleChoiceFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultChoices(boolean result) {
                         mListTabTitle.add("多选");
                         mListFragment.add(ExaminCourseChoicesFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultJudge(boolean result) {
                         mListTabTitle.add("判断");
                         mListFragment.add(ExaminCourseJudgeFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultFill(boolean result) {
                         mListTabTitle.add("填空");
                         mListFragment.add(ExaminCourseFillFragment.getInstance(examin_flag,is_view));
                     }

                     @Override
                     public void restructureResultHistoryFinish() {
                         initViewPager();
                     }
                 });

             }
         }

    }
    /**
     * One xUtils click handler serves the three header buttons, dispatched by view id.
     */
    @Event(value = {R.id.iv_examin_course_test_card,R.id.iv_examin_course_test_pause,R.id.iv_examin_course_test_back })
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_examin_course_test_back:
                finish();
                break;
            case R.id.iv_examin_course_test_card:
                // The answer card receives the ids and start time it needs to submit. It is opened
                // with request code 100, and opening it does not cancel the timer, so the
                // countdown keeps running while it is shown.
                Intent intent = new Intent(ExaminCourseTestPaperActivity.this, ExaminCourseAnswerCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_ITS", isIts);
                bundle.putString("detail_id", detail_id);
                bundle.putString("training_id", training_id);
                bundle.putInt("EXAMIN_ID", examin_id);
                bundle.putInt("EXAMIN_TYPE", examin_type);
                bundle.putString("course_id",course_id);
                bundle.putString("task_id",task_id);
                bundle.putString("test_id",test_id);
                bundle.putString("CourseTestId",courseTestId);
                bundle.putString("RESULT_ID",result_id);
                bundle.putLong("EXAM_TIME", startExamTime);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_examin_course_test_pause:
                examPauseDialog();
                break;
                default:
                    break;
        }
    }

    /**
     * A FinishActivityEvent posted on the default bus with eventType 1 closes this screen; other
     * types are ignored.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (event.eventType == 1) {
            finish();

        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(){
        // The page limit equals the page count, so every question-type fragment stays attached
        // while swiping; ViewPager raises a limit below 1 to 1.
        mVp_examin_course_test.setOffscreenPageLimit(mListFragment.size());
        // A new adapter is built on each call and reads the lists directly, so count and titles
        // always match the parallel lists.
        mVp_examin_course_test.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mListFragment.get(i);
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
        mVp_examin_course_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tabs take their labels from the adapter's page titles, so this must come after
        // setAdapter.
        mTablayout_examin_course_test.setupWithViewPager(mVp_examin_course_test);
    }

    private void examinCountDown(){
        // No time limit: the title, which doubles as the clock, is hidden and mCountDownTimer
        // stays null.
        if (exam_duration_time == 0) {
            mTv_examin_course_test_title.setVisibility(View.INVISIBLE);
            return;
        }

        // The duration is the remaining seconds: after a pause at countDown 300 of 1800, the new
        // timer runs 1,500,000 ms, ticking every second.
        mCountDownTimer = new CountDownTimer((exam_duration_time - countDown) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // countDown rises before the remaining time is derived, so the first tick of an
                // 1800-second exam already shows 29:59.
                countDown++;
                int time = exam_duration_time - countDown;
                String TimeStr = "";
                // The warning shows once, on the tick where exactly 60 seconds remain.
                if (time == 60) {
                    YDSToastHelper.getInstance().showLongToastBottom("距离考试结束还剩1分钟，即将自动提交!");
                }
                String minutes = "";
                // Minutes and seconds are zero-padded to two digits: time 125 gives 125/60 = 2 as
                // "02" and 125%60 = 5 as "05", shown as "02:05". Minutes of 100 or more print in
                // full, such as "120:00" for 7200.
                if ((time / 60) == 0) {
                    String minutesStr = "00";
                    minutes = minutesStr;
                } else if ((time / 60) < 10) {
                    minutes = "0" + (time / 60);
                } else {
                    minutes = time / 60 + "";
                }

                String seconds = "";
                if ((time % 60) == 0) {
                    String secondsStr = "00";
                    seconds = secondsStr;
                } else if ((time % 60) < 10) {
                    seconds = "0" + (time % 60);
                } else {
                    seconds = (time % 60) + "";
                }
                TimeStr = minutes + ":" + seconds ;
                mTv_examin_course_test_title.setText(TimeStr);
            }
            @Override
            public void onFinish() {
                // When time runs out, the paper is submitted through ExamManager without user
                // action, using the stored ids and start time; the ITS call adds detail_id and
                // training_id.
                mCountDownTimer.cancel();
                //最后一次提交自动调用
                if(isIts){
                    ExamManager.execute().stopITSExam(ExaminCourseTestPaperActivity.this, examin_type,startExamTime, result_id, test_id, course_id, task_id, courseTestId, detail_id, training_id);
                }else{
                    ExamManager.execute().stopExam(ExaminCourseTestPaperActivity.this, examin_type,startExamTime, result_id, test_id, course_id, task_id, courseTestId);
                }

            }
        };
    }

    /**
     * 考试中暂停弹窗
     */
    private void examPauseDialog(){

        // Pausing cancels the countdown while the dialog is open. Pressing start builds a new
        // timer for the remaining time, and leaving finishes the activity without submitting.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }

        final TestDialog dialog = new TestDialog(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.show();
        // The attributes are changed after the first show() and applied before the second, sizing
        // the dialog to the display's full width and height.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = window.getWindowManager().getDefaultDisplay().getHeight();
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        dialog.setLisener(new TestDialog.TestDialogLisener() {
            @Override
            public void start() {
                // Only a timed exam resumes: examinCountDown replaces the cancelled timer with one
                // sized from the remaining seconds, and that new instance is the one started.
                if(mCountDownTimer != null){
                    examinCountDown();
                    mCountDownTimer.start();
                }
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                finish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the answer card ends this screen; any other result leaves the exam open
        // with its timer still running.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and the automatic submit in onFinish from running after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
