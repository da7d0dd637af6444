/*
 * Lets a user file a leave request for the offid passed in the launching intent. Tapping the start
 * or end label opens a time picker whose callback stores both a Date, used for checks, and a
 * formatted string, used for the request. The submit tap checks that both times exist, that the
 * end is not earlier than the start and that a reason was typed, then posts everything with the
 * shift id read from OfflineTrainingActivity. A successful reply closes the screen, and the
 * top-right button opens the leave history for the same offid.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.utils.IntentUtils;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 请假页面
 */
@ContentView(R.layout.activity_ask_for_leave)
public class AskForLeaveActivity extends BaseActivity {
    @ViewInject(R.id.et_input)
    EditText mEtInput;
    @ViewInject(R.id.tv_time)
    TextView mTvTime;
    @ViewInject(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @ViewInject(R.id.tv_submit)
    TextView mTvSubmit;

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    /**
     * The chosen start and end. Both stay null until their pickers confirm, which is what the
     * submit checks test.
     */
    private Date dateOne;
    private Date dateTwo;

    @ViewInject(R.id.right_icon_btn)
    ImageButton mRightIconBtn;
    private String offid;
    /**
     * Formatted copies of dateOne and dateTwo, written in the same callbacks so each string
     * matches its Date.
     */
    private String startdata;
    private String enddate;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("请假");
        head_back.setOnClickListener(v -> finish());

        mRightIconBtn.setImageResource(R.mipmap.icon_leave);
        mRightIconBtn.setVisibility(View.VISIBLE);

        // getExtras returns null when the launching intent carries no extras, so the caller must
        // supply the offid extra or this line throws.
        offid = getIntent().getExtras().getString("offid");
    }

    @Event(value = {R.id.tv_time, R.id.tv_finish_time, R.id.tv_submit, R.id.right_icon_btn})
    private void onViewClicked(View view) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2085, 1, 1);

        // The pattern gives year-month-day and 24-hour hours:minutes with no seconds, matching the
        // picker, which hides its seconds column.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        switch (view.getId()) {
            case R.id.right_icon_btn:
                Bundle bundle = new Bundle();
                bundle.putString("offid", offid);
                // Passes offid on, so the history screen lists records for the same training.
                IntentUtils.startActivity(AskForLeaveActivity.this, AskForLeaveListActivity.class, bundle);
                break;

            case R.id.tv_time:

                YDSSoftKeyBoardHelper.hideKeyboard(mHeadTitle);
                //时间选择器
                pvTime = new TimePickerBuilder(this, (date, v1) -> {
                    mTvTime.setText(dateFormat.format(date));
                    dateOne = date;
                    startdata = dateFormat.format(date);
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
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
                YDSSoftKeyBoardHelper.hideKeyboard(mHeadTitle);
                //时间选择器
                pvTime = new TimePickerBuilder(this, (date, v1) -> {
                    mTvFinishTime.setText(dateFormat.format(date));
                    dateTwo = date;
                    enddate = dateFormat.format(date);
                    // This order check only warns. dateTwo and enddate are already stored, and
                    // return just leaves the callback, so the submit step repeats the check.
                    if (dateOne != null && dateTwo != null) {
                        if (isDateOneBigger(dateOne, dateTwo)) {
                            YDSToastHelper.getInstance().showLongToast("结束时间不能早于开始时间");
                            return;
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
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

            case R.id.tv_submit:
                // The checks run in this order and stop at the first failure, so the user sees one
                // toast at a time: start set, end set, end not before start, and a non-blank
                // reason.
                if (dateOne == null) {
                    YDSToastHelper.getInstance().showLongToast("请设置开始时间");
                    return;
                }
                if (dateTwo == null) {
                    YDSToastHelper.getInstance().showLongToast("请设置结束时间");
                    return;
                }
                if (isDateOneBigger(dateOne, dateTwo)) {
                    YDSToastHelper.getInstance().showLongToast("结束时间不能早于开始时间");
                    return;
                }
                if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
                    YDSToastHelper.getInstance().showLongToast("请输入请假原因");
                    return;
                }

                // The reason is sent trimmed and the times as the formatted strings. The shift id
                // is whatever the static field on OfflineTrainingActivity holds at this moment.
                submit(offid, OfflineTrainingActivity.shift_id,
                        mEtInput.getText().toString().trim(),
                        startdata,
                        enddate);
                break;

            default:
                break;
        }
    }

    /**
     * 判断时期大小
     */
    public static boolean isDateOneBigger(Date dateOne, Date dateTwo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        boolean isBigger = false;
        // Compares milliseconds, so the result is true only when dateOne is strictly later. Equal
        // times return false, so a leave that starts and ends in the same minute passes the check.
        if (dateOne.getTime() > dateTwo.getTime()) {
            isBigger = true;
        } else if (dateOne.getTime() < dateTwo.getTime()) {
            isBigger = false;
        } else if (dateOne.getTime() == dateTwo.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }


    /**
     * 提交请假申请
     */
    public void submit(String offid, String shift_id, String content, String startdata, String enddate) {
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/addOfflineEave");
        params.addParameter("offid", offid);
        params.addParameter("shift_id", shift_id);
        params.addParameter("content", content);
        params.addParameter("startdata", startdata);
        params.addParameter("enddate", enddate);

        // A null parse result returns silently. Code 200 closes the form, and any other code shows
        // the server message and keeps the entered values.
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    finish();
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
