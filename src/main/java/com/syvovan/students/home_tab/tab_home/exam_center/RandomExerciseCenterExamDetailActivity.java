/*
 * Runs a timed practice of random questions: a batch is fetched from the server, questions are
 * shown one at a time, and the session goes on only while every answer is right. onCreate builds a
 * per-question countdown and requests a batch; the response is appended to mDataBeanList, the
 * question at currentPosition is rendered and the countdown starts. Option taps record the answer
 * in mAnswerMap. Pressing submit, or the countdown running out, serializes that answer and posts
 * it with the elapsed seconds. A right answer moves on after one second, fetching another batch
 * when the list runs out, while a wrong one opens the end screen after two seconds.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.https.entity.ExaminQuestionBean;
import com.syvovan.students.https.entity.ExerciseCenterExaminDetailOutputBean;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_exercise_center_examin_detail)
public class RandomExerciseCenterExamDetailActivity extends BaseActivity {

    private String exercise_type;
    private String result_id;
    private int exercise_id;
    /**
     * Per-question countdown, built once by examinCountDown and started again for each question;
     * it is cancelled when the server accepts an answer or the request fails.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * One-second pause after a right answer, before the next question is shown.
     */
    private CountDownTimer mSubmitAnswerRightTimer;
    /**
     * Two-second pause after a wrong answer, before the end screen opens.
     */
    private CountDownTimer mSubmitAnswerErrorTimer;
    private List<ExerciseCenterExaminDetailOutputBean.DataBeanX.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapterItem;
    private LinearLayoutManager mLinearLayoutManager;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title; //倒计时
    @ViewInject(R.id.recyclerView_examin_detail)
    RecyclerView recyclerView_examin_detail;
    @ViewInject(R.id.tv_examin_detail_type)
    TextView tv_examin_detail_type;//判断/选择/单选
    @ViewInject(R.id.tv_examin_detail_num)
    TextView tv_examin_detail_num;//第几题
    @ViewInject(R.id.tv_examin_detail_count)
    TextView tv_examin_detail_count;//连续答对
    @ViewInject(R.id.tv_examin_detail_title)
    TextView tv_examin_detail_title;//题目
    @ViewInject(R.id.tv_examin_detail_submit)
    TextView tv_examin_detail_submit;//提交答案
    @ViewInject(R.id.ll_examin_detail_result)
    LinearLayout ll_examin_detail_result;//答题结果
    @ViewInject(R.id.tv_examin_detail_error_answer)
    TextView tv_examin_detail_error_answer;//您的答案
    @ViewInject(R.id.tv_examin_detail_right_answer)
    TextView tv_examin_detail_right_answer;//正确答案
    @ViewInject(R.id.ll_examin_detail_function)
    LinearLayout ll_examin_detail_function;//功能模块
    @ViewInject(R.id.ll_examin_container)
    LinearLayout ll_examin_container;
    /**
     * Index into mDataBeanList of the question on screen. A wrong answer ends the session, so this
     * is also the number of questions answered right in a row.
     */
    private int currentPosition = 0;
    private int allTopics = 0;
    /**
     * Answer per position: an option title such as "B" for single choice, space-joined titles such
     * as "A C " for multiple choice, the option content for true/false, "" after a deselect, and
     * "-1" when submitted unanswered.
     */
    private Map<Integer, String> mAnswerMap = new HashMap<>();
    /**
     * Whether the question at each position has been submitted; renders and taps read it to show
     * results and to lock the options.
     */
    private Map<Integer, Boolean> mSubmitMap = new HashMap<>();
    /**
     * Seconds allowed per question; onCreate replaces the 30 with the EXAMIN_TIME extra.
     */
    private int examin_time = 30;//练习时长（秒）
    /**
     * Seconds elapsed on the current question; it drives the clock text, is sent with each answer
     * and is reset to 0 before each new question.
     */
    private int countDown = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded and no timer is built or started.
        if (extras == null)
            return;
        exercise_type = extras.getString("EXERCISE_TYPE");
        // Bundle.getInt gives 0 for a missing key; the timer then finishes at once, and onFinish
        // returns because examin_time is 0.
        examin_time = extras.getInt("EXAMIN_TIME");
        result_id = extras.getString("RESULT_ID");
        // The timer must exist before the fetch response calls start on it, so it is built first.
        examinCountDown();
        initRandomExaminData();
    }

    @Event(value = {R.id.iv_common_left, R.id.tv_examin_detail_function_pre, R.id.tv_examin_detail_function_next})
    private void clickButton(View view) {
        // Only the back icon has a branch here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void examinCountDown() {
        // Runs for examin_time seconds and ticks once a second.
        mCountDownTimer = new CountDownTimer(examin_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The clock shows the time left as mm:ss. For example, examin_time 90 and
                // countDown 5 leave 85 seconds, which gives min 1 and second 25, shown as "01:25".
                countDown++;
                int min = (examin_time - countDown) / 60;
                int second = (examin_time - countDown) % 60;
                mTv_common_title.setText((min >= 10 ? min : "0" + min) + ":" + (second >= 10 ? second : "0" + second));
            }

            @Override
            public void onFinish() {
                // There is nothing to submit when timing is off or no question is loaded at
                // currentPosition.
                if (examin_time == 0 || currentPosition >= mDataBeanList.size())
                    return;
                ExerciseCenterExaminDetailOutputBean.DataBeanX.DataBean mDataBean = mDataBeanList.get(currentPosition);
                int id = mDataBean.getId();
                LinkedHashMap<String, List<String>> submitMap = new LinkedHashMap<>();
                List<String> submitList = new ArrayList<>();
                String myAnswer = mAnswerMap.get(currentPosition);
                if (TextUtils.isEmpty(myAnswer)) {//未作答时记为-1
                    mAnswerMap.put(currentPosition, "-1");
                    myAnswer = "-1";
                }
                // A multiple-choice answer such as "A C " splits into "A" and "C". The empty check
                // skips any blank pieces that doubled spaces would leave.
                if (myAnswer.contains(" ")) {
                    String[] split = myAnswer.split(" ");
                    for (String an : split) {
                        if (!TextUtils.isEmpty(an))
                            submitList.add(exchangeValue(an));
                    }
                } else {
                    submitList.add(exchangeValue(myAnswer));
                }
                // The payload maps the question id to its answer list, for example {"57":[...]}
                // for id 57 with one entry per chosen value.
                submitMap.put(String.valueOf(id), submitList);
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                String answerJson = gson.toJson(submitMap);
                // The right answer is joined with trailing spaces, for example ["A","C"] becomes
                // "A C "; submitAnswer ignores the spaces when it compares.
                List<String> user_answer = mDataBean.getUser_answer();
                StringBuffer sb = new StringBuffer();
                for (String answer : user_answer)
                    sb.append(answer + " ");
                // An unanswered question is passed on as "无", and submitAnswer compares that text
                // with the right answer.
                String replace = mAnswerMap.get(currentPosition).equals("-1") ? "无" : mAnswerMap.get(currentPosition);
                // Unlike the submit button, this path neither sets the submitted flag nor shows
                // the result panel; submitAnswer alone decides what follows.
                submitAnswer(answerJson, sb, replace);
            }
        };
    }

    private void initExaminView() {
        // There is nothing to show until the question at currentPosition has loaded.
        if (currentPosition >= mDataBeanList.size())
            return;
        ExerciseCenterExaminDetailOutputBean.DataBeanX.DataBean dataBean = mDataBeanList.get(currentPosition);
        // Numbering is 1-based, so position 0 shows "1.".
        tv_examin_detail_num.setText((currentPosition + 1) + ".");
        tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
        // The streak equals currentPosition, because each earlier question must have been answered
        // right to get here; it stays hidden on the first question.
        if (currentPosition != 0) {
            tv_examin_detail_count.setVisibility(View.VISIBLE);
            tv_examin_detail_count.setText("【连续答对" + currentPosition + "】");
        } else
            tv_examin_detail_count.setVisibility(View.INVISIBLE);
        tv_examin_detail_title.setText(dataBean.getStem_title());
        String beanType = dataBean.getType();//single_choice（单选）/choice（多选）/determine（判断）
        ExerciseCenterExaminDetailOutputBean.DataBeanX.DataBean.ChoicesBean choicesBean = dataBean.getChoices();
        // The choices object is turned back into JSON so that its keys can be walked below when
        // there is no question list.
        String choicesBeanJson = new Gson().toJson(choicesBean);
        // A default of false lets every later mSubmitMap.get(currentPosition) unbox without a
        // null.
        if (mSubmitMap.get(currentPosition) == null)
            mSubmitMap.put(currentPosition, false);

        // The result panel shows only when an answer exists and the submitted flag is set.
        if (!TextUtils.isEmpty(mAnswerMap.get(currentPosition)) && mSubmitMap.get(currentPosition)) {//已经提交
            tv_examin_detail_submit.setVisibility(View.GONE);
            ll_examin_detail_result.setVisibility(View.VISIBLE);
        } else {//没有提交
            tv_examin_detail_submit.setVisibility(View.VISIBLE);
            ll_examin_detail_result.setVisibility(View.GONE);
        }
        // The listener holds this question's dataBean but reads currentPosition and the maps at
        // click time.
        tv_examin_detail_submit.setOnClickListener(view -> {
            int id = dataBean.getId();
            LinkedHashMap<String, List<String>> submitMap = new LinkedHashMap<>();
            List<String> submitList = new ArrayList<>();
            String myAnswer = mAnswerMap.get(currentPosition);
            // Submitting with nothing chosen records "-1", so that the answer shown and the answer
            // sent both reflect the blank.
            if (TextUtils.isEmpty(myAnswer)) {
                mAnswerMap.put(currentPosition, "-1");
                myAnswer = "-1";
            }
            if (myAnswer.contains(" ")) {
                String[] split = myAnswer.split(" ");
                for (String an : split) {
                    if (!TextUtils.isEmpty(an))
                        submitList.add(exchangeValue(an));
                }
            } else {
                submitList.add(exchangeValue(myAnswer));
            }
            submitMap.put(String.valueOf(id), submitList);
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

            String answerJson = gson.toJson(submitMap);
            // The flag is set before the refresh below, so the re-render shows right/wrong icons
            // and the option taps return early.
            mSubmitMap.put(currentPosition, true);
            tv_examin_detail_submit.setVisibility(View.GONE);
            ll_examin_detail_result.setVisibility(View.VISIBLE);
            List<String> user_answer = dataBean.getUser_answer();
            StringBuffer sb = new StringBuffer();
            for (String answer : user_answer)
                sb.append(answer + " ");
            tv_examin_detail_right_answer.setText("正确答案：" + sb.toString());
            // The on-screen wording for a blank answer is "暂无", while the timeout path passes "无".
            String replace = mAnswerMap.get(currentPosition).equals("-1") ? "暂无" : mAnswerMap.get(currentPosition);
            tv_examin_detail_error_answer.setText("您的答案：" + replace);
            // Redraws the options so they show right/wrong marks under the new submitted state.
            mCommonEmptyAdapterItem.notifyDataSetChanged();
            submitAnswer(answerJson, sb, replace);
        });

        List<String> user_answer = dataBean.getUser_answer();
        StringBuffer sb = new StringBuffer();
        for (String answer : user_answer)
            sb.append(answer + " ");
        // Every option bean gets this same right-answer string, for example "A C ", which the
        // renders test with contains.
        String rightAnswer = sb.toString();
        List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
        List<ExaminQuestionBean> questions = dataBean.getQuestions();
        if (questions == null) {//没有问题列表自己转换
            List<ExaminQuestionBean> questionBeanList = new ArrayList<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(choicesBeanJson);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    // Each choices key becomes the option title, such as "A", and its value
                    // becomes the option text.
                    String key = (String) iterator.next();
                    String value = jsonObject.getString(key);
                    ExaminQuestionBean questionBean = new ExaminQuestionBean();
                    questionBean.setTitle(key);
                    questionBean.setContent(value);
                    questionBean.setRightAnswer(rightAnswer);
                    questionBeanList.add(questionBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mQuestionBeanList.addAll(questionBeanList);
            // Storing the built list on the question means a later render of the same question
            // reuses these beans and keeps their selection and answer state.
            dataBean.setQuestions(questionBeanList);
        } else {
            mQuestionBeanList.addAll(questions);
        }

        // The layout manager and the adapter are built again each time a question is shown.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_examin_detail.setLayoutManager(manager);
        recyclerView_examin_detail.setHasFixedSize(true);
        recyclerView_examin_detail.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_detail.setNestedScrollingEnabled(false);
        // The adapter works over mQuestionBeanList, and the tap handlers below change those same
        // beans before each refresh.
        mCommonEmptyAdapterItem = new CommonEmptyAdapter<>(this, R.layout.adapter_examin_detail_item, mQuestionBeanList);
        mCommonEmptyAdapterItem.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, ExaminQuestionBean dataBean, int position) {
                TextView tv_examin_item_title = holder.getView(R.id.tv_examin_item_title);
                ImageView iv_examin_item_title = holder.getView(R.id.iv_examin_item_title);
                TextView tv_examin_item_content = holder.getView(R.id.tv_examin_item_content);
                // The layout of each option follows the question type: a letter for single and
                // multiple choice, an image for true/false.
                switch (beanType) {
                    case "single_choice"://单选
                        tv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setVisibility(View.GONE);
                        tv_examin_item_title.setText(dataBean.getTitle());
                        tv_examin_item_content.setText(dataBean.getContent());
                        // After submission only the option the user chose swaps its letter for an
                        // icon: right if the right answer contains it, else false. For example,
                        // right "B " and pick "B" give the right icon.
                        if (dataBean.getMyAnswer().equals(dataBean.getTitle()) && mSubmitMap.get(currentPosition)) {//显示正确错误
                            tv_examin_item_title.setVisibility(View.GONE);
                            iv_examin_item_title.setVisibility(View.VISIBLE);
                            if (dataBean.getRightAnswer().contains(dataBean.getMyAnswer()))
                                iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                            else
                                iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        }
                        break;
                    case "choice"://多选
                        tv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setVisibility(View.GONE);
                        tv_examin_item_title.setText(dataBean.getTitle());
                        tv_examin_item_content.setText(dataBean.getContent());
                        if (mSubmitMap.get(currentPosition)) {//显示正确错误
                            String rightAnswer = dataBean.getRightAnswer();
                            //赋好默认选中值
                            if (rightAnswer.contains(dataBean.getTitle())){
                                // After submission each option in the right answer is marked
                                // selected, and setSelected below carries that onto the title
                                // view.
                                dataBean.setSelected(true);
                            }
                            String myAnswer = dataBean.getMyAnswer();
                            if (myAnswer.contains(dataBean.getTitle())) {
                                // Every option that the user picked gets an icon, which reflects
                                // whether that option itself is a right answer.
                                List<String> myanswerList = Arrays.asList(myAnswer.split(" "));
                                if (myanswerList.isEmpty())
                                    return;
                                for (String answer : myanswerList) {
                                    tv_examin_item_title.setVisibility(View.GONE);
                                    iv_examin_item_title.setVisibility(View.VISIBLE);
                                    if (rightAnswer.contains(dataBean.getTitle()))
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                    else
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                }
                            }
                        }
                        break;
                    case "determine"://判断
                        // True/false options show a fixed image by position: the first gets the
                        // wrong mark and the second the right mark.
                        if (position == 0)
                            iv_examin_item_title.setImageResource(R.drawable.icon_examin_judge_wrong);
                        else if (position == 1)
                            iv_examin_item_title.setImageResource(R.drawable.icon_examin_judge_right);
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        tv_examin_item_content.setText(dataBean.getContent());
                        // For true/false the stored answer is the option text, so the chosen
                        // option is found by comparing content.
                        if (dataBean.getMyAnswer().equals(dataBean.getContent()) && mSubmitMap.get(currentPosition)) {//显示正确错误
                            if (dataBean.getRightAnswer().contains(dataBean.getMyAnswer()))
                                iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                            else
                                iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        }
                        break;
                }
                // The bean's selected state is mirrored onto the view on every bind.
                tv_examin_item_title.setSelected(dataBean.isSelected());
                tv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored once the question has been submitted.
                        if (mSubmitMap.get(currentPosition))
                            return;
                        String myAnswer = "";
                        switch (beanType) {
                            case "single_choice"://单选
                                // Tapping the chosen option again clears the answer to "". Tapping
                                // another clears every option's selection and answer first, so
                                // only one stays chosen.
                                if (dataBean.isSelected()) {
                                    dataBean.setSelected(false);
                                    myAnswer = "";
                                } else {
                                    for (ExaminQuestionBean examinQuestionBean : mQuestionBeanList) {
                                        examinQuestionBean.setSelected(false);//其他置为false
                                        examinQuestionBean.setMyAnswer("");//其他置空
                                    }
                                    dataBean.setSelected(true);
                                    myAnswer = dataBean.getTitle();
                                }
                                break;
                            case "choice"://多选
                                // In multiple choice a tap only toggles this option.
                                if (dataBean.isSelected()) {
                                    dataBean.setSelected(false);
                                } else {
                                    dataBean.setSelected(true);
                                }
                                StringBuffer sb = new StringBuffer();
                                // The answer is rebuilt from all selected options in list order,
                                // for example A and C selected give "A C ".
                                for (ExaminQuestionBean examinQuestionBean : mQuestionBeanList) {
                                    if (examinQuestionBean.isSelected())
                                        sb.append(examinQuestionBean.getTitle() + " ");
                                }
                                myAnswer = sb.toString();
                                break;
                        }
                        // The answer is kept both per position, for submitting, and on the bean,
                        // for the result icons.
                        mAnswerMap.put(currentPosition, myAnswer);
                        dataBean.setMyAnswer(myAnswer);
                        mCommonEmptyAdapterItem.notifyDataSetChanged();
                    }
                });
                iv_examin_item_title.setSelected(dataBean.isSelected());
                // The image tap serves the true/false options: it chooses one option at a time and
                // records its text as the answer.
                iv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSubmitMap.get(currentPosition))
                            return;
                        String myAnswer = "";
                        if (dataBean.isSelected()) {
                            dataBean.setSelected(false);
                            myAnswer = "";
                        } else {
                            // Choosing an option first clears the selection and answer of every
                            // option.
                            for (ExaminQuestionBean examinQuestionBean : mQuestionBeanList) {
                                examinQuestionBean.setSelected(false);//其他置为false
                                examinQuestionBean.setMyAnswer("");//其他置空
                            }
                            myAnswer = dataBean.getContent();
                            dataBean.setSelected(true);
                        }
                        mAnswerMap.put(currentPosition, myAnswer);
                        dataBean.setMyAnswer(myAnswer);
                        mCommonEmptyAdapterItem.notifyDataSetChanged();
                    }
                });
            }
        });
        //设置稳定ID
        mCommonEmptyAdapterItem.setHasStableIds(true);
        // setHasStableIds must come before setAdapter, because RecyclerView refuses to change it
        // once the adapter has observers.
        recyclerView_examin_detail.setAdapter(mCommonEmptyAdapterItem);
    }

    private void submitAnswer(String answerJson, StringBuffer sb, String myAnswer) {
        Log.i("Simon", "result = " + result_id + "  " + answerJson + "  " + myAnswer + "  " + sb.toString() + " countDown " + countDown);
        // Sends the session id, the answer JSON and the seconds spent on this question.
        RetrofitHelper.getInstance().initService().setPracticeAnswer(result_id, answerJson, countDown).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean requestBean = response.body();
                // With no body nothing changes and the countdown keeps running.
                if (requestBean == null)
                    return;
                // Once the server accepts the answer, the countdown for this question stops.
                if (requestBean.getCode() == 200) {
                    if (mCountDownTimer != null)
                        mCountDownTimer.cancel();
                    // Right and wrong are decided locally with spaces removed. For example, a
                    // right answer of "A C " and a user answer of "A C " both become "AC" and
                    // count as right; "无" matches only if the right answer has the same text.
                    if (sb.toString().replace(" ", "").equals(myAnswer.replace(" ", ""))) {
                        // currentPosition is advanced at once, so the pause timer below sees the
                        // next index.
                        currentPosition++;
                        // A single one-second span; only onFinish does any work.
                        mSubmitAnswerRightTimer = new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (mSubmitAnswerRightTimer != null) {
                                    mSubmitAnswerRightTimer.cancel();
                                }
                                // After the last question of the batch, a new batch is fetched
                                // and appended, so currentPosition points at its first question
                                // and still counts the streak. The timer is then restarted by that
                                // fetch, from a reset elapsed count.
                                if (currentPosition == mDataBeanList.size()) {//答对了，继续在下一页练习
                                    countDown = 0;
                                    initRandomExaminData();
                                } else {
                                    initExaminView();
                                    // The elapsed count is reset before the restart, so the next
                                    // question gets the full examin_time on its clock.
                                    countDown = 0;
                                    if (mCountDownTimer != null)
                                        mCountDownTimer.start();
                                }
                            }
                        };
                        mSubmitAnswerRightTimer.start();
                    } else {
                        /*
                         * 注意：  第二个参数countDownInterval表示的是计时的间隔的单位，如：          每隔两秒执行一次就设置成2000。每隔一秒执行一次就设置成1000，
                         *         每隔100毫秒执行一次就设置为100*/
                        mSubmitAnswerErrorTimer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                if (mSubmitAnswerErrorTimer != null) {
                                    mSubmitAnswerErrorTimer.cancel();
                                    mSubmitAnswerErrorTimer = null;
                                }
                                // The end screen gets the session id and a "calculate" result
                                // type.
                                Bundle bundle = new Bundle();
                                bundle.putString("RESULT_ID", result_id);
                                bundle.putString("RESULT_TYPE", "calculate");//结束界面判断
                                startActivity(RandomExerciseCenterExamDetailActivity.this, RandomExerciseExaminEndActivity.class, bundle);
                                // This screen closes, so the session cannot go on after a wrong
                                // answer.
                                finish();
                            }
                        };
                        mSubmitAnswerErrorTimer.start();
                    }
                } else {
                    // On a non-200 code the server message is shown, and the countdown keeps
                    // running, so its expiry can submit again.
                    YDSToastHelper.getInstance().showLongToastBottom(requestBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("Simon", "start onError = " + t.getMessage());
                // On a network failure the countdown stops and the question stays on screen with
                // no further action.
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
            }
        });
    }

    private void initRandomExaminData() {
        // Each batch is appended to mDataBeanList, so positions, and the answer and submit maps
        // keyed by them, run on across batches.
        RetrofitHelper.getInstance().initService().getRandomQuestion(token).enqueue(new Callback<ExerciseCenterExaminDetailOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseCenterExaminDetailOutputBean> call, Response<ExerciseCenterExaminDetailOutputBean> response) {
                ExerciseCenterExaminDetailOutputBean mExerciseCenterExaminOutputBean = response.body();
                // With no body or data, nothing is appended and the countdown is not started.
                if (mExerciseCenterExaminOutputBean == null || mExerciseCenterExaminOutputBean.getData() == null)
                    return;
                List<ExerciseCenterExaminDetailOutputBean.DataBeanX.DataBean> dataList = mExerciseCenterExaminOutputBean.getData().getData();
                if (dataList == null)
                    return;
                // Appending keeps earlier questions, so currentPosition stays a valid index for
                // the next unseen question.
                mDataBeanList.addAll(dataList);
                Log.i("Simon", "随机考试练习数据数量 = " + mDataBeanList.size());
                allTopics = mDataBeanList.size();
                // If the batch added no question at currentPosition, for example an empty batch
                // after the last one, the question area is hidden.
                if (currentPosition >= allTopics) {
                    ll_examin_container.setVisibility(View.INVISIBLE);
                }
                // In that case initExaminView returns early, but the countdown below still starts.
                initExaminView();
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(Call<ExerciseCenterExaminDetailOutputBean> call, Throwable t) {
                Log.i("Simon", "getRandomQuestion onError = " + t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the right-answer pause so that their callbacks do not run on a
        // destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mSubmitAnswerRightTimer != null) {
            mSubmitAnswerRightTimer.cancel();
            mSubmitAnswerRightTimer = null;
        }
    }
}
