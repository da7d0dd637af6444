/*
 * Shows the details of one exam (title, rules, time limit, attempt limits, best score) and
 * launches the exam paper, the exam history or a QR-code scan from them. onCreate reads ids from
 * the intent extras and picks one of three modes: internal-training (IS_ITS), offline-training
 * (off_id, shift_id and test_id all set) or online course; each mode loads its details from its
 * own endpoint, and all of them end in freshData, which fills the views and stores time, is_view
 * and is_test. Tapping start shows the loading dialog, then checks or scans before opening
 * ExaminCourseTestPaperActivity. The loading dialog is closed on each failure path and in onStop.
 * An EventBus subscription shows the score dialog when an exam-finished event arrives.
 */
package com.syvovan.students.home_tab.tab_course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TestHistoryListActivity;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.CourseTestInfoOutputBean;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.https.entity.TestDataBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.syvovan.students.views.LoadingDialog;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 考试 页面
 */
@ContentView(R.layout.activity_test_new)
public class TestActivity extends BaseActivity {

    /**
     * Views bound by xUtils from activity_test_new; freshData writes most of them once the exam
     * details have loaded.
     */
    @ViewInject(R.id.tv_common_title)
    TextView mHeadTitle;
    @ViewInject(R.id.tv_credit)
    TextView mTvCredit;
    @ViewInject(R.id.tv_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_pass_number)
    TextView mTvPassNumber;
    @ViewInject(R.id.tv_test_time)
    TextView mTvTestTime;
    @ViewInject(R.id.tv_content)
    TextView mTvContent;
    @ViewInject(R.id.tv_rule)
    TextView mTvRule;
    @ViewInject(R.id.tv_test_history)
    TextView mTv_test_history;
    @ViewInject(R.id.tv_start_test)
    TextView mTv_start_test;

    @ViewInject(R.id.tv_test_new_end)
    TextView mTv_test_new_end;

    @ViewInject(R.id.tv_test_new_end_flag)
    TextView mTv_test_new_end_flag;
    @ViewInject(R.id.tv_test_new_num_flag)
    TextView mTv_test_new_num_flag;

    @ViewInject(R.id.tv_test_new_max)
    TextView mTv_test_new_max;
    @ViewInject(R.id.tv_test_new_count)
    TextView mTv_test_new_count;

    @ViewInject(R.id.tv_introduce)
    TextView mTvIntroduce;
    @ViewInject(R.id.tv_test_new_num)
    TextView mTv_test_new_num;

    /**
     * Shown when start is tapped and closed through dialogDismiss, either on a failed check or in
     * onStop once the next screen covers this one.
     */
    private LoadingDialog mLoadingDialog;


    /**
     * Ids taken from the launching intent. Which of them are empty decides the mode, and both the
     * start and history actions test them the same way again.
     */
    private String course_id;
    private String task_id;
    private String xuefen;
    private String show_area;
    /**
     * Time limit from the last freshData, forwarded as "time" to the paper screen. It stays 0
     * until the details arrive, and 0 is also what the server sends for no limit.
     */
    private int time;
    private String off_id;
    private String shift_id;
    private String test_id;

    /**
     * Read from FROM_TYPE; a missing extra leaves 0, which is the normal start mode.
     */
    private int from_type = 0;
    /**
     * Request code for the scanner; onActivityResult ignores results that carry any other code.
     */
    private int REQUEST_CODE_SCAN = 200;


    @ViewInject(R.id.tv_test_new_minute)
    TextView mTv_test_new_minute;

    //培训
    private boolean isIts;
    /**
     * Used only in the internal-training mode (IS_ITS true), both for the detail request and in
     * the bundles sent to the paper and history screens.
     */
    private String training_id;
    private String detail_id;
    /**
     * Copied from the server data in freshData.
     */
    private int is_test;
    /**
     * Stored as a String by freshData and forwarded as IS_VIEW to the paper screen and as is_view
     * to the history screen. It is null if those screens are opened before any details have
     * loaded.
     */
    private String is_view;
    /**
     * Key names whose values match the bundle keys is_view, off_id, shift_id, test_id and time
     * used in this class.
     */
    public static final String IsView = "is_view";
    public static final String OffIdd = "off_id";
    public static final String ShiftId = "shift_id";
    public static final String TestId = "test_id";
    public static final String TestTime = "time";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from failing. The matching unregister is in onDestroy, not onStop, so
        // events still arrive while the screen is hidden behind the exam.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Missing string extras come back as null, and TextUtils.isEmpty treats null the same as
        // "". IS_ITS defaults to false.
        Bundle mBundle = getIntent().getExtras();
        isIts = mBundle.getBoolean("IS_ITS", false);
        detail_id = mBundle.getString("detail_id");
        training_id = mBundle.getString("training_id");
        task_id = mBundle.getString("task_id");


        course_id = mBundle.getString("course_id");
        // show_area falls back to "0" and is sent only with the two detail requests.
        show_area = mBundle.getString("SHOW_AREA", "0");
        off_id = mBundle.getString("off_id");
        shift_id = mBundle.getString("shift_id");
        test_id = mBundle.getString("test_id");
        from_type = mBundle.getInt("FROM_TYPE");
        xuefen = mBundle.getString("xuefen", "");

        mLoadingDialog = new LoadingDialog(this, "正在加载...", R.mipmap.ic_dialog_loading);


        // Mode choice. For example, with IS_ITS false, off_id "5", shift_id "7" and test_id "" the
        // empty test_id sends the screen down the course path to requestData. It takes the offline
        // path to fromOff only when all three ids are non-empty.
        if (isIts == true) {
            requestITSData();
        } else {

            if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(off_id) || TextUtils.isEmpty(test_id)) {
                requestData(course_id, task_id, show_area);
            } else {
                fromOff(off_id, shift_id, test_id, show_area);
            }

        }


        //FROM_TYPE 为 1 时为扫码考试
        if (from_type != 1) {
            mTv_start_test.setText("开始考试");
        } else {
            mTv_start_test.setText("扫码考试");
        }

        // The credit label is hidden when no xuefen extra was given; otherwise freshData later
        // fills it as, for example, "2学分".
        mTvCredit.setVisibility(TextUtils.isEmpty(xuefen) ? View.GONE : View.VISIBLE);
    }

    @Event(value = {R.id.iv_common_left, R.id.iv_common_right, R.id.tv_start_test, R.id.tv_test_history}, type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                this.finish();
                break;
            case R.id.iv_common_right:
                showBottomDialog();
                break;
            case R.id.tv_start_test:


                // The action runs through YDSRepeatClickRefuseHelper, keyed by this view's hash
                // code.
                YDSRepeatClickRefuseHelper.clickButton(mTv_start_test.hashCode(), () -> {

                    Bundle mBundle = new Bundle();
                    // The dialog is shown before the branch. The ITS branch opens the paper screen
                    // at once, while the other branches wait for a network check or a scan, and
                    // every failed result calls dialogDismiss.
                    mLoadingDialog.show();
                    //培训考试跳转到新页面进行，不在此处进行网络请求


                    if (isIts == true) {
                        mBundle.putBoolean("IS_ITS", isIts);
                        mBundle.putString("detail_id", detail_id);
                        mBundle.putString("task_id", task_id);
                        mBundle.putString("training_id", training_id);
                        mBundle.putInt("time", time);
                        mBundle.putString("IS_VIEW", is_view);
                        mBundle.putInt("EXAMIN_FLAG", 0);
                        IntentUtils.startActivity(this, ExaminCourseTestPaperActivity.class, mBundle);

                    } else {


                        if (from_type != 1) {
                            // Same emptiness test as in onCreate, so the attempt check goes to the
                            // endpoint that matches the details that were loaded.
                            if ((TextUtils.isEmpty(shift_id)) || (TextUtils.isEmpty(off_id)) || (TextUtils.isEmpty(test_id))) {
                                judgeTestCourseCount();
                            } else {
                                judgeTestTrainCount();
                            }
                        } else {
                            YDSLogHelper.i("扫码");
                            //扫码考试 不需要判断考试次数
                            Intent intent = new Intent(this, CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            config.setPlayBeep(false);
                            config.setShake(false);
                            config.setDecodeBarCode(false);
                            config.setFullScreenScan(false);
                            intent.putExtra("zxingConfig", config);

                            startActivityForResult(intent, REQUEST_CODE_SCAN);

                        }


                    }
                });

                break;
            case R.id.tv_test_history:

                // The history action uses its own key for YDSRepeatClickRefuseHelper and shows no
                // loading dialog.
                YDSRepeatClickRefuseHelper.clickButton(mTv_test_history.hashCode(), () -> {
                    //跳转考试记录
                    Bundle mBundle = new Bundle();
                    mBundle.putString("is_view", is_view);

                    if (isIts == true) {
                        mBundle.putBoolean("IS_ITS", isIts);
                        mBundle.putString("detail_id", detail_id);
                        mBundle.putString("task_id", task_id);
                        mBundle.putString("training_id", training_id);
                        IntentUtils.startActivity(this, TestHistoryActivity.class, mBundle);
                    } else {
                        // Course mode goes to TestHistoryActivity with course_id and task_id,
                        // while offline mode goes to TestHistoryListActivity with the three
                        // offline ids.
                        if ((TextUtils.isEmpty(shift_id)) || (TextUtils.isEmpty(off_id)) || (TextUtils.isEmpty(test_id))) {
                            mBundle.putString("course_id", course_id);
                            mBundle.putString("task_id", task_id);
                            IntentUtils.startActivity(this, TestHistoryActivity.class, mBundle);

                        } else {
                            mBundle.putString("off_id", off_id);
                            mBundle.putString("shift_id", shift_id);
                            mBundle.putString("test_id", test_id);
                            IntentUtils.startActivity(this, TestHistoryListActivity.class, mBundle);
                        }

                    }

                });


                break;
        }
    }


    /**
     * 网络请求数据
     *
     * @param task_id
     */
    public void requestData(String courseid, String task_id, String show_area) {


        // Loads course exam details. If the body can't be parsed, the callback returns with no
        // message. A code other than 200 shows the server msg, and only 200 reaches freshData.
        String url = "https://school.example/app/TestpaperController/testpaperInfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("course_id", courseid);
        params.addParameter("task_id", task_id);
        params.addParameter("show_area", show_area);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TestDataBean mBaeBean = HttpManager.initJavaBean(result, TestDataBean.class);
                if (mBaeBean == null) {
                    return;
                }
                if (mBaeBean.getCode() == 200) {
                    freshData(mBaeBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(mBaeBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 网络请求数据
     *
     * @param task_id
     */
    public void fromOff(String off_id, String shift_id, String test_id, String show_area) {

        // Offline-training details come from the same endpoint that judgeTestTrainCount calls
        // later. This request also sends show_area.
        YDSLogHelper.i("进来");

        String url = "https://school.example/app/OfflineController/get_offline_test";
        RequestParams params = new RequestParams(url);
        params.addParameter("off_id", off_id);
        params.addParameter("shift_id", shift_id);
        params.addParameter("test_id", test_id);
        params.addParameter("show_area", show_area);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                TestDataBean mBaeBean = HttpManager.initJavaBean(result, TestDataBean.class);
                if (mBaeBean == null) {
                    return;
                }
                if (mBaeBean.getCode() == 200) {
                    freshData(mBaeBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(mBaeBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 请求收藏接口
     *
     * @param course_id
     * @param type
     */
    public void collection(String course_id, String type) {
        // Sends a collect request for the course and shows whatever msg the server returns,
        // whether it succeeded or not.
        String url = "https://school.example/app/CourseController/courseCollection";
        RequestParams params = new RequestParams(url);
        params.addParameter("course_id", course_id);
        params.addParameter("type", type);    // add：添加收藏

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean mBaeBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (mBaeBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showLongToast(mBaeBean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 判断当前哪些情况不可以进行考试-线上课程考试
     */
    public void judgeTestCourseCount() {
        // Uses the same endpoint as requestData but without show_area. It reads is_test fresh at
        // tap time, so the decision doesn't rely on the value freshData stored earlier.
        String url = "https://school.example/app/TestpaperController/testpaperInfo";
        RequestParams params = new RequestParams(url);

        params.addParameter("course_id", course_id);
        params.addParameter("task_id", task_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseTestInfoOutputBean mCourseTestInfoOutputBean = HttpManager.initJavaBean(result, CourseTestInfoOutputBean.class);
                if (mCourseTestInfoOutputBean == null) {
                    dialogDismiss();
                    return;
                }
                if (mCourseTestInfoOutputBean.getCode() == 200) {
                    // An is_test of 0 blocks the exam; any other value opens the paper screen with
                    // EXAMIN_TYPE 0.
                    if (mCourseTestInfoOutputBean.getData().getIs_test() == 0) {
                        YDSToastHelper.getInstance().showLongToast("考试次数已经达到上限");
                        //关闭当前的弹窗
                        dialogDismiss();
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("time", time);
                        mBundle.putString("IS_VIEW", is_view);
                        mBundle.putInt("EXAMIN_FLAG", 0);
                        mBundle.putInt("EXAMIN_TYPE", 0);   //类型 0-线上课程 1-线下培训扫码

                        // onViewClicked calls this method only when at least one offline id is
                        // empty, so from there the course_id and task_id branch is the one taken.
                        if ((TextUtils.isEmpty(shift_id)) || (TextUtils.isEmpty(off_id)) || (TextUtils.isEmpty(test_id))) {
                            mBundle.putString("course_id", course_id);
                            mBundle.putString("task_id", task_id);
                        } else {
                            mBundle.putString("off_id", off_id);
                            mBundle.putString("shift_id", shift_id);
                            mBundle.putString("test_id", test_id);
                        }
                        IntentUtils.startActivity(TestActivity.this, ExaminCourseTestPaperActivity.class, mBundle);
                    }
                } else {
                    //关闭当前的弹窗
                    dialogDismiss();
                    YDSToastHelper.getInstance().showLongToast(mCourseTestInfoOutputBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                //关闭当前的弹窗
                dialogDismiss();
                YDSToastHelper.getInstance().showLongToast(errMsg);

            }
        });


    }


    /**
     * 判断当前哪些情况不可以进行考试-线下培训考试
     */
    public void judgeTestTrainCount() {
        // Offline version of the attempt check. It differs from judgeTestCourseCount only in the
        // endpoint, the ids sent and EXAMIN_TYPE 1.
        String url = "https://school.example/app/OfflineController/get_offline_test";
        RequestParams params = new RequestParams(url);

        params.addParameter("shift_id", shift_id);
        params.addParameter("test_id", test_id);
        params.addParameter("off_id", off_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CourseTestInfoOutputBean mCourseTestInfoOutputBean = HttpManager.initJavaBean(result, CourseTestInfoOutputBean.class);
                if (mCourseTestInfoOutputBean == null) {
                    dialogDismiss();
                    return;
                }
                if (mCourseTestInfoOutputBean.getCode() == 200) {
                    // As in the course check, an is_test of 0 means no attempt is left and the
                    // loading dialog is closed.
                    if (mCourseTestInfoOutputBean.getData().getIs_test() == 0) {
                        YDSToastHelper.getInstance().showLongToast("考试次数已经达到上限");
                        //关闭当前的弹窗
                        dialogDismiss();
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("time", time);
                        mBundle.putString("IS_VIEW", is_view);
                        mBundle.putInt("EXAMIN_FLAG", 0);
                        mBundle.putInt("EXAMIN_TYPE", 1);   //类型 0-线上课程 1-线下培训扫码

                        if ((TextUtils.isEmpty(shift_id)) || (TextUtils.isEmpty(off_id)) || (TextUtils.isEmpty(test_id))) {
                            mBundle.putString("course_id", course_id);
                            mBundle.putString("task_id", task_id);
                        } else {
                            YDSLogHelper.i("培训11");
                            mBundle.putString("off_id", off_id);
                            mBundle.putString("shift_id", shift_id);
                            mBundle.putString("test_id", test_id);
                        }
                        IntentUtils.startActivity(TestActivity.this, ExaminCourseTestPaperActivity.class, mBundle);
                    }
                } else {
                    //关闭当前的弹窗
                    dialogDismiss();
                    YDSToastHelper.getInstance().showLongToast(mCourseTestInfoOutputBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                //关闭当前的弹窗
                dialogDismiss();
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }


    /**
     * 培训-考试 - ITS
     */
    public void requestITSData() {
        // Internal-training details use the "xutils_restful" client with GET. The reply is parsed
        // by hand into a TestDataBean.DataBean, so it reaches the same freshData as the other
        // modes.
        String url = "https://school.example/internaltraining/app/course/testpaper/getTestPaperBase";
        RequestParams mParams = new RequestParams(url);
        mParams.addParameter("detail_id", detail_id);
        mParams.addParameter("task_id", task_id);
        mParams.addParameter("training_id", training_id);

        HttpManager.request("xutils_restful").httpsGet(mParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The "message" value is read and then dropped. JSONObject.getString and
                    // getInt throw JSONException when a key is missing or has the wrong type, so a
                    // reply that lacks any one of these fields is only logged and freshData never
                    // runs.
                    JSONObject mResultJsonObject = new JSONObject(result);
                    mResultJsonObject.getString("message");

                    JSONObject mDataJsonObject = mResultJsonObject.getJSONObject("data");

                    TestDataBean.DataBean mDataBean = new TestDataBean.DataBean();
                    mDataBean.setContent(mDataJsonObject.getString("content"));
                    mDataBean.setDescription(mDataJsonObject.getString("description"));
                    mDataBean.setEnd(mDataJsonObject.getInt("end"));
                    mDataBean.setFinish_num(mDataJsonObject.getInt("finish_num"));
                    mDataBean.setIs_test(mDataJsonObject.getInt("is_test"));
                    mDataBean.setIs_view(mDataJsonObject.getString("is_view"));
                    mDataBean.setMax_score(mDataJsonObject.getInt("max_score"));
                    mDataBean.setPage_num(mDataJsonObject.getInt("page_num"));
                    mDataBean.setRule(mDataJsonObject.getString("rule"));
                    mDataBean.setTest_num(mDataJsonObject.getInt("test_num"));
                    mDataBean.setTestpapei_name(mDataJsonObject.getString("testpapei_name"));
                    mDataBean.setTestpapper_id(mDataJsonObject.getString("testpapper_id"));
                    mDataBean.setTime(mDataJsonObject.getInt("time"));

                    freshData(mDataBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }


    /**
     * 刷新操作
     */
    public void freshData(TestDataBean.DataBean dataBean) {
        // Used by all three modes. It also stores is_view, time and is_test, which the start and
        // history actions read later.
        mHeadTitle.setText("考试");
        is_view = dataBean.getIs_view() + "";
        time = dataBean.getTime();
        mTvTitle.setText(dataBean.getTestpapei_name());
        mTvCredit.setText(xuefen + "学分");
        mTvContent.setText(dataBean.getContent());

        // Numbers are turned into text with + "" because TextView.setText(int) would treat an int
        // as a string resource id.
        mTvPassNumber.setText(dataBean.getFinish_num() + "");
        mTvIntroduce.setText(dataBean.getDescription());
        mTvTestTime.setText(dataBean.getTime() + "");
        // A time of 0 is shown as "不限" (no limit) and the minute label is hidden. For example, a
        // time of 30 shows "30" and the label stays as laid out. When 0 arrives, the label is
        // hidden and nothing here shows it again.
        if (dataBean.getTime() == 0) {
            mTvTestTime.setText("不限");
            mTv_test_new_minute.setVisibility(View.GONE);
        }

        mTv_test_new_max.setText(dataBean.getMax_score() + "");
        mTv_test_new_count.setText(dataBean.getPage_num() + "");

        // An end value of 0 shows "不限" and hides its flag label; any other value shows the number
        // and makes the flag visible.
        if (dataBean.getEnd() == 0) {
            mTv_test_new_end.setText("不限");
            mTv_test_new_end_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_end.setText(dataBean.getEnd() + "");
            mTv_test_new_end_flag.setVisibility(View.VISIBLE);
        }

        // test_num follows the same rule: 0 shows "不限" with the flag hidden, and any other count
        // is shown with the flag visible.
        if (dataBean.getTest_num() == 0) {
            mTv_test_new_num.setText("不限");
            mTv_test_new_num_flag.setVisibility(View.GONE);
        } else {
            mTv_test_new_num.setText(dataBean.getTest_num() + "");
            mTv_test_new_num_flag.setVisibility(View.VISIBLE);
        }


        mTvRule.setText(dataBean.getRule());
        is_test = dataBean.getIs_test();

    }


    /**
     * 底部弹窗
     */
    private void showBottomDialog() {
        // The menu has two items by index: 0 collects the course with type "add", and 1 opens
        // FeedbackActivity.
        BottomMenu.show(this, new String[]{"收藏", "反馈"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                switch (index) {
                    case 0:
                        // 收藏
                        collection(course_id, "add");
                        break;
                    case 1:
                        //跳转到反馈页面
                        IntentUtils.startActivity(TestActivity.this, FeedbackActivity.class);
                        break;
                }
            }
        });

    }


    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent loginEvent) {
        // Only eventType 3 (exam finished) is handled; any other FinishActivityEvent is ignored.
        // @Subscribe without a thread mode runs on the thread that posts the event.
        if (loginEvent.eventType == 3) {
            //考试结束
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_examin_score, null);
            TextView tv_examin_score = (TextView) (dialogView.findViewById(R.id.tv_examin_score));
            tv_examin_score.setText(loginEvent.examinScore);

            dialogView.findViewById(R.id.tv_examin_score_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭当前dialog
                    DialogUtil.getInstance().exitDialog();
                }
            });
            DialogUtil.getInstance().createDialog(this, dialogView, Gravity.CENTER, 0.6, 0);
        }
    }

    //扫码考试

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored, so the loading dialog
        // shown by the start action stays until onStop.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The scanner returns the decoded text under "codedContent".
                String codedContent = data.getStringExtra("codedContent");
                // 二维码内容为 JSON：type、off_id、shift_id、test_id
                try {
                    JSONObject mJSONObject = new JSONObject(codedContent);

                    String type = mJSONObject.getString("type");
                    // "offline" and "test" codes are handled the same way, passing the three ids
                    // from the code to checkOfflineJudge. Any other type, a missing key or text
                    // that isn't JSON closes the loading dialog and shows the "二维码无法识别" toast
                    // (code not recognised).
                    if (type.equals("offline")) {
                        //线下培训扫码
                        checkOfflineJudge(mJSONObject.getString("off_id"), mJSONObject.getString("shift_id"), mJSONObject.getString("test_id"));

                    } else if (type.equals("test")) {
                        //考试
                        checkOfflineJudge(mJSONObject.getString("off_id"), mJSONObject.getString("shift_id"), mJSONObject.getString("test_id"));
                    } else {
                        //当前二维码不合法
                        dialogDismiss();
                        YDSToastHelper.getInstance().showLongToast("二维码无法识别");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogDismiss();
                    YDSToastHelper.getInstance().showLongToast("二维码无法识别");
                }

            }
        }
    }


    /**
     * 考试之前需要先判断当前是否是可以考试 流程人员的参与情况
     */
    private void checkOfflineJudge(String off_id, String shift_id, String test_id) {
        // The parameters hide the fields of the same names, so the scanned ids are used and the
        // intent ids stay as they were. Only off_id and shift_id are checked; test_id is just
        // forwarded.
        Call<TestDataBean> mCall = RetrofitHelper.getInstance()
                .initService().check_user_in_ihifts(off_id, shift_id);

        mCall.enqueue(new Callback<TestDataBean>() {
            @Override
            public void onResponse(Call<TestDataBean> call, Response<TestDataBean> response) {
                // Retrofit gives a null body for a non-2xx HTTP response or an empty body; in both
                // cases the dialog closes with no message.
                TestDataBean mBaseBean = response.body();
                if (mBaseBean == null) {
                    dialogDismiss();
                    return;
                }
                // A non-200 code shows the server msg and closes the loading dialog.
                if (mBaseBean.getCode() == 200) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("off_id", off_id);
                    mBundle.putString("shift_id", shift_id);
                    mBundle.putString("test_id", test_id);
                    // time comes from the last freshData, not from the QR code, so it stays 0 if
                    // no details have loaded.
                    mBundle.putInt("time", time);
                    mBundle.putInt("EXAMIN_FLAG", 0);
                    mBundle.putInt("EXAMIN_TYPE", 1);   //类型 0-线上课程 1-线下培训扫码
                    IntentUtils.startActivity(TestActivity.this, ExaminCourseTestPaperActivity.class, mBundle);
                } else {
                    dialogDismiss();
                    YDSToastHelper.getInstance().showLongToastBottom(mBaseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<TestDataBean> call, Throwable t) {
                // A network failure closes the loading dialog and shows no message.
                dialogDismiss();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Opening another screen stops this one, so the loading dialog shown for the start action
        // is closed here once navigation has happened.
        dialogDismiss();
    }

    /**
     * Any exception from dismiss is swallowed, so network callbacks and onStop can call this
     * without checking the dialog's state first.
     */
    private void dialogDismiss() {
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate. Until this point, a finished-exam event
        // still reaches this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
