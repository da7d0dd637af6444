/*
 * Shows the true/false questions of an exam paper in a vertical list, one row per question, and
 * each row holds a nested list of that question's options. The questions come from the shared exam
 * memo held by ExamOptionsManager. The two arguments set by getInstance pick the mode. With
 * examin_flag 0, tapping an option selects it and writes the option key into the memo's answer map
 * under the question id. With examin_flag 1, the options are read-only and is_view decides which
 * answers and correctness marks are shown. exchangeKey and exchangeValue translate between option
 * letters, the words for true and false, and the "1"/"0" codes used in comparisons and labels.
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
 * 试卷的判断题
 */

@ContentView(R.layout.fragment_examin_center_test_paper_single)
public class ExaminCourseJudgeFragment extends BaseFragment {

    /**
     * Outer list of question rows; it must be bound before initRecyclerview runs in
     * onActivityCreated.
     */
    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;

    /**
     * Outer adapter whose data is the memo's determine-question list, so changes to those beans
     * are seen by every user of the memo.
     */
    private CommonEmptyAdapter<JoinExaminOutputBean.DataBean.DetermineQuBean> mCommonEmptyAdapter;
    private List<JoinExaminOutputBean.DataBean.DetermineQuBean> mJudgeChoiceQuBeanList = new ArrayList<>();

    //EXAMIN_FLAG——0：正常考试；1：查看考试;
    private int is_view = 0;   // 0未考试 1待批阅  2已批阅
    /**
     * 0 means the exam is being taken and options are clickable; 1 means viewing. No branch below
     * handles any other value.
     */
    private int examin_flag;

    /**
     *
     * @param examin_flag 考试/查看
     * @param is_view  0未考试 1待批阅  2已批阅
     */
    public static ExaminCourseJudgeFragment getInstance(int examin_flag, int is_view) {
        // Both values go into the fragment arguments rather than fields, so they are read back in
        // onCreate and are kept when the framework recreates the fragment.
        ExaminCourseJudgeFragment fragmentSingle = new ExaminCourseJudgeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_FLAG", examin_flag);
        bundle.putInt("IS_VIEW", is_view);
        fragmentSingle.setArguments(bundle);
        return fragmentSingle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present, so the fragment has to be created through getInstance;
        // otherwise getArguments returns null and the next line throws.
        Bundle arguments = getArguments();
        is_view = arguments.getInt("IS_VIEW", 0);
        // A missing EXAMIN_FLAG reads as 0, which is the answering mode.
        examin_flag = arguments.getInt("EXAMIN_FLAG");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is built here because the injected view and the activity context are both
        // needed.
        initRecyclerview();
    }

    // 选项
    private void initRecyclerview() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is given the memo's list directly, so it is the memo's beans that are bound
        // and changed, including their cached options.
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_center_test_paper, ExamOptionsManager.getInstance().queryExamMemo().getDetermineQuBeanList());
        // Binds one question row: the header texts, the answer labels, and a fresh nested option
        // list.
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.DetermineQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, final JoinExaminOutputBean.DataBean.DetermineQuBean dataBean, final int position) {
                TextView tv_examin_detail_num = (TextView) holder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = (TextView) holder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = (TextView) holder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = (TextView) holder.getView(R.id.tv_examin_detail_title);
                final LinearLayout ll_examin_detail_result = (LinearLayout) holder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = (TextView) holder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = (TextView) holder.getView(R.id.tv_examin_detail_error_answer);
                LinearLayout ll_examin_test_question = (LinearLayout) holder.getView(R.id.ll_examin_test_question);
                final RecyclerView recyclerview_examin_choice = (RecyclerView) holder.getView(R.id.recyclerview_examin_choice);


                // Only 1, 2 and 3 change the two answer labels. For 0 or any other value they keep
                // whatever visibility the layout or a recycled row already had; 3 shows only the
                // correct-answer label.
                if (is_view == 1) {
                    tv_examin_detail_right_answer.setVisibility(View.GONE);
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                } else if (is_view == 2) {
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.VISIBLE);
                }else if(is_view == 3){
                    tv_examin_detail_right_answer.setVisibility(View.VISIBLE);
                    tv_examin_detail_error_answer.setVisibility(View.GONE);
                }


                tv_examin_detail_title.setText(dataBean.getStem_title());
                // The expression is evaluated left to right, so position + 1 is added as numbers
                // before the concatenation; position 0 gives "1.".
                tv_examin_detail_num.setText(position + 1 + ".");
                // A zero score shows only the type label; a score of 5 gives "（判断题）5分".
                if (dataBean.getScore()==0){
                    tv_examin_detail_type.setText("（判断题）");
                }
                else tv_examin_detail_type.setText("（判断题）"+dataBean.getScore() + "分");

                tv_examin_detail_count.setVisibility(View.GONE);
                JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choicesBeanX = dataBean.getChoices();
                // The choices object is turned back into JSON with Gson so its fields can be
                // walked as key/value pairs without knowing their names.
                String jsonStr = new Gson().toJson(choicesBeanX);
                final List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
                List<ExaminQuestionBean> mQuestionBeanList2 = dataBean.getmQuestionBeanList();
                // The options are parsed only on the first bind and then stored on the question
                // bean. Later binds reuse the same ExaminQuestionBean objects, so their selected
                // flags persist. For example, choices {"A":"错","B":"对"} become two beans, one with
                // title A and content 错 and one with title B and content 对.
                if (mQuestionBeanList2 == null) {
                    List<ExaminQuestionBean> mQuestionBeanListNew = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String valueStr = jsonObject.getString(key);
                            //循环添加选项
                            ExaminQuestionBean questionBean = new ExaminQuestionBean();
                            questionBean.setTitle(key);
                            questionBean.setContent(valueStr);
                            mQuestionBeanListNew.add(questionBean);
                        }
                    } catch (JSONException e) {
                        // On a parse error, whatever was collected, possibly nothing, is still
                        // cached, so parsing is not tried again for that bean.
                        e.printStackTrace();
                    }
                    mQuestionBeanList.addAll(mQuestionBeanListNew);
                    dataBean.setmQuestionBeanList(mQuestionBeanListNew);

                } else {
                    mQuestionBeanList.addAll(mQuestionBeanList2);
                }

                // The text after the 正确答案 label is built from getUser_answer, with each entry
                // passed through exchangeKey. ["B"] becomes "1" and is shown as 对. Two entries
                // such as ["A","B"] give "01", which exchangeValue leaves as it is. A null entry
                // would make the switch in exchangeKey throw.
                List<String> mRightAnswer = dataBean.getUser_answer();
                StringBuffer stringBuffer1 = new StringBuffer();
                if (mRightAnswer!=null) {

                    for (String s : mRightAnswer) {
                        stringBuffer1.append(exchangeKey(s));
                    }
                }

                tv_examin_detail_right_answer.setText("正确答案：" + exchangeValue(stringBuffer1.toString()));

                List<String> mAnswerArray = dataBean.getAnswer_arr();
                StringBuffer stringBuffer2 = new StringBuffer();
                if (mAnswerArray!=null) {

                    for (String s : mAnswerArray) {
                        stringBuffer2.append(s);
                    }
                }
                // The getAnswer_arr entries are joined as they are. A join of exactly "-1" is
                // shown as 暂无, and an empty join also becomes 暂无 through exchangeValue.
                tv_examin_detail_error_answer.setText("您的答案：" + exchangeValue(stringBuffer2.toString().equals("-1")?"暂无":stringBuffer2.toString()));

                // stringBuffer1 is passed as mRightAnswer and stringBuffer2 as mMyAnswer; the
                // option highlighting compares against those two strings.
                initChoiceItem(recyclerview_examin_choice, dataBean, position, ll_examin_detail_result, mQuestionBeanList, stringBuffer1, stringBuffer2);

            }


            // A new adapter is created on every bind of the parent row, over the same cached
            // option list.
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, final JoinExaminOutputBean.DataBean.DetermineQuBean dataBean,
                                        int parentPosition, final LinearLayout ll_examin_detail_result, final List<ExaminQuestionBean> mQuestionBeanList, final StringBuffer mRightAnswer, final StringBuffer mMyAnswer) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerview_examin_choice.setLayoutManager(linearLayoutManager);
                recyclerview_examin_choice.setHasFixedSize(true);
                recyclerview_examin_choice.setItemAnimator(new DefaultItemAnimator());
                recyclerview_examin_choice.setNestedScrollingEnabled(false);

                final CommonEmptyAdapter<ExaminQuestionBean> mCommonEmptyItemAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_detail_item, mQuestionBeanList);
                mCommonEmptyItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, final ExaminQuestionBean questionBean, final int position) {
                        LinearLayout ll_examin_item_container = (LinearLayout) holder.getView(R.id.ll_examin_item_container);
                        TextView tv_examin_item_title = (TextView) holder.getView(R.id.tv_examin_item_title);
                        ImageView iv_examin_item_title = (ImageView) holder.getView(R.id.iv_examin_item_title);
                        TextView tv_examin_item_content = (TextView) holder.getView(R.id.tv_examin_item_content);


                        // The text title is hidden and an icon is shown instead. The first row
                        // always gets the false icon and every later row the right icon, whatever
                        // the option's content.
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);

                        if (position == 0) {
                            iv_examin_item_title.setImageResource(R.mipmap.icon_gray_false);
                        } else {
                            iv_examin_item_title.setImageResource(R.mipmap.icon_gray_right);
                        }

                        tv_examin_item_content.setText(questionBean.getContent());

                        // A selected option switches from the gray icon to the blue one of the
                        // same kind.
                        if (questionBean.isSelected()) {
                            if (position == 0) {
                                iv_examin_item_title.setImageResource(R.mipmap.icon_blue_false);
                            } else {
                                iv_examin_item_title.setImageResource(R.mipmap.icon_blue_right);
                            }
                        }

                        // In answering mode the result block is hidden, and each option toggles on
                        // tap.
                        if (examin_flag == 0) {
                            ll_examin_detail_result.setVisibility(View.GONE);
                            ll_examin_item_container.setOnClickListener(clickView -> {

                                // Tapping the selected option clears it and stores "" for the
                                // question. Tapping any other option first clears every option,
                                // then selects this one and stores its title, such as "A". The
                                // answer-map entry is overwritten each time, so it holds only the
                                // latest choice, and notifyDataSetChanged rebinds the options to
                                // redraw their icons.
                                String myAnswer = "";
                                if (questionBean.isSelected()) {
                                    questionBean.setSelected(false);
                                } else {
                                    for (ExaminQuestionBean mQuestionBean : mQuestionBeanList) {
                                        mQuestionBean.setSelected(false);
                                        mQuestionBean.setMyAnswer("");
                                    }

                                    questionBean.setSelected(true);
                                    myAnswer = questionBean.getTitle();
                                }
                                ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), myAnswer);
                                questionBean.setMyAnswer(myAnswer);
                                mCommonEmptyItemAdapter.notifyDataSetChanged();
                            });
                        } else if (examin_flag == 1) {
                            // In viewing mode no click listener is set here. The highlighted
                            // option is found by matching exchangeKey of the option content, not
                            // its title, with mMyAnswer; for example content 对 maps to "1" and
                            // matches an answer_arr of ["1"].
                            tv_examin_item_title.setSelected(false);
                            if (is_view == 1) {
                                ll_examin_detail_result.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(mMyAnswer.toString()) && !mMyAnswer.toString().equals("-1") && exchangeKey(questionBean.getContent()).equals(mMyAnswer.toString())) {
                                    if (position == 0) {
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_blue_false);
                                    } else {
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_blue_right);
                                    }
                                }
                            } else if (is_view == 2) {
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                // Every option first gets the same base tint. Only the matched
                                // option is then recoloured according to the question's status,
                                // where "wrong" gives the false icon and any other status the
                                // right icon.
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));

                                if (!TextUtils.isEmpty(mMyAnswer.toString()) && !mMyAnswer.toString().equals("-1")) {
                                    if (exchangeKey(questionBean.getContent()).equals(mMyAnswer.toString())) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        if (dataBean.getStatus().equals("wrong")) {
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                        } else {
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                        }
                                    }
                                } else {
                                    // When no answer is recorded (empty or "-1"), only the option
                                    // whose mapped content equals the mRightAnswer string is
                                    // tinted.
                                    if (exchangeKey(questionBean.getContent()).equals(mRightAnswer.toString())) {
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

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View itemView, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemLongClickListener(View itemView, int position) {

            }
        });

        // The adapter is attached last, so the bind listener is already set for the first layout
        // pass.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);

    }


    /**
     * Maps option letters and the words for true and false to codes: B, 对 and 正确 become "1", and
     * A, 错误 and 错 become "0". Any other string is returned unchanged, and a null key throws
     * NullPointerException from the switch.
     */
    public String exchangeKey(String key) {
        switch (key) {
            case "B":
            case "对":
            case "正确":
                key = "1";
                break;
            case "A":
            case "错误":
            case "错":
                key = "0";
                break;
        }
        return key;
    }

    /**
     * The reverse of exchangeKey for display: "1" becomes 对, "0" becomes 错, and "" becomes 暂无.
     * Longer codes such as "01" or already-worded text pass through unchanged.
     */
    @Override
    public String exchangeValue(String value) {
        switch (value) {

            case "1":
                value = "对";
                break;
            case "0":
                value = "错";
                break;
            case "":
                value = "暂无";
                break;

        }
        return value;
    }

}
