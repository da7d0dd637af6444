/*
 * Shows the true/false questions of an exam as a list in which each question row holds its own
 * nested list of options, with the questions read from the shared exam memo of ExamOptionsManager.
 * onActivityCreated builds the outer adapter first and then fills its list from the memo, so each
 * row is bound from memo data. The arguments stored by getInstance pick the mode: examin_flag 0
 * lets the student pick an option and writes its key into the memo's answer map, while examin_flag
 * 1 shows a submitted paper, with is_view 1 only marking the chosen option and is_view 2 also
 * colouring results and showing both answer lines. exchangeKey and exchangeValue translate between
 * Chinese true/false words and "1"/"0" so that answers and option contents can be compared.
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
public class ExaminCenterTestPaperJudgeFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView_examin)
    RecyclerView mRecyclerView;

    /**
     * Outer adapter over mJudgeChoiceQuBeanList, created in initRecyclerview and refreshed once
     * the list is filled.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;
    private int examin_id;
    /**
     * 0 means the paper is not yet submitted and options are clickable; 1 means submitted, with
     * is_view choosing how results are drawn.
     */
    private int examin_flag;
    private int is_view;
    /**
     * The adapter keeps a reference to this list, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<JoinExaminOutputBean.DataBean.DetermineQuBean> mJudgeChoiceQuBeanList = new ArrayList<>();


    /**
     * Stores the three values under the keys that onCreate reads back.
     */
    public static ExaminCenterTestPaperJudgeFragment getInstance(int examin_id, int examin_flag, int is_view){
        ExaminCenterTestPaperJudgeFragment fragment = new ExaminCenterTestPaperJudgeFragment();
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
        Bundle arguments = getArguments();
        // Assumes the fragment was built through getInstance; without arguments getArguments
        // returns null and these reads throw.
        examin_id = arguments.getInt("EXAMIN_ID", 0);
        is_view = arguments.getInt("IS_VIEW", 0);
        // Read without a default, but a missing int still comes back as 0, the same as the other
        // two reads.
        examin_flag = arguments.getInt("EXAMIN_FLAG");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before notifyDataSetChanged below is called on it.
        initRecyclerview();
        // Clearing first keeps a repeated onActivityCreated from listing each question twice.
        mJudgeChoiceQuBeanList.clear();
        mJudgeChoiceQuBeanList.addAll(ExamOptionsManager.getInstance().queryExamMemo().getDetermineQuBeanList());
        mCommonEmptyAdapter.notifyDataSetChanged();
    }

    private void initRecyclerview(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_center_test_paper, mJudgeChoiceQuBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<JoinExaminOutputBean.DataBean.DetermineQuBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, JoinExaminOutputBean.DataBean.DetermineQuBean s, int position) {
                TextView tv_examin_detail_num = (TextView) holder.getView(R.id.tv_examin_detail_num);
                TextView tv_examin_detail_type = (TextView)holder.getView(R.id.tv_examin_detail_type);
                TextView tv_examin_detail_count = (TextView) holder.getView(R.id.tv_examin_detail_count);
                TextView tv_examin_detail_title = (TextView)holder.getView(R.id.tv_examin_detail_title);
                LinearLayout ll_examin_detail_result = (LinearLayout) holder.getView(R.id.ll_examin_detail_result);
                TextView tv_examin_detail_right_answer = (TextView) holder.getView(R.id.tv_examin_detail_right_answer);
                TextView tv_examin_detail_error_answer = (TextView)holder.getView(R.id.tv_examin_detail_error_answer);
                LinearLayout ll_examin_test_question = (LinearLayout) holder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_examin_choice = (RecyclerView) holder.getView(R.id.recyclerview_examin_choice);

                // Binds one question row: stem, 1-based number, type and score, the option list
                // and the two answer lines.
                tv_examin_detail_title.setText(s.getStem_title());

                tv_examin_detail_num.setText((position + 1) + ".");

                // A zero score drops the points part; for example, type "判断" with score 2 gives
                // "（判断题）2分", and with score 0 just "（判断题）".
                String scoreStr = "";
                if(s.getScore() == 0){
                    scoreStr = "（" + s.getType_title() + "题）";
                }else{
                    scoreStr = "（" + s.getType_title() + "题）" + s.getScore() + "分";
                }
                tv_examin_detail_type.setText(scoreStr);

                tv_examin_detail_count.setVisibility(View.GONE);
                JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choices = s.getChoices();
                Gson gson = new Gson();
                // The choices bean is serialized to JSON so that its fields can be walked as
                // key/value pairs below.
                String json = gson.toJson(choices);

                // Options are parsed from the choices JSON once and cached on the bean
                List<ExaminQuestionBean> mQuestionBeanList = new ArrayList<>();
                // Reusing the cached list on later binds keeps the selection flags of the option
                // beans when rows are recycled.
                List<ExaminQuestionBean> questionBeanList = s.getmQuestionBeanList();
                if(questionBeanList == null) {
                    List<ExaminQuestionBean> mQuestionBeanList2 = new ArrayList<>();
                    try {
                        // Each JSON key becomes an option title, which is the value saved as the
                        // answer on click, and each value becomes the option text. If parsing
                        // fails, the stack trace is printed and whatever was collected, possibly
                        // nothing, is still cached.
                        JSONObject jsonObject = new JSONObject(json);
                        Iterator keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String next = (String) keys.next();
                            String jsonValue = jsonObject.getString(next);
                            ExaminQuestionBean mQuestionBean = new ExaminQuestionBean();
                            mQuestionBean.setTitle(next);
                            mQuestionBean.setContent(jsonValue);
                            mQuestionBeanList2.add(mQuestionBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The row gets a copy of the list, but the beans inside are the same objects
                    // as the cached ones, so selection changes made on the row stick to the
                    // question.
                    mQuestionBeanList.addAll(mQuestionBeanList2);
                    s.setmQuestionBeanList(mQuestionBeanList2);
                }else{
                    mQuestionBeanList.addAll(questionBeanList);
                }

                // Each entry goes through exchangeKey, so ["正确"] builds "1", which exchangeValue
                // turns back into "对" for the label.
                List<String> user_answer = s.getUser_answer();
                StringBuffer rightStrBuffer = new StringBuffer();
                if(user_answer != null){
                    for(String str : user_answer){
                        rightStrBuffer.append(exchangeKey(str));
                    }
                }

                tv_examin_detail_right_answer.setText("正确答案：" + exchangeValue(rightStrBuffer.toString()));

                // Entries are joined unchanged; a joined value of "-1" means no answer and is
                // shown as "暂无", which exchangeValue passes through untouched.
                List<String> answer_arr = s.getAnswer_arr();
                StringBuffer errorStrBuffer = new StringBuffer();
                if(answer_arr != null){
                    for(String str : answer_arr){
                        errorStrBuffer.append(str);
                    }
                }

                tv_examin_detail_error_answer.setText("您的答案：" + exchangeValue(errorStrBuffer.toString().equals("-1") ? "暂无" : errorStrBuffer.toString()));

                // Both buffers are handed on so each option can be compared against them while it
                // is bound.
                initChoiceItem(recyclerview_examin_choice, s, position, ll_examin_detail_result, mQuestionBeanList, rightStrBuffer, errorStrBuffer);
            }

            // Runs on every bind of a question row, giving its nested list a new layout manager
            // and a new adapter each time.
            private void initChoiceItem(RecyclerView recyclerview_examin_choice, JoinExaminOutputBean.DataBean.DetermineQuBean dataBean, int position, LinearLayout ll_examin_detail_result, List<ExaminQuestionBean> mQuestionBeanList,StringBuffer rightStrBuffer, StringBuffer errorStrBuffer) {


                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerview_examin_choice.setLayoutManager(layoutManager);
                recyclerview_examin_choice.setHasFixedSize(true);
                recyclerview_examin_choice.setItemAnimator(new DefaultItemAnimator());
                recyclerview_examin_choice.setNestedScrollingEnabled(false);

                // The inner adapter works on the row's copy of the options, whose beans are shared
                // with the cache on the question.
                CommonEmptyAdapter mCommonEmptyItemAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_detail_item, mQuestionBeanList);
                mCommonEmptyItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExaminQuestionBean>() {
                    @Override
                    public void setItemDatas(CommonViewHolder holder, ExaminQuestionBean s, int i) {
                        LinearLayout ll_examin_item_container = (LinearLayout) holder.getView(R.id.ll_examin_item_container);
                        TextView tv_examin_item_title = (TextView) holder.getView(R.id.tv_examin_item_title);
                        ImageView iv_examin_item_title = (ImageView) holder.getView(R.id.iv_examin_item_title);
                        TextView tv_examin_item_content = (TextView) holder.getView(R.id.tv_examin_item_content);

                        // Options are drawn with a true/false icon instead of a text title.
                        tv_examin_item_title.setVisibility(View.GONE);
                        iv_examin_item_title.setVisibility(View.VISIBLE);
                        // The first option always gets the false icon and every later one the true
                        // icon, so the icons follow the order in which the choices JSON lists its
                        // keys.
                        if(i==0){
                            iv_examin_item_title.setImageResource(R.mipmap.icon_gray_false);
                        }else{
                            iv_examin_item_title.setImageResource(R.mipmap.icon_gray_right);
                        }
                        tv_examin_item_content.setText(s.getContent());
                        // A selected option switches to the blue version of the same icon.
                        if(s.isSelected()){
                            if(i==0){
                                iv_examin_item_title.setImageResource(R.mipmap.icon_blue_false);
                            }else{
                                iv_examin_item_title.setImageResource(R.mipmap.icon_blue_right);
                            }
                        }


                        if(examin_flag == 0){
                            //未交卷
                            ll_examin_detail_result.setVisibility(View.GONE);
                            // Selection is single-choice: tapping the selected option clears it,
                            // and tapping another clears every option and selects that one.
                            ll_examin_item_container.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String myAnswer = "";
                                    // Deselection leaves myAnswer empty, so an empty string is
                                    // what gets recorded for the question.
                                    if(s.isSelected()){
                                        //判断是否选中该Item
                                        //重置判断状态
                                        s.setSelected(false);
                                    }else{
                                        // Also clears myAnswer on every bean, so only the newly
                                        // chosen one carries an answer.
                                        for(ExaminQuestionBean bean : mQuestionBeanList){
                                            bean.setSelected(false);
                                            bean.setMyAnswer("");
                                        }
                                        s.setSelected(true);
                                        myAnswer = s.getTitle();
                                    }

                                    // The memo's answer map holds one entry per question id, and
                                    // this overwrites any earlier choice for that question.
                                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(dataBean.getId(),myAnswer);
                                    s.setMyAnswer(myAnswer);
                                    // Only the inner list is refreshed; the outer question row is
                                    // not rebound.
                                    mCommonEmptyItemAdapter.notifyDataSetChanged();
                                }
                            });
                        }else if(examin_flag == 1){
                            tv_examin_item_title.setSelected(false);
                            //已交卷
                            if(is_view == 1){
                                ll_examin_detail_result.setVisibility(View.GONE);
                                //判断是否选中该Item

                                if(!TextUtils.isEmpty(errorStrBuffer.toString()) && !errorStrBuffer.toString().equals("-1") && exchangeKey(s.getContent()).equals(errorStrBuffer.toString())){
                                    if(i==0){
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_blue_false);
                                    }else{
                                        iv_examin_item_title.setImageResource(R.mipmap.icon_blue_right);
                                    }
                                }
                            }else if(is_view == 2){
                                ll_examin_detail_result.setVisibility(View.VISIBLE);
                                // Every option starts on a faint white background, which the
                                // branches below may replace.
                                ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                //有错误选项
                                if(!TextUtils.isEmpty(errorStrBuffer.toString()) && !errorStrBuffer.toString().equals("-1")){
                                    if(exchangeKey(s.getContent()).equals(errorStrBuffer.toString())){
                                        //判断是否选中该Item
                                        tv_examin_item_title.setVisibility(View.GONE);
                                        iv_examin_item_title.setVisibility(View.VISIBLE);
                                        if(dataBean.getStatus().equals("wrong")){
                                            //错误
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_false);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                        }else{
                                            //正确
                                            iv_examin_item_title.setImageResource(R.mipmap.icon_right);
                                            ll_examin_item_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                        }
                                    }
                                }else{
                                    // With no answer recorded, the option whose mapped text equals
                                    // the "正确答案" value gets the highlight colour instead.
                                    if(exchangeKey(s.getContent()).equals(rightStrBuffer.toString())){
                                        //正确答案
                                        ll_examin_item_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                    }
                                }
                            }
                        }
                    }
                });
                // Turning on stable ids here depends on how CommonEmptyAdapter reports item ids.
                mCommonEmptyItemAdapter.setHasStableIds(true);
                recyclerview_examin_choice.setAdapter(mCommonEmptyItemAdapter);
            }
        });
        // All three callbacks are empty, so question rows react to taps only through their option
        // rows.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {

            }

            @Override
            public void setOnItemClickListener(View view, int position) {
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 转换String
     */
    public String exchangeKey(String oldStr){
        switch (oldStr){
            case "对":
            case "正确":
                oldStr = "1";
                break;
            case "错":
            case "错误":
                oldStr = "0";
                break;
        }
        return oldStr;
    }

    @Override
    public String exchangeValue(String value) {
        switch (value){
            case "1":
                value = "对";
                break;
            case "0":
                value = "错";
                break;
        }
        return value;
    }



}
