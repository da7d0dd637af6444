/*
 * Shows one notice, fetched from the server by the id and type passed in the intent extras. It
 * fills in the title, time and selectable content, and shows a forward icon that depends on the
 * notice's type. Tapping the icon routes by type. Course, "rain" and task notices first ask the
 * server for a status and open their screen only when it is "allow"; otherwise they toast the
 * server's message. Exam and ask notices open directly, and any other type opens a web view on the
 * notice's url. dataBean is the shared state: only the detail response sets it, and the click
 * handler and the three judge methods all read it.
 */
package com.syvovan.students.home_tab.tab_home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAnswerDetailActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskDetailActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnlineTaskDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.NewsDetailOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.copytext.OnSelectListener;
import com.syvovan.students.utils.copytext.SelectableTextHelper;
import com.syvovan.students.webview.TbsActivity;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知详情
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tv_news_detail_title)
    TextView mTv_news_detail_title;
    @ViewInject(R.id.tv_news_detail_time)
    TextView mTv_news_detail_time;
    @ViewInject(R.id.tv_news_detail_content)
    TextView mTv_news_detail_content;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.iv_news_detail_forward)
    ImageView mIv_news_detail_forward;

    /**
     * Notice id from the extras, sent as "id" in the detail request.
     */
    private String id;
    /**
     * Notice type from the extras, sent alongside the id; the list screen passes each row's own
     * type here.
     */
    private String type;

    /**
     * Copied from the detail's is_del on success. It starts empty, so the deleted check in the ask
     * branch passes until a response sets it to "1".
     */
    private String isCommunityDel="";

    /**
     * Data of the last successful detail response. It stays null until that arrives, and it stays
     * null if the response carries no data.
     */
    private NewsDetailOutputBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTv_common_title.setText("通知详情");
        // Without extras the screen keeps only its header title and sends no request.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        // Both keys default to an empty string when missing, so the request is still sent with
        // empty parameters.
        id = bundle.getString("id", "");
        type = bundle.getString("type", "");
        initNewsDetail();

    }

    @Event({R.id.iv_common_left, R.id.iv_news_detail_forward})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_news_detail_forward:

                // Only the ask branch fills this bundle; the exam and default branches replace it
                // with a fresh one.
                Bundle bundle = new Bundle();

                switch (dataBean.getType()) {
                    // Training notices: judgeTrain checks the offline status before choosing an
                    // enrollment screen.
                    case "rain":

                        judgeTrain();

                        break;
                    case "course":

                        judgeCourse();

                        break;
                    case "exam":

                        bundle = new Bundle();
                        bundle.putInt("EXAMIN_ID", dataBean.getExam_id());
                        // An exam_type of "normal" maps to EXAMIN_TYPE "exam", and every other
                        // value maps to "scan".
                        if (dataBean.getExam_type().equals("normal")) {
                            bundle.putString("EXAMIN_TYPE", "exam");
                        } else {
                            bundle.putString("EXAMIN_TYPE", "scan");
                        }
                        bundle.putInt("EXAMIN_FROM", 1);
                        IntentUtils.startActivity(this, ExaminCenterDetailActivity.class, bundle);

                        break;
                    case "ask": {


                        // return_type picks the target. "ask" opens the question with ASK_ID, and
                        // "answer" opens the answer with both ANSWER_ID and ASK_ID. Any other
                        // value opens nothing.
                        String return_type = dataBean.getReturn_type();
                        int answer_id = dataBean.getAnswer_id();
                        int ask_id = dataBean.getAsk_id();
                        if (return_type.equals("ask")) {
                            // An is_del of "1" blocks navigation and shows a deleted message
                            // instead.
                            if (!TextUtils.isEmpty(isCommunityDel) && isCommunityDel.equals("1")) {
                                YDSToastHelper.getInstance().showLongToast("该问题已经被删除");
                                return;
                            }
                            bundle.putInt("ASK_ID", ask_id);
                            IntentUtils.startActivity(this, CommunityAskDetailActivity.class, bundle);
                        } else if (return_type.equals("answer")) {
                            if (!TextUtils.isEmpty(isCommunityDel) && isCommunityDel.equals("1")) {
                                YDSToastHelper.getInstance().showLongToast("该回答已经被删除");
                                return;
                            }
                            bundle.putInt("ANSWER_ID", answer_id);
                            bundle.putInt("ASK_ID", ask_id);
                            IntentUtils.startActivity(this, CommunityAnswerDetailActivity.class, bundle);
                        }
                        break;
                    }
                    case "task":

                        judgeTask();

                        break;
                    default:

                        // Fallback for untyped notices: opens the web view with the notice's title
                        // and url, tagged with type "zixun".
                        bundle = new Bundle();
                        bundle.putString("title", dataBean.getTitle());
                        bundle.putString("type", "zixun");
                        bundle.putString("url", dataBean.getUrl());
                        IntentUtils.startActivity(this, TbsActivity.class, bundle);

                        break;
                }

                break;
        }
    }

    /**
     * Posts id and type, then on success stores the data, copies is_del, and fills the three text
     * views.
     */
    private void initNewsDetail() {

        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/get_notice_message");
        requestParams.addParameter("id", id);
        requestParams.addParameter("type", type);

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                NewsDetailOutputBean newsDetailOutputBean = HttpManager.initJavaBean(s, NewsDetailOutputBean.class);
                dataBean = newsDetailOutputBean.getData();
                // With no data the views stay blank and dataBean remains null.
                if (dataBean == null) {
                    return;
                }

                isCommunityDel = dataBean.getIs_del();

                mTv_news_detail_title.setText(dataBean.getTitle());
                mTv_news_detail_time.setText(dataBean.getCreatetime());
                mTv_news_detail_content.setText(dataBean.getContent());
                // Wraps the content view so its text can be selected, with a gray selection
                // highlight and red cursor handles 20 dp in size; the select listener does
                // nothing.
                SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper.Builder(mTv_news_detail_content)
                        .setSelectedColor(getResources().getColor(R.color.gray_B5B4B5))
                        .setCursorHandleSizeInDp(20)
                        .setCursorHandleColor(getResources().getColor(R.color.red))
                        .build();
                mSelectableTextHelper.setSelectListener(new OnSelectListener() {
                    @Override
                    public void onTextSelected(CharSequence content) {

                    }
                });

                // The five typed notices always show the forward icon. Any other type shows it
                // only when its url is non-empty, so the default web view branch is reachable only
                // with a url.
                switch (dataBean.getType()) {
                    case "course":
                    case "ask":
                    case "exam":
                    case "rain":
                    case "task":
                        mIv_news_detail_forward.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mIv_news_detail_forward.setVisibility(TextUtils.isEmpty(dataBean.getUrl()) ? View.GONE : View.VISIBLE);
                        break;
                }

            }

            // Failures are ignored; the screen keeps its empty fields.
            @Override
            public void onFail(String s) {

            }
        });

    }

    /**
     * Posts the notice's off_id as "offid". On "allow", is_sing selects the screen: "insert" opens
     * the after-enroll screen and "noinsert" the before-enroll screen. Any other value opens the
     * after-enroll screen with finish="finish". Every case passes shift_id and offline_id.
     */
    private void judgeTrain() {
        RequestParams requestParams = new RequestParams("https://academy.example/app/OfflineController/get_offline_status");
        requestParams.addParameter("offid", dataBean.getOff_id());
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(s, CommonOutputBean.class);

                // The parsed bean and its status are used without a null check, unlike in
                // judgeCourse.
                boolean status = commonOutputBean.getStatus().equals("allow");
                if (status) {

                    Bundle bundle = new Bundle();
                    bundle.putString("shift_id", dataBean.getShift());
                    bundle.putString("offline_id", dataBean.getOff_id());
                    switch (dataBean.getIs_sing()) {

                        case "insert":
                            IntentUtils.startActivity(NewsDetailsActivity.this, TrainAfterEnrollActivity.class, bundle);
                            break;
                        case "noinsert":
                            IntentUtils.startActivity(NewsDetailsActivity.this, TrainBeforeEnrollActivity.class, bundle);
                            break;
                        default:
                            bundle.putString("finish", "finish");
                            IntentUtils.startActivity(NewsDetailsActivity.this, TrainAfterEnrollActivity.class, bundle);
                            break;
                    }

                } else {
                    // Not allowed: the server's msg explains why, and no screen opens.
                    YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Posts task_id as "plan_id". On "allow" it opens the online task detail with the same id as
     * the PLAN_ID intent extra.
     */
    private void judgeTask() {
        RequestParams requestParams = new RequestParams("https://academy.example/app/TasksController/get_task_status");
        requestParams.addParameter("plan_id", dataBean.getTask_id());
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(s, CommonOutputBean.class);

                boolean status = commonOutputBean.getStatus().equals("allow");
                if (status) {

                    Bundle bundle = new Bundle();

                    Intent intent = new Intent(NewsDetailsActivity.this, OnlineTaskDetailActivity.class);
                    intent.putExtra("PLAN_ID", dataBean.getTask_id());
                    startActivity(intent);

                } else {
                    YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * Posts courser_id as "courseid". On "allow" it opens the course detail with course_id.
     */
    private void judgeCourse() {
        RequestParams requestParams = new RequestParams("https://academy.example/app/CourseController/get_course_status");
        requestParams.addParameter("courseid", dataBean.getCourser_id());
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(s, CommonOutputBean.class);
                // A response that does not parse to a bean is dropped silently.
                if (commonOutputBean == null) {
                    return;
                }
                // Comparing from the literal means a null status counts as not allowed and falls
                // through to the toast.
                boolean status = "allow".equals(commonOutputBean.getStatus());
                if (status) {

                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", dataBean.getCourser_id());
                    IntentUtils.startActivity(NewsDetailsActivity.this, CourseDetailActivity.class, bundle);

                } else {
                    YDSToastHelper.getInstance().showLongToast(commonOutputBean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

}
