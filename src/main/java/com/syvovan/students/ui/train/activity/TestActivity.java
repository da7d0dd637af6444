/*
 * Shows a test's details before the student starts it, then routes to the paper or to its history.
 * initView registers with EventBus and reads the ids from the extras. If all three offline ids are
 * present it asks TestPresenter by offline, shift and test id; otherwise it asks by course and
 * task. freshData fills the views from a TestDataBean.DataBean and stores time, is_view and
 * is_test. The click handler repeats the three-id check to choose offline or online extras, and
 * sets static flags on CoursePaperActivity and CoursePaperSingleAdapter before starting the next
 * screen. An EventBus event of type 3 opens a score dialog, and onDestroy unregisters.
 */
package com.syvovan.students.ui.train.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.bean.TestDataBean;
import com.syvovan.students.contract.TestContract;
import com.syvovan.students.presenter.TestPresenter;
import com.syvovan.students.ui.course.activity.TestHistoryActivity;
import com.syvovan.students.ui.offline.activity.TestHistoryListActivity;
import com.syvovan.students.ui.person.activity.FeedbackActivity;
import com.syvovan.students.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.students.utils.DialogUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TestActivity extends BaseActivity<TestPresenter> implements TestContract.TestView {
    /**
     * Keys for the extras passed to the paper and history screens; the online branches use the
     * literal keys "course_id" and "task_id" instead.
     */
    public static final String IsView = "is_view";
    public static final String OffIdd = "off_id";
    public static final String ShiftId = "shift_id";
    public static final String TestId = "test_id";
    public static final String TestTime = "time";

    @BindView(R.id.tv_test_new_end)
    TextView mTv_test_new_end;
    @BindView(R.id.tv_test_new_end_flag)
    TextView mTv_test_new_end_flag;
    @BindView(R.id.tv_test_new_num)
    TextView mTv_test_new_num;
    @BindView(R.id.tv_test_new_num_flag)
    TextView mTv_test_new_num_flag;
    @BindView(R.id.tv_test_new_max)
    TextView mTv_test_new_max;
    @BindView(R.id.tv_test_new_count)
    TextView mTv_test_new_count;
    @BindView(R.id.tv_test_new_minute)
    TextView mTv_test_new_minute;
    @BindView(R.id.tv_common_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_pass_number)
    TextView mTvPassNumber;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_test_time)
    TextView mTvTestTime;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.iv_start_test)
    ImageView mIvStartTest;
    @BindView(R.id.iv_test_history)
    ImageView mIvTestHistory;
    private String task_id;
    private String course_id;
    private String off_id;
    private String shift_id;
    private String test_id;
    private String xuefen;
    /**
     * String form of the data's is_view, null until freshData runs, and passed on to the history
     * screens under IsView.
     */
    private String is_view;
    /**
     * Test length from freshData, passed to the paper under TestTime; 0 is shown as unlimited.
     */
    private int time;
    /**
     * Starts at 0, so a tap on start before freshData has run is refused with the same toast as an
     * unpublished paper.
     */
    private int is_test;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_new;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TestPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Guarded so that running initView again does not register twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        task_id = bundle.getString("task_id");
        course_id = bundle.getString("course_id");
        off_id = bundle.getString("off_id");
        shift_id = bundle.getString("shift_id");
        test_id = bundle.getString("test_id");
        xuefen = bundle.getString("xuefen");
        // Offline mode needs all three of shift_id, off_id and test_id; any empty one falls back
        // to the course and task request. For example, off_id "7", shift_id "3" and an empty
        // test_id use requestData.
        if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(off_id) || TextUtils.isEmpty(test_id)) {
            mPresenter.requestData(course_id, task_id);
        } else {
            mPresenter.fromOff(off_id, shift_id, test_id);
        }
        // Hides the credit line when no credit came in with the intent; freshData still sets its
        // text.
        mTvCredit.setVisibility(TextUtils.isEmpty(xuefen)?View.GONE:View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_common_left, R.id.iv_common_right, R.id.iv_start_test, R.id.iv_test_history})
    public void onViewClicked(View view) {
        // A new bundle is made for each click and filled only by the branches that start a screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_common_right:
                showBottomDialog();
                break;
            case R.id.iv_start_test:
                // A zero is_test keeps the student on this screen with a toast instead of opening
                // the paper.
                if (is_test == 0) {
                    ToastUtils.showShort("试卷未发布");
                    return;
                }
                // Static flags are set before the next screen starts so it reads the right mode;
                // they keep their values until another screen changes them.
                CoursePaperSingleAdapter.setIsHistroy(false);
                bundle.putInt(TestTime, time);
                // Same three-id test as initView, so the paper opens in the same mode the details
                // were loaded in.
                if (!TextUtils.isEmpty(shift_id) && !TextUtils.isEmpty(off_id) && !TextUtils.isEmpty(test_id)) {
                    CoursePaperActivity.setFromOffline(true);
                    bundle.putString(OffIdd, off_id);
                    bundle.putString(ShiftId, shift_id);
                    bundle.putString(TestId, test_id);
                } else {
                    CoursePaperActivity.setFromOffline(false);
                    bundle.putString("course_id", course_id);
                    bundle.putString("task_id", task_id);
                }
                IntentUtils.startActivity(TestActivity.this, CoursePaperActivity.class, bundle);
                break;
            case R.id.iv_test_history:
                // History also branches on the three ids: offline opens TestHistoryListActivity
                // and online opens TestHistoryActivity, each with matching extras.
                CoursePaperSingleAdapter.setIsHistroy(true);
                bundle.putString(IsView, is_view);
                if (!TextUtils.isEmpty(shift_id) && !TextUtils.isEmpty(off_id) && !TextUtils.isEmpty(test_id)) {
                    CoursePaperActivity.setFromOffline(true);
                    bundle.putString(OffIdd, off_id);
                    bundle.putString(ShiftId, shift_id);
                    bundle.putString(TestId, test_id);
                    IntentUtils.startActivity(TestActivity.this, TestHistoryListActivity.class, bundle);
                } else {
                    CoursePaperActivity.setFromOffline(false);
                    bundle.putString("course_id", course_id);
                    bundle.putString("task_id", task_id);
                    IntentUtils.startActivity(TestActivity.this, TestHistoryActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean value) {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // RxLifecycle's bindToLifecycle ends the presenter's subscriptions at the matching
        // lifecycle event of this activity.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshData(TestDataBean.DataBean data) {
        mHeadTitle.setText("考试");
        // Kept as text, e.g. 1 becomes "1", because it is passed on as a string extra.
        is_view = data.getIs_view() + "";
        time = data.getTime();//考试时间
        mTvTitle.setText(data.getTestpapei_name());//name
        // The credit comes from the intent extras, not from data; this view is hidden when that
        // extra was empty.
        mTvCredit.setText(xuefen + "学分");//xuefen
        mTvContent.setText(data.getContent());
        mTvPassNumber.setText(data.getFinish_num() + "");
        mTvIntroduce.setText(data.getDescription());
        //考试时间、结束次数、考试次数为0时表示不限
        mTvTestTime.setText(data.getTime() + "分钟");
        if(0 == data.getTime()) {
            mTvTestTime.setText("不限");
            mTv_test_new_minute.setVisibility(View.GONE);
        }
        mTv_test_new_max.setText(data.getMax_score() + "");
        mTv_test_new_count.setText(data.getPage_num() + "");
        // The end count and the test count follow one pattern: 0 shows 不限 and hides its label, and
        // any other value shows the number with its label, e.g. an end of 3 shows "3".
        if (data.getEnd() == 0) {
            mTv_test_new_end.setText("不限");
            mTv_test_new_end_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_end.setText(data.getEnd() + "");
            mTv_test_new_end_flag.setVisibility(View.VISIBLE);
        }
        if (data.getTest_num() == 0) {
            mTv_test_new_num.setText("不限");
            mTv_test_new_num_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_num.setText(data.getTest_num() + "");
            mTv_test_new_num_flag.setVisibility(View.VISIBLE);
        }
        mTvRule.setText(data.getRule());
        // Once stored, a nonzero value lets the start button open the paper.
        is_test = data.getIs_test();
    }

    private void showBottomDialog() {
        // Menu indices follow the array order: index 0 asks the presenter to add the course to the
        // collection, and index 1 opens feedback.
        BottomMenu.show(this, new String[]{"收藏", "反馈"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        mPresenter.collection(course_id, "add");
                        break;
                    case 1:
                        IntentUtils.startActivity(TestActivity.this, FeedbackActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event, so the
     * dialog is built on that thread.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        // Other event types are ignored here.
        if (event.eventType == 3) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_examin_score, null);
            TextView tv_examin_score = view.findViewById(R.id.tv_examin_score);
            tv_examin_score.setText(event.examinScore);
            // The submit button closes the dialog through the same DialogUtils singleton that
            // creates it below.
            view.findViewById(R.id.tv_examin_score_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.getInstance().exitDialog();
                }
            });
            DialogUtils.getInstance().createDialog(this, view, Gravity.CENTER, 0.6, 0.0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same isRegistered guard as in initView, so unregister is called only while this activity
        // is registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
