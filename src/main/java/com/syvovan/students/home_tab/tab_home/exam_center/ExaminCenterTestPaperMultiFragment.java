/*
 * Shows the multiple-choice questions of an exam paper as a scrolling list, where each row holds
 * its own nested list of options. When the activity is created, the question list is copied from
 * the shared exam memo of ExamOptionsManager into the list that the outer adapter already wraps.
 * Binding a row parses the question's choices into ExaminQuestionBean items once and caches them
 * on the question, joins the two answer lists into strings, and builds a new option adapter. With
 * examin_flag 0, tapping options toggles them and writes the joined selection into the memo's
 * answer map under the question id. With examin_flag 1, options are marked from the stored answer
 * strings, with the marking style picked by is_view.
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
public class ExaminCenterTestPaperMultiFragment extends BaseFragment {
    /**
     * At 0, option taps are listened to and written into the memo; at 1, options are only marked.
     * Any other value leaves options with neither listeners nor marks.
     */
    private int examin_flag;
    private int is_view;//查看模式下：1表示只标出我的答案  2表示同时显示答案对错
    private int examin_id;//考试中心试卷id
    /**
     * This same list object is handed to the outer adapter in initRecyclerview, so it has to be
     * refilled in place rather than reassigned.
     */
    private List<JoinExaminOutputBean.DataBean.ChoiceQuBean> mMultiChoiceQuBeanList=new ArrayList<>();

    //绑定试题内容recyclerview
    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * The three ints are read back from the arguments bundle in onCreate, which calls getInt on
     * getArguments() directly. The fragment therefore has to be built here, or with an equal
     * bundle.
     */
    public static ExaminCenterTestPaperMultiFragment getInstance(int examin_id, int examin_flag, int is_view) {
        ExaminCenterTestPaperMultiFragment mExaminCenterTestPaperMultiFragment = new ExaminCenterTestPaperMultiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXAMIN_ID", examin_id);
        bundle.putInt("EXAMIN_FLAG", examin_flag);
        bundle.putInt("IS_VIEW", is_view);
        mExaminCenterTestPaperMultiFragment.setArguments(bundle);
        return mExaminCenterTestPaperMultiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        examin_id = bundle.getInt("EXAMIN_ID", 0);
        // getInt returns 0 for a missing key, so a missing flag means answer mode and a missing
        // is_view matches neither view mode.
        examin_flag = bundle.getInt("EXAMIN_FLAG");
        is_view = bundle.getInt("IS_VIEW");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化recyclerview
        initRecyclerview();
        // initRecyclerview has to run first because it creates mCommonEmptyAdapter. Without it,
        // the notify call below would have no adapter to act on.
        mMultiChoiceQuBeanList.clear();
        mMultiChoiceQuBeanList.addAll(ExamOptionsManager.getInstance().queryExamMemo().getChoiceQuBeanList());
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    //初始化recyclerview
    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // The row binder below runs on every bind of a question row. The option list and the
        // nested adapter are therefore rebuilt each time a row comes on screen or is refreshed.
        mCommonEmptyAdapter = new CommonEmptyAdapter<JoinExaminOutputBean.DataBean.ChoiceQuBean>(getActivity(), R.layout.adapter_examin_center_test_paper, mMultiChoiceQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.ChoiceQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position) {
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
                // position is the 0-based adapter position, so the first row reads "1.".
                tv_examin_detail_num.setText((position + 1) + ".");//序号从1开始
                // A score of 0 leaves out the score suffix. For a type title X with score 2, the
                // text is "（X题）2分".
                if(dataBean.getScore()==0){
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）");
                }else {
                    tv_examin_detail_type.setText("（" + dataBean.getType_title() + "题）" +dataBean.getScore()+"分");
                }
                tv_examin_detail_count.setVisibility(View.GONE);//总题数

                //转化成JsonObject数据源
                JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choices = dataBean.getChoices();
                // Gson turns the choices object into JSON text so that its keys can be walked
                // generically with org.json.
                String json_string = new Gson().toJson(choices);//选项键值对，如 {"A": "...", "B": "..."}
                // The list is new on each bind, but it holds the cached bean objects. Toggling an
                // option through it therefore changes the cached state too.
                List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
                List<ExaminQuestionBean> mQuestionBeanListTemp = dataBean.getmQuestionBeanList();
                // Only the first bind parses the choices. The parsed list is stored back on the
                // question, so later binds reuse the same ExaminQuestionBean objects and their
                // selected flags survive scrolling and refreshes.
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
                        // If parsing fails, the options read before the error are kept and cached,
                        // so the question is not parsed again.
                        e.printStackTrace();
                    }
                    mQuestionBeanList.addAll(mParsedQuestionBeanList);
                    dataBean.setmQuestionBeanList(mParsedQuestionBeanList);
                } else {
                    mQuestionBeanList.addAll(mQuestionBeanListTemp);
                }

                //当前试题的正确答案
                List<String> answer_arr_right = dataBean.getUser_answer();
                StringBuffer sb1 = new StringBuffer();
                if(answer_arr_right!=null){
                    for (String str : answer_arr_right) {
                        sb1.append(str);
                    }
                }
                tv_examin_detail_right_answer.setText("正确答案：" + sb1.toString());

                //当前试题的我的答案
                List<String> answer_arr_error = dataBean.getAnswer_arr();
                StringBuffer sb2 = new StringBuffer();
                if(answer_arr_error!=null){
                    for (String str : answer_arr_error) {
                        // An entry of "-1" is replaced by an empty string before it is passed to
                        // exchangeValue.
                        if(str.equals("-1")){
                            str="";
                        }
                        sb2.append(exchangeValue(str));
                    }
                }
                // An empty joined answer is shown as the 暂无 placeholder instead of nothing.
                tv_examin_detail_error_answer.setText("您的答案：" + (TextUtils.isEmpty(sb2.toString())?"暂无":sb2.toString()));

                //初始化choiceList
                initChoiceItem(recyclerview_examin_choice, dataBean, position, ll_examin_detail_result, mQuestionBeanList, sb1, sb2);
            }

            //初始化choiceList
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, JoinExaminOutputBean.DataBean.ChoiceQuBean dataBean, int position, LinearLayout ll_examin_detail_result, List<ExaminQuestionBean> mQuestionBeanList, StringBuffer sb1, StringBuffer sb2) {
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
                        // Reflects the cached selection in answer mode; view mode clears it again
                        // further down.
                        tv_examin_item_title.setSelected(questionBean.isSelected());

                        //当前是答题模式，可以选多个选项
                        if (examin_flag == 0) {
                            // The result container belongs to the question row and is hidden again
                            // on each option bind, with the same effect every time.
                            ll_examin_detail_result.setVisibility(View.GONE);

                            //点击item监听事件，选中多个item
                            ll_examin_item_container.setOnClickListener(v -> {
                                //取反，更改选中状态
                                if (questionBean.isSelected()) {
                                    questionBean.setSelected(false);
                                } else {
                                    questionBean.setSelected(true);
                                }

                                //返回已选中的的item title
                                StringBuffer sb = new StringBuffer();
                                for (ExaminQuestionBean mQuestionBean : mQuestionBeanList) {
                                    if (mQuestionBean.isSelected()) {
                                        sb.append(mQuestionBean.getTitle() + "@!!@");//多选项分隔符
                                    }
                                }
                                String myChoices = sb.toString();
                                // The joined string is stored only on the tapped option's bean,
                                // not on the other options.
                                questionBean.setMyAnswer(myChoices);//设置我的答案

                                // The trailing separator is cut before storing, so "A@!!@C@!!@" is
                                // stored as "A@!!@C". The empty case is handled apart because
                                // substring(0, -4) would throw. It stores "", which keeps the
                                // question id in the map with an empty value.
                                if (!TextUtils.isEmpty(myChoices)) {
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), myChoices.substring(0, myChoices.length()-4));
                                }else{
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(), myChoices);
                                }
                                // Redraws every option so that each title's selected state matches
                                // the toggles.
                                mCommonEmptyItemAdapter.notifyDataSetChanged();
                            });
                        }
                        //当前是查看模式
                        else if (examin_flag == 1) {
                            // Drops the cached selection so that view mode marks options only from
                            // sb2.
                            tv_examin_item_title.setSelected(false);
                            //不显示答案对错模式
                            if (is_view == 1) {
                                ll_examin_detail_result.setVisibility(View.GONE);
                                // contains is a substring test on the joined string. With sb2
                                // equal to "AC", the options titled A and C are selected.
                                if (!TextUtils.isEmpty(sb2.toString())&&(!sb2.toString().equals("-1"))) {
                                    if (sb2.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setSelected(true);
                                    }
                                }
                            }
                            //显示答案对错模式
                            else if (is_view == 2) {
                                // The background is reset to the base tint before any mark is
                                // applied, so a reused option view does not keep an earlier tint.
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));

                                if (!TextUtils.isEmpty(sb2.toString())&&(!sb2.toString().equals("-1"))) {
                                    //我的答案跟正确答案对比
                                    if (sb2.toString().contains(questionBean.getTitle()) && sb1.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));//正确背景容器
                                    } else if (sb2.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));//错误背景容器
                                    } else if (sb1.toString().contains(questionBean.getTitle())) {
                                        tv_examin_item_title.setVisibility(View.VISIBLE);
                                        iv_examin_item_title.setVisibility(View.GONE);
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));//未选中的正确答案背景
                                    }
                                }else {
                                    // With no answer of mine, the only change is a tint on the
                                    // options whose titles occur in sb1; icons and title
                                    // visibility are not touched.
                                    if (sb1.toString().contains(questionBean.getTitle())) {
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
}
