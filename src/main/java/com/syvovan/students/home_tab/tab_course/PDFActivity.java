/*
 * Renders a local PDF file with PDFView and shows a "current/total" page counter. It can count
 * down a required reading time in the title bar and totals the seconds spent in the foreground for
 * a study log. initView reads the extras, starts the countdown and then loads the file. Each
 * onPause cancels the countdown and adds the elapsed seconds to style_all_time. Each onResume
 * restarts the countdown from the remaining milliseconds in times. onDestroy posts the total on
 * the default EventBus when a user id is stored and save_stydy_time is true, then resets it to
 * zero.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.HomeEvent;
import com.syvovan.students.https.entity.StudyLogBean;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.MyCount;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PDFActivity extends BaseActivity {
    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    String mString;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.tv_page_num)
    TextView mPageNum;

    private String course_id, task_id;
    private boolean save_stydy_time;
    private Dialog dlg;
    private int time;
    private MyCount mCount;
    /**
     * Foreground seconds summed over resume-to-pause stretches; reset to 0 once it has been
     * posted.
     */
    long style_all_time = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCount != null) {
            mCount.cancel();
        }
        // Example: study_time 1000 and now 1045 adds 45 seconds. onResume resets study_time, so
        // time spent while paused is not counted.
        style_all_time = style_all_time + (System.currentTimeMillis() / 1000) - study_time;
    }

    /**
     * Starts at 0 and is first set in initView, then again on every onResume.
     */
    long study_time = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        PDFView.Configurator configurator = null;
        Bundle bundle = getIntent().getExtras();
        // Set before the extras are read, so the first stretch is counted even when the bundle is
        // null.
        study_time = System.currentTimeMillis() / 1000;
        if (bundle != null) {
            course_id = bundle.getString("course_id");
            task_id = bundle.getString("task_id");
            save_stydy_time = bundle.getBoolean("save_stydy_time", false);
            if (!TextUtils.isEmpty(bundle.getString("openType"))) {
                mString = bundle.getString("openType");
            }
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                mHeadTitle.setText(bundle.getString("title"));
            } else {
                // This branch runs only when the title is empty, so the default heading text is
                // always the one set.
                mHeadTitle.setText((TextUtils.isEmpty(bundle.getString("title"))) ? "详情" : bundle.getString("title"));
            }
            time = bundle.getInt("time", 0);
            if (time > 0) {
                mImageView.setVisibility(View.VISIBLE);
                // Seconds to milliseconds in long arithmetic: 120 becomes 120000, with a tick
                // every 1000 ms.
                mCount = new MyCount(time * 1000L, 1000);
                mCount.setListener(new MyCount.CountDownTimerStatusListener() {
                    @Override
                    public void countDownTime(long time) {
                        // time here is the tick parameter in milliseconds and shadows the field;
                        // 59000 is shown as "00:59".
                        mHeadTitle.setText("还有" + formatLongToTimeStr(Long.valueOf(time / 1000)) + "完成");
                        LoggerUtils.e("倒计时；" + time);
                        // Saved so that onResume can restart the countdown from where onPause
                        // cancelled it.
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
            // An empty or absent path returns after the countdown has started, so the countdown
            // still runs with no document loaded.
            if (TextUtils.isEmpty(mString)) {
                return;
            }
            // The path is opened as a local File.
            configurator = mPdfView.fromFile(new File(mString));

            configurator.defaultPage(0)
                    .onPageChange((page, pageCount) -> {
                        mPageNum.setText((page + 1) + "/" + pageCount);
                    })
                    .onLoad(nbPages -> {
                        // The counter becomes visible only once loading reports the page count.
                        mPageNum.setVisibility(View.VISIBLE);
                        mPageNum.setText("1/" + nbPages);
                    })
                    .enableSwipe(true)
                    .load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {
            // Posts only for a stored user id and when the caller set save_stydy_time; onPause has
            // already added the last stretch.
            if (save_stydy_time) {
                StudyLogBean studyLogBean = new StudyLogBean();
                studyLogBean.course_id = course_id;
                studyLogBean.task_id = task_id;
                studyLogBean.time = style_all_time;
                studyLogBean.userid = SpConstans.getUerInfo().getUser_id();
                EventBus.getDefault().post(new HomeEvent(HomeEvent.UPLOAD_STUDY_LOG, studyLogBean));
                // The total is reset after posting, so the log line below always prints 0.
                style_all_time = 0;
                Log.e("~~style_all_time~~~", "" + style_all_time);
            }
        }
        super.onDestroy();
        // A counter exists only if a countdown was started in initView or onResume.
        if (mCount != null) {
            mCount.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begins a new foreground stretch, which the next onPause measures.
        study_time = System.currentTimeMillis() / 1000;
        if (times > 0) {
            mImageView.setVisibility(View.VISIBLE);
            // times is already in milliseconds, unlike the seconds read from the extras.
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
     * Last remaining countdown milliseconds; 0 until the first tick, and while it is 0 onResume
     * starts no counter.
     */
    private long times;

    /**
     * Whole minutes and the leftover seconds, each padded to two digits: 61 gives "01:01" and 3600
     * gives "60:00".
     */
    public String formatLongToTimeStr(Long seconds) {
        long minute = seconds / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }
}
