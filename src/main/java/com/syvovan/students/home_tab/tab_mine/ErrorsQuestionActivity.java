/*
 * Shows the user's wrong-answer book as a paged list, where each row renders one question as
 * single choice, multiple choice, true/false or fill-in, together with its correct answer and the
 * user's answer. initData posts a page request and parses the reply twice. One pass builds list
 * beans that are appended to mDataBeanList. A second pass builds a type-specific bean per
 * question, stored in one of three maps keyed by question id, which the row binder looks up while
 * drawing that question. Pull-to-refresh restarts at page 1 and load-more advances currentPage. A
 * selection mode toggled from the title bar lets rows be ticked into mDelMap; delErrors sends the
 * ticked ids and, on success, reloads page 1.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseOutputBean;
import com.syvovan.students.https.entity.ErrorsQuestionChoiceOutputBean;
import com.syvovan.students.https.entity.ErrorsQuestionDetermineOutputBean;
import com.syvovan.students.https.entity.ErrorsQuestionFillOutputBean;
import com.syvovan.students.https.entity.ErrorsQuestionOutputBean;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_errors_question)
public class ErrorsQuestionActivity extends BaseActivity {

    /**
     * Hosts both pull-to-refresh and load-more; initData's onFinish ends whichever of the two is
     * running.
     */
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;

    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    @ViewInject(R.id.tv_common_right)
    TextView mTv_common_right;

    /**
     * Delete button; it is shown only while selection mode is on.
     */
    @ViewInject(R.id.tv_errors_del)
    TextView mTv_errors_del;

    /**
     * Wraps mDataBeanList itself, not a copy, so appending to or clearing that list followed by
     * notifyDataSetChanged is how the rows are refreshed.
     */
    private CommonEmptyAdapter mCommonEmptyAdapter;

    /**
     * Rows currently on screen, in request order; pages are appended here, and the list is cleared
     * on refresh and after a successful delete.
     */
    private List<ErrorsQuestionOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Fill-in question beans keyed by question id, filled in onSuccess before the matching rows
     * are appended, so the binder can find the bean for a row; a repeated id overwrites the
     * earlier entry.
     */
    private Map<Integer, ErrorsQuestionFillOutputBean> mFillMap = new HashMap<>();
    /**
     * True/false question beans keyed by question id, filled and read the same way as mFillMap.
     */
    private Map<Integer, ErrorsQuestionDetermineOutputBean> mDetermineMap = new HashMap<>();
    /**
     * Receives every item whose type is neither fill nor determine, so both single_choice and
     * choice questions are parsed into this map.
     */
    private Map<Integer, ErrorsQuestionChoiceOutputBean> mChoiceMap = new HashMap<>();

    /**
     * 1-based page number sent as "page"; load-more increments it and a failed request rolls it
     * back.
     */
    private int currentPage = 1;
    /**
     * Upper bound checked by onLoadMore; nothing in this class changes it, so load-more keeps
     * requesting further pages while currentPage stays below it.
     */
    private int totalPage = 9999;
    /**
     * Selection mode flag, read by the row binder to show the check boxes and to turn off the
     * course link while rows are being picked.
     */
    private boolean isEdit = false;
    /**
     * Question id to ticked state. Unticking stores false instead of removing the key, so the
     * delete step must skip false entries.
     */
    private Map<Integer, Boolean> mDelMap = new HashMap<>();

    /**
     * The adapter has to exist before initData runs, because the request callback calls
     * notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("错题本");
        mTv_common_right.setText("选择");

        initRecyclerview();
        initData();
    }

    @Event({R.id.iv_common_left, R.id.tv_common_right, R.id.tv_errors_del})
    private void clickButton(View view) {
        switch (view.getId()) {
            // Toggles selection mode. Leaving the mode clears mDelMap, so reopening it starts with
            // nothing ticked.
            case R.id.tv_common_right: {
                isEdit = !isEdit;
                if (isEdit) {
                    mTv_common_right.setText("取消选择");
                    mTv_errors_del.setVisibility(View.VISIBLE);
                } else {
                    mTv_common_right.setText("选择");
                    mTv_errors_del.setVisibility(View.GONE);
                    mDelMap.clear();
                }
                // Rebinds every row so the check boxes and course click handlers follow the new
                // mode.
                mCommonEmptyAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.tv_errors_del: {
                // Nothing has ever been ticked.
                if (mDelMap.isEmpty()) {
                    Toast.makeText(ErrorsQuestionActivity.this, "请选择要删除的错题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins the ids whose value is true. For example {12:true, 15:false, 20:true}
                // gives "12,20,"; HashMap order is not defined, so the ids may come out in any
                // order.
                Iterator<Map.Entry<Integer, Boolean>> iterator = mDelMap.entrySet().iterator();
                StringBuffer stringBuffer = new StringBuffer();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Boolean> next = iterator.next();
                    if (next.getValue()) {
                        stringBuffer.append(next.getKey() + ",");
                    }
                }
                String ids = stringBuffer.toString();
                // Catches a map that holds only false entries, which happens when boxes were
                // ticked and then unticked again.
                if (ids.isEmpty()) {
                    Toast.makeText(ErrorsQuestionActivity.this, "请选择要删除的错题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the trailing comma, so "12,20," is sent as "12,20".
                delErrors(ids.substring(0, ids.length() - 1));
            }
            break;
            case R.id.iv_common_left: {
                // Back arrow closes the screen.
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Wires the refresh listener and then builds the row adapter whose binder draws each question
     * type.
     */
    private void initRecyclerview() {
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Requests the next page while below totalPage; otherwise the footer switches to its
            // no-more-data state.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    initData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            // Resets to page 1 and clears the rows at once so stale rows vanish before the reply
            // arrives; the three type maps are left as they are and are overwritten id by id.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that item changes do not resize the list view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the outer list does not hand scroll events to a parent
        // scrolling view.
        mRecyclerView.setNestedScrollingEnabled(false);

        // Each row inflates the question item layout; the binder set below fills it from the
        // DataBean at that position.
        mCommonEmptyAdapter = new CommonEmptyAdapter<ErrorsQuestionOutputBean.DataBean>(ErrorsQuestionActivity.this, R.layout.layout_errors_question_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ErrorsQuestionOutputBean.DataBean>() {
            // Called for every row bind on a recycled holder, so each view state set here must be
            // set again on every call, or it keeps whatever the previous question left behind.
            @Override
            public void setItemDatas(CommonViewHolder holder, ErrorsQuestionOutputBean.DataBean dataBean, int position) {
                ImageView iv_errors_logo = (ImageView) holder.getView(R.id.iv_errors_logo);
                TextView tv_errors_title = (TextView) holder.getView(R.id.tv_errors_title);
                TextView tv_errors_introduce = (TextView) holder.getView(R.id.tv_errors_introduce);
                TextView tv_errors_type = (TextView) holder.getView(R.id.tv_errors_type);
                TextView tv_errors_name = (TextView) holder.getView(R.id.tv_errors_name);
                LinearLayout ll_errors_answer = (LinearLayout) holder.getView(R.id.ll_errors_answer);
                LinearLayout ll_errors_course = (LinearLayout) holder.getView(R.id.ll_errors_course);
                TextView tv_errors_right_answer = (TextView) holder.getView(R.id.tv_errors_right_answer);
                TextView tv_errors_my_answer = (TextView) holder.getView(R.id.tv_errors_my_answer);
                CheckBox errors_cb_del = (CheckBox) holder.getView(R.id.cb_del);
                LinearLayout ll_examin_test_question = (LinearLayout) holder.getView(R.id.ll_examin_test_question);
                RecyclerView recyclerview_child = (RecyclerView) holder.getView(R.id.recyclerview_child);

                // In selection mode the check box shows and the course block gets a null listener,
                // so tapping a row only ticks it.
                if (isEdit) {
                    errors_cb_del.setVisibility(View.VISIBLE);
                    ll_errors_course.setOnClickListener(null);
                } else {
                    errors_cb_del.setVisibility(View.GONE);
                    ll_errors_course.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // A zero course id opens nothing; any other id is passed on to the
                            // course detail screen as a string.
                            if (dataBean.getCourse_id() != 0) {
                                bundle.putString("course_id", "" + dataBean.getCourse_id());
                                startActivity(ErrorsQuestionActivity.this, CourseDetailActivity.class, bundle);
                            }
                        }
                    });
                }
                // Restores the tick from mDelMap because holders are reused; a question with no
                // entry is shown unchecked.
                Boolean aBoolean = mDelMap.get(dataBean.getId());
                if (aBoolean == null) {
                    errors_cb_del.setChecked(false);
                } else {
                    if (aBoolean) {
                        errors_cb_del.setChecked(true);
                    }
                }
                // The first click stores true and later clicks flip the stored value, so the map
                // follows the box without reading its checked state.
                errors_cb_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean aBoolean = mDelMap.get(dataBean.getId());
                        if (aBoolean == null) {
                            mDelMap.put(dataBean.getId(), true);
                        } else {
                            mDelMap.put(dataBean.getId(), !aBoolean);
                        }

                    }
                });

                XImageUtils.loadRectImage(dataBean.getCover(), iv_errors_logo, 25);
                tv_errors_title.setText(dataBean.getCourse_title());
                tv_errors_introduce.setText(dataBean.getCourse_summary());

                // With is_view equal to 1 the answer summary is hidden; any other value shows it,
                // although the fill-in branch hides it again below.
                int is_view = dataBean.getIs_view();
                if (is_view == 1) {
                    ll_errors_answer.setVisibility(View.GONE);
                } else {
                    ll_errors_answer.setVisibility(View.VISIBLE);
                }
                // Maps the type string to its label; an unknown type leaves the label from the
                // recycled holder unchanged.
                switch (dataBean.getType()) {
                    case "single_choice": {
                        tv_errors_type.setText("（单选题）");
                    }
                    break;
                    case "determine": {
                        tv_errors_type.setText("（判断题）");
                    }
                    break;
                    case "choice": {
                        tv_errors_type.setText("（多选题）");
                    }
                    break;
                    case "fill": {
                        tv_errors_type.setText("（填空题）");
                    }
                    break;
                    default:
                        break;
                }
                tv_errors_name.setText(dataBean.getStem());
                // The nested option list gets a fresh layout manager and adapter on every bind,
                // since the holder may have shown a different question before.
                recyclerview_child.setLayoutManager(new LinearLayoutManager(ErrorsQuestionActivity.this));
                recyclerview_child.setHasFixedSize(true);
                recyclerview_child.setItemAnimator(new DefaultItemAnimator());
                recyclerview_child.setNestedScrollingEnabled(false);

                // Single and multiple choice share one bean shape and one letter summary; they
                // differ only in how each option row is highlighted.
                if (dataBean.getType().equals("choice") || dataBean.getType().equals("single_choice")) {
                    ll_examin_test_question.setVisibility(View.GONE);
                    recyclerview_child.setVisibility(View.VISIBLE);
                    // The bean is looked up by question id from the map that onSuccess filled for
                    // this page.
                    ErrorsQuestionChoiceOutputBean errorsQuestionChoiceOutputBean = mChoiceMap.get(dataBean.getId());

                    List<String> answer = errorsQuestionChoiceOutputBean.getAnswer();
                    List<String> user_answer = errorsQuestionChoiceOutputBean.getUser_answer();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Correct answers arrive as option indexes in string form; blanks are skipped.
                    // For example ["0","2"] becomes "A,C," and is shown as "A,C".
                    for (String str : answer) {
                        if (!TextUtils.isEmpty(str)) {
                            stringBuffer.append(getAnswerNum(Integer.parseInt(str)) + ",");
                        }
                    }
                    String rightAnswer = stringBuffer.toString();
                    tv_errors_right_answer.setText("正确答案：" + rightAnswer.substring(0, rightAnswer.length() - 1));

                    // The buffer is reused for the user's answer.
                    stringBuffer.setLength(0);
                    // A blank user entry is replaced with "-1", which getAnswerNum turns into 暂无.
                    // For example [""] gives "暂无", which contains 暂无, so the text stays 暂无; ["1"]
                    // gives "B". An empty list leaves the buffer empty, so the text also stays 暂无.
                    for (String str : user_answer) {
                        if (TextUtils.isEmpty(str)) {
                            str = "-1";
                        }
                        stringBuffer.append(getAnswerNum(Integer.parseInt(str)) + ",");
                    }
                    String userAnswer = "暂无";
                    String userAnswerStr = stringBuffer.toString();
                    if (!userAnswerStr.isEmpty()) {
                        userAnswerStr = userAnswerStr.substring(0, userAnswerStr.length() - 1);
                        if (!userAnswerStr.contains("暂无")) {
                            userAnswer = userAnswerStr;
                        }
                    }
                    tv_errors_my_answer.setText("您的选择：" + userAnswer);

                    // Options A to J are gathered in letter order and blanks are removed, so each
                    // option's index in listStr is the number compared with answer and
                    // user_answer.
                    ErrorsQuestionChoiceOutputBean.ChoicesBean choices = errorsQuestionChoiceOutputBean.getChoices();
                    String a = choices.getA();
                    String b = choices.getB();
                    String c = choices.getC();
                    String d = choices.getD();
                    String e = choices.getE();
                    String f = choices.getF();
                    String g = choices.getG();
                    String h = choices.getH();
                    String i = choices.getI();
                    String j = choices.getJ();
                    List<String> listStr = new ArrayList<>();
                    listStr.add(a);
                    listStr.add(b);
                    listStr.add(c);
                    listStr.add(d);
                    listStr.add(e);
                    listStr.add(f);
                    listStr.add(g);
                    listStr.add(h);
                    listStr.add(i);
                    listStr.add(j);
                    removeEmptyEle(listStr);
                    // Both adapters draw the same item layout; only the highlighting rules differ.
                    CommonsAdapter commonsadapter = null;
                    if (dataBean.getType().equals("single_choice")) {
                        commonsadapter = new CommonsAdapter<String>(ErrorsQuestionActivity.this, R.layout.layout_errors_question_item_child, listStr);
                        commonsadapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
                            // Single-choice option row: the letter comes from the position, and
                            // the row is drawn either for plain viewing or for review.
                            @Override
                            public void setItemDatas(CommonViewHolder holder, String str, int position) {
                                LinearLayout ll_errors_selection_container = (LinearLayout) holder.getView(R.id.ll_errors_selection_container);
                                ImageView iv_errors_selection_num = (ImageView) holder.getView(R.id.iv_errors_selection_num);
                                TextView tv_errors_selection_num = (TextView) holder.getView(R.id.tv_errors_selection_num);
                                TextView tv_errors_selection_content = (TextView) holder.getView(R.id.tv_errors_selection_content);
                                tv_errors_selection_num.setText(getAnswerNum(position));
                                tv_errors_selection_content.setText(str);
                                // With is_view 1, only the letter is shown. The user's pick is
                                // marked selected unless user_answer itself holds a literal "-1"
                                // entry; the earlier "-1" substitution changed only the loop
                                // variable, not the list.
                                if (is_view == 1) {
                                    tv_errors_selection_num.setVisibility(View.VISIBLE);
                                    iv_errors_selection_num.setVisibility(View.GONE);
                                    if (!user_answer.contains("-1")) {
                                        if (user_answer.contains(String.valueOf(position))) {
                                            tv_errors_selection_num.setSelected(true);
                                        }
                                    }
                                } else {
                                    // Review mode starts every option on the neutral background so
                                    // a recycled row does not keep an old highlight.
                                    ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                    // Unanswered: the correct option gets the highlight background
                                    // and keeps its letter.
                                    if (user_answer.contains("-1")) {
                                        tv_errors_selection_num.setVisibility(View.VISIBLE);
                                        iv_errors_selection_num.setVisibility(View.GONE);
                                        if (answer.contains(String.valueOf(position))) {
                                            ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                        }
                                    } else {
                                        // Answered: the correct option picked by the user gets
                                        // icon_right and its own background, while a correct
                                        // option the user missed shows only its letter. A wrong
                                        // option the user picked gets icon_false. For example,
                                        // with answer ["1"] and user_answer ["2"], B shows its
                                        // letter and C shows icon_false.
                                        if (answer.contains(String.valueOf(position))) {
                                            //包含
                                            tv_errors_selection_num.setVisibility(View.VISIBLE);
                                            iv_errors_selection_num.setVisibility(View.GONE);
                                            if (user_answer.contains(String.valueOf(position))) {
                                                //包含
                                                tv_errors_selection_num.setVisibility(View.GONE);
                                                iv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setImageResource(R.mipmap.icon_right);
                                                ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                            }
                                        } else {
                                            if (user_answer.contains(String.valueOf(position))) {
                                                //包含
                                                tv_errors_selection_num.setVisibility(View.GONE);
                                                iv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setImageResource(R.mipmap.icon_false);
                                                ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                            } else {
                                                tv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Multiple-choice option row, drawn the same way as single choice except
                        // for the highlighting of correct options.
                        commonsadapter = new CommonsAdapter<String>(ErrorsQuestionActivity.this, R.layout.layout_errors_question_item_child, listStr);
                        commonsadapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
                            @Override
                            public void setItemDatas(CommonViewHolder holder, String str, int position) {
                                LinearLayout ll_errors_selection_container = (LinearLayout) holder.getView(R.id.ll_errors_selection_container);
                                ImageView iv_errors_selection_num = (ImageView) holder.getView(R.id.iv_errors_selection_num);
                                TextView tv_errors_selection_num = (TextView) holder.getView(R.id.tv_errors_selection_num);
                                TextView tv_errors_selection_content = (TextView) holder.getView(R.id.tv_errors_selection_content);
                                tv_errors_selection_num.setText(getAnswerNum(position));
                                tv_errors_selection_content.setText(str);
                                // With is_view 1, the letters of the user's picks are marked
                                // selected, with no "-1" check here.
                                if (is_view == 1) {
                                    tv_errors_selection_num.setVisibility(View.VISIBLE);
                                    iv_errors_selection_num.setVisibility(View.GONE);
                                    if (user_answer.contains(String.valueOf(position))) {
                                        tv_errors_selection_num.setSelected(true);
                                    }
                                } else {
                                    // Review mode resets the background and shows the letter
                                    // first, and then applies the answer state over it.
                                    ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                    tv_errors_selection_num.setVisibility(View.VISIBLE);
                                    iv_errors_selection_num.setVisibility(View.GONE);
                                    // Unanswered: every correct option gets the highlight
                                    // background.
                                    if (user_answer.contains("-1")) {
                                        if (answer.contains(String.valueOf(position))) {
                                            ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                        }
                                    } else {
                                        tv_errors_selection_num.setVisibility(View.VISIBLE);
                                        iv_errors_selection_num.setVisibility(View.GONE);
                                        // Every correct option is highlighted, and a correct
                                        // option the user also picked is upgraded to icon_right
                                        // with its own background. A wrong pick gets icon_false.
                                        // For example, with answer ["0","2"] and user_answer
                                        // ["0","1"], A shows icon_right, B shows icon_false, and C
                                        // keeps the highlight with its letter.
                                        if (answer.contains(String.valueOf(position))) {
                                            //包含
                                            ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                            if (user_answer.contains(String.valueOf(position))) {
                                                //包含
                                                tv_errors_selection_num.setVisibility(View.GONE);
                                                iv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setImageResource(R.mipmap.icon_right);
                                                ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                            }
                                        } else {
                                            if (user_answer.contains(String.valueOf(position))) {
                                                //包含
                                                tv_errors_selection_num.setVisibility(View.GONE);
                                                iv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setImageResource(R.mipmap.icon_false);
                                                ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                            } else {
                                                tv_errors_selection_num.setVisibility(View.VISIBLE);
                                                iv_errors_selection_num.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // Set before setAdapter; RecyclerView does not allow changing stable ids once
                    // an adapter has observers.
                    commonsadapter.setHasStableIds(true);
                    recyclerview_child.setAdapter(commonsadapter);
                } else if (dataBean.getType().equals("determine")) {
                    ll_examin_test_question.setVisibility(View.GONE);
                    recyclerview_child.setVisibility(View.VISIBLE);
                    // True/false row: the correct and user answers are turned into labels, and
                    // each option row is matched against those labels.
                    ErrorsQuestionDetermineOutputBean errorsQuestionDetermineOutputBean = mDetermineMap.get(dataBean.getId());
                    List<String> answer = errorsQuestionDetermineOutputBean.getAnswer();
                    List<String> choices = errorsQuestionDetermineOutputBean.getChoices();
                    List<String> user_answer = errorsQuestionDetermineOutputBean.getUser_answer();
                    // "0" becomes 错 and any other value, including the empty string used for an
                    // empty list, becomes 对. For example ["0"] shows 错 and ["1"] shows 对.
                    String ans = answer.isEmpty() ? "" : answer.get(0);
                    ans = ans.equals("0") ? "错" : "对";
                    tv_errors_right_answer.setText("正确答案：" + ans);
                    // A null or empty user answer becomes "-1" and is then shown as 暂无; "0"
                    // becomes 错 and anything else becomes 对.
                    String otherAnswer = user_answer != null && !user_answer.isEmpty() ? user_answer.get(0) : "-1";
                    if (!otherAnswer.equals("-1")) {
                        otherAnswer = otherAnswer.equals("0") ? "错" : "对";
                    } else {
                        otherAnswer = "暂无";
                    }
                    tv_errors_my_answer.setText("您的选择：" + otherAnswer);

                    // Final copies for the inner binder. Because these hold the 对/错 labels, an
                    // option row matches only when its choice text equals that label.
                    String finalUserAnswer = otherAnswer;
                    String finalAns = ans;
                    CommonsAdapter adapter = new CommonsAdapter<String>(ErrorsQuestionActivity.this, R.layout.layout_errors_question_item_child, choices);
                    adapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
                        // Position 0 gets the false-style icon and every other position gets the
                        // right-style icon, first in gray and then recolored by state.
                        @Override
                        public void setItemDatas(CommonViewHolder holder, String str, int position) {
                            LinearLayout ll_errors_selection_container = (LinearLayout) holder.getView(R.id.ll_errors_selection_container);
                            ImageView iv_errors_selection_num = (ImageView) holder.getView(R.id.iv_errors_selection_num);
                            TextView tv_errors_selection_num = (TextView) holder.getView(R.id.tv_errors_selection_num);
                            TextView tv_errors_selection_content = (TextView) holder.getView(R.id.tv_errors_selection_content);
                            tv_errors_selection_num.setVisibility(View.GONE);
                            iv_errors_selection_num.setVisibility(View.VISIBLE);
                            tv_errors_selection_content.setText(str);
                            if (position == 0) {
                                iv_errors_selection_num.setImageResource(R.mipmap.icon_gray_false);
                            } else {
                                iv_errors_selection_num.setImageResource(R.mipmap.icon_gray_right);
                            }
                            // With is_view 1, the option whose text equals the user's label
                            // switches to the blue icon of the same shape.
                            if (is_view == 1) {
                                if (finalUserAnswer.equals(str)) {
                                    if (position == 0) {
                                        iv_errors_selection_num.setImageResource(R.mipmap.icon_blue_false);
                                    } else {
                                        iv_errors_selection_num.setImageResource(R.mipmap.icon_blue_right);
                                    }
                                }
                            } else {
                                // Review mode resets the background before the answer state is
                                // applied.
                                ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                                // An unanswered question reaches this branch through the 暂无 label,
                                // and only the correct option is highlighted.
                                if (finalUserAnswer.contains("-1") || finalUserAnswer.contains("暂无")) {
                                    if (finalAns.equals(str)) {
                                        ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1ACDA066"));
                                    }
                                } else {
                                    // The user's option gets icon_right with its background when
                                    // it matches the correct label, and icon_false with its
                                    // background otherwise; the other option stays gray.
                                    if (finalAns.equals(str)) {
                                        if (finalUserAnswer.equals(str)) {
                                            iv_errors_selection_num.setImageResource(R.mipmap.icon_right);
                                            ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1A54C22C"));
                                        }
                                    } else {
                                        if (finalUserAnswer.equals(str)) {
                                            iv_errors_selection_num.setImageResource(R.mipmap.icon_false);
                                            ll_errors_selection_container.setBackgroundColor(Color.parseColor("#1AFF5A52"));
                                        }
                                    }

                                }
                            }
                        }
                    });
                    adapter.setHasStableIds(true);
                    recyclerview_child.setAdapter(adapter);
                } else if (dataBean.getType().equals("fill")) {
                    // Fill-in questions draw one view per blank into ll_examin_test_question in
                    // place of the option list, and they hide the answer summary.
                    ll_examin_test_question.setVisibility(View.VISIBLE);
                    recyclerview_child.setVisibility(View.GONE);
                    // One entry per blank; a value of 2 is drawn as correct, and any other value
                    // as wrong.
                    List<Integer> wrong = dataBean.getWrong();
                    ll_errors_answer.setVisibility(View.GONE);
                    ErrorsQuestionFillOutputBean errorsQuestionFillOutputBean = mFillMap.get(dataBean.getId());
                    String stuAnswer = "-1";
                    List<List<String>> answer = errorsQuestionFillOutputBean.getAnswer();
                    List<String> user_answer = errorsQuestionFillOutputBean.getUser_answer();
                    errorsQuestionFillOutputBean.getChoices();

                    // Clears blanks left by the question this recycled holder showed before.
                    ll_examin_test_question.removeAllViews();
                    //遍历数据
                    for (int i = 0; i < answer.size(); i++) {
                        // Accepted answers for blank i; a blank can accept several strings.
                        List<String> answersList = answer.get(i);
                        View fillView = LayoutInflater.from(ErrorsQuestionActivity.this).inflate(R.layout.adapter_examin_detail_item_fill, null, false);
                        LinearLayout ll_examin_item_fill_answer = (LinearLayout) fillView.findViewById(R.id.ll_examin_item_fill_answer);
                        ImageView iv_examin_item_fill_answer = (ImageView) fillView.findViewById(R.id.iv_examin_item_fill_answer);
                        EditText et_examin_item_fill_answer = (EditText) fillView.findViewById(R.id.et_examin_item_fill_answer);
                        // If user_answer or wrong has fewer entries than answer, the get call
                        // throws, the catch logs it, and the blank's view is still added without
                        // text or state.
                        try {
                            stuAnswer = user_answer.get(i);
                            StringBuffer answerStr = new StringBuffer();
                            // Joins the accepted answers with commas, so ["3","three"] is shown as
                            // "3,three".
                            for (String str : answersList) {
                                answerStr.append(str + ",");
                            }
                            String answerResult = answerStr.toString();
                            answerResult = answerResult.substring(0, answerResult.length() - 1);        //截取最后一个逗号

                            String s = "";
                            // A "-1", empty or 暂无 user answer counts as unanswered and gets the
                            // not-answered text, numbered from 1.
                            if (stuAnswer.equals("-1") || TextUtils.isEmpty(stuAnswer) || stuAnswer.equals("暂无")) {
                                s = (i + 1) + " 您没有作答";
                            } else {
                                s = (i + 1) + " 您的答案：" + stuAnswer;
                            }
                            String userTip = s;
                            // Fixed separator between the user's line and the correct answer; it
                            // is searched for below to find where the user part ends.
                            String rightAnswerTip = "\n \n正确答案：";

                            String str = userTip + rightAnswerTip + answerResult;
                            // tipIndex is the length of the user part, so the color span covers
                            // only the user's line and leaves the correct answer uncolored.
                            int tipIndex = str.indexOf(rightAnswerTip);

                            // With is_view 1, only the user's line is shown; with 2, both lines
                            // are shown and the user's line is colored; any other value leaves the
                            // field text unset.
                            if (is_view == 1) {
                                et_examin_item_fill_answer.setText(userTip);
                                et_examin_item_fill_answer.setEnabled(false);
                            } else if (is_view == 2) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                                // One color is used when the blank is marked 2 and another
                                // otherwise, in line with the right and false icons chosen below.
                                if (wrong.get(i) == 2) {
                                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#54C22C")), 0, tipIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A52")), 0, tipIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                et_examin_item_fill_answer.setText(ssb);
                                et_examin_item_fill_answer.setEnabled(false);
                            }

                            // Outside is_view 1, each blank gets a right or wrong background with
                            // the matching icon; with is_view 1 it gets a neutral fill background.
                            if (is_view != 1) {
                                iv_examin_item_fill_answer.setVisibility(View.VISIBLE);
                                iv_examin_item_fill_answer.setVisibility(View.VISIBLE);
                                //对还是错
                                if (wrong.get(i) == 2) {
                                    ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_right_bg);
                                    iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_right);
                                } else {
                                    ll_examin_item_fill_answer.setBackgroundResource(R.drawable.shape_rect_exam_wrong_bg);
                                    iv_examin_item_fill_answer.setImageResource(R.mipmap.icon_false);
                                }
                            } else {
                                et_examin_item_fill_answer.setBackgroundResource(R.drawable.rect_examin_center_fill_bg);
                            }
                        } catch (Exception e) {
                            Log.i("Robin", "错题本-填空 = " + e.getMessage());
                        }

                        // The view is added even when the try block failed, so the number of blank
                        // views always equals the size of answer.
                        ll_examin_test_question.addView(fillView);
                    }
                }
            }
        });
        // Only the empty-view tap does anything here; it retries the current page without
        // resetting it.
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View v, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View v, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                initData();
            }
        });
        // Stable ids are requested before the adapter is attached, which is the only point at
        // which RecyclerView accepts the change.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);

    }

    /**
     * Posts a request for currentPage with 10 items per page. The reply fills the type maps first
     * and then appends the rows, so every appended row can find its bean when it is bound.
     */
    private void initData() {
        showLoading();
        RequestParams requestParams = new RequestParams("https://academy.example/app/TestpaperController/getErroeQuestion");
        requestParams.addParameter("page", currentPage + "");
        requestParams.addParameter("limit", "10");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            // The reply is parsed as the list bean first, and then walked again as raw JSON to
            // build the type-specific beans.
            @Override
            public void onSuccess(String result) {
                ErrorsQuestionOutputBean errorsQuestionOutputBean = HttpManager.initJavaBean(result, ErrorsQuestionOutputBean.class);
                try {
                    // The code and msg reads are not stored; a missing key still throws
                    // JSONException, which skips the rest of the loop.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getInt("code");
                    jsonObject.getString("msg");
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        String type = jsonObject1.getString("type");
                        int id = jsonObject1.getInt("id");
                        // Routes each item by its type string to the bean class and map used by
                        // the matching binder branch.
                        if (type.equals("fill")) {
                            Gson gson = new Gson();
                            ErrorsQuestionFillOutputBean errorsQuestionFillOutputBean = gson.fromJson(jsonObject1.toString(), ErrorsQuestionFillOutputBean.class);
                            mFillMap.put(id, errorsQuestionFillOutputBean);
                        } else if (type.equals("determine")) {
                            Gson gson = new Gson();
                            ErrorsQuestionDetermineOutputBean errorsQuestionDetermineOutputBean = gson.fromJson(jsonObject1.toString(), ErrorsQuestionDetermineOutputBean.class);
                            mDetermineMap.put(id, errorsQuestionDetermineOutputBean);
                        } else {
                            Gson gson = new Gson();
                            ErrorsQuestionChoiceOutputBean errorsQuestionChoiceOutputBean = gson.fromJson(jsonObject1.toString(), ErrorsQuestionChoiceOutputBean.class);
                            mChoiceMap.put(id, errorsQuestionChoiceOutputBean);
                        }
                    }
                } catch (JSONException jsonException) {
                    // A JSON error is only logged; the list bean parsed above is still used below.
                    jsonException.printStackTrace();
                    Log.i("Robin", "JSONException = " + jsonException.getLocalizedMessage());
                }
                // A reply without data appends nothing and leaves the rows as they were.
                List<ErrorsQuestionOutputBean.DataBean> data = errorsQuestionOutputBean.getData();
                if (data == null) {
                    return;
                }
                mDataBeanList.addAll(data);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            // Rolls the page back, but never below 1, so the next load-more asks for the same page
            // again.
            @Override
            public void onFail(String errMsg) {
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            // Ends both the refresh and the load-more indicators on either outcome, since the
            // callback does not track which one started the request.
            @Override
            public void onFinish() {
                dismissLoading();
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Sends the comma-joined question ids and reloads page 1 after a success.
     */
    private void delErrors(String ids) {
        showLoading();
        RequestParams requestParams = new RequestParams("https://academy.example/app/TestpaperController/delErrorQuestion");
        requestParams.addParameter("id", ids);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                BaseOutputBean baseOutputBean = HttpManager.initJavaBean(result, BaseOutputBean.class);
                // A code of 200 clears the selections and rows and starts over from page 1;
                // selection mode itself stays on.
                if (baseOutputBean.getCode() == 200) {
                    mDelMap.clear();
                    mDataBeanList.clear();
                    currentPage = 1;
                    initData();
                }
                // The server message is shown whether or not the delete succeeded.
                YDSToastHelper.getInstance().showLongToast(baseOutputBean.getMsg());
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });
    }

    /**
     * Removes null and empty strings in place; removal goes through the iterator so that the list
     * can shrink during the loop.
     */
    private void removeEmptyEle(List<String> listStr) {
        Iterator<String> iterator = listStr.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (TextUtils.isEmpty(next)) {
                iterator.remove();
            }
        }
    }

    /**
     * Maps an option index to its letter: 0 to A up to 9 to J.
     */
    private String getAnswerNum(int position) {
        String answerNum = "A";
        switch (position) {
            case 0: {
                answerNum = "A";
            }
            break;
            case 1: {
                answerNum = "B";
            }
            break;
            case 2: {
                answerNum = "C";
            }
            break;
            case 3: {
                answerNum = "D";
            }
            break;
            case 4: {
                answerNum = "E";
            }
            break;
            case 5: {
                answerNum = "F";
            }
            break;
            case 6: {
                answerNum = "G";
            }
            break;
            case 7: {
                answerNum = "H";
            }
            break;
            case 8: {
                answerNum = "I";
            }
            break;
            case 9: {
                answerNum = "J";
            }
            break;
            // Any other index, including the -1 used for a blank user answer, yields 暂无, which the
            // choice branch checks for to show that no answer was given.
            default:
                answerNum = "暂无";
                break;
        }
        return answerNum;
    }
}
