/*
 * A leave-request form: the user picks a start time and an end time in two picker dialogs and
 * types a reason. Submit checks the input and hands it to the presenter, together with the offline
 * training id from the intent and OfflineTrainingActivity.shift_id. The presenter's result
 * callback closes the screen. The header's right icon opens the leave record list for the same id.
 * Chosen times are kept twice: as Date values for the ordering checks, and as formatted strings
 * for the request.
 */
package com.syvovan.students.ui.offline.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.AskForLeaveContract;
import com.syvovan.students.presenter.AskForLeavePresenter;
import com.syvovan.students.utils.DateTimeUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 请假
 */
public class AskForLeaveActivity extends BaseActivity<AskForLeavePresenter> implements AskForLeaveContract.AskForLeaveView {


    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.right_icon_btn)
    ImageButton mRightIconBtn;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    private TimePickerView pvTime;
    /**
     * Read from the intent in initView; forwarded both to submit and to the record list.
     */
    private String offid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_for_leave;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new AskForLeavePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("请假");
        mRightIconBtn.setImageResource(R.mipmap.icon_leave);
        mRightIconBtn.setVisibility(View.VISIBLE);
        // The launching intent must carry an extras bundle holding "offid".
        offid = getIntent().getExtras().getString("offid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * dateOne and dateTwo stay null until their picker is confirmed; submit uses them to check
     * that both times are set and in order.
     */
    private Date dateOne;
    private Date dateTwo;
    /**
     * Formatted with the same DateTimeUtils.getDateString4 call as the labels, and sent to the
     * presenter as the start and end values.
     */
    private String startdata;
    private String enddate;
    @OnClick({R.id.tv_time, R.id.tv_finish_time, R.id.tv_submit,  R.id.right_icon_btn})
    public void onViewClicked(View view) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate   = Calendar.getInstance();
        endDate.set(2085, 1, 1);
        switch (view.getId()) {
            case R.id.right_icon_btn:
                //跳转到请假记录
                Bundle bundle = new Bundle();
                bundle.putString("offid", offid);
                IntentUtils.startActivity(this, AskForLeaveListActivity.class, bundle);
                break;
            case R.id.tv_time:
                //时间选择器
                hideKeyBoard(mHeadTitle);
                // A new picker is built on each tap and replaces pvTime. Confirming sets the
                // label, the Date and the formatted string together, so all three always match.
                pvTime = new TimePickerBuilder(this, (date, v) -> {
                    mTvTime.setText(DateTimeUtils.getDateString4(date));
                    dateOne = date;
                    startdata = DateTimeUtils.getDateString4(date);
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setOutSideCancelable(false)
                        .setSubmitColor(Color.BLUE)
                        .setCancelColor(Color.BLUE)
                        .setTitleBgColor(Color.WHITE)
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isDialog(false)
                        .build();
                pvTime.show();

                break;
            case R.id.tv_finish_time:
                hideKeyBoard(mHeadTitle);
                // The end picker keeps the chosen value even when it comes before the start; it
                // only warns. Submit repeats the check.
                pvTime = new TimePickerBuilder(this, (date, v) -> {
                    mTvFinishTime.setText(DateTimeUtils.getDateString4(date));
                    dateTwo = date;
                    enddate = DateTimeUtils.getDateString4(date);
                    // Only compared when both times exist; if the start is picked after the end,
                    // the order is caught at submit.
                    if(dateOne != null && dateTwo != null){
                        if (DateTimeUtils.isDateOneBigger(dateOne,dateTwo)){
                            ToastUtils.showShort("结束时间不能早于开始时间");
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setOutSideCancelable(false)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setTitleColor(Color.BLACK)
                        .setTitleBgColor(Color.WHITE)
                        .setTitleText("请选择时间")
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isDialog(false)
                        .build();
                pvTime.show();

                break;
            // Checks run in order and show only the first failure: both times picked, end not
            // before start, then a non-blank reason.
            case R.id.tv_submit:
                //提交请假
                if (dateOne == null || dateTwo == null ){
                    ToastUtils.showShort("请选择请假的时间");
                }else if(DateTimeUtils.isDateOneBigger(dateOne,dateTwo)) {
                    ToastUtils.showShort("结束时间不能早于开始时间");
                }else if(TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    ToastUtils.showShort("请描述您的请假理由");
                }else{
                    // The reason is trimmed before sending: "  ill  " becomes "ill". A
                    // whitespace-only reason was already rejected above.
                    mPresenter.submit(offid,OfflineTrainingActivity.shift_id,mEtInput.getText().toString().trim(),startdata,enddate);
                }
                break;
               default:
                   break;
        }
    }

    @Override
    public void getResult() {
        // Closes the form in response to the presenter's result callback.
        this.finish();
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
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Uses the activity's rxlifecycle binding, so streams the presenter composes with it end
        // with the matching lifecycle event.
        return bindToLifecycle();
    }

    /**
     * This screen does nothing with the remaining contract callbacks.
     */
    @Override
    public void LoadCompleted(boolean finish) {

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
}
