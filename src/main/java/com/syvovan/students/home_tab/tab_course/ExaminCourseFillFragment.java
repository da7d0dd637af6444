/*
 * Lists the fill-in-the-blank questions of the exam memo held by ExamOptionsManager, one card per
 * question with an input row per blank. onCreate reads both mode flags from the arguments before
 * onActivityCreated binds the cards. Each question's blanks are built once as placeholder beans
 * cached on the question, so typed text survives rebinding. While answering, every text change
 * rebuilds that question's entry in the memo's shared answer map. In review, each blank shows the
 * learner's answer, the accepted answers and a mark chosen from the question's wrong list.
 */
package com.syvovan.students.home_tab.tab_course;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
public class ExaminCourseFillFragment extends BaseFragment {
    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;

    private CommonEmptyAdapter mCommonEmptyAdapter;

    private List<JoinExaminOutputBean.DataBean.FillQuBean> mFillChoiceQuBeanList = new ArrayList<>();

    /**
     * Arguments must come from here, because onCreate dereferences getArguments() without a null
     * check.
     */
    public static ExaminCourseFillFragment getInstance(int EXAMIN_FLAG, int IS_VIEW) {
        ExaminCourseFillFragment fillFragment = new ExaminCourseFillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_FLAG", EXAMIN_FLAG);
        bundle.putInt("IS_VIEW", IS_VIEW);
        fillFragment.setArguments(bundle);
        return fillFragment;
    }

    /**
     * Set once in onCreate. examin_flag chooses between editable blanks and marked results, and
     * is_view chooses which answer lines and marks appear.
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
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_center_test_paper, ExamOptionsManager.getInstance().queryExamMemo().getFillQuBeanList());
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.FillQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.FillQuBean dataBean, int position) {
                TextView tv_examin_detail_num = holder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = holder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = holder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = holder.getView(R.id.tv_examin_detail_title);
                LinearLayout ll_examin_detail_result = holder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = holder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = holder.getView(R.id.tv_examin_detail_error_answer);
                LinearLayout ll_examin_test_question = holder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_examin_choice = holder.getView(R.id.recyclerview_examin_choice);
                // IS_VIEW 1 shows only the learner's answer line, 2 shows both lines, and 3 only
                // the correct-answer line. Any other value leaves both labels as the layout or a
                // recycled card left them.
                if (is_view == 1) {
                    tv_examin_detail_right_answer.setVisibility(View.GONE);
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                } else if (is_view == 2) {
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                } else if (is_view == 3) {
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                }
                //title
                tv_examin_detail_title.setText(dataBean.getStem_title());

                //num
                tv_examin_detail_num.setText((position + 1) + ".");
                //score
                if (dataBean.getScore() == 0) {
                    tv_examin_detail_type.setText("（填空题）");
                } else {
                    // Same score rule as the choice list: a score of 0 omits the points.
                    tv_examin_detail_type.setText("（填空题）" + dataBean.getScore() + "分");
                }
                //count
                tv_examin_detail_count.setVisibility(View.GONE);
                //Question
                int answerCount = (examin_flag == 0 || dataBean.getUser_answer() == null) ? dataBean.getChoices().size() : dataBean.getUser_answer().size();
                List<ExaminQuestionBean> datas = new ArrayList<>();
                List<ExaminQuestionBean> mQuestionBeanList = dataBean.getmQuestionBeanList();
                // Built only on the first bind. Each placeholder has an empty title and 请输入 as
                // hint content, and typed answers are kept on these cached beans.
                if (mQuestionBeanList == null) {
                    List<ExaminQuestionBean> examinQuestionBeanList = new ArrayList<>();
                    for (int index = 0; index < answerCount; index++) {
                        ExaminQuestionBean mExaminQuestionBean = new ExaminQuestionBean();
                        mExaminQuestionBean.setTitle("");
                        mExaminQuestionBean.setContent("请输入");
                        examinQuestionBeanList.add(mExaminQuestionBean);
                    }
                    datas.addAll(examinQuestionBeanList);
                    dataBean.setmQuestionBeanList(examinQuestionBeanList);
                } else {
                    datas.addAll(mQuestionBeanList);
                }

                //填空
                recyclerview_examin_choice.setVisibility(View.GONE);
                // The card may be a recycled view, so old rows are removed before one row per
                // blank is inflated. Without this, rows from earlier binds would pile up.
                ll_examin_test_question.removeAllViews();
                for (int index = 0; index < datas.size(); index++) {
                    ExaminQuestionBean examinQuestionBean = datas.get(index);
                    // Inflated with no parent, so layout_ attributes on the row's root element are
                    // not applied when it is added below.
                    View vf = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_examin_detail_item_fill, null, false);
                    LinearLayout ll_examin_item_fill_answer = vf.findViewById(R.id.ll_examin_item_fill_answer);
                    ImageView iv_examin_item_fill_answer = vf.findViewById(R.id.iv_examin_item_fill_answer);
                    EditText et_examin_item_fill_answer = vf.findViewById(R.id.et_examin_item_fill_answer);
                    // A saved answer is restored as text, otherwise the placeholder content
                    // becomes the hint. The watcher is added after setText, so restoring does not
                    // fire it. Fresh rows carry no watchers from earlier binds.
                    if (examin_flag == 0) {
                        if (TextUtils.isEmpty(examinQuestionBean.getMyAnswer())) {
                            et_examin_item_fill_answer.setHint(examinQuestionBean.getContent());
                        } else {
                            et_examin_item_fill_answer.setText(examinQuestionBean.getMyAnswer());
                        }
                        et_examin_item_fill_answer.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // This blank's bean stores the raw text, then the answer is
                                // rebuilt from every blank of the question.
                                String trim = charSequence.toString();
                                examinQuestionBean.setMyAnswer(trim);
                                StringBuffer fillAnswerBuffer = new StringBuffer();
                                for (ExaminQuestionBean examinQuestionBean : datas) {
                                    // An empty blank is written as -1 so every blank keeps its
                                    // slot. Blanks cat, empty and dog give cat@!!@-1@!!@dog@!!@,
                                    // and cutting the 4-character separator stores
                                    // cat@!!@-1@!!@dog under the question id.
                                    if (TextUtils.isEmpty(examinQuestionBean.getMyAnswer())) {
                                        fillAnswerBuffer.append("-1" + "@!!@");
                                    } else {
                                        fillAnswerBuffer.append(examinQuestionBean.getMyAnswer() + "@!!@");
                                    }
                                }
                                String mMyAnswerChoice = fillAnswerBuffer.toString();
                                if (!TextUtils.isEmpty(mMyAnswerChoice)) {
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), mMyAnswerChoice.substring(0, mMyAnswerChoice.length() - 4));
                                } else {
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), mMyAnswerChoice);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        // While answering, the mark icon is hidden and the input gets the plain
                        // fill background.
                        iv_examin_item_fill_answer.setVisibility(View.GONE);
                        et_examin_item_fill_answer.setBackgroundResource(R.drawable.rect_examin_center_fill_bg);
                    } else if (examin_flag == 1) {
                        // Review mode. wrong holds one code per blank: 2 selects the right mark
                        // and any other value the wrong mark. user_answer holds, per blank, the
                        // list of accepted answers.
                        List<Integer> wrong = dataBean.getWrong();
                        List<List<String>> user_answer = dataBean.getUser_answer();
                        StringBuffer freeQuestionAnswerBuffer = new StringBuffer();
                        // The accepted answers for this blank are joined with commas, so [cat,
                        // kitten] gives cat,kitten, before the trailing comma is dropped. A
                        // non-empty user_answer needs an entry at this index. That holds when the
                        // blank count came from its size.
                        if (user_answer != null && !user_answer.isEmpty()) {
                            List<String> strings = user_answer.get(index);
                            if (strings != null) {
                                for (String tempQuestionAnswer : strings) {
                                    freeQuestionAnswerBuffer.append(tempQuestionAnswer + ",");
                                }
                            }
                        }
                        //your Answer
                        String yourAnswer = "";
                        List<String> answer_arr = dataBean.getAnswer_arr();
                        StringBuffer errorStringBuffer = new StringBuffer();
                        if (answer_arr != null && !answer_arr.isEmpty()) {
                            // The learner's answer is read by index. If answer_arr is shorter than
                            // the blank count, the exception is swallowed and the blank counts as
                            // empty.
                            try {
                                errorStringBuffer.append(answer_arr.get(index));
                            } catch (Exception e) {
                                errorStringBuffer.append("");
                            }
                        }
                        String answerText = errorStringBuffer.toString();
                        // -1, an empty string and 暂无 all count as not answered. The blank number
                        // leads either way, as in 2 您的答案：dog.
                        if (answerText.equals("-1") || TextUtils.isEmpty(answerText) || answerText.equals("暂无")) {
                            yourAnswer = (index + 1) + " 您没有作答";
                        } else {
                            yourAnswer = (index + 1) + " 您的答案：" + answerText;
                        }
                        //right answer
                        String rightAnswers = freeQuestionAnswerBuffer.toString();
                        // This drops the trailing comma added above. If no correct answers were
                        // collected, rightAnswers is empty and is used as it is.
                        String rightAnswer = rightAnswers.isEmpty() ? rightAnswers : rightAnswers.substring(0, rightAnswers.length() - 1);
                        String text0 = yourAnswer + "\n \n正确答案：" + rightAnswer;
                        // color0 is where the correct-answer part begins, so the span below colors
                        // only the learner's line. For 1 您的答案：cat it equals that text's length.
                        int color0 = text0.indexOf("\n \n正确答案：");
                        int color1 = rightAnswer.length();
                        // IS_VIEW 1 shows only the learner's line, in a disabled input.
                        if (is_view == 1) {
                            et_examin_item_fill_answer.setText(yourAnswer);
                            et_examin_item_fill_answer.setEnabled(false);
                        } else if (is_view == 2) {
                            // The learner's line is colored by this blank's wrong code.
                            SpannableStringBuilder span = new SpannableStringBuilder(text0);
                            //设置文字的前景色
                            if (wrong.get(index) == 2) {
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#54C22C")), 0, color0, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            } else {
                                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A52")), 0, color0, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            et_examin_item_fill_answer.setText(span);
                            et_examin_item_fill_answer.setEnabled(false);
                        }
                        // Every result style except 1 shows the mark icon and a right or wrong row
                        // background. wrong must then have an entry for each blank index.
                        if (is_view != 1) {
                            iv_examin_item_fill_answer.setVisibility(View.VISIBLE);
                            if (wrong.get(index) == 2) {
                                ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_right_bg);
                                iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_right);
                            } else {
                                ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_wrong_bg);
                                iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_false);
                            }
                        } else {
                            // IS_VIEW 1 keeps the plain fill background and shows no mark.
                            et_examin_item_fill_answer.setBackgroundResource(R.drawable.rect_examin_center_fill_bg);
                        }
                    }
                    ll_examin_test_question.addView(vf);
                }
            }
        });
        // Card-level click, long-click and empty-view callbacks do nothing; input happens only in
        // the blank rows.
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

}
