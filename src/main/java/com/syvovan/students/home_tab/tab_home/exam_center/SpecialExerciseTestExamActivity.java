/*
 * Runs a timed special-exercise test and then the review of its answers, all in one screen.
 * onCreate reads the exercise, test and result ids and the time limit from the intent and builds a
 * countdown. It then either POSTs start_test to load fresh questions or, in "answer_result" mode,
 * POSTs detail to load a finished attempt. Both loaders fill mDataBeanList, which initExaminView
 * renders one question at a time at currentPosition; choice clicks and typed blanks write straight
 * back into those beans. submitAnswer serialises the beans and sends them with the elapsed
 * seconds, and on success reloads the attempt through the detail path, which marks every question
 * as submitted so the same renderer shows right and wrong marks.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.SpecialExaminOutputBean;
import com.syvovan.students.https.entity.SpecialExerciseExamSubmitOutputBean;
import com.syvovan.students.utils.DialogUtil;
import com.norvino.dialog.TipsDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_special_exercise_test_exam)
public class SpecialExerciseTestExamActivity extends BaseActivity {

    //答案选择对话框
    private boolean isAnswerResultDialogExists = false;
    /**
     * Created in onCreate but started only once start_test questions have been parsed. It is
     * cancelled after a successful submit and in onDestroy, so onFinish cannot trigger a second
     * automatic submission.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Read from current_result in the detail response and shown in the result dialog; it stays 0
     * until that request succeeds.
     */
    private int special_testpaper_score;
    /**
     * Sent as "id" to start_test and passed again as the third argument of the submission call.
     */
    private int exercise_id;
    private String exercise_title;
    /**
     * Sent as "test_id" to start_test and as the first argument of the submission call.
     */
    private int exam_id;
    /**
     * Time limit in seconds. onCreate replaces this default with EXAM_TIME × 60, so an EXAM_TIME
     * of 30 gives 1800. A missing EXAM_TIME gives 0, which makes the timer's onFinish skip the
     * automatic submit.
     */
    private int exam_time = 86400;
    /**
     * Attempt id. It starts as RESULT_ID from the intent and is overwritten by
     * data.other.result_id when start_test succeeds; both submitAnswer and initSpecialResultData
     * send it.
     */
    private String result_id;
    /**
     * The value "answer_result" means review mode: Next is hidden on the last question. It is set
     * either from the intent or after the detail request succeeds, and it defaults to "" so the
     * equals checks do not fail when the extra is absent.
     */
    private String from_type;
    /**
     * Recomputed each time the answer card opens, as the number of questions that have at least
     * one selected choice. The card displays allTopics minus this count.
     */
    private int unDoNum = 0;
    /**
     * Questions in display order. start_test appends to it and detail clears and refills it. The
     * renderer, answer card and submitter all read the same bean objects, so the selections made
     * on screen are exactly what gets submitted.
     */
    private List<SpecialExaminOutputBean> mDataBeanList = new ArrayList<>();
    /**
     * Index of the displayed question. clickButton keeps it within 0..allTopics-1, and the two
     * grid dialogs set it directly from the tapped cell.
     */
    private int currentPosition = 0;//当前索引=0
    /**
     * Set to mDataBeanList.size() only after a loader has parsed its whole response.
     */
    private int allTopics = 0;//所有题目
    /**
     * Elapsed seconds. onTick adds one per tick, the clock shows exam_time minus this value, and
     * submitAnswer sends it as the time spent.
     */
    private int countDown = 0;

    /**
     * Static reference to the most recently created instance. It is assigned in onCreate and not
     * cleared anywhere in this class.
     */
    public static Activity instance = null;

    @ViewInject(R.id.ll_special_container)
    LinearLayout ll_special_container;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.tv_examin_detail_time)
    TextView tv_examin_detail_time;
    @ViewInject(R.id.tv_examin_detail_title)
    TextView tv_examin_detail_title;
    @ViewInject(R.id.iv_common_right)
    ImageView iv_common_right;
    @ViewInject(R.id.tv_examin_detail_num)
    TextView tv_examin_detail_num;
    @ViewInject(R.id.tv_examin_detail_type)
    TextView tv_examin_detail_type;
    @ViewInject(R.id.tv_examin_detail_count)
    TextView tv_examin_detail_count;
    @ViewInject(R.id.ll_examin_detail_item)
    LinearLayout ll_examin_detail_item;
    @ViewInject(R.id.ll_examin_detail_result)
    LinearLayout ll_examin_detail_result;
    @ViewInject(R.id.ll_examin_detail_function)
    LinearLayout ll_examin_detail_function;
    @ViewInject(R.id.tv_examin_detail_next)
    TextView tv_examin_detail_next;
    @ViewInject(R.id.tv_examin_detail_submit)
    TextView tv_examin_detail_submit;
    @ViewInject(R.id.tv_examin_detail_previous)
    TextView tv_examin_detail_previous;
    @ViewInject(R.id.tv_examin_detail_right_answer)
    TextView tv_examin_detail_right_answer;
    @ViewInject(R.id.tv_examin_detail_error_answer)
    TextView tv_examin_detail_error_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // The right header icon opens the answer card; review mode later hides it again in
        // initSpecialResultData.
        iv_common_right.setVisibility(View.VISIBLE);
        iv_common_right.setImageResource(R.mipmap.icon_test_answer);

        // Without extras the method returns before the timer is built or any request is made,
        // which leaves mCountDownTimer and from_type null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        exercise_id = bundle.getInt("EXERCISE_ID", 0);
        exercise_title = bundle.getString("EXERCISE_TITLE");
        exam_id = bundle.getInt("EXAM_ID", 0);
        // EXAM_TIME arrives in minutes; the timer and the clock both work in seconds.
        exam_time = bundle.getInt("EXAM_TIME", 0) * 60;
        Log.i("SpecialExam", "exam_time " + exam_time);
        result_id = bundle.getString("RESULT_ID", "");
        from_type = bundle.getString("FROM_TYPE","");
        // Only builds the timer. It is started in initSpecialExaminData's success path, so the
        // loading time is not counted and a review session never runs it.
        examinCountDown();
        mTv_common_title.setText(exercise_title);
        // Kept hidden until questions have been parsed, so no empty question area shows while the
        // request is in flight.
        ll_special_container.setVisibility(View.INVISIBLE);
        // Review mode hides the clock and loads the attempt named by RESULT_ID instead of starting
        // a new test.
        if (from_type.equals("answer_result")){
            tv_examin_detail_time.setVisibility(View.GONE);
            initSpecialResultData();
        }else {
            initSpecialExaminData();
        }
    }

    /**
     * xUtils calls this for the four listed view ids, and the switch dispatches on the clicked id.
     */
    @Event(value = {R.id.iv_common_left, R.id.iv_common_right, R.id.tv_examin_detail_next,
            R.id.tv_examin_detail_previous})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                // The flag is set when a question was opened from the result grid. The back arrow
                // then reopens the result dialog once, and the next press leaves the screen.
                if (isAnswerResultDialogExists) {
                    isAnswerResultDialogExists = false;
                    showAnswerResultDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_common_right:
                showAnswerCardDialog();
                break;
            case R.id.tv_examin_detail_next:
                // Moving past the last question clamps back to it and opens the answer card, which
                // is where submission happens. For example, with 10 questions, Next on index 9
                // makes 10, resets to 9 and shows the card without re-rendering.
                currentPosition++;
                if (currentPosition >= allTopics) {
                    currentPosition = allTopics - 1;
                    showAnswerCardDialog();
                    return;
                }
                initExaminView();
                break;
            case R.id.tv_examin_detail_previous:
                // Going back from index 0 restores 0 and shows a toast instead of re-rendering.
                currentPosition--;
                if (currentPosition < 0) {
                    currentPosition = 0;
                    YDSToastHelper.getInstance().showLongToastBottom("当前已是第一题!");
                    return;
                }
                initExaminView();
                break;
        }
    }

    private void examinCountDown() {
        // The total duration is exam_time × 1000 ms with a 1000 ms tick, so 1800 seconds runs for
        // 1,800,000 ms.
        mCountDownTimer = new CountDownTimer(exam_time * 1000, 1000) {
            //设置回调函数返回时间间隔
            @Override
            public void onTick(long l) {
                // Remaining time is exam_time − countDown, split into minutes and seconds. After
                // 65 ticks with exam_time 1800, 1735 seconds remain and the clock shows "28:55";
                // any part below 10 gets a leading zero.
                countDown++;
                int minute = (exam_time - countDown) / 60;
                int second = (exam_time - countDown) % 60;
                tv_examin_detail_time.setText((minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
            }

            @Override
            public void onFinish() {
                Log.i("SpecialExam", "CountDownTimer onFinish");
                // With exam_time 0 the timer has no duration, and this guard stops it from
                // submitting on its own.
                if (exam_time != 0) {
                    submitAnswer();
                }
            }
        };
    }

    /**
     * 初始化试题
     */
    private void initExaminView() {
        // The separate submit view is always hidden; the last question's Next button leads to the
        // answer card instead.
        tv_examin_detail_submit.setVisibility(View.GONE);
        // Called before the data has loaded (for example from a card or grid tap), this leaves the
        // area unchanged.
        if (mDataBeanList.isEmpty()) {
            return;
        }
        // Reset on every render; only the last-question branch changes the label.
        tv_examin_detail_next.setText("下一题");
        //第一题
        if (currentPosition == 0) {
            tv_examin_detail_previous.setVisibility(View.INVISIBLE);
            tv_examin_detail_next.setVisibility(View.VISIBLE);
        }
        //最后一题
        else if (currentPosition == allTopics - 1) {
            tv_examin_detail_previous.setVisibility(View.VISIBLE);
            tv_examin_detail_next.setText("提交");
            // In review mode Next is hidden on the last question, so it cannot open the answer
            // card from there.
            if (from_type.equals("answer_result")){
                tv_examin_detail_next.setVisibility(View.INVISIBLE);
            }else {
                tv_examin_detail_next.setVisibility(View.VISIBLE);
            }
        }
        //其他题目
        else {
            tv_examin_detail_previous.setVisibility(View.VISIBLE);
            tv_examin_detail_next.setVisibility(View.VISIBLE);
        }
        SpecialExaminOutputBean dataBean = mDataBeanList.get(currentPosition);
        tv_examin_detail_num.setText((currentPosition + 1) + ".");
        tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
        tv_examin_detail_count.setText((currentPosition + 1) + "/" + mDataBeanList.size());
        tv_examin_detail_title.setText(dataBean.getExam_title());

        // The type string selects both the row widgets and the grading rules below. The values
        // tested are "fill", "determine", "single_choice" and "choice"; any other value is treated
        // as a lettered choice.
        String type = dataBean.getType();
        // Rows are rebuilt from scratch on every call. The click handlers call initExaminView
        // again, so any selection change redraws the whole question from bean state.
        ll_examin_detail_item.removeAllViews();
        List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = dataBean.getChoiceBeanList();
        for (int i = 0; i < choiceBeanList.size(); i++) {
            SpecialExaminOutputBean.ChoicesBean choicesBean = choiceBeanList.get(i);

            View view = LayoutInflater.from(this)
                    .inflate(R.layout.adapter_examin_detail_item, null);
            LinearLayout ll_examin_item_container = view.findViewById(R.id.ll_examin_item_container);
            TextView tv_examin_item_title = view.findViewById(R.id.tv_examin_item_title);
            ImageView iv_examin_item_title = view.findViewById(R.id.iv_examin_item_title);
            TextView tv_examin_item_content = view.findViewById(R.id.tv_examin_item_content);
            EditText et_examin_item_content = view.findViewById(R.id.et_examin_item_content);
            // A fill question shows only an edit box per blank. A determine question shows an
            // image plus text, and other types show the key letter plus the choice text.
            if (type.equals("fill")) {
                tv_examin_item_title.setVisibility(View.GONE);
                iv_examin_item_title.setVisibility(View.GONE);
                tv_examin_item_content.setVisibility(View.GONE);
                et_examin_item_content.setVisibility(View.VISIBLE);
            } else if (type.equals("determine")) {
                tv_examin_item_title.setVisibility(View.GONE);
                iv_examin_item_title.setVisibility(View.VISIBLE);
                tv_examin_item_content.setVisibility(View.VISIBLE);
                et_examin_item_content.setVisibility(View.GONE);
            } else {
                tv_examin_item_title.setVisibility(View.VISIBLE);
                iv_examin_item_title.setVisibility(View.GONE);
                tv_examin_item_content.setVisibility(View.VISIBLE);
                et_examin_item_content.setVisibility(View.GONE);
            }
            tv_examin_item_title.setText(choicesBean.getKey());
            ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Determine questions have exactly two choices; key "A" gets one image and every other
            // key gets the second.
            if (type.equals("determine")) {
                if (choicesBean.getKey().equals("A")) {
                    iv_examin_item_title.setImageResource(R.drawable.icon_determine_select_a);
                } else {
                    iv_examin_item_title.setImageResource(R.drawable.icon_determine_select_b);
                }
            }
            if (type.equals("fill")) {
                ll_examin_item_container.setBackgroundColor(Color.parseColor("#F5F6F8"));
            }
            tv_examin_item_content.setText(choicesBean.getValue());
            // "-1" is the empty-blank sentinel. An empty blank shows a numbered hint such as
            // "__2__" for the second blank; otherwise its stored text is shown.
            if (type.equals("fill")) {
                if (!choicesBean.getValue().equals("-1")) {
                    et_examin_item_content.setText(choicesBean.getValue());
                } else {
                    et_examin_item_content.setHint("__" + (i + 1) + "__");
                }
            }
            // The title or image selected state mirrors the bean, which the click handlers toggle
            // and then redraw.
            if (choicesBean.isSelect()) {
                tv_examin_item_title.setSelected(true);
                iv_examin_item_title.setSelected(true);
            } else {
                tv_examin_item_title.setSelected(false);
                iv_examin_item_title.setSelected(false);
            }

            //是否答过题
            if (dataBean.isSubmit()) {
                String rightAnswer = dataBean.getRightAnswer();
                String myAnswer = dataBean.getMyAnswer();
                String myAnswerResult = "您的答案：";
                // The edit box shows the blank's stored text after a label, or a placeholder when
                // the blank is still "-1".
                if (choicesBean.getValue().equals("-1")){
                    myAnswerResult += "暂无";
                }else {
                    myAnswerResult += choicesBean.getValue();
                }
                et_examin_item_content.setText(myAnswerResult);
                Log.i("SpecialExam", "myAnswer = " + myAnswer);
                // Matching uses String.contains on exchangeValue of the key. For "choice"
                // questions every key found in the right answer is highlighted, whether or not it
                // was picked.
                if (rightAnswer.contains(exchangeValue(choicesBean.getKey())) && type.equals("choice")) {
                    tv_examin_item_title.setSelected(true);
                }
                // A determine question with no recorded answer highlights the correct image so the
                // answer is still visible.
                if (rightAnswer.contains(exchangeValue(choicesBean.getKey()))
                        && myAnswer.isEmpty() && type.equals("determine")) {
                    iv_examin_item_title.setSelected(true);
                }
                // A fill blank gets the right icon only when its text is one of that blank's
                // accepted alternatives and it is not the empty sentinel.
                if (type.equals("fill")){
                    if (isFillBlankRight(rightAnswer, i, choicesBean.getValue()) && !choicesBean.getValue().equals("-1")){
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#EEF9E9"));
                    }
                }else {
                    // A choice gets the right icon when its converted key appears in both the
                    // correct answer and the user's answer. A user answer of "-1" means nothing
                    // was picked, so no choice is marked right.
                    if (!myAnswer.equals("-1") && rightAnswer.contains(exchangeValue(choicesBean.getKey())) && myAnswer.contains(exchangeValue(choicesBean.getKey()))) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#EEF9E9"));
                    }
                }

                if (type.equals("fill")){
                    // For fill questions, a blank whose text is not one of that blank's accepted
                    // alternatives is marked wrong.
                    if (!isFillBlankRight(rightAnswer, i, choicesBean.getValue())){
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFEEED"));
                    }
                }else {
                    // A picked choice that is absent from the correct answer gets the wrong icon
                    // and background; correct choices the user missed get neither icon.
                    if (!myAnswer.equals("-1") && myAnswer.contains(exchangeValue(choicesBean.getKey()))
                            && !rightAnswer.contains(exchangeValue(choicesBean.getKey()))) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFEEED"));
                    }
                }
                //显示答案解析
                ll_examin_detail_result.setVisibility(View.VISIBLE);
                // Fill answers are stored as "a,b,@_@c": a comma after each accepted alternative,
                // "@_@" between blanks, and no comma after the last blank's final alternative.
                // Here the trailing comma is dropped and each blank is listed as "1. a,b", "2. c"
                // on its own indented line.
                if (rightAnswer.contains("@_@")){
                    StringBuffer rightAnswerBuffer = new StringBuffer();
                    // For a non-fill answer with several parts, each part goes through
                    // unExchangeValue and the results are concatenated with no separator.
                    String[] split = rightAnswer.split("@_@");
                    for (int j = 0; j < split.length; j++){
                        String s = split[j];
                        // Only the non-final blanks carry a trailing comma, so this strips at most
                        // one. For example, "a,b,@_@c" gives "a,b" and "c".
                        if (s.endsWith(",")) {
                            s = s.substring(0, s.length() - 1);
                        }
                        if (type.equals("fill")){
                            rightAnswerBuffer.append((j+1)+"."+" "+s+"\n                     ");
                        }else {
                            rightAnswerBuffer.append(unExchangeValue(s));
                        }
                    }
                    // rightAnswer is a local rebuilt from dataBean on every pass of the choice
                    // loop, so each row rewrites the same analysis text and the last row's write
                    // remains.
                    rightAnswer = rightAnswerBuffer.toString();
                }else {
                    if (!type.equals("fill")){
                        rightAnswer = unExchangeValue(rightAnswer);
                    }
                }
                // A determine answer is shown as one of two fixed labels, chosen by whether the
                // converted answer equals "A".
                if (type.equals("determine")) {
                    tv_examin_detail_right_answer.setText(
                            "正确答案：" + (rightAnswer.equals("A") ? "错误" : "正确")
                    );
                } else {
                    tv_examin_detail_right_answer.setText("正确答案：" + (rightAnswer.equals("-1") ? "暂无" : rightAnswer));
                }

                StringBuffer myAnswerBuffer = new StringBuffer();
                // For fill questions the parts are joined directly with no separator; for other
                // types each part is converted with unExchangeValue first.
                if (myAnswer.contains("@_@")){
                    String[] split = myAnswer.split("@_@");
                    for (String s : split){
                        if (type.equals("fill")){
                            myAnswerBuffer.append(s);
                        }else {
                            myAnswerBuffer.append(unExchangeValue(s));
                        }
                    }
                    myAnswer = myAnswerBuffer.toString();
                }else {
                    if (!type.equals("fill")){
                        myAnswer = unExchangeValue(myAnswer);
                    }
                }
                // The user's answer line is shown only for choice-style questions; determine and
                // fill results are conveyed by the row marks instead.
                if (type.equals("determine") || type.equals("fill")) {
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                } else {
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                }
                tv_examin_detail_error_answer.setText("您的答案：" + (myAnswer.equals("-1") || myAnswer.isEmpty() ? "暂无" : myAnswer));
            } else {
                // Unsubmitted questions hide the answer analysis area entirely.
                ll_examin_detail_result.setVisibility(View.GONE);
            }
            // On a submitted question the touch is consumed and the box disabled, so no keyboard
            // appears. Otherwise the box is re-enabled and the touch is passed on to the EditText.
            et_examin_item_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dataBean.isSubmit()) {
                        et_examin_item_content.setEnabled(false);
                        et_examin_item_content.setFocusable(false);
                        return true;
                    } else {
                        et_examin_item_content.setEnabled(true);
                        et_examin_item_content.setFocusable(true);
                        return false;
                    }
                }
            });
            // The watcher is attached after the setText calls above, so text filled in during
            // rendering is not written back. Only later typing updates choicesBean.
            et_examin_item_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String charSequenceFillInTheBlank = "-1";
                    // Empty text stores "-1" and clears the selected flag, while any text sets it.
                    // The answer card therefore counts a fill question as answered once any one of
                    // its blanks has text.
                    if (charSequence.toString().isEmpty()) {
                        charSequenceFillInTheBlank = "-1";
                    } else {
                        charSequenceFillInTheBlank = charSequence.toString();
                    }
                    choicesBean.setValue(charSequenceFillInTheBlank);
                    if (charSequenceFillInTheBlank.equals("-1")) {
                        choicesBean.setSelect(false);
                    } else {
                        choicesBean.setSelect(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            //选择选项
            tv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a submitted question are ignored, so review mode cannot change
                    // answers.
                    if (!dataBean.isSubmit()) {
                        //单选题，判断题，多选题
                        if (type.equals("single_choice") || type.equals("determine")) {
                            for (SpecialExaminOutputBean.ChoicesBean choicesBean1 : choiceBeanList) {
                                if (choicesBean.getKey().equals(choicesBean1.getKey())) {
                                    choicesBean.setSelect(!choicesBean.isSelect());
                                } else {
                                    choicesBean1.setSelect(false);
                                }
                            }
                        } else {
                            choicesBean.setSelect(!choicesBean.isSelect());
                        }
                        //更新UI
                        initExaminView();
                    }
                }
            });
            // The image is the tap target only for determine questions before submission, so this
            // handler always applies the exclusive rule.
            iv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dataBean.isSubmit()) {
                        for (SpecialExaminOutputBean.ChoicesBean choicesBean1 : choiceBeanList) {
                            if (choicesBean.getKey().equals(choicesBean1.getKey())) {
                                choicesBean.setSelect(!choicesBean.isSelect());
                            } else {
                                choicesBean1.setSelect(false);
                            }
                        }
                        //更新UI
                        initExaminView();
                    }
                }
            });
            // Rows are added in choice order, which is also the blank index i used for hints and
            // grading.
            ll_examin_detail_item.addView(view);
        }
    }

    //【********************************************考试数据********************************************】

    /**
     * 专项考试
     */
    private void initSpecialExaminData() {
        Log.i("SpecialExam", "id = " + exercise_id + " test_id = " + exam_id);
        // POSTs the exercise id and test id. The response supplies the attempt id and the question
        // list.
        RequestParams params = new RequestParams("https://learning.example/app/PracticeSpecialTest/start_test");
        params.addParameter("id", exercise_id);
        params.addParameter("test_id", exam_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // On any other code nothing is shown: the container stays hidden and the timer
                    // never starts.
                    if (code == 200) {
                        JSONObject data_object = jsonObject.getJSONObject("data");
                        JSONObject other_object = data_object.getJSONObject("other");
                        // Replaces the intent's RESULT_ID; submitAnswer and the later detail
                        // request use this new id.
                        result_id = other_object.getString("result_id");
                        Log.i("SpecialExam", "result_id = " + result_id);
                        JSONArray question_arr_array = data_object.getJSONArray("question_arr");
                        for (int i = 0; i < question_arr_array.length(); i++) {
                            JSONObject question_object = question_arr_array.getJSONObject(i);
                            SpecialExaminOutputBean dataBean = new SpecialExaminOutputBean();
                            dataBean.setId(question_object.getInt("id"));
                            dataBean.setType(question_object.getString("type"));
                            dataBean.setType_title(question_object.getString("type_title"));
                            dataBean.setExam_title(question_object.getString("stem_title"));
                            //选项个数（单选，多选数量不固定）
                            if (question_object.getString("type").equals("determine")) {
                                dataBean.setChoice_num(2);
                            } else {
                                if (question_object.getString("type").equals("fill")) {
                                    JSONArray choices_array = question_object.getJSONArray("choices");
                                    dataBean.setChoice_num(choices_array.length());
                                } else {
                                    JSONArray user_meta = question_object.getJSONArray("user_meta");
                                    dataBean.setChoice_num(user_meta.length());
                                }
                            }
                            List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = new ArrayList<>();
                            SpecialExaminOutputBean.ChoicesBean choicesBean;
                            if (question_object.getString("type").equals("fill")) {
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    choicesBean = new SpecialExaminOutputBean.ChoicesBean();
                                    // Fill keys come from unExchangeValue of the blank index.
                                    // Values start at the "-1" sentinel because blanks have no
                                    // option text.
                                    choicesBean.setKey(unExchangeValue(j + ""));
                                    //给填空选择赋一个默认值，方便后续处理UI样式
                                    choicesBean.setValue("-1");
                                    choiceBeanList.add(choicesBean);
                                }
                            } else {
                                JSONObject choices_object = question_object.getJSONObject("choices");
                                //选项，因选择个数而异
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    choicesBean = new SpecialExaminOutputBean.ChoicesBean();
                                    // The key produced from index j is also the field name read
                                    // from the "choices" object, so every index below the count
                                    // must exist there or getString throws.
                                    String abcd = unExchangeValue(j + "");
                                    String contentValue = choices_object.getString(abcd);
                                    choicesBean.setKey(abcd);
                                    choicesBean.setValue(contentValue);
                                    choiceBeanList.add(choicesBean);
                                }
                            }
                            dataBean.setChoiceBeanList(choiceBeanList);
                            // Non-fill answers are joined with "@_@", so ["x","y"] becomes "x@_@y"
                            // and a single entry stays as it is. Fill answers use the nested
                            // encoding below.
                            JSONArray answerArr = question_object.getJSONArray("answer");
                            if (question_object.getString("type").equals("fill")) {
                                StringBuffer answerBuffer = new StringBuffer();
                                for (int w = 0; w < answerArr.length(); w++) {
                                    JSONArray answer_a = answerArr.getJSONArray(w);
                                    StringBuffer rightAnswer = new StringBuffer();
                                    for (int z = 0; z < answer_a.length(); z++) {
                                        String content = answer_a.getString(z);
                                        // The comma is omitted only after the last blank's final
                                        // alternative. For example, [["a","b"],["c"]] becomes
                                        // "a,b,@_@c".
                                        if (w == answerArr.length()-1 && z == answer_a.length()-1) {
                                            rightAnswer.append(content);
                                        } else {
                                            rightAnswer.append(content + ",");
                                        }
                                    }
                                    // "@_@" separates blanks, and the last blank gets no
                                    // separator.
                                    if (w == answerArr.length()-1) {
                                        answerBuffer.append(rightAnswer.toString());
                                    }else {
                                        answerBuffer.append(rightAnswer.toString() + "@_@");
                                    }
                                }
                                dataBean.setRightAnswer(answerBuffer.toString());
                            } else {
                                StringBuffer answerBuffer = new StringBuffer();
                                for (int e = 0; e < answerArr.length(); e++) {
                                    String content = answerArr.getString(e);
                                    if (e == answerArr.length() - 1) {
                                        answerBuffer.append(content);
                                    } else {
                                        answerBuffer.append(content + "@_@");
                                    }
                                }
                                dataBean.setRightAnswer(answerBuffer.toString());
                            }
                            mDataBeanList.add(dataBean);
                        }
                        // Only after every question has parsed: the container is shown, the count
                        // is set, the first question is rendered (currentPosition is still 0) and
                        // the timer starts.
                        ll_special_container.setVisibility(View.VISIBLE);
                        allTopics = mDataBeanList.size();
                        initExaminView();
                        if (mCountDownTimer != null) {
                            mCountDownTimer.start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("SpecialExam", "JSONException = " + e.getMessage());
                }
            }

            // Request failure is ignored; the screen stays hidden and the timer unstarted.
            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    //【********************************************考试数据********************************************】

    //【********************************************提交给服务器********************************************】

    private void submitAnswer() {

        // Stays empty, so the later append contributes only the JSON body.
        StringBuffer actual_result = new StringBuffer();
        // The map keeps questions in list order, keyed by question id. A repeated id overwrites
        // the earlier value but keeps its original position.
        LinkedHashMap<String, List<String>> answerTest = new LinkedHashMap<>();
        //存id和答案
        for (SpecialExaminOutputBean dataBean : mDataBeanList) {
            List<String> value = new ArrayList<>();
            List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = dataBean.getChoiceBeanList();
            for (SpecialExaminOutputBean.ChoicesBean choicesBean : choiceBeanList) {
                // Fill questions send every blank, including "-1" for empty ones. Other types send
                // exchangeValue of each selected key.
                if (dataBean.getType().equals("fill")) {
                    //填空题
                    value.add(choicesBean.getValue());
                } else {
                    //其他类型
                    if (choicesBean.isSelect()) {
                        value.add(exchangeValue(choicesBean.getKey()));
                    }
                }
            }
            // An unanswered question is sent as ["-1"]. For example, a skipped single choice with
            // id 12 becomes "12":["-1"].
            if (value.isEmpty()) {
                value.add("-1");
            }
            answerTest.put(String.valueOf(dataBean.getId()), value);
        }

        // Produces a JSON object such as {"12":["-1"],"15":["x","-1"]}; string keys are written as
        // ordinary object keys.
        String json = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .create().toJson(answerTest);

        // Drops the outer braces and adds them back, so the result equals json. An empty map gives
        // "{}".
        String answerResult = "{" + actual_result.
                append(json.substring(1, json.length() - 1)).toString() + "}";
        Log.i("SpecialExam", "answer：" + answerResult);

        // Sends the test id, attempt id, exercise id, the elapsed seconds and the answer JSON
        // through Retrofit.
        RetrofitHelper.getInstance().initService().getResult(exam_id + "", result_id, exercise_id + "",
                countDown, answerResult).enqueue(new Callback<SpecialExerciseExamSubmitOutputBean>() {
            @Override
            public void onResponse(Call<SpecialExerciseExamSubmitOutputBean> call, Response<SpecialExerciseExamSubmitOutputBean> response) {
                // Only a body with code 200 counts as success. In every other case the timer keeps
                // running and the questions stay editable.
                if (response.body() != null && response.body().getCode() == 200) {
                    //一定要执行mCountDownTimer.cancel()，否则会执行onFinish里面的代码
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Reloads the attempt from detail, which replaces the list with graded beans
                    // and switches the screen to review mode.
                    initSpecialResultData();
                }
            }

            @Override
            public void onFailure(Call<SpecialExerciseExamSubmitOutputBean> call, Throwable t) {
                // Failure is only logged; the questions stay editable and the timer keeps running.
                Log.i("SpecialExam", "getResult onError = " + t.getMessage());
            }
        });
    }
    //【********************************************提交给服务器********************************************】

    //【********************************************答题卡********************************************】

    /**
     * 答题卡弹窗
     */
    private void showAnswerCardDialog() {
        View cardView = LayoutInflater.from(this)
                .inflate(R.layout.activity_special_exercise_test_answer_card, null);
        TextView tv_common_title = cardView.findViewById(R.id.tv_common_title);
        TextView tv_examin_answer_card_num = cardView.findViewById(R.id.tv_examin_answer_card_num);
        TextView tv_examin_answer_card_submit = cardView.findViewById(R.id.tv_examin_answer_card_submit);
        ImageView iv_common_left = cardView.findViewById(R.id.iv_common_left);
        RecyclerView recyclerView_examin_answer_card = cardView.findViewById(R.id.recyclerView_examin_answer_card);

        tv_common_title.setText("答题卡");
        iv_common_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the card through DialogUtil and leaves the current question in place.
                DialogUtil.getInstance().exitDialog();
            }
        });
        tv_examin_answer_card_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allTopics − unDoNum is the number of questions with nothing selected. For
                // example, with 10 questions and 7 answered, 3 remain, so a confirmation dialog
                // appears before submitting.
                if (allTopics - unDoNum > 0) {
                    //已答题数<总数:弹窗询问是否提交
                    showTipsDialog();
                } else {
                    //提交答案
                    submitAnswer();
                }
            }
        });
        // Recounted every time the card opens; the submit button above reads the count taken at
        // that moment.
        unDoNum = 0;
        for (SpecialExaminOutputBean dataBean : mDataBeanList) {
            boolean isDoAnswer = false;
            for (SpecialExaminOutputBean.ChoicesBean choicesBean : dataBean.getChoiceBeanList()) {
                if (choicesBean.isSelect()) {
                    isDoAnswer = true;
                }
            }
            if (isDoAnswer) {
                unDoNum++;
            }
        }
        // Shows the number of questions still unanswered.
        tv_examin_answer_card_num.setText("" + (allTopics - unDoNum));

        initAnswerCardRecyclerview(recyclerView_examin_answer_card);

        // Shows the card through DialogUtil, centred and with 1.0, 1.0 size arguments.
        DialogUtil.getInstance().createDialog(this, cardView, Gravity.CENTER, 1.0, 1.0);
    }

    private void showTipsDialog() {
        TipsDialog tipsDialog = new TipsDialog(this, 0.75, 0.0);
        tipsDialog.show();
        tipsDialog.setTipsDialogTitleVisiable(false);
        tipsDialog.setTipsDialogContent("还有题目未作答，是否交卷");
        tipsDialog.setTipsDialogContentSize(16);
        tipsDialog.setTipsDialogContentColor(R.color.gray_333333);
        tipsDialog.setTipsDialogContentGravity(Gravity.CENTER);
        tipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(true);
        tipsDialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                //提交答案
                submitAnswer();
                tipsDialog.dismiss();
            }
        });
        // Back presses and outside taps do not close it, so only the two buttons end the prompt.
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
    }

    private void initAnswerCardRecyclerview(RecyclerView recyclerView_examin_answer_card) {
        // Seven numbered cells per row, one per question, backed by the live mDataBeanList.
        recyclerView_examin_answer_card.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView_examin_answer_card.setHasFixedSize(true);
        recyclerView_examin_answer_card.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_answer_card.setNestedScrollingEnabled(false);
        CommonEmptyAdapter commonEmptyAdapter = new CommonEmptyAdapter<SpecialExaminOutputBean>
                (this, R.layout.adapter_examin_answer_card_item, mDataBeanList);
        commonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SpecialExaminOutputBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SpecialExaminOutputBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) holder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText((position + 1) + "");
                // A cell shows as selected when any of its choices is selected, using the same
                // rule as the count in showAnswerCardDialog.
                boolean isDoAnswer = false;
                for (SpecialExaminOutputBean.ChoicesBean choicesBean : dataBean.getChoiceBeanList()) {
                    if (choicesBean.isSelect()) {
                        isDoAnswer = true;
                    }
                }
                tv_examin_answer_card_title.setSelected(isDoAnswer);
                tv_examin_answer_card_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the tapped question, makes sure the container is visible,
                        // renders it and closes the card.
                        currentPosition = position;
                        ll_special_container.setVisibility(View.VISIBLE);
                        initExaminView();
                        DialogUtil.getInstance().exitDialog();
                    }
                });
            }
        });
        commonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_answer_card.setAdapter(commonEmptyAdapter);
    }
    //【********************************************答题卡********************************************】

    //【********************************************答案结果********************************************】
    private void initSpecialResultData() {
        // Cleared before the request is sent, so a failed or non-200 response leaves the list
        // empty.
        mDataBeanList.clear();
        // POSTs the attempt id and receives the score plus, for each question, its status, its
        // data and the user's answers.
        RequestParams params = new RequestParams("https://learning.example/app/PracticeSpecialTest/detail");
        params.addParameter("result_id", result_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data_object = jsonObject.getJSONObject("data");
                        JSONObject current_result = data_object.getJSONObject("current_result");
                        special_testpaper_score = current_result.getInt("special_testpaper_score");
                        JSONArray user_answer_arr = data_object.getJSONArray("user_answer_arr");
                        for (int i = 0; i < user_answer_arr.length(); i++) {
                            JSONObject user_answer_object = user_answer_arr.getJSONObject(i);
                            SpecialExaminOutputBean dataBean = new SpecialExaminOutputBean();
                            // Either "right" or "wrong" colours the result grid; other statuses
                            // leave the cell's default background.
                            dataBean.setResult_status(user_answer_object.getString("status"));
                            JSONObject question_data_object = user_answer_object.getJSONObject("question_data");
                            dataBean.setId(question_data_object.getInt("id"));
                            dataBean.setType(question_data_object.getString("type"));
                            dataBean.setType_title(question_data_object.getString("type_title"));
                            dataBean.setExam_title(question_data_object.getString("stem_title"));
                            //选项个数（单选，多选数量不固定）
                            if (question_data_object.getString("type").equals("determine")) {
                                dataBean.setChoice_num(2);
                            } else {
                                if (question_data_object.getString("type").equals("fill")) {
                                    JSONArray choices_array = question_data_object.getJSONArray("choices");
                                    dataBean.setChoice_num(choices_array.length());
                                } else {
                                    JSONArray user_meta = question_data_object.getJSONArray("user_meta");
                                    dataBean.setChoice_num(user_meta.length());
                                }
                            }
                            List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = new ArrayList<>();
                            SpecialExaminOutputBean.ChoicesBean choicesBean;
                            if (question_data_object.getString("type").equals("fill")) {
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    choicesBean = new SpecialExaminOutputBean.ChoicesBean();
                                    choicesBean.setKey(unExchangeValue(j + ""));
                                    //给填空选择赋一个默认值，方便后续处理UI样式
                                    choicesBean.setValue("-1");
                                    choiceBeanList.add(choicesBean);
                                }
                            } else {
                                JSONObject choices_object = question_data_object.getJSONObject("choices");
                                //选项，因选择个数而异
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    choicesBean = new SpecialExaminOutputBean.ChoicesBean();
                                    String abcd = unExchangeValue(j + "");
                                    String contentValue = choices_object.getString(abcd);
                                    choicesBean.setKey(abcd);
                                    choicesBean.setValue(contentValue);
                                    choiceBeanList.add(choicesBean);
                                }
                            }
                            dataBean.setChoiceBeanList(choiceBeanList);
                            JSONArray answerArr = question_data_object.getJSONArray("answer");
                            if (question_data_object.getString("type").equals("fill")){
                                StringBuffer answerBuffer = new StringBuffer();
                                for (int w = 0; w < answerArr.length(); w++) {
                                    JSONArray answer_a = answerArr.getJSONArray(w);
                                    StringBuffer rightAnswer = new StringBuffer();
                                    for (int z = 0; z < answer_a.length(); z++) {
                                        String content = answer_a.getString(z);
                                        if (w == answerArr.length()-1 && z == answer_a.length()-1) {
                                            rightAnswer.append(content);
                                        } else {
                                            rightAnswer.append(content + ",");
                                        }
                                    }
                                    if (w == answerArr.length()-1) {
                                        answerBuffer.append(rightAnswer.toString());
                                    }else {
                                        answerBuffer.append(rightAnswer.toString() + "@_@");
                                    }
                                }
                                dataBean.setRightAnswer(answerBuffer.toString());
                            }else {
                                StringBuffer answerBuffer = new StringBuffer();
                                for (int e = 0; e < answerArr.length(); e++) {
                                    String content = answerArr.getString(e);
                                    if (e == answerArr.length() - 1) {
                                        answerBuffer.append(content);
                                    } else {
                                        answerBuffer.append(content + "@_@");
                                    }
                                }
                                dataBean.setRightAnswer(answerBuffer.toString());
                            }
                            // For fill questions the j-th submitted entry becomes blank j's value.
                            // All entries are joined with "@_@" into myAnswer, so ["x","-1"]
                            // becomes "x@_@-1".
                            JSONArray answer_arr_array = user_answer_object.getJSONArray("answer_arr");
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int j = 0; j < answer_arr_array.length(); j++) {
                                String answer_arr = answer_arr_array.getString(j);
                                //记录之前填空题的选择
                                if (dataBean.getType().equals("fill")){
                                    List<SpecialExaminOutputBean.ChoicesBean> dataList = dataBean.getChoiceBeanList();
                                    for (int w = 0; w < dataList.size(); w++){
                                        SpecialExaminOutputBean.ChoicesBean choicesBeanFillInTheBlank = dataList.get(w);
                                        if (j == w && !answer_arr.equals(-1)){
                                            choicesBeanFillInTheBlank.setValue(answer_arr);
                                        }
                                    }
                                }
                                if (j == answer_arr_array.length() - 1) {
                                    stringBuffer.append(answer_arr);
                                } else {
                                    stringBuffer.append(answer_arr + "@_@");
                                }
                            }
                            dataBean.setMyAnswer(stringBuffer.toString());
                            // Marks the bean submitted, which makes the renderer read-only and
                            // shows the analysis.
                            dataBean.setSubmit(true);
                            for (SpecialExaminOutputBean.ChoicesBean choicesBean1 : dataBean.getChoiceBeanList()) {
                                if (dataBean.getType().equals("fill")){
                                    //填空题
                                    if (stringBuffer.toString().contains(choicesBean1.getValue()) && !stringBuffer.toString().contains("-1")){
                                        choicesBean1.setSelect(true);
                                    }
                                }else {
                                    // A choice is selected when exchangeValue of its key occurs in
                                    // the joined answer and that answer holds no "-1".
                                    if (stringBuffer.toString().contains(exchangeValue(choicesBean1.getKey()))
                                            && !stringBuffer.toString().contains("-1")) {
                                        choicesBean1.setSelect(true);
                                    }
                                }
                                // When nothing was answered, the correct choices are selected
                                // instead, so the question still shows its answer.
                                if (stringBuffer.toString().isEmpty() || stringBuffer.toString().contains("-1")) {
                                    if (dataBean.getRightAnswer().contains(exchangeValue(choicesBean1.getKey()))) {
                                        choicesBean1.setSelect(true);
                                    }
                                }
                            }
                            mDataBeanList.add(dataBean);
                        }
                        // Switches to review mode: the clock and the answer-card icon are hidden
                        // and the result dialog opens first.
                        allTopics = mDataBeanList.size();
                        from_type = "answer_result";
                        tv_examin_detail_time.setVisibility(View.GONE);
                        iv_common_right.setVisibility(View.INVISIBLE);
                        showAnswerResultDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("SpecialExam", "JSONException = " + e.getMessage());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 结果弹窗
     */
    private void showAnswerResultDialog() {
        View viewExamResult = LayoutInflater.from(this)
                .inflate(R.layout.activity_special_exercise_test_result, null);
        TextView tv_common_title = viewExamResult.findViewById(R.id.tv_common_title);
        TextView tv_examin_result_back = viewExamResult.findViewById(R.id.tv_examin_result_back);
        TextView tv_special_test_result_score = viewExamResult.findViewById(R.id.tv_special_test_result_score);
        TextView tv_special_test_result_unit = viewExamResult.findViewById(R.id.tv_special_test_result_unit);
        TextView tv_special_test_result_introduce = viewExamResult.findViewById(R.id.tv_special_test_result_introduce);
        TextView tv_examin_result_share = viewExamResult.findViewById(R.id.tv_examin_result_share);
        ImageView iv_common_left = viewExamResult.findViewById(R.id.iv_common_left);
        RecyclerView recyclerview_result = viewExamResult.findViewById(R.id.recyclerview_result);

        tv_common_title.setText("答题结束");
        tv_special_test_result_introduce.setText("得分");
        // Shows the score from the detail response, without the unit label.
        tv_special_test_result_score.setText(special_testpaper_score + "");
        tv_special_test_result_unit.setVisibility(View.GONE);
        // Both the back arrow and the back button close the dialog and finish the activity.
        iv_common_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
                finish();
            }
        });
        tv_examin_result_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share screen with the attempt id under RESULT_ID.
                Bundle bundle = new Bundle();
                bundle.putString("RESULT_ID", result_id);
                startActivity(SpecialExerciseTestExamActivity.this, SpecialExerciseTestResultShareActivity.class, bundle);
            }
        });
        tv_examin_result_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
                finish();
            }
        });
        // Fills the status grid before the dialog is shown.
        initAnswerResultRecyclerview(recyclerview_result);
        DialogUtil.getInstance().createDialog(this, viewExamResult, Gravity.CENTER, 1.0, 1.0);
    }


    private void initAnswerResultRecyclerview(RecyclerView recyclerview_result) {
        // Seven columns, one cell per question, using the same item layout as the answer card.
        recyclerview_result.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerview_result.setHasFixedSize(true);
        recyclerview_result.setItemAnimator(new DefaultItemAnimator());
        recyclerview_result.setNestedScrollingEnabled(false);
        CommonEmptyAdapter commonEmptyAdapter = new CommonEmptyAdapter<SpecialExaminOutputBean>
                (this, R.layout.adapter_examin_answer_card_item, mDataBeanList);
        commonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SpecialExaminOutputBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SpecialExaminOutputBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) holder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText((position + 1) + "");
                // Numbers are drawn in white over the right/wrong background drawables.
                tv_examin_answer_card_title.setTextColor(Color.parseColor("#ffffff"));
                if (dataBean.getResult_status().equals("right")) {
                    tv_examin_answer_card_title.setBackgroundResource(R.drawable.rect_solid_green_special_result);
                } else if (dataBean.getResult_status().equals("wrong")) {
                    tv_examin_answer_card_title.setBackgroundResource(R.drawable.rect_solid_red_special_result);
                }
                tv_examin_answer_card_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the flag makes the back arrow reopen this dialog instead of
                        // finishing the activity, after the user inspects the chosen question.
                        isAnswerResultDialogExists = true;
                        currentPosition = position;
                        ll_special_container.setVisibility(View.VISIBLE);
                        initExaminView();
                        DialogUtil.getInstance().exitDialog();
                    }
                });
            }
        });
        commonEmptyAdapter.setHasStableIds(true);
        recyclerview_result.setAdapter(commonEmptyAdapter);
    }

    private boolean isFillBlankRight(String rightAnswer, int index, String value) {
        String[] parts = rightAnswer.split("@_@");
        // A blank with no answer group, such as index 2 when only two groups exist, is never
        // right.
        if (index >= parts.length) return false;
        // Java's split drops the trailing empty piece, so "a,b," yields only "a" and "b". Matching
        // is exact, so "-1" counts as right only if it is listed.
        for (String s : parts[index].split(",")) {
            if (s.equals(value)) return true;
        }
        return false;
    }

    //【********************************************答案结果********************************************】
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from submitting after the activity is gone;
        // nulling the field also keeps the loaders' null check from restarting it.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
