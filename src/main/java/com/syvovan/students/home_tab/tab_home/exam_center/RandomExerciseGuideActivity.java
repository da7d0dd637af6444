/*
 * Shows the random-exercise entry screen and starts a new exam from it. Each time the activity
 * resumes it requests the index data with the session token, then fills in the user's own best
 * count and time, the platform best holder's name, count and time, and a list of introduction
 * lines. Tapping the start control requests a new exam. When the reply carries a non-zero
 * per-question time, it opens RandomExerciseCenterExamDetailActivity with that time, the result id
 * and the exercise type "random". Both requests run asynchronously through Retrofit, and failures
 * are only logged, so the screen keeps whatever it last showed.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RandomEaxminStartOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RandomExerciseGuideOutputBean;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_random_exercise)
public class RandomExerciseGuideActivity extends BaseActivity {

    /**
     * Holds one inflated row per introduction line; it is emptied and refilled on every successful
     * index load.
     */
    @ViewInject(R.id.ll_random_introduce)
    LinearLayout ll_random_introduce;

    /**
     * The four "my" views show the user's own result: the right-answer count and the time split
     * into hour, minute and second.
     */
    @ViewInject(R.id.tv_random_exercise_guide_my_num)
    TextView tv_random_exercise_guide_my_num;
    @ViewInject(R.id.tv_random_exercise_guide_my_hour)
    TextView tv_random_exercise_guide_my_hour;
    @ViewInject(R.id.tv_random_exercise_guide_my_minute)
    TextView tv_random_exercise_guide_my_minute;
    @ViewInject(R.id.tv_random_exercise_guide_my_second)
    TextView tv_random_exercise_guide_my_second;

    /**
     * The five "all" views show the platform best result: the holder's name label, the count and
     * the split time.
     */
    @ViewInject(R.id.tv_random_exercise_guide_all_name)
    TextView tv_random_exercise_guide_all_name;
    @ViewInject(R.id.tv_random_exercise_guide_all_num)
    TextView tv_random_exercise_guide_all_num;
    @ViewInject(R.id.tv_random_exercise_guide_all_hour)
    TextView tv_random_exercise_guide_all_hour;
    @ViewInject(R.id.tv_random_exercise_guide_all_minute)
    TextView tv_random_exercise_guide_all_minute;
    @ViewInject(R.id.tv_random_exercise_guide_all_second)
    TextView tv_random_exercise_guide_all_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figures each time the screen comes
        // back into view, for example after an exam.
        initRandomExerciseGuide();
    }

    @Event({R.id.iv_random_exercise_back, R.id.iv_random_start_examin})
    private void clickButton(View view) {
        // Only the two ids bound by @Event reach this switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_random_exercise_back:
                this.finish();
                break;
            case R.id.iv_random_start_examin:
                // The start request is not made directly here; startExamin runs only from
                // onClickEnabled, which is the callback given to YDSRepeatClickRefuseHelper.
                YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        startExamin();
                    }
                });
                break;
        }
    }

    /**
     * 初始化主界面数据
     */
    private void initRandomExerciseGuide() {
        // token is not declared in this class; it is passed as the only argument of getIndex.
        RetrofitHelper.getInstance().initService().getIndex(token).enqueue(new Callback<RandomExerciseGuideOutputBean>() {
            @Override
            public void onResponse(Call<RandomExerciseGuideOutputBean> call, Response<RandomExerciseGuideOutputBean> response) {
                RandomExerciseGuideOutputBean body = response.body();
                // A null body, which Retrofit gives for an unsuccessful HTTP status, leaves every
                // view unchanged.
                if (body == null) {
                    return;
                }
                RandomExerciseGuideOutputBean.DataBean data_guide = body.getData();
                if (data_guide == null) {
                    return;
                }
                RandomExerciseGuideOutputBean.DataBean.MyResultBean my_result = data_guide.getMy_result();
                // Each section is null-checked on its own, so a missing my_result does not stop
                // the platform best or the introduction from being shown.
                if (my_result != null) {
                    // Appending an empty string turns the value into text, so 7 becomes "7"; a
                    // bare int passed to setText would be read as a string resource id.
                    tv_random_exercise_guide_my_num.setText(my_result.getRight_num_once() + "");
                    RandomExerciseGuideOutputBean.DataBean.MyResultBean.UseTime2Bean use_time_2_my = my_result.getUse_time_2();
                    if (use_time_2_my != null) {
                        tv_random_exercise_guide_my_hour.setText(use_time_2_my.getHour() + "");
                        tv_random_exercise_guide_my_minute.setText(use_time_2_my.getMinute() + "");
                        tv_random_exercise_guide_my_second.setText(use_time_2_my.getSecond() + "");
                    }
                }

                RandomExerciseGuideOutputBean.DataBean.PlatBestResultBean plat_best_result = data_guide.getPlat_best_result();
                if (plat_best_result != null) {
                    RandomExerciseGuideOutputBean.DataBean.PlatBestResultBean.UserDataBean user_data = plat_best_result.getUser_data();
                    if (user_data != null) {
                        // If user_data is null, the name view keeps whatever text it already had.
                        tv_random_exercise_guide_all_name.setText("平台最佳成绩  " + user_data.getTruename());
                    }
                    tv_random_exercise_guide_all_num.setText(plat_best_result.getRight_num_once() + "");
                    RandomExerciseGuideOutputBean.DataBean.PlatBestResultBean.UseTime2Bean use_time_2_plat = plat_best_result.getUse_time_2();
                    if (use_time_2_plat != null) {
                        tv_random_exercise_guide_all_hour.setText(use_time_2_plat.getHour() + "");
                        tv_random_exercise_guide_all_minute.setText(use_time_2_plat.getMinute() + "");
                        tv_random_exercise_guide_all_second.setText(use_time_2_plat.getSecond() + "");
                    }
                }

                List<String> intro = data_guide.getPractice_intro();
                // Returning here is harmless because the introduction list is the last section
                // filled.
                if (intro == null) {
                    return;
                }
                // Clearing first keeps the list from growing on each resume: three intro lines
                // loaded on two resumes still give three rows, not six.
                ll_random_introduce.removeAllViews();
                for (String str : intro) {
                    // With a null parent the item root's layout_ attributes are dropped, so
                    // addView gives each row the container's default layout params.
                    View itemView = LayoutInflater.from(RandomExerciseGuideActivity.this).inflate(R.layout.layout_random_exercise_introduce_item, null, false);
                    TextView tv_item = (TextView) itemView.findViewById(R.id.tv_random_exercise_introduce);
                    tv_item.setText(str);
                    ll_random_introduce.addView(itemView);
                }
            }

            @Override
            public void onFailure(Call<RandomExerciseGuideOutputBean> call, Throwable t) {
                // Failures are only logged; nothing is shown to the user and the views keep their
                // previous content.
                Log.i("Kestrel", "getIndex onError = " + t.getMessage());
            }
        });
    }

    /**
     * 开始考试
     */
    private void startExamin() {
        RetrofitHelper.getInstance().initService().start(token).enqueue(new Callback<RandomEaxminStartOutputBean>() {
            @Override
            public void onResponse(Call<RandomEaxminStartOutputBean> call, Response<RandomEaxminStartOutputBean> response) {
                RandomEaxminStartOutputBean body = response.body();
                if (body == null) {
                    return;
                }
                RandomEaxminStartOutputBean.DataBean data_start = body.getData();
                if (data_start == null) {
                    return;
                }
                // A per-question time of 0 is treated as meaning there are no questions: a toast
                // is shown and no exam screen opens.
                int time = data_start.getPer_question_time();
                if (time == 0) {
                    YDSToastHelper.getInstance().showLongToast("暂无试题");
                    return;
                }
                Bundle bundle = new Bundle();
                // The exam screen receives the per-question time, the result id and the fixed type
                // "random" as extras.
                bundle.putInt("EXAMIN_TIME", time);
                bundle.putString("RESULT_ID", data_start.getResult_id());
                bundle.putString("EXERCISE_TYPE", "random");
                RandomExerciseGuideActivity.this.startActivity(RandomExerciseGuideActivity.this, RandomExerciseCenterExamDetailActivity.class, bundle);
            }

            @Override
            public void onFailure(Call<RandomEaxminStartOutputBean> call, Throwable t) {
                Log.i("Kestrel", "start onError = " + t.getMessage());
            }
        });

    }
}
