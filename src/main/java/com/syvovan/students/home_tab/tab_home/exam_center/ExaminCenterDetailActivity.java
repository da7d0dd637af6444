/*
 * Shows the details of one exam and lets the user start it or open their past attempts. onCreate
 * only reads the exam id, type and entry source from the intent. onResume fetches the details each
 * time the screen becomes visible. The fetched DataBean is kept in mDataBean, and both buttons do
 * nothing until a successful reply has arrived.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterDetailOutputBean;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 考试详情：考试列表、扫码、公告、内训进入，开始考试或查看考试记录
 */
@ContentView(R.layout.activity_examin_center_detail)
public class ExaminCenterDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.tv_examin_detail_name)
    TextView mTv_examin_detail_name;
    @ViewInject(R.id.tv_examin_detail_time)
    TextView mTv_examin_detail_time;
    @ViewInject(R.id.tv_examin_detail_duration)
    TextView mTv_examin_detail_duration;
    @ViewInject(R.id.tv_examin_detail_score)
    TextView mTv_examin_detail_score;
    @ViewInject(R.id.tv_examin_detail_times)
    TextView mTv_examin_detail_times;
    @ViewInject(R.id.tv_examin_detail_best)
    TextView mTv_examin_detail_best;
    @ViewInject(R.id.tv_examin_detail_start)
    TextView mTv_examin_detail_start;

    private int examin_id;
    private String examin_type;
    private int examin_from;//1 列表/公告进入 2 扫码进入
    /**
     * Replaced on each successful fetch, so the buttons act on the latest reply.
     */
    private ExaminCenterDetailOutputBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("考试详情");

        Bundle bundle = getIntent().getExtras();
        // Without extras, examin_id and examin_from both stay at 0, yet onResume still runs the
        // fetch with those values.
        if (bundle == null) {
            return;
        }
        examin_id = bundle.getInt("EXAMIN_ID");
        examin_type = bundle.getString("EXAMIN_TYPE");
        // The entry source defaults to 1 (list or notice) when the extra is absent.
        examin_from = bundle.getInt("EXAMIN_FROM", 1);
    }

    //交卷回来后重新取已考次数和最高分
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Event({R.id.iv_common_left, R.id.tv_examin_detail_start, R.id.tv_examin_detail_record})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_examin_detail_start:
                if (mDataBean == null) {
                    return;
                }
                // Only a can_join of 1 allows starting. Any other value shows the server's
                // join_msg, which is the same text the button carries.
                if (mDataBean.getCan_join() != 1) {
                    YDSToastHelper.getInstance().showLongToast(mDataBean.getJoin_msg());
                    return;
                }
                // The launch runs through YDSRepeatClickRefuseHelper, keyed by this button's id.
                YDSRepeatClickRefuseHelper.clickButton(view.getId(), () -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXAMIN_ID", examin_id);
                    // EXAMIN_FLAG is sent as 0. The duration is passed in minutes, where 0 means
                    // no limit, as the duration label shows.
                    bundle.putInt("EXAMIN_FLAG", 0);
                    bundle.putInt("IS_VIEW", mDataBean.getIs_view());
                    bundle.putInt("EXAM_DURATION_TIME", mDataBean.getExam_duration());
                    startActivity(this, ExaminCenterTestPaperActivity.class, bundle);
                });
                break;
            case R.id.tv_examin_detail_record:
                if (mDataBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("EXAMIN_ID", examin_id);
                bundle.putInt("IS_VIEW", mDataBean.getIs_view());
                startActivity(this, ExaminCenterExamRecordActivity.class, bundle);
                break;
        }
    }

    private void initData() {
        // examin_from is sent as a string; for example, a scan entry of 2 becomes "2".
        RetrofitHelper.getInstance().initService().show(examin_id, examin_from + "").enqueue(new Callback<ExaminCenterDetailOutputBean>() {
            @Override
            public void onResponse(Call<ExaminCenterDetailOutputBean> call, Response<ExaminCenterDetailOutputBean> response) {
                ExaminCenterDetailOutputBean body = response.body();
                // A missing body, such as on an HTTP error, is ignored silently and the previous
                // data stays on screen.
                if (body == null) {
                    return;
                }
                // A code other than 200, or a missing data object, shows the server message and
                // keeps the previous mDataBean.
                if (body.getCode() != 200 || body.getData() == null) {
                    YDSToastHelper.getInstance().showLongToastBottom(body.getMsg());
                    return;
                }
                mDataBean = body.getData();
                mTv_examin_detail_name.setText(mDataBean.getTitle());
                mTv_examin_detail_time.setText("考试时间：" + mDataBean.getExam_time_txt());
                // For example, an exam_duration of 90 shows 考试时长：90分钟, while 0 shows 不限时.
                mTv_examin_detail_duration.setText("考试时长：" + (mDataBean.getExam_duration() == 0 ? "不限时" : mDataBean.getExam_duration() + "分钟"));
                mTv_examin_detail_score.setText("总分" + mDataBean.getTotal_score() + "分，及格" + mDataBean.getPass_score() + "分，共" + mDataBean.getQuestion_num() + "题");
                // Attempts read as used/allowed, for example 1/3 after one of three tries.
                mTv_examin_detail_times.setText("考试次数：" + mDataBean.getUsed_times() + "/" + mDataBean.getTimes());
                // best_score is a string. An empty or null value shows 暂无; otherwise the value
                // gets the 分 suffix.
                mTv_examin_detail_best.setText("最高分：" + (TextUtils.isEmpty(mDataBean.getBest_score()) ? "暂无" : mDataBean.getBest_score() + "分"));
                // When joining is not allowed, the start button shows join_msg as its label.
                mTv_examin_detail_start.setText(mDataBean.getCan_join() == 1 ? "开始考试" : mDataBean.getJoin_msg());
            }

            @Override
            public void onFailure(Call<ExaminCenterDetailOutputBean> call, Throwable t) {
                // Network failures are only logged, and the screen keeps whatever it showed
                // before.
                Log.i("Corwin", "show onError = " + t.getMessage());
            }
        });
    }
}
