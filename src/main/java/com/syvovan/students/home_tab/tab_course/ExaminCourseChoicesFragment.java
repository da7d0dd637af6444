/*
 * Lists the multiple-choice questions of the exam memo held by ExamOptionsManager, and either
 * records the learner's picks or marks past answers against the correct ones. onCreate reads both
 * mode flags from the arguments, then onActivityCreated builds an outer adapter for question cards
 * and, on each card bind, an inner adapter for that question's options. Options are built once
 * from the question's choices object and cached on the question bean, so selections survive
 * rebinding. In answering mode each tap rewrites that question's entry in the memo's shared answer
 * map, keyed by question id.
 */
package com.syvovan.students.home_tab.tab_course;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.ExaminQuestionBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_examin_center_test_paper_single)
public class ExaminCourseChoicesFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    private List<JoinExaminOutputBean.DataBean.ChoiceQuBean> mMultiChoiceQuBeanList = new ArrayList<>();

    /**
     * The arguments must come from here, because onCreate reads getArguments() without a null
     * check. EXAMIN_FLAG 0 makes option rows tappable answers, and 1 shows results. IS_VIEW then
     * picks the result style: 1 for the learner's picks only, 2 for right and wrong marks.
     */
    public static ExaminCourseChoicesFragment getInstance(int EXAMIN_FLAG, int IS_VIEW) {
        ExaminCourseChoicesFragment singleFragment = new ExaminCourseChoicesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_FLAG", EXAMIN_FLAG);
        bundle.putInt("IS_VIEW", IS_VIEW);
        singleFragment.setArguments(bundle);
        return singleFragment;
    }

    /**
     * Set once in onCreate and read by every bind below. A missing IS_VIEW falls back to 0, which
     * matches neither result branch.
     */
    private int is_view;
    private int examin_flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        is_view = getArguments().getInt("IS_VIEW", 0);
        examin_flag = getArguments().getInt("EXAMIN_FLAG");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerview();
    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        //item
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_center_test_paper, ExamOptionsManager.getInstance().queryExamMemo().getChoiceQuBeanList());
        // Binds one card per entry of the memo's choice-question list. State written on a bean
        // here, such as the cached option list, is seen again on later binds of the same bean.
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.ChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position) {
                TextView tv_examin_detail_num = holder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = holder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = holder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = holder.getView(R.id.tv_examin_detail_title);
                LinearLayout ll_examin_detail_result = holder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = holder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = holder.getView(R.id.tv_examin_detail_error_answer);
                LinearLayout ll_examin_test_question = holder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_examin_choice = holder.getView(R.id.recyclerview_examin_choice);
                //title
                tv_examin_detail_title.setText(dataBean.getStem_title());
                //num
                tv_examin_detail_num.setText((position + 1) + ".");
                //score
                if (dataBean.getScore() == 0) {
                    // A score of 0 shows only the type label; otherwise the points follow it, so
                    // score 5 gives （多选题）5分.
                    tv_examin_detail_type.setText("（多选题）");
                } else {
                    tv_examin_detail_type.setText("（多选题）" + dataBean.getScore() + "分");
                }
                //count
                tv_examin_detail_count.setVisibility(View.GONE);
                //Question
                JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choices = dataBean.getChoices();
                // The choices object is serialised with Gson and read back as a JSONObject, so
                // each JSON field becomes one option, with the key as title and the string value
                // as content: {"A":"red","B":"blue"} gives A/red and B/blue. A null choices object
                // serialises to "null", which JSONObject rejects, leaving no options.
                String s = new Gson().toJson(choices);
                List<ExaminQuestionBean> datas = new ArrayList<>();
                List<ExaminQuestionBean> mQuestionBeanList = dataBean.getmQuestionBeanList();
                // Only the first bind of a question builds options. Later binds reuse the same
                // ExaminQuestionBean objects, keeping their selected flags.
                if (mQuestionBeanList == null) {
                    //JSON keys/values to option list
                    List<ExaminQuestionBean> examinQuestionBeanList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String value = jsonObject.getString(key);
                            ExaminQuestionBean mExaminQuestionBean = new ExaminQuestionBean();
                            mExaminQuestionBean.setTitle(key);
                            mExaminQuestionBean.setContent(value);
                            examinQuestionBeanList.add(mExaminQuestionBean);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged. The question is still cached with
                        // whatever options were read before it, possibly none, and is never parsed
                        // again.
                        e.printStackTrace();
                    }
                    datas.addAll(examinQuestionBeanList);
                    dataBean.setmQuestionBeanList(examinQuestionBeanList);
                } else {
                    datas.addAll(mQuestionBeanList);
                }
                //正确答案
                List<String> user_answer = dataBean.getUser_answer();
                // user_answer feeds the 正确答案 label. Each entry passes through exchangeValue and is
                // appended with no separator, and a null list leaves the label bare.
                StringBuffer rightAnswerBuffer = new StringBuffer();
                if (user_answer != null) {
                    for (String s1 : user_answer) {
                        rightAnswerBuffer.append(exchangeValue(s1));
                    }
                }
                tv_examin_detail_right_answer.setText("正确答案：" + rightAnswerBuffer.toString());
                //答案
                List<String> answer_arr = dataBean.getAnswer_arr();
                // answer_arr feeds the 您的答案 label. Entries equal to -1 go to exchangeValue as an
                // empty string, and an empty result shows 暂无.
                StringBuffer choiceErrorAnswerBuffer = new StringBuffer();
                if (answer_arr != null) {
                    for (String s1 : answer_arr) {
                        choiceErrorAnswerBuffer.append(exchangeValue(s1.equals("-1") ? "" : s1));
                    }
                }
                tv_examin_detail_error_answer.setText("您的答案：" + (TextUtils.isEmpty(choiceErrorAnswerBuffer.toString()) ? "暂无" : choiceErrorAnswerBuffer.toString()));
                //list
                initChoiceItem(recyclerview_examin_choice, dataBean, position, ll_examin_detail_result, datas, rightAnswerBuffer, choiceErrorAnswerBuffer);
            }

            //选项
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position, LinearLayout ll_examin_detail_result, List<ExaminQuestionBean> mQuestionBeanList, StringBuffer rightAnswerBuffer, StringBuffer choiceErrorAnswerBuffer) {
                // A new option adapter is made on every card bind. Its rows capture this
                // question's bean, option list and answer buffers.
                recyclerview_examin_choice.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview_examin_choice.setHasFixedSize(true);
                recyclerview_examin_choice.setItemAnimator(new DefaultItemAnimator());
                recyclerview_examin_choice.setNestedScrollingEnabled(false);
                CommonEmptyAdapter mCommonEmptyItemAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_detail_item, mQuestionBeanList);
                mCommonEmptyItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, ExaminQuestionBean questionBean, int position) {
                        LinearLayout ll_examin_item_container = holder.getView(R.id.ll_examin_item_container);
                        TextView tv_examin_item_title = holder.getView(R.id.tv_examin_item_title);
                        ImageView iv_examin_item_title = holder.getView(R.id.iv_examin_item_title);
                        TextView tv_examin_item_content = holder.getView(R.id.tv_examin_item_content);
                        tv_examin_item_title.setText(questionBean.getTitle());
                        tv_examin_item_content.setText(questionBean.getContent());
                        tv_examin_item_title.setSelected(questionBean.isSelected());
                        // Answering mode hides the result panel, and a tap on a row flips that
                        // option's selected flag.
                        if (examin_flag == 0) {
                            ll_examin_detail_result.setVisibility(View.GONE);
                            ll_examin_item_container.setOnClickListener(v -> {
                                if (questionBean.isSelected()) {
                                    questionBean.setSelected(false);
                                } else {
                                    questionBean.setSelected(true);
                                }
                                //选中的选项
                                StringBuffer choiceAnswerBuffer = new StringBuffer();
                                // The whole answer is rebuilt from all options in list order, not
                                // just the tapped one. Each selected title is followed by the
                                // 4-character separator @!!@.
                                for (ExaminQuestionBean examinQuestionBean : mQuestionBeanList) {
                                    if (examinQuestionBean.isSelected()) {
                                        choiceAnswerBuffer.append(examinQuestionBean.getTitle() + "@!!@");
                                    }
                                }
                                String mMyAnswerChoice = choiceAnswerBuffer.toString();
                                questionBean.setMyAnswer(mMyAnswerChoice);
                                // Dropping 4 characters cuts the final separator: with A and C
                                // picked the buffer is A@!!@C@!!@, and the map gets A@!!@C. With
                                // nothing picked the empty string is stored, so clearing every
                                // option still overwrites an earlier answer.
                                if (!TextUtils.isEmpty(mMyAnswerChoice)) {
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), mMyAnswerChoice.substring(0, mMyAnswerChoice.length() - 4));
                                } else {
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), mMyAnswerChoice);
                                }
                                // The rows are rebound so each letter view's selected state
                                // follows the flipped flag.
                                mCommonEmptyItemAdapter.notifyDataSetChanged();
                            });
                        } else if (examin_flag == 1) {
                            // Results ignore the bean's selected flag and mark options only from
                            // the answer strings.
                            tv_examin_item_title.setSelected(false);
                            if (is_view == 1) {
                                ll_examin_detail_result.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(choiceErrorAnswerBuffer.toString()) && !choiceErrorAnswerBuffer.toString().equals("-1")) {
                                    // contains is a substring test on the joined text. With answer
                                    // text AC, both option A and option C are highlighted.
                                    if (choiceErrorAnswerBuffer.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setSelected(true);
                                    }
                                }
                            } else if (is_view == 2) {
                                // Every row gets a default tint first, which the checks below may
                                // replace.
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                //查看
                                if (!TextUtils.isEmpty(choiceErrorAnswerBuffer.toString()) && !choiceErrorAnswerBuffer.toString().equals("-1")) {
                                    // When an answer exists there are three cases. Picked and
                                    // correct shows the right icon instead of the letter, picked
                                    // only shows the wrong icon, and correct only keeps the letter
                                    // with its own tint. With correct AB and answer AC, A is
                                    // right, C is wrong and B is missed.
                                    if (choiceErrorAnswerBuffer.toString().contains(questionBean.getTitle()) && rightAnswerBuffer.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                    } else if (choiceErrorAnswerBuffer.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                    } else if (rightAnswerBuffer.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setVisibility(View.GONE);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                    }
                                } else { //但是没有输入答案的情况
                                    // With no answer given, only correct options are tinted, and
                                    // no icons appear.
                                    if (rightAnswerBuffer.toString().contains(questionBean.getTitle())) {
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                    }
                                }
                            }
                        }
                    }
                });
                mCommonEmptyItemAdapter.setHasStableIds(true);
                recyclerview_examin_choice.setAdapter(mCommonEmptyItemAdapter);
            }
        });
        // All card-level callbacks are empty, so taps act only through the option rows.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
