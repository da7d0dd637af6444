/*
 * Hub screen of the exercise area: it sets its title and sends each tapped tile to another screen.
 * The title is set only after super.onCreate, because the @ViewInject field has to be bound by
 * then. @Event connects clickButton to the six listed ids. Each id has its own case: the back
 * arrow closes the screen, and each of the other five starts one activity (random exercise guide,
 * exercise record, wrong-question review, ranking or special exercise).
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_mine.ErrorsQuestionActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * ==============================
 * Description:练习中心
 * ==============================
 */
@ContentView(R.layout.activity_exercise_center)
public class ExerciseCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("练习中心");
    }

    @Event({R.id.iv_common_left,
            R.id.iv_exercise_sjlx,
            R.id.iv_exercise_lxjl,
            R.id.iv_exercise_cthg,
            R.id.iv_exercise_lxdrb,
            R.id.iv_exercise_zxlx})
    private void clickButton(View view){
        // Only the ids named in the @Event list reach this method, so the default branch only
        // guards against an id that case matching misses.
        switch (view.getId()){
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_exercise_sjlx:

                //随机练习
                startActivity(this,RandomExerciseGuideActivity.class);

                break;
            case R.id.iv_exercise_lxjl:

                //练习记录
                startActivity(this,ExerciseRecordActivity.class);

                break;
            case R.id.iv_exercise_cthg:

                //错题回顾
                startActivity(this, ErrorsQuestionActivity.class);

                break;
            case R.id.iv_exercise_lxdrb:

                //练习答题榜
                startActivity(this,ExaminRankActivity.class);

                break;
            case R.id.iv_exercise_zxlx:

                //专项练习
                startActivity(this,SpecialExerciseActivity.class);

                break;
            default:
                break;
        }
    }
}
