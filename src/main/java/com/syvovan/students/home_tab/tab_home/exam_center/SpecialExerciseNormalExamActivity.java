/*
 * Runs a one-question-at-a-time practice quiz. It loads the question list and any earlier answers
 * from the server into mDataBeanList, then renders the question at currentPosition with
 * previous/next navigation and submits each answer on its own. When every question has been
 * submitted, or when FROM_TYPE is "answer_result", it loads the result detail and shows a score
 * dialog. initExaminView is the single renderer: click and text listeners change the question
 * beans and then call it again. Answers are strings joined by "@_@", and fill-in alternatives are
 * joined by ",". The question-list call replaces result_id, which later submit and detail calls
 * rely on.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.SpecailExerciseSubmitOutputBean;
import com.syvovan.students.https.entity.SpecialExaminOutputBean;
import com.syvovan.students.utils.DialogUtil;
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
public class SpecialExerciseNormalExamActivity extends BaseActivity {
    /**
     * Header icon that opens the answer card. initSpecialResultData hides it once results are
     * shown, so the card cannot be opened from the result view.
     */
    @ViewInject(R.id.iv_common_right)
    ImageView iv_common_right;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    /**
     * onCreate hides this label; elapsed time is only kept in countDown and sent with each
     * submission.
     */
    @ViewInject(R.id.tv_examin_detail_time)
    TextView tv_examin_detail_time;
    /**
     * Wraps the whole question page. It stays INVISIBLE until a question list has loaded and
     * either no card dialog is needed or the user picks a question from a grid.
     */
    @ViewInject(R.id.ll_special_container)
    LinearLayout ll_special_container;
    @ViewInject(R.id.tv_examin_detail_num)
    TextView tv_examin_detail_num;
    @ViewInject(R.id.tv_examin_detail_type)
    TextView tv_examin_detail_type;
    @ViewInject(R.id.tv_examin_detail_count)
    TextView tv_examin_detail_count;
    @ViewInject(R.id.tv_examin_detail_title)
    TextView tv_examin_detail_title;
    /**
     * initExaminView clears this container and refills it with one inflated row per choice or
     * blank of the current question.
     */
    @ViewInject(R.id.ll_examin_detail_item)
    LinearLayout ll_examin_detail_item;

    @ViewInject(R.id.tv_examin_detail_previous)
    TextView tv_examin_detail_previous;
    @ViewInject(R.id.tv_examin_detail_next)
    TextView tv_examin_detail_next;
    @ViewInject(R.id.tv_examin_detail_submit)
    TextView tv_examin_detail_submit;

    /**
     * Shows the right answer and the user's answer; visible only while the current question is
     * submitted.
     */
    @ViewInject(R.id.ll_examin_detail_result)
    LinearLayout ll_examin_detail_result;
    @ViewInject(R.id.tv_examin_detail_right_answer)
    TextView tv_examin_detail_right_answer;
    @ViewInject(R.id.tv_examin_detail_error_answer)
    TextView tv_examin_detail_error_answer;
    /**
     * Not touched by any method here.
     */
    @ViewInject(R.id.ll_examin_detail_function)
    LinearLayout ll_examin_detail_function;

    /**
     * Assigned in onCreate to the most recently created instance of this activity.
     */
    public static Activity instance;
    /**
     * Questions in server order. Each bean holds its choices, joined right answer, joined user
     * answer, submit flag and result status. Both grid adapters receive this same list object, and
     * initSpecialResultData clears and refills it in place.
     */
    private List<SpecialExaminOutputBean> mDataBeanList = new ArrayList<>();
    /**
     * Index into mDataBeanList of the question on screen. The previous/next handlers clamp it to
     * the range 0 to allTopics - 1, and grid taps set it to the tapped position.
     */
    private int currentPosition = 0;//当前题目的位置
    /**
     * Set to mDataBeanList.size() after each successful load. It decides which footer buttons show
     * and gives the "/N题" total in the score dialog.
     */
    private int allTopics = 0;
    private int exercise_id;
    private String exercise_title;
    private int exam_id;
    /**
     * Comes from the extras, is overwritten by the question-list response, and is then sent with
     * every submission and with the detail request.
     */
    private String result_id;
    /**
     * Timer length in seconds: 24 * 60 * 60 = 86,400. Times 1000 that is 86,400,000 ms, which
     * still fits in an int.
     */
    private int exam_time = 24*60*60;
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds spent on the current question. It starts at 1, grows by one per timer tick, is reset
     * to 1 on previous/next and after a successful submit, and is sent with each submission.
     * Answering after 30 ticks sends 31.
     */
    private int countDown = 1;
    /**
     * Number of questions not yet submitted, recounted from scratch wherever it is needed.
     */
    private int unDoNum = 0;
    /**
     * Set true when a question is opened from the result grid, so the back icon reopens the result
     * dialog instead of closing the activity.
     */
    private boolean isAnswerResultDialogExists =  false;//正确答案对话框是否存在
    /**
     * When true at a successful submit, currentPosition moves on by one before the view is
     * redrawn; nothing in this class sets it true.
     */
    private boolean isNextQuestion =  false;//是否到了下一题
    /**
     * "answer_result" loads results directly, and "answer_continue" opens the answer card after
     * loading; any other value shows the first question. The default is "" so the equals checks
     * below never see null.
     */
    private String from_type;
    /**
     * Number of right answers, read from current_result in the detail response and shown as the
     * score.
     */
    private int right_num;


    /**
     * Sets up the header, reads the exercise extras, starts the timer, then picks the load path by
     * FROM_TYPE. With no extras it returns early: no timer runs and nothing is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Points the static field at this instance before anything can return early.
        instance = this;
        iv_common_right.setVisibility(View.VISIBLE);
        iv_common_right.setImageResource(R.mipmap.icon_test_answer);
        tv_examin_detail_time.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras == null){
            return;
        }
        exercise_id = extras.getInt("EXERCISE_ID", 0);
        exercise_title = extras.getString("EXERCISE_TITLE");
        exam_id = extras.getInt("EXAM_ID", 0);
        // The default "" holds only until the question-list response replaces it; the result path
        // uses it unchanged.
        result_id = extras.getString("RESULT_ID", "");
        from_type = extras.getString("FROM_TYPE", "");

        // The timer starts before the network request, so the first question's time includes
        // loading time.
        examinCountDown();//计时器
        mTv_common_title.setText(exercise_title);
        // Kept hidden so no empty page shows while the request runs; the load callbacks or grid
        // taps make it visible.
        ll_special_container.setVisibility(View.INVISIBLE);

        // "answer_result" skips the question list and asks for the finished result straight away
        // using the passed RESULT_ID.
        if (from_type.equals("answer_result")){
            initSpecialResultData();
        }else {
            initSpecialExaminData();
        }
    }

    @Event(value = {R.id.iv_common_left, R.id.iv_common_right, R.id.tv_examin_detail_previous, R.id.tv_examin_detail_next, R.id.tv_examin_detail_submit,})
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_common_left:
                // If the question was opened from the result grid, the back icon reopens the
                // result dialog and clears the flag; otherwise it closes the activity.
                if (isAnswerResultDialogExists){
                    isAnswerResultDialogExists = false;

                    showAnswerResultDialog();
                }else {
                    finish();
                }

                break;
            case R.id.iv_common_right:
                showAnswerCardDialog();
                break;
            case R.id.tv_examin_detail_previous:
                // Resetting the counter on navigation ties the time sent on submit to the question
                // now shown.
                countDown = 1;

                currentPosition--;
                // At the first question, the index is set back to 0 and a toast is shown instead
                // of redrawing.
                if (currentPosition < 0) {
                    currentPosition = 0;
                    YDSToastHelper.getInstance().showLongToastBottom("当前已是第一题!");
                } else {
                    initExaminView();
                }

                break;
            case R.id.tv_examin_detail_next:
                countDown = 1;

                currentPosition++;
                // Past the last question the index goes back to allTopics - 1 without a message;
                // the next button is already hidden there.
                if (currentPosition >= allTopics) {
                    currentPosition = allTopics - 1;
                } else {
                    initExaminView();
                }

                break;
            case R.id.tv_examin_detail_submit:
                // Sends only the current question's answer; other questions keep their own state.
                submitAnswer();

                break;
        }
    }

    /**
     * 计时器
     */
    private void examinCountDown() {
        // A tick every 1000 ms for exam_time * 1000 ms. Each tick adds one to countDown, so the
        // value counts up the seconds since the last reset instead of down.
        mCountDownTimer = new CountDownTimer(exam_time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDown++;
            }

            @Override
            public void onFinish() {
                // Reaching the end only logs; no submit or navigation is triggered.
                Log.i("Simon", "CountDownTimer onFinish");
            }
        };
        // 开始倒计时
        mCountDownTimer.start();
    }

    /**
     * 初始化做题哦页面
     */
    private void initExaminView() {
        // Called before the list has loaded, or after it has been cleared, this draws nothing.
        if (mDataBeanList.isEmpty()) {
            return;
        }
        // Footer buttons depend on position. With 5 questions, index 0 hides previous, index 4
        // hides next (whose label became "提交"), and indexes 1-3 show both. With one question the
        // first branch wins, so next stays visible.
        tv_examin_detail_next.setText("下一题");
        if (currentPosition == 0) {
            tv_examin_detail_previous.setVisibility(View.INVISIBLE);
            tv_examin_detail_next.setVisibility(View.VISIBLE);
        } else if (currentPosition == allTopics - 1) {
            tv_examin_detail_previous.setVisibility(View.VISIBLE);

            tv_examin_detail_next.setText("提交");
            tv_examin_detail_next.setVisibility(View.INVISIBLE);
        } else {
            tv_examin_detail_previous.setVisibility(View.VISIBLE);
            tv_examin_detail_next.setVisibility(View.VISIBLE);
        }
        // Header shows a 1-based number, the type title in brackets and a counter; for index 2 of
        // 10 it reads "3.", then "3/10".
        SpecialExaminOutputBean dataBean = mDataBeanList.get(currentPosition);
        tv_examin_detail_num.setText((currentPosition + 1) + ".");
        tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
        tv_examin_detail_count.setText((currentPosition + 1) + "/" + mDataBeanList.size());
        tv_examin_detail_title.setText(dataBean.getExam_title());

        // Type sets the row layout: "fill" shows only the EditText, "determine" shows the image
        // icon and text, and any other type shows the key label and text.
        String type = dataBean.getType();
        // Old rows must go first; without this, each redraw would add a second set of choices
        // under the first.
        ll_examin_detail_item.removeAllViews();
        List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = dataBean.getChoiceBeanList();
        for (int i = 0; i <choiceBeanList.size(); i++) {
            SpecialExaminOutputBean.ChoicesBean choicesBean = choiceBeanList.get(i);

            // Inflated without a parent, so the row's own layout params do not apply until addView
            // attaches it.
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_examin_detail_item, null);
            LinearLayout ll_examin_item_container = view.findViewById(R.id.ll_examin_item_container);
            TextView tv_examin_item_title = view.findViewById(R.id.tv_examin_item_title);
            ImageView iv_examin_item_title = view.findViewById(R.id.iv_examin_item_title);
            TextView tv_examin_item_content = view.findViewById(R.id.tv_examin_item_content);
            EditText et_examin_item_content = view.findViewById(R.id.et_examin_item_content);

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

            // Every row starts white; fill rows then switch to the grey background.
            ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFFFFF"));
            if (type.equals("determine")) {
                // Determine rows pick their icon by key: "A" gets one icon, any other key gets the
                // other.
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

            // For fill rows "-1" means an empty blank: real text goes into the box, otherwise a
            // hint with the 1-based blank number is shown, such as "__2__" for the second blank.
            if (type.equals("fill")) {
                if (!choicesBean.getValue().equals("-1")) {
                    et_examin_item_content.setText(choicesBean.getValue());
                } else {
                    et_examin_item_content.setHint("__" + (i + 1) + "__");
                }
            }

            // Selected state mirrors the bean, so taps that change beans show up after the redraw.
            if (choicesBean.isSelect()){
                tv_examin_item_title.setSelected(true);
                iv_examin_item_title.setSelected(true);
            }else {
                tv_examin_item_title.setSelected(false);
                iv_examin_item_title.setSelected(false);
            }

            //是否提交
            if (dataBean.isSubmit()) {
                tv_examin_detail_submit.setVisibility(View.GONE);

                // rightAnswer and myAnswer are local copies, so the reformatting further down
                // never changes the bean.
                String rightAnswer = dataBean.getRightAnswer();
                String myAnswer = dataBean.getMyAnswer();
                // The box now shows a prefixed answer; a "-1" blank reads "暂无". Only fill rows
                // show this box.
                et_examin_item_content.setText("您的答案："+(choicesBean.getValue().equals("-1") ? "暂无":choicesBean.getValue()));

                Log.i("Simon", "myAnswer = "+myAnswer);
                //正确的答案选中状态
                if (rightAnswer.contains(exchangeValue(choicesBean.getKey())) && type.equals("choice")) {
                    tv_examin_item_title.setSelected(true);
                }
                // For determine questions the right icon is highlighted only when the user gave no
                // answer at all.
                if (rightAnswer.contains(exchangeValue(choicesBean.getKey())) && myAnswer.isEmpty() && type.equals("determine")) {
                    iv_examin_item_title.setSelected(true);
                }

                if (type.equals("fill")) {
                    //正确答案设置正确状态
                    if (isFillBlankRight(rightAnswer, i, choicesBean.getValue()) && !choicesBean.getValue().equals("-1")) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#EEF9E9"));
                    }
                } else {
                    //正确答案设置正确状态
                    if (!myAnswer.equals("-1") && rightAnswer.contains(exchangeValue(choicesBean.getKey())) && myAnswer.contains(exchangeValue(choicesBean.getKey()))) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#EEF9E9"));
                    }
                }

                if (type.equals("fill")) {
                    //错误答案设置错误状态
                    if (!isFillBlankRight(rightAnswer, i, choicesBean.getValue())) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFEEED"));
                    }
                } else {
                    //错误答案设置错误状态
                    if (!myAnswer.equals("-1") && myAnswer.contains(exchangeValue(choicesBean.getKey())) && !rightAnswer.contains(exchangeValue(choicesBean.getKey()))) {
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#FFEEED"));
                    }
                }

                ll_examin_detail_result.setVisibility(View.VISIBLE);

                //正确答案的 名称

                if (rightAnswer.contains("@_@")){//多选题
                    StringBuffer sb = new StringBuffer();

                    String[] split = rightAnswer.split("@_@");
                    for (int i1 = 0; i1 < split.length; i1++) {
                        String s = split[i1];

                        // Every group except the last is built with a trailing comma when the
                        // right answer is assembled, so it is stripped here for display.
                        if (s.endsWith(",")){
                            s = s.substring(0, s.length()-1);
                        }

                        if (type.equals("fill")){
                            sb.append((i1+1)+". "+s+"\n                     ");
                        }else {
                            sb.append(unExchangeValue(s));
                        }
                    }

                    rightAnswer = sb.toString();
                }else {//单选题、填空题、判断题
                    // A single-part answer is converted for display unless it is a fill answer,
                    // which is shown as typed.
                    if (!type.equals("fill")) rightAnswer = unExchangeValue(rightAnswer);
                }

                if (type.equals("determine")) {
                    // Determine answers are shown as a word: "A" reads 错误 and any other value
                    // reads 正确.
                    tv_examin_detail_right_answer.setText("正确答案：" + (rightAnswer.equals("A") ? "错误":"正确"));
                }else {
                    // "-1" marks a missing right answer and is shown as 暂无.
                    tv_examin_detail_right_answer.setText("正确答案：" + (rightAnswer.equals("-1") ? "暂无" : rightAnswer));
                }

                // The user's answer is flattened the same way, but the parts are joined with
                // nothing between them, fill parts included.
                if (myAnswer.contains("@_@")){//多选题
                    StringBuffer sb = new StringBuffer();

                    String[] split = myAnswer.split("@_@");
                    for (String s : split) {
                        if (type.equals("fill")){
                            sb.append(s);
                        }else {
                            sb.append(unExchangeValue(s));
                        }

                    }

                    myAnswer = sb.toString();
                }else {//单选题、填空题、判断题
                    if (!type.equals("fill")) myAnswer = unExchangeValue(myAnswer);
                }

                //判断题
                if (type.equals("determine") || type.equals("fill")) {
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                }else {
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                }
                tv_examin_detail_error_answer.setText("您的答案：" + (myAnswer.equals("-1") || myAnswer.isEmpty() ? "暂无" : myAnswer));
            } else {
                // An unsubmitted question shows the submit button and hides the result block.
                tv_examin_detail_submit.setVisibility(View.VISIBLE);
                ll_examin_detail_result.setVisibility(View.GONE);
            }

            //填空题考虑设置框的问题
            //点击的时候获取焦点、失去焦点
            EditText finalEt_examin_item_content = et_examin_item_content;
            // After submission, a touch disables the box and is consumed (returns true), so no
            // keyboard opens. Before submission, the box is enabled again and the touch is passed
            // on (false), so the EditText handles it normally.
            et_examin_item_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (dataBean.isSubmit()){
                        finalEt_examin_item_content.setEnabled(false);
                        finalEt_examin_item_content.setFocusable(false);
                        return true;
                    }else {
                        finalEt_examin_item_content.setEnabled(true);
                        finalEt_examin_item_content.setFocusable(true);
                        return false;
                    }

                }
            });
            //输入框动态监听
            et_examin_item_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String inputContent;
                    if (s.toString().isEmpty()) {
                        inputContent = "-1";
                    } else {
                        inputContent = s.toString();
                    }
                    choicesBean.setValue(inputContent);
                    if (inputContent.equals("-1")) {
                        choicesBean.setSelect(false);
                    } else {
                        choicesBean.setSelect(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //点击选择题／多选题标题
            tv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataBean.isSubmit()) return;

                    if (type.equals("single_choice") || type.equals("determine")){//单选题
                        for (SpecialExaminOutputBean.ChoicesBean bean : choiceBeanList) {

                            if (choicesBean.getKey().equals(bean.getKey())){
                                choicesBean.setSelect(!choicesBean.isSelect());
                            }else {
                                bean.setSelect(false);
                            }

                        }
                    }else {//多选题
                        choicesBean.setSelect(!choicesBean.isSelect());
                    }

                    initExaminView();
                }
            });
            //点击判断题图标
            iv_examin_item_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataBean.isSubmit()) return;//已经做过的题

                    for (SpecialExaminOutputBean.ChoicesBean bean : choiceBeanList) {

                        if (choicesBean.getKey().equals(bean.getKey())){
                            choicesBean.setSelect(!choicesBean.isSelect());
                        }else {
                            bean.setSelect(false);
                        }

                    }
                    initExaminView();
                }
            });

            // Rows are added in choice order, so row i matches index i used by the fill hint and
            // isFillBlankRight.
            ll_examin_detail_item.addView(view);
        }

    }

    /**
     * Posts special_id and, on code 200, builds one bean per question, merges earlier answers,
     * then shows the first question or the answer card. A failure or non-200 code does nothing, so
     * the page stays hidden. A JSONException is logged, and beans added before it stay in the
     * list.
     */
    private void initSpecialExaminData() {
        RequestParams params = new RequestParams("https://edu-portal.example/app/PracticeSpecial/getSpecialQuestionList");//获取做题信息
        params.addParameter("special_id", exercise_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // The result id from this response replaces the passed one and is used for
                        // every later submission.
                        result_id = data.getString("result_id");

                        JSONArray question_arr = data.getJSONArray("question_arr");
                        for (int i = 0; i < question_arr.length(); i++) {
                            JSONObject object = question_arr.getJSONObject(i);

                            SpecialExaminOutputBean dataBean = new SpecialExaminOutputBean();

                            dataBean.setId(object.getInt("id"));
                            dataBean.setType(object.getString("type"));
                            dataBean.setType_title(object.getString("type_title"));
                            dataBean.setExam_title(object.getString("stem_title"));

                            // Choice count: determine is fixed at 2, fill uses the length of the
                            // "choices" array, and other types use the length of "user_meta". That
                            // count sets how many keys are read from the choices object.
                            if (object.getString("type").equals("determine")) {
                                dataBean.setChoice_num(2);
                            }else if (object.getString("type").equals("fill")) {//填空题
                                dataBean.setChoice_num(object.getJSONArray("choices").length());
                            }else {
                                dataBean.setChoice_num(object.getJSONArray("user_meta").length());
                            }

                            List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList = new ArrayList<>();
                            // A fill blank gets its key from the index and starts empty as "-1",
                            // which the render and submit code treat as unanswered.
                            if (object.getString("type").equals("fill")) {//填空题
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    SpecialExaminOutputBean.ChoicesBean bean = new SpecialExaminOutputBean.ChoicesBean();

                                    bean.setKey(unExchangeValue(j+""));
                                    bean.setValue("-1");

                                    choicesBeanList.add(bean);
                                }
                            }else {//其他题型
                                // Non-fill choices are looked up in the "choices" object by the
                                // key made from the index; a missing key throws JSONException and
                                // ends the parse.
                                JSONObject choices = object.getJSONObject("choices");
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    SpecialExaminOutputBean.ChoicesBean bean = new SpecialExaminOutputBean.ChoicesBean();

                                    String key = unExchangeValue(j+"");
                                    String value = choices.getString(key);

                                    bean.setKey(key);
                                    bean.setValue(value);

                                    choicesBeanList.add(bean);
                                }
                            }

                            dataBean.setChoiceBeanList(choicesBeanList);

                            // Fill answers are an array of alternative lists. Every group but the
                            // last is joined with "," plus a trailing comma and then "@_@", so
                            // [["a","b"],["c"]] becomes "a,b,@_@c". Other types join a flat array
                            // with "@_@", so ["x","y"] becomes "x@_@y".
                            JSONArray answer_arr = object.getJSONArray("answer");
                            if (object.getString("type").equals("fill")) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int j = 0; j < answer_arr.length(); j++) {
                                    JSONArray answer_sub_arr = answer_arr.getJSONArray(j);
                                    StringBuffer sb = new StringBuffer();
                                    for (int k = 0; k < answer_sub_arr.length(); k++) {
                                        String s = answer_sub_arr.getString(k);
                                        if (j == answer_arr.length()-1){
                                            sb.append(k == 0 ? s : "," + s);
                                        }else {
                                            sb.append(s+",");
                                        }

                                    }

                                    if (j == answer_arr.length()-1){
                                        stringBuffer.append(sb.toString());
                                    }else {
                                        stringBuffer.append(sb.toString()+"@_@");
                                    }
                                }

                                dataBean.setRightAnswer(stringBuffer.toString());
                            }else {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int j = 0; j < answer_arr.length(); j++) {
                                    String answer = answer_arr.getString(j);
                                    if (j == answer_arr.length()-1){
                                        stringBuffer.append(answer);
                                    }else {
                                        stringBuffer.append(answer+"@_@");
                                    }
                                }

                                dataBean.setRightAnswer(stringBuffer.toString());
                            }

                            mDataBeanList.add(dataBean);
                        }

                        // Earlier answers for this attempt. Each entry's answer_arr is joined with
                        // "@_@", and for fill questions each non-"-1" entry is copied into the
                        // blank with the same index.
                        JSONArray user_answer_arr = data.getJSONArray("user_answer_arr");//已经做过的题
                        for (int i = 0; i < user_answer_arr.length(); i++) {
                            JSONObject object = user_answer_arr.getJSONObject(i);

                            int questionid = object.getInt("questionid");
                            JSONArray answer_arr = object.getJSONArray("answer_arr");

                            StringBuffer stringBuffer = new StringBuffer();
                            for (int j = 0; j < answer_arr.length(); j++) {
                                String answer = answer_arr.getString(j);

                                // Every bean is scanned for each answer entry, matching on
                                // question id and fill type.
                                for (SpecialExaminOutputBean bean : mDataBeanList) {
                                    if ((bean.getId() == questionid) && bean.getType().equals("fill")) {//填空题
                                        List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList = bean.getChoiceBeanList();
                                        for (int k = 0; k < choicesBeanList.size(); k++) {
                                            SpecialExaminOutputBean.ChoicesBean choicesBean = choicesBeanList.get(k);

                                            if ((j == k) && !answer.equals("-1")){
                                                choicesBean.setValue(answer);
                                            }
                                        }
                                    }
                                }

                                if (j == answer_arr.length()-1){
                                    stringBuffer.append(answer);
                                }else {
                                    stringBuffer.append(answer+"@_@");
                                }
                            }

                            // The matching question is marked submitted and gets its status and
                            // joined answer, so it opens read-only and counts as done on the card.
                            for (SpecialExaminOutputBean bean : mDataBeanList) {
                                if (bean.getId() == questionid) {
                                    bean.setResult_status(object.getString("status"));
                                    bean.setMyAnswer(stringBuffer.toString());

                                    bean.setSubmit(true);

                                    List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList = bean.getChoiceBeanList();
                                    for (int k = 0; k < choicesBeanList.size(); k++) {
                                        SpecialExaminOutputBean.ChoicesBean choicesBean = choicesBeanList.get(k);

                                        if (bean.getType().equals("fill")) {//填空题
                                            // A blank is selected when its value occurs in the
                                            // joined answer and that answer holds no "-1"
                                            // anywhere. Its value is then set from the k-th "@_@"
                                            // part, which also brings back "-1" for blanks left
                                            // empty.
                                            if (stringBuffer.toString().contains(choicesBean.getValue()) && !stringBuffer.toString().contains("-1")){
                                                choicesBean.setSelect(true);
                                            }

                                            String myAnswer = stringBuffer.toString();
                                            if (!myAnswer.isEmpty()){
                                                String[] split = myAnswer.split("@_@");
                                                choicesBean.setValue(split[k]);
                                            }

                                        }else {//其他题型
                                            // Other types select a choice whose converted key
                                            // occurs in the joined answer, unless "-1" appears
                                            // anywhere in it.
                                            if (stringBuffer.toString().contains(exchangeValue(choicesBean.getKey())) && !stringBuffer.toString().contains("-1")){
                                                choicesBean.setSelect(true);
                                            }
                                        }

                                    }

                                }
                            }
                        }

                        // Set only after all questions and answers are merged, so the footer logic
                        // sees the final count.
                        allTopics = mDataBeanList.size();

                        // Draws question one even when the container stays hidden, so a card tap
                        // only needs to change the index and redraw.
                        initExaminView();//显示第一道题的信息

                        // When continuing, the answer card opens over the hidden page so the user
                        // can pick a question; otherwise the first question shows at once.
                        if (from_type.equals("answer_continue")){//继续答题
                            showAnswerCardDialog();
                        }else {
                            ll_special_container.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Simon", "JSONException = "+e.getMessage());
                }

            }
        });
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // Builds a JSON object for the current question only, keyed by its id. Fill sends every
        // blank's value, "-1" included; other types send the converted keys of selected choices.
        // An empty list becomes ["-1"]. For id 12 with two picks the body is {"12":["x","y"]}.
        StringBuffer answer = new StringBuffer();

        LinkedHashMap<String, List<String>> answer_map = new LinkedHashMap<>();
        List<String> answer_list = new ArrayList<>();

        SpecialExaminOutputBean dataBean = mDataBeanList.get(currentPosition);
        List<SpecialExaminOutputBean.ChoicesBean> choiceBeanList = dataBean.getChoiceBeanList();
        // Joined answer stored on the bean after success. Non-fill choices add "@_@" after every
        // selected key except the last row's, so picking rows 0 and 1 of 4 gives "k0@_@k1@_@"; the
        // trailing empty part disappears when the renderer splits it.
        StringBuffer sb_my_answer = new StringBuffer();
        for (int i = 0; i < choiceBeanList.size(); i++) {
            SpecialExaminOutputBean.ChoicesBean choicesBean = choiceBeanList.get(i);
            if (dataBean.getType().equals("fill")){//填空题
                answer_list.add(choicesBean.getValue());
                if (i == choiceBeanList.size() - 1){//最后一个
                    sb_my_answer.append(choicesBean.getValue());
                }else {
                    sb_my_answer.append(choicesBean.getValue()+"@_@");
                }
            }else {
                if (choicesBean.isSelect()){
                    answer_list.add(exchangeValue(choicesBean.getKey()));
                    if (i == choiceBeanList.size() - 1){//最后一个
                        sb_my_answer.append(exchangeValue(choicesBean.getKey()));
                    }else {
                        sb_my_answer.append(exchangeValue(choicesBean.getKey())+"@_@");
                    }
                }
            }
        }
        if (answer_list.isEmpty()){
            answer_list.add("-1");
        }
        answer_map.put(String.valueOf(dataBean.getId()), answer_list);

        // The map has one String key, so Gson writes an ordinary object; stripping its braces and
        // adding them back gives the same text.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String answer_json = gson.toJson(answer_map);
        answer_json = answer_json.substring(1, answer_json.length() - 1);
        answer.append(answer_json);

        answer.insert(0, "{");
        answer.append("}");

        Log.i("Simon", "answer："+answer.toString()+"  "+countDown+"  "+ exam_time);

        // Sent via Retrofit with the result id, the answer JSON and the seconds spent. The
        // callback runs on the main thread, so it can update views directly.
        RetrofitHelper.getInstance().initService().setSpecialAnswer(result_id, answer.toString(), countDown).enqueue(new Callback<SpecailExerciseSubmitOutputBean>() {
            @Override
            public void onResponse(Call<SpecailExerciseSubmitOutputBean> call, Response<SpecailExerciseSubmitOutputBean> response) {
                SpecailExerciseSubmitOutputBean body = response.body();
                // A missing body, as with a non-2xx response, is ignored and the question stays
                // unsubmitted.
                if (body == null) return;

                if (body.getCode() == 200){
                    // dataBean is the question captured when submit was pressed, even if the user
                    // has moved on since; the redraw below shows whatever currentPosition holds
                    // now.
                    dataBean.setSubmit(true);
                    dataBean.setMyAnswer(sb_my_answer.toString());

                    if (isNextQuestion){
                        isNextQuestion = false;
                        currentPosition++;
                    }

                    initExaminView();

                    // The counter restarts for the next question, and the unsubmitted count is
                    // rebuilt; at zero the result detail is loaded.
                    countDown = 1;
                    unDoNum = 0;
                    for (SpecialExaminOutputBean bean: mDataBeanList) {
                        if (!bean.isSubmit()){
                            unDoNum++;
                        }
                    }

                    if (unDoNum == 0){//已经做完了所有的题
                        initSpecialResultData();
                    }

                }else if (body.getCode() == 300){
                    initExaminView();
                }

            }

            @Override
            public void onFailure(Call<SpecailExerciseSubmitOutputBean> call, Throwable t) {
                // On network failure nothing changes, so the same answer can be submitted again.
                Log.i("Simon", "getResult onError = " + t.getMessage());
            }
        });

    }


    /**
     * 答题卡
     */
    private void showAnswerCardDialog() {
        // Builds a dialog listing every question as a numbered cell, with the number of
        // unsubmitted questions at the top. Its back icon closes the dialog and, in
        // "answer_continue" mode, the activity too, because the question page behind it was never
        // shown.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_special_exercise_test_answer_card, null);
        TextView tv_title = view.findViewById(R.id.tv_common_title);
        TextView tv_examin_answer_card_num = view.findViewById(R.id.tv_examin_answer_card_num);
        TextView tv_examin_answer_card_submit = view.findViewById(R.id.tv_examin_answer_card_submit);
        ImageView iv_left = view.findViewById(R.id.iv_common_left);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_examin_answer_card);

        tv_title.setText("答题卡");
        // Submitting from the card is not offered here; answers go one question at a time.
        tv_examin_answer_card_submit.setVisibility(View.INVISIBLE);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();

                if (from_type.equals("answer_continue")){//继续答题
                    finish();
                }
            }
        });

        // Recounted here so the card reflects submissions made since it was last opened.
        unDoNum = 0;
        for (SpecialExaminOutputBean bean: mDataBeanList) {
            if (!bean.isSubmit()){
                unDoNum++;
            }
        }
        tv_examin_answer_card_num.setText(unDoNum+"");

        initAnswerCardRecyclerview(recyclerView);

        // The dialog is shown through DialogUtil, which the back handlers and grid taps later
        // close with exitDialog.
        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 1.0, 1.0);
    }

    /**
     * A 7-column grid over mDataBeanList. Each cell shows position + 1 and is selected when its
     * question is submitted. Tapping a cell jumps to that question, shows the page and closes the
     * dialog.
     */
    private void initAnswerCardRecyclerview(RecyclerView recyclerView_examin_answer_card) {
        recyclerView_examin_answer_card.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView_examin_answer_card.setHasFixedSize(true);// 固定宽高
        recyclerView_examin_answer_card.setItemAnimator(new DefaultItemAnimator());// 设置默认Item动画
        recyclerView_examin_answer_card.setNestedScrollingEnabled(false);

        // 构建适配器
        CommonEmptyAdapter<SpecialExaminOutputBean> adapter = new CommonEmptyAdapter<SpecialExaminOutputBean>(this, R.layout.adapter_examin_answer_card_item, mDataBeanList);
        // 设置数据
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SpecialExaminOutputBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SpecialExaminOutputBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) holder.getView(R.id.tv_examin_answer_card_title);

                tv_examin_answer_card_title.setText("" + (position + 1));
                tv_examin_answer_card_title.setSelected(dataBean.isSubmit());

                tv_examin_answer_card_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the index changes; initExaminView draws that question from its bean
                        // state.
                        currentPosition = position;
                        ll_special_container.setVisibility(View.VISIBLE);
                        initExaminView();

                        DialogUtil.getInstance().exitDialog();
                    }
                });
            }
        });
        adapter.setHasStableIds(true); // 设置id
        recyclerView_examin_answer_card.setAdapter(adapter);
    }

    /**
     * 获取每次考试答题卡
     */
    private void initSpecialResultData() {
        // Clears the questions before requesting, then rebuilds them from the attempt's detail,
        // all marked submitted, and opens the score dialog. If the request fails or returns
        // another code, the list stays empty and initExaminView draws nothing.
        mDataBeanList.clear();

        RequestParams params = new RequestParams("https://edu-portal.example/app/PracticeSpecial/detail");//获取做题结果
        params.addParameter("result_id", result_id);

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONObject current_result = data.getJSONObject("current_result");
                        // Score shown in the result dialog, taken as given by the server.
                        right_num = current_result.getInt("right_num");

                        JSONArray user_answer_arr = data.getJSONArray("user_answer_arr");
                        for (int i = 0; i < user_answer_arr.length(); i++) {
                            JSONObject user_answer_obj = user_answer_arr.getJSONObject(i);

                            SpecialExaminOutputBean dataBean = new SpecialExaminOutputBean();

                            // The server status drives the grid colour: "right" is green and
                            // anything else red.
                            dataBean.setResult_status(user_answer_obj.getString("status"));

                            JSONObject question_data = user_answer_obj.getJSONObject("question_data");

                            dataBean.setId(question_data.getInt("id"));
                            dataBean.setType(question_data.getString("type"));
                            dataBean.setType_title(question_data.getString("type_title"));
                            dataBean.setExam_title(question_data.getString("stem_title"));

                            if (question_data.getString("type").equals("determine")) {
                                dataBean.setChoice_num(2);
                            }else if (question_data.getString("type").equals("fill")) {//填空题
                                dataBean.setChoice_num(question_data.getJSONArray("choices").length());
                            }else {
                                dataBean.setChoice_num(question_data.getJSONArray("user_meta").length());
                            }

                            List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList = new ArrayList<>();
                            if (question_data.getString("type").equals("fill")) {//填空题
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    SpecialExaminOutputBean.ChoicesBean bean = new SpecialExaminOutputBean.ChoicesBean();

                                    bean.setKey(unExchangeValue(j+""));
                                    bean.setValue("-1");

                                    choicesBeanList.add(bean);
                                }
                            }else {//其他题型
                                JSONObject choices = question_data.getJSONObject("choices");
                                for (int j = 0; j < dataBean.getChoice_num(); j++) {
                                    SpecialExaminOutputBean.ChoicesBean bean = new SpecialExaminOutputBean.ChoicesBean();

                                    String key = unExchangeValue(j+"");
                                    String value = choices.getString(key);

                                    bean.setKey(key);
                                    bean.setValue(value);

                                    choicesBeanList.add(bean);
                                }
                            }

                            dataBean.setChoiceBeanList(choicesBeanList);

                            // Right answers are joined exactly as in the question-list parse: fill
                            // groups become "a,b,@_@c" and other types become "x@_@y".
                            JSONArray answer_arr = question_data.getJSONArray("answer");
                            if (question_data.getString("type").equals("fill")) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int j = 0; j < answer_arr.length(); j++) {
                                    JSONArray answer_sub_arr = answer_arr.getJSONArray(j);
                                    StringBuffer sb = new StringBuffer();
                                    for (int k = 0; k < answer_sub_arr.length(); k++) {
                                        String s = answer_sub_arr.getString(k);
                                        if (j == answer_arr.length()-1){
                                            sb.append(k == 0 ? s : "," + s);
                                        }else {
                                            sb.append(s+",");
                                        }

                                    }

                                    if (j == answer_arr.length()-1){
                                        stringBuffer.append(sb.toString());
                                    }else {
                                        stringBuffer.append(sb.toString()+"@_@");
                                    }
                                }

                                dataBean.setRightAnswer(stringBuffer.toString());
                            }else {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int j = 0; j < answer_arr.length(); j++) {
                                    String answer = answer_arr.getString(j);
                                    if (j == answer_arr.length()-1){
                                        stringBuffer.append(answer);
                                    }else {
                                        stringBuffer.append(answer+"@_@");
                                    }
                                }

                                dataBean.setRightAnswer(stringBuffer.toString());
                            }

                            // The user's answers are joined with "@_@". For fill, each non-"-1"
                            // entry is also copied into the blank at the same index.
                            JSONArray user_answer_arr_mine = user_answer_obj.getJSONArray("answer_arr");
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int j = 0; j < user_answer_arr_mine.length(); j++) {
                                String answer = user_answer_arr_mine.getString(j);


                                if (dataBean.getType().equals("fill")) {//填空题
                                    List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList1 = dataBean.getChoiceBeanList();
                                    for (int k = 0; k < choicesBeanList1.size(); k++) {
                                        SpecialExaminOutputBean.ChoicesBean choicesBean = choicesBeanList1.get(k);

                                        if ((j == k) && !answer.equals("-1")){
                                            choicesBean.setValue(answer);
                                        }
                                    }

                                }

                                if (j == user_answer_arr_mine.length()-1){
                                    stringBuffer.append(answer);
                                }else {
                                    stringBuffer.append(answer+"@_@");
                                }
                            }
                            dataBean.setMyAnswer(stringBuffer.toString());
                            // Every question from the detail is marked submitted, so all of them
                            // open read-only with right and wrong marks.
                            dataBean.setSubmit(true);

                            List<SpecialExaminOutputBean.ChoicesBean> choicesBeanList1 = dataBean.getChoiceBeanList();
                            for (int k = 0; k < choicesBeanList1.size(); k++) {
                                SpecialExaminOutputBean.ChoicesBean choicesBean = choicesBeanList1.get(k);
                                if (dataBean.getType().equals("fill")) {//填空题
                                    // Selection uses the same substring tests as the question-list
                                    // merge, based on the joined user answer.
                                    if (stringBuffer.toString().contains(choicesBean.getValue()) && !stringBuffer.toString().contains("-1")){
                                        choicesBean.setSelect(true);
                                    }
                                }else {
                                    if (stringBuffer.toString().contains(exchangeValue(choicesBean.getKey())) && !stringBuffer.toString().contains("-1")){
                                        choicesBean.setSelect(true);
                                    }
                                }

                                // For an unanswered question (empty, or containing "-1"), every
                                // choice in the right answer is selected too, so the right option
                                // shows as highlighted when reviewed.
                                if ((stringBuffer.toString().isEmpty() || stringBuffer.toString().contains("-1")) && dataBean.getRightAnswer().contains(exchangeValue(choicesBean.getKey()))){
                                    choicesBean.setSelect(true);
                                }
                            }

                            mDataBeanList.add(dataBean);
                        }


                        // allTopics becomes the detail count, which the score dialog shows as the
                        // total.
                        allTopics = mDataBeanList.size();
                        // Switching the mode means later navigation no longer behaves as
                        // "answer_continue", and the card icon is hidden.
                        from_type = "answer_result";
                        iv_common_right.setVisibility(View.INVISIBLE);
                        showAnswerResultDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Simon", "JSONException = "+e.getMessage());
                }

            }
        });
    }

    /**
     * 考试结果的对话框
     */
    private void showAnswerResultDialog() {
        // Shows "答对 right_num/allTopics题" over a grid of questions coloured by result. Both the
        // back icon and the back text close the dialog and the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_special_exercise_test_result, null);
        TextView tv_title = view.findViewById(R.id.tv_common_title);
        TextView tv_examin_result_back = view.findViewById(R.id.tv_examin_result_back);
        TextView tv_special_test_result_score = view.findViewById(R.id.tv_special_test_result_score);
        TextView tv_special_test_result_unit = view.findViewById(R.id.tv_special_test_result_unit);
        TextView tv_special_test_result_introduce = view.findViewById(R.id.tv_special_test_result_introduce);
        TextView tv_examin_result_share = view.findViewById(R.id.tv_examin_result_share);
        ImageView iv_left = view.findViewById(R.id.iv_common_left);
        RecyclerView recyclerview_result = view.findViewById(R.id.recyclerview_result);

        tv_title.setText("答题结束");
        tv_special_test_result_introduce.setText("答对");
        tv_special_test_result_score.setText(""+right_num);
        tv_special_test_result_unit.setText("/"+allTopics+"题");
        // The share button is always hidden in this dialog.
        tv_examin_result_share.setVisibility(View.INVISIBLE);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();

                finish();
            }
        });

        tv_examin_result_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();

                finish();
            }
        });

        initAnswerResultRecyclerview(recyclerview_result);

        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 1.0, 1.0);
    }

    /**
     * The same 7-column grid as the answer card, but coloured by result status with white numbers.
     * Tapping a cell sets the flag so that back reopens this dialog, then shows that question and
     * closes the dialog.
     */
    private void initAnswerResultRecyclerview(RecyclerView recyclerview_result) {
        recyclerview_result.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerview_result.setHasFixedSize(true);// 固定宽高
        recyclerview_result.setItemAnimator(new DefaultItemAnimator());// 设置默认Item动画
        recyclerview_result.setNestedScrollingEnabled(false);

        // 构建适配器
        CommonEmptyAdapter<SpecialExaminOutputBean> adapter = new CommonEmptyAdapter<SpecialExaminOutputBean>(this, R.layout.adapter_examin_answer_card_item, mDataBeanList);
        // 设置数据
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SpecialExaminOutputBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SpecialExaminOutputBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) holder.getView(R.id.tv_examin_answer_card_title);

                tv_examin_answer_card_title.setText("" + (position + 1));
                tv_examin_answer_card_title.setTextColor(Color.parseColor("#ffffff"));

                // Only "wrong" and any other status lead to the same red background; just "right"
                // is green.
                if (dataBean.getResult_status().equals("right")){
                    tv_examin_answer_card_title.setBackgroundResource(R.drawable.rect_solid_green_special_result);
                }else if (dataBean.getResult_status().equals("wrong")){
                    tv_examin_answer_card_title.setBackgroundResource(R.drawable.rect_solid_red_special_result);
                }else {
                    tv_examin_answer_card_title.setBackgroundResource(R.drawable.rect_solid_red_special_result);
                }

                tv_examin_answer_card_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be set before the dialog closes, so the header back icon knows to
                        // return here.
                        isAnswerResultDialogExists = true;
                        currentPosition = position;
                        ll_special_container.setVisibility(View.VISIBLE);
                        initExaminView();

                        DialogUtil.getInstance().exitDialog();
                    }
                });
            }
        });
        adapter.setHasStableIds(true); // 设置id
        recyclerview_result.setAdapter(adapter);
    }


    private boolean isFillBlankRight(String rightAnswer, int index, String value) {
        String[] parts = rightAnswer.split("@_@");
        if (index >= parts.length) return false;
        for (String s : parts[index].split(",")) {
            if (s.equals(value)) return true;
        }
        return false;
    }

    /**
     * Cancels the timer so ticks stop once the activity is gone; clearing the field keeps it from
     * being cancelled twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
