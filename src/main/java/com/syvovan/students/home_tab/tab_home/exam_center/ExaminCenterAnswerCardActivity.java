/*
 * Answer-sheet screen shown during an exam, with one grid of numbered cells for each question
 * type: single choice, multiple choice, true/false and fill-in. A cell is highlighted when its
 * question has an answer. onCreate registers with EventBus, reads the exam id, result id and start
 * time from the extras, then asks ExamManager("center") for the saved answers keyed by question
 * id. Only after that callback fills mExchangeMap does requestTestPaper read the question lists
 * from ExamOptionsManager and build the grids. Binding the cells counts unanswered questions into
 * unDoNum, and submit uses that count to choose between the incomplete-exam prompt and stopping
 * the exam. A FinishActivityEvent of type 4 closes the screen.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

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
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptions;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.FinishActivityEvent;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_examin_center_answer_card)
public class ExaminCenterAnswerCardActivity extends BaseActivity {
    
    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;
    @ViewInject(R.id.iv_common_left)
    ImageView iv_common_left;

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

    /**
     * Start time of the exam, passed on to ExamManager when the exam is submitted. It is 0 when
     * the EXAM_TIME extra is absent.
     */
    private long startExamTime;
    private int examin_id;
    private String result_id;

    /**
     * Saved answers, keyed by question id as a string, for example 37 becomes "37". Each value
     * lists answer strings, and "-1" or an empty string means no answer in that slot.
     */
    private LinkedHashMap<String, List<String>> mExchangeMap = new LinkedHashMap<>();

    /**
     * Grows by one each time a cell for an unanswered question is bound, and nothing in this class
     * resets it. Any value above zero makes submit show the incomplete-exam tips instead of
     * stopping the exam.
     */
    private int unDoNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The back arrow is hidden, so the screen is left through the continue or submit buttons,
        // or through the finish event.
        iv_common_left.setVisibility(View.INVISIBLE);
        tv_common_title.setText("答题卡");

        Bundle bundle = this.getIntent().getExtras();
        // Without extras no answers are loaded and no grid is built; the ids keep their defaults.
        if (null == bundle) {
            return;
        }
        examin_id = bundle.getInt("EXAMIN_ID");
        result_id = bundle.getString("RESULT_ID");
        startExamTime = bundle.getLong("EXAM_TIME", 0);

        // The grids are built only inside this callback, so every cell binding finds mExchangeMap
        // already filled.
        ExamManager.execute("center").initAnswer(this, new IInitAnswerCallBack() {
            @Override
            public void initResult(LinkedHashMap<String, List<String>> stringListLinkedHashMap) {
                mExchangeMap.putAll(stringListLinkedHashMap);
                requestTestPaper();
            }
        });
    }

    @Event(value = {R.id.iv_examin_answer_card_continue, R.id.iv_examin_answer_card_submit})
    private void clickButton(View view) {
        switch (view.getId()) {
            // finish() only closes the card and returns to the exam screen underneath. The answers
            // stay as they are.
            case R.id.iv_examin_answer_card_continue://继续作答
                finish();
                break;
            case R.id.iv_examin_answer_card_submit://交卷
                if (unDoNum > 0) {
                    // examin_id is turned into a string with + "" because ExamManager takes string
                    // ids.
                    ExamManager.execute("center").examNoCompleteTips(this, startExamTime, result_id, examin_id + "");
                } else {
                    ExamManager.execute("center").stopExam(this, startExamTime, result_id, examin_id + "");
                }
                break;
        }
    }

    /**
     * Other screens post FinishActivityEvent; this one reacts only to type 4. With no thread mode
     * given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent message) {
        if (message.eventType == 4) {
            finish();
        }
    }

    private void requestTestPaper() {
        // The four question lists come from the stored exam memo, not from this activity's extras.
        ExamOptions examOptions = ExamOptionsManager.getInstance().queryExamMemo();
        /**
         *  单选题
         */
        List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> singleChoiceQuBeans = examOptions.getSingleChoiceQuBeanList();
        // A section whose list is null or empty is hidden with GONE, so it takes no space.
        if (null != singleChoiceQuBeans && !singleChoiceQuBeans.isEmpty()) {
            ll_examin_answer_card_single.setVisibility(View.VISIBLE);
            initSingleRecyclerview(singleChoiceQuBeans);
        } else {
            ll_examin_answer_card_single.setVisibility(View.GONE);
        }

        /**
         *  多选题
         */
        List<JoinExaminOutputBean.DataBean.ChoiceQuBean> choiceQuBeans = examOptions.getChoiceQuBeanList();
        if (null != choiceQuBeans && !choiceQuBeans.isEmpty()) {
            ll_examin_answer_card_multi.setVisibility(View.VISIBLE);
            initMultiRecyclerview(choiceQuBeans);
        } else {
            ll_examin_answer_card_multi.setVisibility(View.GONE);
        }

        /**
         *  判断题
         */
        List<JoinExaminOutputBean.DataBean.DetermineQuBean> determineQuBeans = examOptions.getDetermineQuBeanList();
        if (null != determineQuBeans && !determineQuBeans.isEmpty()) {
            ll_examin_answer_card_judge.setVisibility(View.VISIBLE);
            initJudgeRecyclerview(determineQuBeans);
        } else {
            ll_examin_answer_card_judge.setVisibility(View.GONE);
        }

        /**
         *  填空题
         */
        List<JoinExaminOutputBean.DataBean.FillQuBean> fillQuBeans = examOptions.getFillQuBeanList();
        if (null != fillQuBeans && !fillQuBeans.isEmpty()) {
            ll_examin_answer_card_fill.setVisibility(View.VISIBLE);
            initFillRecyclerview(fillQuBeans);
        } else {
            ll_examin_answer_card_fill.setVisibility(View.GONE);
        }
    }

    private void initSingleRecyclerview(List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> datas) {
        // Seven cells per row, so for example 15 questions give rows of 7, 7 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_single.setLayoutManager(gridLayoutManager);

        recyclerView_examin_answer_card_single.setHasFixedSize(true);
        recyclerView_examin_answer_card_single.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the grid does not scroll on its own inside the page.
        recyclerView_examin_answer_card_single.setNestedScrollingEnabled(false);
        CommonEmptyAdapter<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> adapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>(this, R.layout.adapter_examin_answer_card_item, datas);
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.SingleChoiceQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = holder.getView(R.id.tv_examin_answer_card_title);
                // Numbers start at 1 in each section, so every question type is numbered
                // separately.
                tv_examin_answer_card_title.setText(position + 1 + "");
                List<String> singleData = mExchangeMap.get(dataBean.getId() + "");
                if (singleData != null && !singleData.isEmpty()) {
                    // A single choice is judged by its first entry only. For example, ["B"] marks
                    // the cell answered, while ["-1"] or [""] counts it as undone.
                    String single = singleData.get(0);
                    if (single.equals("-1") || single.isEmpty()) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(!single.equals("-1") && !single.isEmpty());
                } else {
                    // A question with no entry in the map, or an empty list, is always unanswered.
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                }
            }
        });
        adapter.setHasStableIds(true);

        recyclerView_examin_answer_card_single.setAdapter(adapter);
    }

    private void initMultiRecyclerview(List<JoinExaminOutputBean.DataBean.ChoiceQuBean> datas) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_multi.setLayoutManager(gridLayoutManager);

        recyclerView_examin_answer_card_multi.setHasFixedSize(true);
        recyclerView_examin_answer_card_multi.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_answer_card_multi.setNestedScrollingEnabled(false);
        CommonEmptyAdapter<JoinExaminOutputBean.DataBean.ChoiceQuBean> adapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.ChoiceQuBean>(this, R.layout.adapter_examin_answer_card_item, datas);
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.ChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = holder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText(position + 1 + "");
                List<String> multiData = mExchangeMap.get(dataBean.getId() + "");
                if (multiData != null && !multiData.isEmpty()) {
                    boolean isFinished = false;
                    // A multiple choice counts as answered if any entry is filled. For example,
                    // ["-1","C"] is answered and ["-1",""] is not.
                    for (String multi : multiData) {
                        if (!multi.equals("-1") && !multi.isEmpty()) {
                            isFinished = true;
                        }
                    }
                    if (!isFinished) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(isFinished);
                } else {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                }
            }
        });
        adapter.setHasStableIds(true);

        recyclerView_examin_answer_card_multi.setAdapter(adapter);
    }

    private void initJudgeRecyclerview(List<JoinExaminOutputBean.DataBean.DetermineQuBean> datas) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_judge.setLayoutManager(gridLayoutManager);

        recyclerView_examin_answer_card_judge.setHasFixedSize(true);
        recyclerView_examin_answer_card_judge.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_answer_card_judge.setNestedScrollingEnabled(false);
        CommonEmptyAdapter<JoinExaminOutputBean.DataBean.DetermineQuBean> adapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.DetermineQuBean>(this, R.layout.adapter_examin_answer_card_item, datas);
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.DetermineQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.DetermineQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = holder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText(position + 1 + "");
                List<String> judgeData = mExchangeMap.get(dataBean.getId() + "");
                if (judgeData != null && !judgeData.isEmpty()) {
                    // A true/false question follows the single-choice rule: only the first entry
                    // is checked.
                    String confim = judgeData.get(0);
                    if (confim.equals("-1") || confim.isEmpty()) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(!confim.equals("-1") && !confim.isEmpty());
                } else {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                }
            }
        });
        adapter.setHasStableIds(true);

        recyclerView_examin_answer_card_judge.setAdapter(adapter);
    }

    private void initFillRecyclerview(List<JoinExaminOutputBean.DataBean.FillQuBean> datas) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerView_examin_answer_card_fill.setLayoutManager(gridLayoutManager);

        recyclerView_examin_answer_card_fill.setHasFixedSize(true);
        recyclerView_examin_answer_card_fill.setItemAnimator(new DefaultItemAnimator());
        recyclerView_examin_answer_card_fill.setNestedScrollingEnabled(false);
        CommonEmptyAdapter<JoinExaminOutputBean.DataBean.FillQuBean> adapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.FillQuBean>(this, R.layout.adapter_examin_answer_card_item, datas);
        adapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.FillQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.FillQuBean dataBean, int position) {
                TextView tv_examin_answer_card_title = holder.getView(R.id.tv_examin_answer_card_title);
                tv_examin_answer_card_title.setText(position + 1 + "");
                List<String> fillData = mExchangeMap.get(dataBean.getId() + "");
                if (fillData != null && !fillData.isEmpty()) {
                    boolean isFinished = false;
                    // A fill-in question counts as answered once any one blank is filled, even if
                    // others are still "-1" or empty.
                    for (String fill : fillData) {
                        if (!fill.equals("-1") && !fill.isEmpty()) {
                            isFinished = true;
                        }
                    }
                    if (!isFinished) {
                        unDoNum++;
                    }
                    tv_examin_answer_card_title.setSelected(isFinished);
                } else {
                    tv_examin_answer_card_title.setSelected(false);
                    unDoNum++;
                }
            }
        });
        // Only the fill-in grid has an empty-view listener. Tapping it re-runs requestTestPaper,
        // which rebuilds all four sections.
        adapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                requestTestPaper();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        adapter.setHasStableIds(true);

        recyclerView_examin_answer_card_fill.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the finished activity no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
