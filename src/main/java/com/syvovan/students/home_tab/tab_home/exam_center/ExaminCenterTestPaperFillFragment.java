/*
 * Lists the fill-in-the-blank questions of the current exam and builds one input row per blank.
 * The questions come from the shared exam memo in ExamOptionsManager, not from the fragment
 * arguments. In test mode (examin_flag 0), every edit rebuilds the question's joined answer string
 * and writes it into the memo's answer map under the question id. In analysis mode (examin_flag
 * 1), each row shows a stored answer and the reference answer. Each row is colored and marked
 * according to the question's wrong list, and the fields are disabled so they cannot be edited.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.ExaminQuestionBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_examin_center_test_paper_single)
public class ExaminCenterTestPaperFillFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The adapter holds this same list instance, so the list is refilled in place rather than
     * replaced.
     */
    private List<JoinExaminOutputBean.DataBean.FillQuBean> mFillChoiceQuBeanList = new ArrayList<>();

    private int examin_id;
    private int examin_flag;
    private int is_view;

    /**
     * The fragment must be created here, because onCreate reads these three values back from the
     * arguments Bundle.
     */
    public static ExaminCenterTestPaperFillFragment getInstance(int examin_id, int examin_flag, int is_view) {
        ExaminCenterTestPaperFillFragment fragment = new ExaminCenterTestPaperFillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_ID", examin_id);
        bundle.putInt("EXAMIN_FLAG", examin_flag);
        bundle.putInt("IS_VIEW", is_view);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        examin_id = bundle.getInt("EXAMIN_ID", 0);
        is_view = bundle.getInt("IS_VIEW", 0);
        examin_flag = bundle.getInt("EXAMIN_FLAG");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter has to exist before the data is loaded and notifyDataSetChanged is called
        // below.
        initRecyclerview();

        // clear plus addAll keeps the list reference the adapter already holds. Assigning a new
        // list would leave the adapter showing the old one.
        mFillChoiceQuBeanList.clear();
        mFillChoiceQuBeanList.addAll(ExamOptionsManager.getInstance().queryExamMemo().getFillQuBeanList());
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.FillQuBean>(getActivity(), R.layout.adapter_examin_center_test_paper, mFillChoiceQuBeanList);

        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.FillQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, JoinExaminOutputBean.DataBean.FillQuBean dataBean, int position) {
                TextView tv_examin_detail_num = (TextView) viewHolder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = (TextView) viewHolder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = (TextView) viewHolder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = (TextView) viewHolder.getView(R.id.tv_examin_detail_title);
                LinearLayout ll_examin_detail_result = (LinearLayout) viewHolder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = (TextView) viewHolder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = (TextView) viewHolder.getView(R.id.tv_examin_detail_error_answer);

                LinearLayout ll_examin_test_question = (LinearLayout) viewHolder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_examin_choice = (RecyclerView) viewHolder.getView(R.id.recyclerview_examin_choice);

                if (is_view == 1) {//答案解析
                    tv_examin_detail_right_answer.setVisibility(View.GONE);
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                } else if (is_view == 2) {//展示错题
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                } else if (is_view == 3) {//展示全部
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                }

                tv_examin_detail_title.setText(dataBean.getStem_title());
                // Numbering is 1-based from the adapter position.
                tv_examin_detail_num.setText((position + 1) + ".");
                // A score of 0 drops the score suffix. For example, type title "填空" with score 2
                // gives "（填空题）2分".
                if (dataBean.getScore() == 0) {
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
                } else {
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）" + dataBean.getScore() + "分");
                }
                tv_examin_detail_count.setVisibility(View.GONE);

                List<String> choicesList = dataBean.getChoices();

                List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();

                List<ExaminQuestionBean> mQuestionList = dataBean.getmQuestionBeanList();
                // The blank beans are built from choices on the first bind only, then cached on
                // the question bean. Later binds reuse them, so typed answers survive recycling.
                if (mQuestionList == null) {
                    List<ExaminQuestionBean> newQuestionList = new ArrayList<>();
                    for (int i = 0; i < choicesList.size(); i++) {
                        String title = choicesList.get(i);
                        ExaminQuestionBean questionBean = new ExaminQuestionBean();
                        // Each blank has an empty title, and its content is the choice text, which
                        // becomes the input hint.
                        questionBean.setTitle("");
                        questionBean.setContent(title);
                        newQuestionList.add(questionBean);
                    }
                    mQuestionBeanList.addAll(newQuestionList);
                    dataBean.setmQuestionBeanList(newQuestionList);
                } else {
                    mQuestionBeanList.addAll(mQuestionList);
                }

                recyclerview_examin_choice.setVisibility(View.GONE);
                // The holder may be recycled, so rows left over from a previous question are
                // removed before new ones are added.
                ll_examin_test_question.removeAllViews();
                // One row per blank. In analysis mode the same index i is also used to look up the
                // wrong, user_answer and answer_arr lists.
                for (int i = 0; i < mQuestionBeanList.size(); i++) {
                    ExaminQuestionBean questionBean = mQuestionBeanList.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_examin_detail_item_fill, null, false);

                    LinearLayout ll_examin_item_fill_answer = (LinearLayout) view.findViewById(R.id.ll_examin_item_fill_answer);
                    ImageView iv_examin_item_fill_answer = (ImageView) view.findViewById(R.id.iv_examin_item_fill_answer);
                    EditText et_examin_item_fill_answer = (EditText) view.findViewById(R.id.et_examin_item_fill_answer);

                    if (examin_flag == 0) {//测试用
                        // A saved answer is restored before the watcher is attached, so restoring
                        // it does not trigger a write to the memo.
                        if (TextUtils.isEmpty(questionBean.getMyAnswer())) {
                            et_examin_item_fill_answer.setHint(questionBean.getContent());
                        } else {
                            et_examin_item_fill_answer.setText(questionBean.getMyAnswer());
                        }
                        et_examin_item_fill_answer.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // On every keystroke the answer string is rebuilt from all blanks
                                // of the question, not just the edited one.
                                String myAnswer = charSequence.toString();
                                questionBean.setMyAnswer(myAnswer);

                                StringBuffer answerBuffer = new StringBuffer();
                                // Empty blanks are written as "-1". For example, blanks "a", ""
                                // and "c" give "a@!!@-1@!!@c@!!@".
                                for (ExaminQuestionBean report : mQuestionBeanList) {
                                    if (TextUtils.isEmpty(report.getMyAnswer())) {
                                        answerBuffer.append("-1@!!@");
                                    } else {
                                        answerBuffer.append(report.getMyAnswer() + "@!!@");
                                    }
                                }

                                String answer = answerBuffer.toString();
                                if (!TextUtils.isEmpty(answer)) {
                                    // Drops the final four-character separator. The example above
                                    // becomes "a@!!@-1@!!@c".
                                    answer = answer.substring(0, answer.length() - 4);
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), answer);
                                } else {
                                    // This branch runs only when the question has no blanks, and
                                    // it then stores an empty string.
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), answer);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        iv_examin_item_fill_answer.setVisibility(View.GONE);
                        et_examin_item_fill_answer.setBackgroundResource(R.drawable.rect_examin_center_fill_bg);
                    } else if (examin_flag == 1) {//解析
                        // A wrong entry of 2 selects the green text, right icon and right
                        // background. Any other value selects red text, the false icon and the
                        // wrong background.
                        List<Integer> wrongList = dataBean.getWrong();
                        List<List<String>> answerLists = dataBean.getUser_answer();
                        StringBuffer correctBuffer = new StringBuffer();
                        if (answerLists != null && !answerLists.isEmpty()) {
                            // The i-th list from getUser_answer() is joined with commas and shown
                            // after the 正确答案 label.
                            List<String> answerList = answerLists.get(i);
                            if (answerList != null) {
                                for (String correctAnswer : answerList) {
                                    correctBuffer.append(correctAnswer + ",");
                                }
                            }
                        }

                        // The i-th entry of getAnswer_arr() is what gets shown after 您的答案.
                        List<String> myAnswerLists = dataBean.getAnswer_arr();
                        StringBuffer myAnswerBuffer = new StringBuffer();
                        if (myAnswerLists != null && !myAnswerLists.isEmpty()) {
                            myAnswerBuffer.append(myAnswerLists.get(i));
                        }

                        String myAnswer = myAnswerBuffer.toString();
                        String showMyAnswer;
                        // "-1", an empty string and "暂无" all count as unanswered.
                        if (!myAnswer.equals("-1") && !TextUtils.isEmpty(myAnswer) && !myAnswer.equals("暂无")) {
                            showMyAnswer = (i + 1) + " 您的答案：" + myAnswer;
                        } else {
                            showMyAnswer = (i + 1) + " 您没有作答";
                        }
                        // For example, the joined text "A,B," becomes "A,B".
                        String yourAnswer = correctBuffer.toString();
                        // 去掉末尾的逗号
                        String correctAnswer = yourAnswer.isEmpty() ? "" : yourAnswer.substring(0, yourAnswer.length() - 1);

                        String showCorrectAnswer = showMyAnswer + "\n \n正确答案：" + correctAnswer;
                        // This index equals the length of showMyAnswer, so the color span covers
                        // only the first line.
                        int myAnswerEndLength = showCorrectAnswer.indexOf("\n \n正确答案：");
                        int correctAnswerEndLength = correctAnswer.length();
                        // is_view 1 shows only the first line. is_view 2 shows both lines with the
                        // first line colored. Any other value leaves the field text as it was
                        // inflated.
                        if (is_view == 1) {//答案解析
                            et_examin_item_fill_answer.setText(showMyAnswer);
                            et_examin_item_fill_answer.setEnabled(false);
                        } else if (is_view == 2) {//展示错题
                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(showCorrectAnswer);
                            if (wrongList.get(i) == 2) {
                                ForegroundColorSpan wrongForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#54C22C"));
                                spannableBuilder.setSpan(wrongForegroundColorSpan, 0, myAnswerEndLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else {
                                ForegroundColorSpan wrongForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5A52"));
                                spannableBuilder.setSpan(wrongForegroundColorSpan, 0, myAnswerEndLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            }

                            et_examin_item_fill_answer.setText(spannableBuilder);
                            et_examin_item_fill_answer.setEnabled(false);
                        }

                        // is_view 1 keeps the plain input background. Every other value shows the
                        // mark icon and the right or wrong background for this blank.
                        if (is_view == 1) {
                            et_examin_item_fill_answer.setBackgroundResource(R.drawable.rect_examin_center_fill_bg);
                        } else {
                            iv_examin_item_fill_answer.setVisibility(View.VISIBLE);
                            if (wrongList.get(i) == 2) {
                                ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_right_bg);
                                iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_right);
                            } else {
                                ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_wrong_bg);
                                iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_false);
                            }
                        }
                    }

                    ll_examin_test_question.addView(view);
                }
            }
        });

        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

}
