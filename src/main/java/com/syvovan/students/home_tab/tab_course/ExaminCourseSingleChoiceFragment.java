/*
 * Shows an exam's single-choice questions as a vertical list, and each row holds a nested list of
 * that question's options. The questions come from the exam memo held by ExamOptionsManager. Each
 * row turns its choices object into option beans once and stores them on the question bean, so the
 * selected state survives rebinding. Two values fixed when the fragment is created steer binding.
 * With the exam flag at 0, tapping an option writes the answer into the memo's answer map. With it
 * at 1, the options show either the chosen letter or right/wrong marks, depending on the view
 * mode.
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

/**
 * The layout and mRecyclerView are bound by these xUtils annotations rather than by code here;
 * mRecyclerView is first read in initRecyclerview.
 */
@ContentView(R.layout.fragment_examin_center_test_paper_single)
public class ExaminCourseSingleChoiceFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;


    private List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> mSingleChoiceQuBeanList = new ArrayList<>();

    private int is_view;//1只标出所选答案，2显示答题结果（对错）
    private int examin_flag;//当前的流程处在哪个的位置，0是考试中，1是考试结束
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * Packs the exam flag and view mode into the arguments Bundle, so onCreate can read them back
     * after the fragment is recreated.
     */
    public static ExaminCourseSingleChoiceFragment getInstance(int flag, int is_view) {
        ExaminCourseSingleChoiceFragment fragment = new ExaminCourseSingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_FLAG", flag);
        bundle.putInt("IS_VIEW", is_view);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through getInstance; a missing
        // key makes getInt return 0, which means in-exam for the flag.
        Bundle bundle = getArguments();
        is_view = bundle.getInt("IS_VIEW");
        examin_flag = bundle.getInt("EXAMIN_FLAG");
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

        // The outer list is backed by the memo's single-choice list, so the memo must already hold
        // the questions when the activity is created.
        mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>(getActivity(), R.layout.adapter_examin_center_test_paper, ExamOptionsManager.getInstance().queryExamMemo().getSingleChoiceQuBeanList());
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQuBean, int position) {
                TextView tv_examin_detail_num = (TextView) holder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = (TextView) holder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = (TextView) holder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = (TextView) holder.getView(R.id.tv_examin_detail_title);
                LinearLayout ll_examin_detail_result = (LinearLayout) holder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = (TextView) holder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = (TextView) holder.getView(R.id.tv_examin_detail_error_answer);

                LinearLayout ll_examin_test_question = (LinearLayout) holder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_examin_choice = (RecyclerView) holder.getView(R.id.recyclerview_examin_choice);
                tv_examin_detail_title.setText(singleChoiceQuBean.getStem_title());
                // Integer addition runs before string concatenation here, so position 0 shows as
                // "1.".
                tv_examin_detail_num.setText(position + 1 + ".");
                // A score of 0 shows only the type label; a score of 5 gives "（单选题）5分".
                if (singleChoiceQuBean.getScore() == 0) {
                    tv_examin_detail_type.setText("（单选题）");
                } else {
                    tv_examin_detail_type.setText("（单选题）" + singleChoiceQuBean.getScore() + "分");
                }
                tv_examin_detail_count.setVisibility(View.GONE);

                // The choices object is serialized with Gson and re-read as a JSONObject, so each
                // serialized field becomes one option: the key is the option title and the value
                // is its content. By default Gson omits null fields, so an empty choice produces
                // no option.
                JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choices = singleChoiceQuBean.getChoices();
                Gson gson = new Gson();
                String json = gson.toJson(choices);
                List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
                List<ExaminQuestionBean> questionBeanList = singleChoiceQuBean.getQuestionBeanList();
                // Parsing only happens on the first bind of a question. Later binds reuse the
                // stored beans, which carry isSelected, so taps made earlier are still shown after
                // the row scrolls back into view.
                if (questionBeanList == null) {
                    List<ExaminQuestionBean> arrayList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        Iterator<String> iterators = jsonObject.keys();
                        while (iterators.hasNext()) {
                            String choicestr = iterators.next();
                            String value = jsonObject.getString(choicestr);
                            ExaminQuestionBean questionBean = new ExaminQuestionBean();
                            questionBean.setTitle(choicestr);
                            questionBean.setContent(value);
                            arrayList.add(questionBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The row's list and the cached list are different lists that hold the same
                    // bean objects, so selection changes made through one are seen through the
                    // other.
                    mQuestionBeanList.addAll(arrayList);
                    singleChoiceQuBean.setQuestionBeanList(arrayList);
                } else {
                    mQuestionBeanList.addAll(questionBeanList);
                }
                //单选题的正确答案
                List<String> user_answer = singleChoiceQuBean.getUser_answer();
                // The list entries are joined with no separator: ["B"] gives "B", and ["A","C"]
                // gives "AC".
                StringBuffer sb1 = new StringBuffer();
                if (user_answer != null) {
                    for (String s : user_answer) {
                        sb1.append(s);
                    }
                }
                // The text built from user_answer goes under the 正确答案 label, and the text from
                // answer_arr goes under 您的答案. Both texts are passed through exchangeValue before
                // display.
                tv_examin_detail_right_answer.setText("正确答案：" + exchangeValue(sb1.toString()));
                List<String> answer_arr = singleChoiceQuBean.getAnswer_arr();
                StringBuffer sb2 = new StringBuffer();
                if (answer_arr != null) {
                    for (String s : answer_arr) {
                        sb2.append(s);
                    }
                }
                tv_examin_detail_error_answer.setText("您的答案：" + exchangeValue(sb2.toString()));
                // Both joined strings are passed on so the option rows can compare each title
                // against them.
                initChoiceItem(recyclerview_examin_choice, singleChoiceQuBean, ll_examin_detail_result, mQuestionBeanList, sb1, sb2);
            }

            // Builds a fresh inner list and adapter on every bind of the outer row, so the option
            // rows always reflect the current question's beans.
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQuBean, LinearLayout ll_examin_detail_result, List<ExaminQuestionBean> mQuestionBeanList, StringBuffer sb1, StringBuffer sb2) {
                recyclerview_examin_choice.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview_examin_choice.setHasFixedSize(true);
                recyclerview_examin_choice.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is turned off so the inner option list inside a question row
                // does not take scroll gestures from the outer list.
                recyclerview_examin_choice.setNestedScrollingEnabled(false);
                CommonEmptyAdapter mCommonEmptyItemAdapter = new CommonEmptyAdapter<ExaminQuestionBean>(getActivity(), R.layout.adapter_examin_detail_item, mQuestionBeanList);
                mCommonEmptyItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, ExaminQuestionBean questionBean, int position) {
                        LinearLayout ll_examin_item_container = (LinearLayout) holder.getView(R.id.ll_examin_item_container);
                        TextView tv_examin_item_title = (TextView) holder.getView(R.id.tv_examin_item_title);
                        ImageView iv_examin_item_title = (ImageView) holder.getView(R.id.iv_examin_item_title);
                        TextView tv_examin_item_content = (TextView) holder.getView(R.id.tv_examin_item_content);
                        tv_examin_item_title.setText(questionBean.getTitle());
                        tv_examin_item_content.setText(questionBean.getContent());
                        // The selected look reflects the stored tap state during the exam; on the
                        // result screen it is cleared again below.
                        tv_examin_item_title.setSelected(questionBean.isSelected());
                        // Hides the answer summary while the exam runs, and makes every option row
                        // clickable.
                        if (examin_flag == 0) {
                            //考试中
                            ll_examin_detail_result.setVisibility(View.GONE);
                            // A tap on an already selected option clears it and stores "" for the
                            // question. A tap on any other option first clears every option, then
                            // selects it. Example with B selected: tapping C stores "C" under the
                            // question id, and tapping C again stores "".
                            ll_examin_item_container.setOnClickListener(v -> {
                                String myAnswer = "";
                                if (questionBean.isSelected()) {
                                    questionBean.setSelected(false);
                                } else {
                                    for (ExaminQuestionBean bean : mQuestionBeanList) {
                                        bean.setSelected(false);
                                        bean.setMyAnswer("");
                                    }
                                    questionBean.setSelected(true);
                                    myAnswer = questionBean.getTitle();
                                }
                                // This map in the shared memo is where the chosen answers are
                                // collected, keyed by question id. Each tap overwrites the
                                // previous value, so only one answer per question is kept.
                                ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(singleChoiceQuBean.getId(), myAnswer);
                                questionBean.setMyAnswer(myAnswer);
                                // Rebinds every option so the cleared options lose their highlight
                                // too.
                                mCommonEmptyItemAdapter.notifyDataSetChanged();
                            });
                        } else if (examin_flag == 1) {
                            //当前考试结果，显示正确答案或错误答案
                            tv_examin_item_title.setSelected(false);
                            if (is_view == 1) {
                                ll_examin_detail_result.setVisibility(View.GONE);
                                // An empty answer or "-1" counts as unanswered, so no option is
                                // marked; otherwise only the option whose title equals the
                                // converted answer is marked.
                                if (!TextUtils.isEmpty(sb2.toString()) && !sb2.toString().equals("-1") && questionBean.getTitle().equals(exchangeValue(sb2.toString()))) {
                                    tv_examin_item_title.setSelected(true);
                                }
                            } else if (is_view == 2) {
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                // Every option first gets the neutral tint; the branches below
                                // override it for the answered option, or for the other answer
                                // when unanswered.
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                if (!TextUtils.isEmpty(sb2.toString()) && !sb2.toString().equals("-1")) {
                                    if (questionBean.getTitle().equals(exchangeValue(sb2.toString()))) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        // The question's status decides the mark. Only the exact
                                        // string "wrong" gives the false icon and its tint, and
                                        // any other status gives the right icon.
                                        if (singleChoiceQuBean.getStatus().equals("wrong")) {
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                        } else {
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                        }
                                    }
                                } else {
                                    // With no usable answer from answer_arr, the option matching
                                    // the user_answer text gets its own tint, and no icon is
                                    // shown.
                                    if (questionBean.getTitle().equals(exchangeValue(sb1.toString()))) {
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                    }
                                }
                            }
                        }

                    }
                });
                // setHasStableIds is called before setAdapter because RecyclerView rejects a
                // change to it once the adapter has observers.
                mCommonEmptyItemAdapter.setHasStableIds(true);
                recyclerview_examin_choice.setAdapter(mCommonEmptyItemAdapter);
            }
        });
        // The same ordering holds for the outer adapter: stable ids are declared before it is
        // attached to mRecyclerView.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
