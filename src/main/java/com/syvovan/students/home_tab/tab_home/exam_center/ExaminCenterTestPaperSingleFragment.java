/*
 * Shows the single-choice questions of an exam paper, with each question row holding a nested list
 * of its options built from its parsed choices. The questions come from the shared exam memo of
 * ExamOptionsManager, and the parsed options are cached on each question so that selection state
 * persists across binds. In answer mode (examin_flag 0), at most one option per question is
 * selected, and its title, or "" once cleared, is written into the memo's answer map under the
 * question id. In view mode (examin_flag 1), my answer string is passed through exchangeValue and
 * compared with each option title. With is_view 2, the matching option is marked right or wrong
 * from the question's status.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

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
public class ExaminCenterTestPaperSingleFragment extends BaseFragment {
    /**
     * At 0, taps on options select them and update the memo; at 1, options are only marked. Any
     * other value gives neither.
     */
    private int examin_flag;
    private int is_view;//查看模式下：1表示只标出我的答案  2表示同时显示答案对错
    private int examin_id;//考试中心试卷id
    /**
     * The outer adapter keeps a reference to this exact list.
     */
    private List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> mSingleChoiceQuBeanList=new ArrayList<>();

    //绑定试题内容recyclerview
    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * onCreate reads these three ints back from getArguments() without a null check, so the
     * fragment has to be created through this factory or with an equal bundle.
     */
    public static ExaminCenterTestPaperSingleFragment getInstance(int examin_id, int examin_flag, int is_view) {
        ExaminCenterTestPaperSingleFragment mExaminCenterTestPaperSingleFragment = new ExaminCenterTestPaperSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_ID", examin_id);
        bundle.putInt("EXAMIN_FLAG", examin_flag);
        bundle.putInt("IS_VIEW", is_view);
        mExaminCenterTestPaperSingleFragment.setArguments(bundle);
        return mExaminCenterTestPaperSingleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        examin_id = bundle.getInt("EXAMIN_ID", 0);
        is_view = bundle.getInt("IS_VIEW", 0);
        // Without the key this is 0, which selects answer mode.
        examin_flag = bundle.getInt("EXAMIN_FLAG");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化recyclerview
        initRecyclerview();
        // The question list comes from the shared exam memo; the adapter already holds this list,
        // so it is cleared, filled in place and then notified.
        mSingleChoiceQuBeanList.clear();
        mSingleChoiceQuBeanList.addAll(ExamOptionsManager.getInstance().queryExamMemo().getSingleChoiceQuBeanList());
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    //初始化recyclerview
    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // Each question row is bound by the listener below. Every bind rebuilds its option list
        // and nested adapter.
        mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>(getActivity(), R.layout.adapter_examin_center_test_paper, mSingleChoiceQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.SingleChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.SingleChoiceQuBean dataBean, int position) {
                TextView tv_examin_detail_num = (TextView) holder.getView(R.id.tv_examin_detail_num);//序号
                TextView tv_examin_detail_type = (TextView) holder.getView(R.id.tv_examin_detail_type);//题型名称+题型分数
                TextView tv_examin_detail_count = (TextView) holder.getView(R.id.tv_examin_detail_count);//总题数
                TextView tv_examin_detail_title = (TextView) holder.getView(R.id.tv_examin_detail_title);//题干
                LinearLayout ll_examin_detail_result = (LinearLayout) holder.getView(R.id.ll_examin_detail_result);//答案结果容器
                TextView tv_examin_detail_right_answer = (TextView) holder.getView(R.id.tv_examin_detail_right_answer);//显示正确答案
                TextView tv_examin_detail_error_answer = (TextView) holder.getView(R.id.tv_examin_detail_error_answer);//显示我的答案
                LinearLayout ll_examin_test_question = (LinearLayout) holder.getView(R.id.ll_examin_test_question);//不同题型容器
                RecyclerView recyclerview_examin_choice = (RecyclerView) holder.getView(R.id.recyclerview_examin_choice);//选项列表展示

                tv_examin_detail_title.setText(dataBean.getStem_title());//题干
                tv_examin_detail_num.setText((position + 1) + ".");//序号从1开始
                // A score of 0 drops the score suffix. For a type title X with score 5, the text
                // is "（X题）5分".
                if(dataBean.getScore()==0){
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
                }else {
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）" +dataBean.getScore()+"分");
                }
                tv_examin_detail_count.setVisibility(View.GONE);//总题数

                //转化成JsonObject数据源
                JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choices = dataBean.getChoices();
                // Gson turns the choices object into JSON text so that org.json can walk its keys
                // as option titles.
                String json_string = new Gson().toJson(choices);//选项键值对，如 {"A": "...", "B": "..."}
                List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
                List<ExaminQuestionBean> mQuestionBeanListTemp = dataBean.getQuestionBeanList();
                // Only the first bind parses the choices. After that, the same ExaminQuestionBean
                // objects are reused, so a selection made by tapping stays in place when the row
                // is rebound.
                if (mQuestionBeanListTemp == null) {
                    List<ExaminQuestionBean> mParsedQuestionBeanList = new ArrayList<>();
                    try {
                        JSONObject obj_content = new JSONObject(json_string);
                        Iterator iterator = obj_content.keys();
                        while (iterator.hasNext()) {
                            String mChoiceTitle = (String) iterator.next();
                            String mChoiceContent = obj_content.getString(mChoiceTitle);

                            ExaminQuestionBean mQuestionBean = new ExaminQuestionBean();
                            mQuestionBean.setTitle(mChoiceTitle);//标题
                            mQuestionBean.setContent(mChoiceContent);//内容

                            mParsedQuestionBeanList.add(mQuestionBean);
                        }
                    } catch (JSONException e) {
                        // If parsing fails, whatever options were read before the error are
                        // cached, and parsing is not tried again for this question.
                        e.printStackTrace();
                    }
                    mQuestionBeanList.addAll(mParsedQuestionBeanList);
                    dataBean.setQuestionBeanList(mParsedQuestionBeanList);
                } else {
                    mQuestionBeanList.addAll(mQuestionBeanListTemp);
                }

                //当前试题的正确答案
                List<String> answer_arr_right = dataBean.getUser_answer();
                // The entries are joined with no separator, and the result is later compared with
                // option titles by equals. A single entry "B" matches the option B, while a joined
                // "AB" matches no single title.
                StringBuffer sb1 = new StringBuffer();
                if(answer_arr_right!=null){
                    for (String str : answer_arr_right) {
                        sb1.append(str);
                    }
                }
                tv_examin_detail_right_answer.setText("正确答案：" + sb1.toString());

                //当前试题的我的答案
                List<String> answer_arr_error = dataBean.getAnswer_arr();
                // My answer entries are appended raw, with no "-1" replacement. The joined string
                // goes through exchangeValue here for the label and again in view mode before it
                // is compared.
                StringBuffer sb2 = new StringBuffer();
                if(answer_arr_error!=null){
                    for (String str : answer_arr_error) {
                        sb2.append(str);
                    }
                }
                // Unlike the other answer label, no placeholder is substituted when the answer is
                // empty.
                tv_examin_detail_error_answer.setText("您的答案：" + exchangeValue(sb2.toString()));

                //初始化choiceList
                initChoiceItem(recyclerview_examin_choice,dataBean,ll_examin_detail_result, mQuestionBeanList, sb1, sb2);
            }

            //初始化choiceList
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, JoinExaminOutputBean.DataBean.SingleChoiceQuBean dataBean, LinearLayout ll_examin_detail_result, List<ExaminQuestionBean> mQuestionBeanList, StringBuffer sb1, StringBuffer sb2) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerview_examin_choice.setLayoutManager(layoutManager);
                recyclerview_examin_choice.setHasFixedSize(true);
                recyclerview_examin_choice.setItemAnimator(new DefaultItemAnimator());
                recyclerview_examin_choice.setNestedScrollingEnabled(false);
                CommonEmptyAdapter<ExaminQuestionBean> mCommonEmptyItemAdapter = new CommonEmptyAdapter<ExaminQuestionBean>(getActivity(), R.layout.adapter_examin_detail_item, mQuestionBeanList);
                mCommonEmptyItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, ExaminQuestionBean questionBean, int position) {
                        LinearLayout ll_examin_item_container = (LinearLayout) holder.getView(R.id.ll_examin_item_container);//背景容器
                        TextView tv_examin_item_title = (TextView) holder.getView(R.id.tv_examin_item_title);//A/B/C/D
                        ImageView iv_examin_item_title = (ImageView) holder.getView(R.id.iv_examin_item_title);//对错结果显示

                        TextView tv_examin_item_content = (TextView) holder.getView(R.id.tv_examin_item_content);//选项内容
                        tv_examin_item_title.setText(questionBean.getTitle());
                        tv_examin_item_content.setText(questionBean.getContent());
                        // Shows the cached selection in answer mode; view mode resets it below.
                        tv_examin_item_title.setSelected(questionBean.isSelected());

                        //当前是答题模式，只可以选一个item选项
                        if (examin_flag == 0) {
                            // Hides the question's result container while answering; this runs on
                            // every option bind.
                            ll_examin_detail_result.setVisibility(View.GONE);

                            //点击item监听事件,因为单选，清除其他item选中状态
                            ll_examin_item_container.setOnClickListener(v -> {
                                //清除其他item状态
                                if (!questionBean.isSelected()) {
                                    for (ExaminQuestionBean mQuestionBean : mQuestionBeanList) {
                                        mQuestionBean.setSelected(false);
                                        mQuestionBean.setMyAnswer("");
                                    }
                                    //选中当前item
                                    questionBean.setSelected(true);
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), questionBean.getTitle());
                                    questionBean.setMyAnswer(questionBean.getTitle());//设置我的答案
                                } else {
                                    questionBean.setSelected(false);
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), "");
                                    questionBean.setMyAnswer("");//设置我的答案
                                }
                                // Redraws all options so that the cleared ones lose their selected
                                // state.
                                mCommonEmptyItemAdapter.notifyDataSetChanged();
                            });
                        }
                        //当前是查看模式
                        else if (examin_flag == 1) {
                            // Discards the cached selection so that view mode marks only from the
                            // stored answer.
                            tv_examin_item_title.setSelected(false);
                            //不显示答案对错模式
                            if (is_view == 1) {
                                ll_examin_detail_result.setVisibility(View.GONE);
                                // Skipped when the joined answer is empty or exactly "-1".
                                // Otherwise, an option is selected when its title equals the
                                // exchangeValue result as a whole.
                                if (!TextUtils.isEmpty(sb2.toString())&&(!sb2.toString().equals("-1"))) {
                                    String string = exchangeValue(sb2.toString());
                                    if (questionBean.getTitle().equals(string)) {
                                        tv_examin_item_title.setSelected(true);
                                    }
                                }
                            }
                            //显示答案对错模式
                            else if (is_view == 2) {
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                // Resets the background to the base tint on each bind so that a
                                // reused option view does not carry an earlier mark.
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));

                                if (!TextUtils.isEmpty(sb2.toString())&&(!sb2.toString().equals("-1"))) {
                                    //我的答案所在的item按对错状态显示
                                    String string = exchangeValue(sb2.toString());
                                    // Only the option matching my answer gets an icon, and its
                                    // title is hidden. Right or wrong comes from whether
                                    // getStatus() equals "wrong", not from a comparison with sb1,
                                    // and the correct option gets no separate mark in this branch.
                                    if (questionBean.getTitle().equals(string)) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        if(dataBean.getStatus().equals("wrong")){
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));//错误背景容器
                                        }else {
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));//正确背景容器
                                        }
                                    }
                                }else {
                                    // With no answer of mine, only the option whose title equals
                                    // the whole sb1 string gets the tint.
                                    if (questionBean.getTitle().equals(sb1.toString())) {
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));//未选中的正确答案背景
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
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
