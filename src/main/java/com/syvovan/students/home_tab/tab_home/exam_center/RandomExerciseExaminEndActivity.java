/*
 * Shows the outcome of a random exercise: this attempt's right-answer count and the user's best
 * count. The launching screen passes RESULT_ID and RESULT_TYPE. With calculate, the server scores
 * the attempt; with detail, an already scored one is fetched; both responses fill the same two
 * labels. From here the user can pass the same id to the share screen, or start a new random
 * exercise, which requests a fresh attempt and replaces this screen with the exam screen.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseExaminEndOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RandomEaxminStartOutputBean;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ==============================
 * Description:随机练习结束
 * ==============================
 */
@ContentView(R.layout.activity_exercise_examin_end)
public class RandomExerciseExaminEndActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.tv_exercise_examin_right_num)
    TextView tv_exercise_examin_right_num;
    @ViewInject(R.id.tv_exercise_examin_history_num)
    TextView tv_exercise_examin_history_num;
    /**
     * Attempt id from the launching screen. It is sent with the scoring or detail request and
     * forwarded to the share screen.
     */
    private String result_id;
    /**
     * Chooses which request onCreate makes: calculate or detail.
     */
    private String result_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("答题结束");
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, and both result labels keep their layout text.
        if(bundle == null){
            return;
        }
        result_id = bundle.getString("RESULT_ID");
        result_type = bundle.getString("RESULT_TYPE");
        // Any RESULT_TYPE other than calculate or detail loads nothing.
        if(result_type.equals("calculate")){
            calculateExerciseResult();
        }
        else if(result_type.equals("detail")){
            ExerciseResultDetail();
        }
    }

    @Event({R.id.iv_common_left,
            R.id.tv_exercise_examin_again,
            R.id.tv_exercise_examin_share})
    private void clickButton(final View view){
        // The switch runs inside onClickEnabled, so YDSRepeatClickRefuseHelper decides whether a
        // tap is acted on.
        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
            @Override
            public void onClickEnabled() {
                switch (view.getId()) {
                    case R.id.iv_common_left:
                        finish();
                        break;
                    case R.id.tv_exercise_examin_again:
                        startExaminAgain();
                        break;
                    case R.id.tv_exercise_examin_share:
                        // The share screen gets only the attempt id.
                        Bundle bundle = new Bundle();
                        bundle.putString("RESULT_ID", result_id);
                        startActivity(RandomExerciseExaminEndActivity.this, RandomExerciseShareActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void calculateExerciseResult(){
        // Asks the server to score the attempt. Unlike the record list, the response code is not
        // checked, so any body with data updates the labels.
        RetrofitHelper.getInstance().initService().calcRandomAnswerResult(result_id).enqueue(new Callback<ExerciseExaminEndOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseExaminEndOutputBean> call, Response<ExerciseExaminEndOutputBean> response) {
                ExerciseExaminEndOutputBean exerciseExaminEndOutputBean = response.body();
                if(exerciseExaminEndOutputBean==null){
                    return;
                }
                ExerciseExaminEndOutputBean.DataBean data = exerciseExaminEndOutputBean.getData();
                if(data == null){
                    return;
                }
                // Each half is optional: a missing current or best result leaves that label
                // unchanged.
                if(data.getCurrent_result() != null){
                    tv_exercise_examin_right_num.setText("本次答对" + data.getCurrent_result().getRight_num() + "题");
                }
                if(data.getBest_result() != null){
                    tv_exercise_examin_history_num.setText("历史最高答对" + data.getBest_result().getRight_num() + "题");
                }
            }

            @Override
            public void onFailure(Call<ExerciseExaminEndOutputBean> call, Throwable t) {
                Log.i("Alex","calcRandomAnswerResult onError = " + t.getMessage());
            }
        });
    }

    private void ExerciseResultDetail(){
        // Loads an attempt scored earlier; the response is handled the same way as in
        // calculateExerciseResult.
        RetrofitHelper.getInstance().initService().detail(result_id).enqueue(new Callback<ExerciseExaminEndOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseExaminEndOutputBean> call, Response<ExerciseExaminEndOutputBean> response) {
                ExerciseExaminEndOutputBean exerciseExaminEndOutputBean = response.body();
                if(exerciseExaminEndOutputBean==null){
                    return;
                }
                ExerciseExaminEndOutputBean.DataBean data = exerciseExaminEndOutputBean.getData();
                if(data == null){
                    return;
                }
                if(data.getCurrent_result() != null){
                    tv_exercise_examin_right_num.setText("本次答对" + data.getCurrent_result().getRight_num() + "题");
                }
                if(data.getBest_result() != null){
                    tv_exercise_examin_history_num.setText("历史最高答对" + data.getBest_result().getRight_num() + "题");
                }
            }

            @Override
            public void onFailure(Call<ExerciseExaminEndOutputBean> call, Throwable t) {
                Log.i("Alex","detail onError = " + t.getMessage());
            }
        });
    }

    private void startExaminAgain(){
        // Passes token to start. The response carries the new attempt's id and the per-question
        // time.
        RetrofitHelper.getInstance().initService().start(token).enqueue(new Callback<RandomEaxminStartOutputBean>() {
            @Override
            public void onResponse(Call<RandomEaxminStartOutputBean> call, Response<RandomEaxminStartOutputBean> response) {
                RandomEaxminStartOutputBean randomEaxminStartOutputBean = response.body();
                if(randomEaxminStartOutputBean==null){
                    return;
                }
                RandomEaxminStartOutputBean.DataBean data = randomEaxminStartOutputBean.getData();
                if(data == null){
                    return;
                }
                Bundle bundle = new Bundle();
                // The exam screen gets EXERCISE_TYPE random, the new attempt's RESULT_ID and the
                // server's per-question time as EXAMIN_TIME.
                bundle.putString("EXERCISE_TYPE","random");
                bundle.putString("RESULT_ID", data.getResult_id());
                bundle.putInt("EXAMIN_TIME", data.getPer_question_time());
                startActivity(RandomExerciseExaminEndActivity.this,RandomExerciseCenterExamDetailActivity.class,bundle);
                // Finishing here means going back from the new exam does not return to this old
                // result.
                finish();
            }

            @Override
            public void onFailure(Call<RandomEaxminStartOutputBean> call, Throwable t) {
                // A failed start is only logged, and the user stays on this screen.
                Log.i("Alex","start onError = " + t.getMessage());
            }
        });
    }
}
