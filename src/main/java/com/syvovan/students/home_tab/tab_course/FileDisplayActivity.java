/*
 * Displays a document whose path comes in the launching intent inside a FileReaderView, can count
 * down a required reading time in the title bar, and reports the seconds the screen was in the
 * foreground when it is destroyed. initView reads the extras, loads the document and starts the
 * first countdown. Each onPause cancels the countdown and adds the seconds since study_time to
 * style_all_time. Each onResume resets study_time and starts a new countdown from the remaining
 * milliseconds kept in times. onDestroy posts the total on the default EventBus, but only when a
 * user id is stored and save_stydy_time was passed as true.
 */
package com.syvovan.students.home_tab.tab_course;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanneng.android.web.file.FileReaderView;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.MyCount;

import org.greenrobot.eventbus.EventBus;

public class FileDisplayActivity extends BaseActivity {
    @BindView(R.id.documentReaderView)
    FileReaderView mDocumentReaderView;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    String mString;
    @BindView(R.id.image_view)
    ImageView mImageView;
    private Dialog dlg;
    /**
     * Required reading time from the "time" extra, in seconds; zero, negative or absent means no
     * countdown is started.
     */
    private int time;
    private MyCount mCount;
    /**
     * Foreground seconds summed over every resume-to-pause stretch; this is the value placed in
     * the study log.
     */
    long style_all_time = 0;
    private String course_id, task_id;
    private boolean save_stydy_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // With no extras nothing is loaded and save_stydy_time stays false, so onDestroy posts
        // nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            course_id = bundle.getString("course_id");

            task_id = bundle.getString("task_id");
            save_stydy_time = bundle.getBoolean("save_stydy_time", false);
            // mString stays null when openType is absent or empty, and it is passed to show as it
            // is.
            if (!TextUtils.isEmpty(bundle.getString("openType"))) {
                mString = bundle.getString("openType");
            }
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                mHeadTitle.setText(bundle.getString("title"));
            }
            time = bundle.getInt("time", 0);
            if (time > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // time * 1000L turns seconds into milliseconds in long arithmetic, so a large int
                // cannot overflow before widening; 90 seconds becomes 90000, ticking every 1000
                // ms.
                mCount = new MyCount(time * 1000L, 1000);
                mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                    @Override
                    public void countDownTime(long time) {
                        // Inside this listener, time is the tick parameter in milliseconds and
                        // shadows the field; dividing by 1000 gives whole seconds, so 65000 is
                        // shown as "01:05".
                        mHeadTitle.setText("还有" + formatLongToTimeStr(Long.valueOf(time / 1000)) + "完成");
                        LoggerUtils.e("倒计时；" + time);
                        // Keeps the latest remaining milliseconds so onResume can rebuild the
                        // counter after onPause has cancelled it.
                        times = time;

                    }

                    @Override
                    public void finishTime() {
                        mImageView.setVisibility(View.GONE);
                        mHeadTitle.setText("已完成");
                    }
                });
                mCount.start();
            }
            LoggerUtils.e("path" + mString);
            mDocumentReaderView.show(mString);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A study log is posted only when a user id is stored and the caller set save_stydy_time.
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {
            if (save_stydy_time) {
                StudyLogBean studyLogBean = new StudyLogBean();
                studyLogBean.course_id = course_id;
                studyLogBean.task_id = task_id;
                // onPause runs before onDestroy, so the last foreground stretch is already
                // included in this total.
                studyLogBean.time = style_all_time;
                studyLogBean.userid = SpConstans.getUerInfo().getUser_id();
                // Sent as a HomeEvent of type UPLOAD_STUDY_LOG; whatever is done with it is left
                // to subscribers on the default bus.
                EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_STUDY_LOG, studyLogBean));
                Log.e("~~style_all_time~~~", "" + style_all_time);

            }

        }

        super.onDestroy();
        // Stops the reader and cancels the counter after super.onDestroy; the null checks cover a
        // counter that was never created because time was zero.
        if (mDocumentReaderView != null) {
            mDocumentReaderView.stop();
        }
        if (mCount != null) {
            mCount.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of this foreground stretch in epoch seconds; onPause subtracts it.
        study_time = System.currentTimeMillis() / 1000;
        // times stays zero until the first tick arrives, so before that no second counter is
        // created here.
        if (times > 0) {
            mImageView.setVisibility(View.VISIBLE);
            // times already holds milliseconds, so it is not multiplied by 1000 as in initView.
            mCount = new MyCount(times, 1000);
            mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                @Override
                public void countDownTime(long time) {
                    mHeadTitle.setText("还有" + formatLongToTimeStr(Long.valueOf(time / 1000)) + "完成");
                    LoggerUtils.e("倒计时；" + time);
                    times = time;

                }

                @Override
                public void finishTime() {
                    mImageView.setVisibility(View.GONE);

                    mHeadTitle.setText("已完成");
                }
            });
            mCount.start();
        }
    }

    /**
     * Set once when the object is built; onResume overwrites it before any onPause can read it.
     */
    long study_time = System.currentTimeMillis() / 1000;
    private long times;

    @Override
    public void onPause() {
        super.onPause();
        if (mCount != null) {
            mCount.cancel();
        }
        // Example: resumed at 1000 s and paused at 1090 s adds 90. Both timestamps are cut to
        // whole seconds before subtracting.
        style_all_time = style_all_time + (System.currentTimeMillis() / 1000) - study_time;
    }

    /**
     * Minutes are not folded into hours: 125 gives "02:05" and 3725 gives "62:05".
     */
    public String formatLongToTimeStr(Long seconds) {
        long minute = seconds / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }
}
