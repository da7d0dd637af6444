/*
 * Shows the answer card for an exam in progress: one numbered grid per question type (single
 * choice, multiple choice, true/false, fill-in), where a cell is marked selected when its question
 * has an answer, plus continue and submit buttons. onCreate reads the exam ids from the intent
 * extras and then asks ExamManager for the saved answers. requestTestPaper builds the grids from
 * the question lists held by ExamOptionsManager, and it runs only after that callback has copied
 * the answers into mExchangeMap. Binding each cell also counts unanswered questions into unDoNum,
 * which submit uses to choose between an unfinished-exam prompt and ending the exam, each in a
 * normal and an ITS variant chosen by the IS_ITS extra. A FinishActivityEvent of type 2 closes the
 * screen.
 */
package com.syvovan.students.home_tab.tab_course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.ExamManager;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.IInitAnswerCallBack;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 答题卡
 */
@ContentView(R.layout.activity_examin_course_answer_card)
public class ExaminCourseAnswerCardActivity extends BaseActivity {

    @ViewInject(R.id.iv_common_left)
    ImageView iv_common_left;
    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;

    @ViewInject(R.id.ll_examin_answer_card_single)
    LinearLayout ll_examin_answer_card_single;
    @ViewInject(R.id.recyclerView_examin_answer_card_single)
    RecyclerView recyclerView_examin_answer_card_single;

    @ViewInject(R.id.ll_examin_answer_card_multi)
    LinearLayout ll_examin_answer_card_multi;
    @ViewInject(R.id.recyclerView_examin_answer_card_multi)
    RecyclerView recyclerView_examin_answer_card_multi;

    @ViewInject(R.id.ll_examin_answer_card_judge)
    LinearLayout ll_examin_answer_card_judge;
    @ViewInject(R.id.recyclerView_examin_answer_card_judge)
    RecyclerView recyclerView_examin_answer_card_judge;

    @ViewInject(R.id.ll_examin_answer_card_fill)
    LinearLayout ll_examin_answer_card_fill;
    @ViewInject(R.id.recyclerView_examin_answer_card_fill)
    RecyclerView recyclerView_examin_answer_card_fill;

    @ViewInject(R.id.iv_examin_answer_card_submit)
    ImageView iv_examin_answer_card_submit;

    /**
     * unDoNum starts at 0 and is only ever incremented, by the cell binders below; submit treats
     * any value above zero as an unfinished exam.
     */
    private int
            examin_id,//考试id
            examin_type,//考试类型
            unDoNum = 0;//未做题目数量

    /**
     * Saved answers keyed by the question id as a string; each value holds one or more answer
     * strings, where "-1" or an empty string marks an unanswered slot.
     */
    private LinkedHashMap<String, List<String>> mExchangeMap = new LinkedHashMap<>();

    /**
     * Selects the ITS variants of the submit calls, which additionally receive detail_id and
     * training_id.
     */
    private boolean isIts;
    private String detail_id;
    private String training_id;
    private String result_id;//结果id
    private String course_id;//课程id
    private String task_id;//任务id
    private String courseTestId;//测试id
    private String test_id;//测试id
    /**
     * Defaults to 0 when the extra is absent; it is forwarded unchanged to whichever ExamManager
     * call submit makes.
     */
    private long exam_time;//答题时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so a second onCreate path cannot register the same subscriber
        // twice; onDestroy undoes it the same way.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // The left header button is hidden, so the only ways out of this screen are continue,
        // submit or a finish event.
        iv_common_left.setVisibility(View.INVISIBLE);
        tv_common_title.setText("答题卡");

        Bundle bundle = getIntent().getExtras();
        // Without extras the screen returns before loading answers, so no grid is built and every
        // id field keeps its default.
        if (bundle == null) return;
        isIts = bundle.getBoolean("IS_ITS", false);
        detail_id = bundle.getString("detail_id");
        training_id = bundle.getString("training_id");
        examin_id = bundle.getInt("EXAMIN_ID");
        examin_type = bundle.getInt("EXAMIN_TYPE");
        course_id = bundle.getString("course_id", "");
        test_id = bundle.getString("test_id", "");
        task_id = bundle.getString("task_id", "");
        courseTestId = bundle.getString("CourseTestId", "");
        result_id = bundle.getString("RESULT_ID");
        exam_time = bundle.getLong("EXAM_TIME", 0L);

        // The grids read mExchangeMap while binding, so they are built only inside this callback,
        // after the answers have arrived.
        ExamManager.execute().initAnswer(this, new IInitAnswerCallBack() {
            @Override
            public void initResult(LinkedHashMap<String, List<String>> mAnswerMap) {
                mExchangeMap.putAll(mAnswerMap);
                //答题卡
                requestTestPaper();
            }
        });
    }


    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent finishActivityEvent) {
        // Other event types are ignored; type 2 closes this screen.
        if (finishActivityEvent.eventType == 2) finish();
    }

    @Event(value = {R.id.iv_examin_answer_card_continue, R.id.iv_examin_answer_card_submit})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_examin_answer_card_continue:
                // Continue only closes the card and submits nothing.
                finish();
                break;
            case R.id.iv_examin_answer_card_submit:
                // The repeat-click helper is keyed by the submit view's hash code and runs
                // onClickEnabled only when it lets the tap through.
                YDSRepeatClickRefuseHelper.clickButton(iv_examin_answer_card_submit.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
                    @Override
                    public void onClickEnabled() {
                        //分完成与未完成
                        if (unDoNum > 0) {
                            // Unfinished and finished exams go to different ExamManager calls, and
                            // each has a normal and an ITS form, giving four possible calls.
                            if (isIts) {
                                //弹出未完成提示
                                ExamManager.execute().examNoCompleteITSTips(
                                        ExaminCourseAnswerCardActivity.this,
                                        examin_type,
                                        exam_time,
                                        course_id,
                                        task_id,
                                        courseTestId,
                                        result_id,
                                        test_id,
                                        detail_id,
                                        training_id);
                            } else {
                                //弹出未完成提示
                                ExamManager.execute().examNoCompleteTips(
                                        ExaminCourseAnswerCardActivity.this,
                                        examin_type,
                                        exam_time,
                                        course_id,
                                        task_id,
                                        courseTestId,
                                        result_id,
                                        test_id
                                );
                            }

                        } else {
                            if (isIts) {
                                ExamManager.execute().stopITSExam(
                                        ExaminCourseAnswerCardActivity.this,
                                        examin_type,
                                        exam_time,
                                        result_id,
                                        test_id,
                                        course_id,
                                        task_id,
                                        courseTestId,
                                        detail_id,
                                        training_id);

                            } else {
                                // The stop calls take result_id and test_id before the course,
                                // task and test ids, while the prompt calls take them after, so
                                // arguments must follow each method's own order.
                                ExamManager.execute().stopExam(
                                        ExaminCourseAnswerCardActivity.this,
                                        examin_type,
                                        exam_time,
                                        result_id,
                                        test_id,
                                        course_id,
                                        task_id,
                                        courseTestId);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取题卡
     */
    private void requestTestPaper() {
        //单选题
        List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> singleChoiceQuBeanList = ExamOptionsManager.getInstance().queryExamMemo().getSingleChoiceQuBeanList();
        // A null or empty list hides that type's whole section, and its adapter is never created,
        // so it adds nothing to unDoNum.
        if (singleChoiceQuBeanList == null || singleChoiceQuBeanList.isEmpty()) {
            ll_examin_answer_card_single.setVisibility(View.GONE);
        } else {
            ll_examin_answer_card_single.setVisibility(View.VISIBLE);
            initSingleRecyclerview(singleChoiceQuBeanList);
        }

        //多选题
        List<JoinExaminOutputBean.DataBean.ChoiceQuBean> choiceQuBeanList = ExamOptionsManager.getInstance().queryExamMemo().getChoiceQuBeanList();
        if (choiceQuBeanList == null || choiceQuBeanList.isEmpty()) {
            ll_examin_answer_card_multi.setVisibility(View.GONE);
        } else {
            ll_examin_answer_card_multi.setVisibility(View.VISIBLE);
            initMultiRecyclerview(choiceQuBeanList);
        }

        //判断题
        List<JoinExaminOutputBean.DataBean.DetermineQuBean> determineQuBeanList = ExamOptionsManager.getInstance().queryExamMemo().getDetermineQuBeanList();
        if (determineQuBeanList == null || determineQuBeanList.isEmpty()) {
            ll_examin_answer_card_judge.setVisibility(View.GONE);
        } else {
            ll_examin_answer_card_judge.setVisibility(View.VISIBLE);
            initJudgeRecyclerview(determineQuBeanList);
        }

        //填空题
        List<JoinExaminOutputBean.DataBean.FillQuBean> fillQuBeanList = ExamOptionsManager.getInstance().queryExamMemo().getFillQuBeanList();
        if (fillQuBeanList == null || fillQuBeanList.isEmpty()) {
            ll_examin_answer_card_fill.setVisibility(View.GONE);
        } else {
            ll_examin_answer_card_fill.setVisibility(View.VISIBLE);
            initFillRecyclerview(fillQuBeanList);
        }
    }

    /**
     * 单选题列表
     */
    private void initSingleRecyclerview(List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> singleChoiceQuBeanList) {
        // Seven numbered cells per row; the same grid setup is repeated for each question type.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_single.setLayoutManager(mGridLayoutManager);
        recyclerView_examin_answer_card_single.setHasFixedSize(true);
        recyclerView_examin_answer_card_single.setItemAnimator(new DefaultItemAnimator());
        //禁止嵌套滑动
        recyclerView_examin_answer_card_single.setNestedScrollingEnabled(false);
        CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>(this, R.layout.adapter_examin_answer_card_item, singleChoiceQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, JoinExaminOutputBean.DataBean.SingleChoiceQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) viewHolder.getView(R.id.tv_examin_answer_card_title);
                // Cell labels count from 1 within each section, so every question type restarts
                // its numbering.
                tv_examin_answer_card_title.setText("" + (position + 1));

                // Question ids are turned into strings to match the keys of mExchangeMap; an id
                // with no entry counts as unanswered.
                List<String> answerList = mExchangeMap.get("" + dataBean.getId());
                if (answerList == null || answerList.isEmpty()) {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                } else {
                    // Single choice looks only at the first answer: ["-1", "A"] counts as
                    // unanswered, while ["A"] marks the cell selected.
                    String answer_temp = answerList.get(0);
                    if (answer_temp.equals("-1") || answer_temp.isEmpty()) {
                        unDoNum++;
                    }
                    // Selected state is the exact opposite of the unanswered test above, so a
                    // counted cell is never shown as answered.
                    tv_examin_answer_card_title.setSelected(!(answer_temp.equals("-1") || answer_temp.isEmpty()));
                }
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_answer_card_single.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 多选题列表
     */
    private void initMultiRecyclerview(List<JoinExaminOutputBean.DataBean.ChoiceQuBean> choiceQuBeanList) {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_multi.setLayoutManager(mGridLayoutManager);
        recyclerView_examin_answer_card_multi.setHasFixedSize(true);
        recyclerView_examin_answer_card_multi.setItemAnimator(new DefaultItemAnimator());
        //禁止嵌套滑动
        recyclerView_examin_answer_card_multi.setNestedScrollingEnabled(false);
        CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.ChoiceQuBean>(this, R.layout.adapter_examin_answer_card_item, choiceQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.ChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) viewHolder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText("" + (position + 1));

                // Each bind of an unanswered cell adds one to unDoNum, so the count grows as cells
                // are bound, not once per question.
                List<String> answerList = mExchangeMap.get("" + dataBean.getId());
                if (answerList == null || answerList.isEmpty()) {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                } else {
                    // Multiple choice is answered if any slot holds a real answer: ["-1", "B"]
                    // counts as answered, while ["-1", ""] adds one to unDoNum.
                    boolean isDo = false;
                    for (String answer : answerList) {
                        if (!(answer.equals("-1") || answer.isEmpty())) {
                            isDo = true;
                        }
                    }
                    if (!isDo) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(isDo);
                }
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_answer_card_multi.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 判断题列表
     */
    private void initJudgeRecyclerview(List<JoinExaminOutputBean.DataBean.DetermineQuBean> determineQuBeanList) {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_judge.setLayoutManager(mGridLayoutManager);
        recyclerView_examin_answer_card_judge.setHasFixedSize(true);
        recyclerView_examin_answer_card_judge.setItemAnimator(new DefaultItemAnimator());
        //禁止嵌套滑动
        recyclerView_examin_answer_card_judge.setNestedScrollingEnabled(false);
        CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.DetermineQuBean>(this, R.layout.adapter_examin_answer_card_item, determineQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.DetermineQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, JoinExaminOutputBean.DataBean.DetermineQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) viewHolder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText("" + (position + 1));
                // True/false uses the same first-answer rule as single choice.
                List<String> answerList = mExchangeMap.get("" + dataBean.getId());
                if (answerList == null || answerList.isEmpty()) {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                } else {
                    String answer_temp = answerList.get(0);
                    if (answer_temp.equals("-1") || answer_temp.isEmpty()) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(!(answer_temp.equals("-1") || answer_temp.isEmpty()));
                }
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_answer_card_judge.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 填空题列表
     */
    private void initFillRecyclerview(List<JoinExaminOutputBean.DataBean.FillQuBean> fillQuBeanList) {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_fill.setLayoutManager(mGridLayoutManager);
        recyclerView_examin_answer_card_fill.setHasFixedSize(true);
        recyclerView_examin_answer_card_fill.setItemAnimator(new DefaultItemAnimator());
        //禁止嵌套滑动
        recyclerView_examin_answer_card_fill.setNestedScrollingEnabled(false);
        CommonEmptyAdapter mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.FillQuBean>(this, R.layout.adapter_examin_answer_card_item, fillQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.FillQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, JoinExaminOutputBean.DataBean.FillQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = (TextView) viewHolder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText("" + (position + 1));

                List<String> answerList = mExchangeMap.get("" + dataBean.getId());
                if (answerList == null || answerList.isEmpty()) {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                } else {
                    // A fill-in question with several blanks counts as done once any blank is
                    // filled, e.g. ["", "text"] marks the cell selected.
                    boolean isDo = false;
                    for (String answer : answerList) {
                        if (!(answer.equals("-1") || answer.isEmpty())) {
                            isDo = true;
                        }
                    }
                    if (!isDo) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(isDo);
                }
            }
        });
        // Only the empty-state click does anything here; item clicks and long clicks are left
        // without action.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                // Rebuilds every section from the stored question lists, creating new adapters
                // that bind their cells and add to unDoNum again.
                requestTestPaper();
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerView_examin_answer_card_fill.setAdapter(mCommonEmptyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
