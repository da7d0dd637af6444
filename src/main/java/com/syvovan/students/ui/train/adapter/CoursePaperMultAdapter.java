/*
 * Binds each multiple-choice question of a test paper to a list row with up to ten lettered
 * options, A to J, and either records the learner's picks or shows a past attempt. getView resets
 * every recycled row, fills in the stem, the score label and the option texts, then branches on
 * CoursePaperSingleAdapter.isIsHistroy(). When that flag is false, each option row toggles a pick
 * on tap and writes it into CoursePaperActivity.mapOneBZ, a map keyed by the row position whose
 * inner map holds an option index mapped to itself when picked or to -1 when not. When the flag is
 * true, is_view chooses between highlighting only the saved user_answer ("1") and showing the
 * correct answer, the user's answer and right and wrong icons ("2").
 */
package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Option numbers run 0 to 9 throughout this class: the answer strings in the data, the keys of the
 * selection map and the index into mSet all use 0 for A and 9 for J, so a change to one of these
 * must be matched in the others.
 */
public class CoursePaperMultAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Questions in display order; a row's position is both its index here and its key in
     * CoursePaperActivity.mapOneBZ. A null list makes getCount return 0, so nothing is drawn.
     */
    private List<TestPaperBean.DataBean.ChoiceBean> list;
    /**
     * Static, so every instance of this adapter shares one reference; getView and every click
     * handler reassign it to the selection map of the question they handle before they read or
     * write it.
     */
    private static LinkedHashMap<Integer, Integer> map = null;
    private static LinkedHashMap<Integer, Integer> mapBZ = null;
    /**
     * Review mode selector, read only when the history flag is set: "1" highlights the saved user
     * picks and "2" shows the answer panel with right and wrong marks; any other value, or an
     * empty one, leaves the reset styling with no highlights.
     */
    private String is_view;
    /**
     * Letters for option numbers, filled in the constructor so that index 0 gives "A" and index 9
     * gives "J"; used to turn the numeric answer strings into the letters shown in the answer
     * panel.
     */
    private List<String> mSet = new ArrayList<String>();
    public String scores;

    public CoursePaperMultAdapter(Context mContext, List<TestPaperBean.DataBean.ChoiceBean> list, String is_view) {
        this.is_view = is_view;
        this.mContext = mContext;
        this.list = list;
        // The inflater is created once here and reused for every new row that getView inflates.
        mLayoutInflater = LayoutInflater.from(mContext);
        // The order of these adds is the mapping itself: mSet.get(n) must return the letter for
        // option number n, so the string "3" parses to 3 and shows as "D".
        mSet.add("A");
        mSet.add("B");
        mSet.add("C");
        mSet.add("D");
        mSet.add("E");
        mSet.add("F");
        mSet.add("G");
        mSet.add("H");
        mSet.add("I");
        mSet.add("J");
    }

    @Override
    public int getCount() {
        // Guards a null list so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the question bean itself; a position outside the list fails in the list's own
        // get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no field of the question is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Only new rows are inflated; the ViewHolder kept as the view's tag saves repeated
        // findViewById calls when the list recycles rows.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_adapter_course_paper_mult_title, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final copy of the position so the click handlers created below can capture it as their
        // key into mapOneBZ.
        final int number = position;
        TestPaperBean.DataBean.ChoiceBean info = list.get(position);
        // Numbering is one-based for display, so position 0 shows "1.".
        viewHolder.txt_index.setText(position + 1 + ".");
        // A null or empty score leaves the plain type label; otherwise the score is appended in
        // full-width parentheses, so a score of "2" shows 多选题（2分）.
        if (TextUtils.isEmpty(list.get(position).getScore())) {
            viewHolder.textView_bu.setText("多选题");
        } else {
            viewHolder.textView_bu.setText("多选题" + "（" + list.get(position).getScore() + "分）");
        }
        viewHolder.textView_content.setText(info.getStem());
        // Options A to C are always shown; only the rows for D to J are hidden when their text is
        // null or empty.
        viewHolder.option_content_a_tv.setText(info.getChoices().getA());
        viewHolder.option_content_b_tv.setText(info.getChoices().getB());
        viewHolder.option_content_c_tv.setText(info.getChoices().getC());
        // D is made visible first and then set again in both branches, so a recycled row that had
        // D hidden gets it back when this question has a D text.
        viewHolder.study_course_d.setVisibility(View.VISIBLE);
        // Unlike E to J, option D also clears its text when its row is hidden.
        if (info.getChoices().getD() == null || info.getChoices().getD().length() == 0) {
            viewHolder.study_course_d.setVisibility(View.GONE);
            viewHolder.option_content_d_tv.setText("");
        } else {
            viewHolder.option_content_d_tv.setText(info.getChoices().getD());
            viewHolder.study_course_d.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and "" alike, so a choice absent from the data hides its
        // whole row.
        if (!TextUtils.isEmpty(info.getChoices().getE())) {
            viewHolder.option_content_e_tv.setText(info.getChoices().getE());
            viewHolder.study_course_e.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_e.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getChoices().getF())) {
            viewHolder.option_content_f_tv.setText(info.getChoices().getF());
            viewHolder.study_course_f.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_f.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getChoices().getG())) {
            viewHolder.option_content_g_tv.setText(info.getChoices().getG());
            viewHolder.study_course_g.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_g.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getChoices().getH())) {
            viewHolder.option_content_h_tv.setText(info.getChoices().getH());
            viewHolder.study_course_h.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_h.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getChoices().getI())) {
            viewHolder.option_content_i_tv.setText(info.getChoices().getI());
            viewHolder.study_course_i.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_i.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getChoices().getJ())) {
            viewHolder.option_content_j_tv.setText(info.getChoices().getJ());
            viewHolder.study_course_j.setVisibility(View.VISIBLE);
        } else {
            viewHolder.study_course_j.setVisibility(View.GONE);
        }


        // Final locals let the anonymous click handlers reach this row's views; they point to the
        // same views the holder holds.
        final TextView option_a_tv = viewHolder.option_a_tv, option_b_tv = viewHolder.option_b_tv,
                option_c_tv = viewHolder.option_c_tv, option_d_tv = viewHolder.option_d_tv,
                option_e_tv = viewHolder.option_e_tv, option_f_tv = viewHolder.option_f_tv,
                option_g_tv = viewHolder.option_g_tv, option_h_tv = viewHolder.option_h_tv,
                option_i_tv = viewHolder.option_i_tv,  option_j_tv = viewHolder.option_j_tv;
        final LinearLayout layout_a = viewHolder.study_course_a, layout_b = viewHolder.study_course_b,
                layout_c = viewHolder.study_course_c, layout_d = viewHolder.study_course_d,
                layout_e = viewHolder.study_course_e, layout_f = viewHolder.study_course_f,
                layout_g = viewHolder.study_course_g, layout_h = viewHolder.study_course_h,
                layout_i = viewHolder.study_course_i, layout_j = viewHolder.study_course_j;
        // Resource 0 removes the row background, undoing the right and false backgrounds that
        // review mode "2" may have left on a recycled row.
        layout_a.setBackgroundResource(0);
        layout_b.setBackgroundResource(0);
        layout_c.setBackgroundResource(0);
        layout_d.setBackgroundResource(0);
        layout_e.setBackgroundResource(0);
        layout_f.setBackgroundResource(0);
        layout_g.setBackgroundResource(0);
        layout_h.setBackgroundResource(0);
        layout_i.setBackgroundResource(0);
        layout_j.setBackgroundResource(0);
        // Every letter badge goes back to the unselected shape and text color before any mode
        // applies its own styling.
        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_i_tv.setTextColor(Color.parseColor("#CDA066"));

        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
        option_j_tv.setTextColor(Color.parseColor("#CDA066"));
        // Letters are restored because review mode "2" blanks the text of each badge it turns into
        // an icon.
        option_a_tv.setText("A");
        option_b_tv.setText("B");
        option_c_tv.setText("C");
        option_d_tv.setText("D");
        option_e_tv.setText("E");
        option_f_tv.setText("F");
        option_g_tv.setText("G");
        option_h_tv.setText("H");
        option_i_tv.setText("I");
        option_j_tv.setText("J");

        /***初始化之前的答案***/
        map = CoursePaperActivity.mapOneBZ.get(number);
        // A static flag on the single-choice adapter decides the mode for this adapter too; when
        // it is true, the row shows a past attempt and this call attaches no click handlers.
        if (CoursePaperSingleAdapter.isIsHistroy()) {
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {
                // Mode "1" hides the answer panel and only fills the badges of the options the
                // user picked; the correct answer is not shown.
                viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
                // A null or empty user_answer leaves every badge in its reset, unselected look.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    // Each saved entry is an option number as a string; user_answer ["0","3"]
                    // fills badges A and D. An entry outside "0" to "9", such as "-1", matches no
                    // branch and changes nothing.
                    for (int i = 0; i < list.get(position).getUser_answer().size(); i++) {
                        if (list.get(position).getUser_answer().get(i).equals("0")) {

                            option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_a_tv.setTextColor(Color.WHITE);

                        }
                        if (list.get(position).getUser_answer().get(i).equals("1")) {

                            option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_b_tv.setTextColor(Color.WHITE);
                        }

                        if (list.get(position).getUser_answer().get(i).equals("2")) {

                            option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_c_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("3")) {

                            option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_d_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("4")) {

                            option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_e_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("5")) {

                            option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_f_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("6")) {

                            option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_g_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("7")) {

                            option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_h_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("8")) {

                            option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_i_tv.setTextColor(Color.WHITE);
                        }
                        if (list.get(position).getUser_answer().get(i).equals("9")) {

                            option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                            option_j_tv.setTextColor(Color.WHITE);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                // Mode "2" shows the panel with the correct and the user's answers as letters,
                // then puts right icons on the correct options and false icons for wrong picks.
                viewHolder.ll_is_view_e_2.setVisibility(View.VISIBLE);
                String answer = "";
                // Joins the letters of the correct options with commas and then drops the trailing
                // comma: answer ["0","2"] builds "A,C," and shows "A,C". Letters keep the order of
                // the data; nothing sorts them.
                for (int i = 0; i < list.get(position).getAnswer().size(); i++) {
                    answer += mSet.get(Integer.parseInt(list.get(position).getAnswer().get(i))) + ",";
                }
                viewHolder.tvTrueAnswer.setText(answer.substring(0, answer.length() - 1));
                // Like the later loop, this check tests user_answer for null before calling size().
                viewHolder.tvYourAnswer.setText("");
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    String user_answer = "";
                    for (int i = 0; i < list.get(position).getUser_answer().size(); i++) {
                        // Blank and "-1" entries are skipped, so user_answer ["1","-1","3"] shows
                        // "B,D"; if every entry is skipped, the isEmpty check below leaves the
                        // field empty instead of calling substring on an empty string.
                        if (TextUtils.isEmpty(list.get(position).getUser_answer().get(i)) || "-1".equals(list.get(position).getUser_answer().get(i))) {
                        } else {
                            user_answer += mSet.get(Integer.parseInt(list.get(position).getUser_answer().get(i))) + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(user_answer)) {
                        viewHolder.tvYourAnswer.setText(user_answer.substring(0, user_answer.length() - 1));
                    } else {
                        viewHolder.tvYourAnswer.setText("");
                    }
                }
                // Marks each correct option whatever the user chose: the badge becomes the right
                // icon with no letter, and its row gets the right background.
                for (int i = 0; i < list.get(position).getAnswer().size(); i++) {
                    if (list.get(position).getAnswer().get(i).equals("0")) {
                        option_a_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_a_tv.setText("");
                        layout_a.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("1")) {
                        option_b_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_b_tv.setText("");
                        layout_b.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("2")) {
                        option_c_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_c_tv.setText("");
                        layout_c.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("3")) {
                        option_d_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_d_tv.setTextColor(Color.WHITE);
                        option_d_tv.setText("");
                        layout_d.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("4")) {
                        option_e_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_e_tv.setTextColor(Color.WHITE);
                        option_e_tv.setText("");
                        layout_e.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("5")) {
                        option_f_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_f_tv.setTextColor(Color.WHITE);
                        option_f_tv.setText("");
                        layout_f.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("6")) {
                        option_g_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_g_tv.setTextColor(Color.WHITE);
                        option_g_tv.setText("");
                        layout_g.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("7")) {
                        option_h_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_h_tv.setTextColor(Color.WHITE);
                        option_h_tv.setText("");
                        layout_h.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("8")) {
                        option_i_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_i_tv.setTextColor(Color.WHITE);
                        option_i_tv.setText("");
                        layout_i.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                    if (list.get(position).getAnswer().get(i).equals("9")) {
                        option_j_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_j_tv.setTextColor(Color.WHITE);
                        option_j_tv.setText("");
                        layout_j.setBackgroundResource(R.mipmap.icon_right_bg);
                    }
                }

                // Second pass over the user's picks: each entry other than "-1" is looked up in
                // the correct answers, and an entry not found there gets the false icon and false
                // background through the switch below. This runs after the right marking, so a
                // false mark replaces anything set on that row before.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    for (int i = 0; i < list.get(position).getUser_answer().size(); i++) {
                        if ("-1".equals(list.get(position).getUser_answer().get(i))) {
                            continue;
                        } else {
                            String ans = list.get(position).getUser_answer().get(i);
                            boolean is_true = false;
                            // A linear scan with no early exit; is_true ends true if any correct
                            // entry equals ans by exact string match, so "3" and "03" do not
                            // match.
                            for (int k = 0; k < list.get(position).getAnswer().size(); k++) {
                                if (ans.equals(list.get(position).getAnswer().get(k))) {
                                    is_true = true;
                                }
                            }
                            // Only wrong picks are styled here; correct picks keep the right mark
                            // from the first loop.
                            if (!is_true) {
                                switch (i) {
                                    case 0:
                                        option_a_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_a_tv.setTextColor(Color.WHITE);
                                        option_a_tv.setText("");
                                        layout_a.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 1:
                                        option_b_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_b_tv.setTextColor(Color.WHITE);
                                        option_b_tv.setText("");
                                        layout_b.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 2:
                                        option_c_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_c_tv.setTextColor(Color.WHITE);
                                        option_c_tv.setText("");
                                        layout_c.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 3:
                                        option_d_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_d_tv.setTextColor(Color.WHITE);
                                        option_d_tv.setText("");
                                        layout_d.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 4:
                                        option_e_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_e_tv.setTextColor(Color.WHITE);
                                        option_e_tv.setText("");
                                        layout_e.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 5:
                                        option_f_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_f_tv.setTextColor(Color.WHITE);
                                        option_f_tv.setText("");
                                        layout_f.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 6:
                                        option_g_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_g_tv.setTextColor(Color.WHITE);
                                        option_g_tv.setText("");
                                        layout_g.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 7:
                                        option_h_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_h_tv.setTextColor(Color.WHITE);
                                        option_h_tv.setText("");
                                        layout_h.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 8:
                                        option_i_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_i_tv.setTextColor(Color.WHITE);
                                        option_i_tv.setText("");
                                        layout_i.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                    case 9:
                                        option_j_tv.setBackgroundResource(R.mipmap.icon_false);
                                        option_j_tv.setTextColor(Color.WHITE);
                                        option_j_tv.setText("");
                                        layout_j.setBackgroundResource(R.mipmap.icon_false_bg);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Answering mode: the panel is hidden and each badge is drawn from the stored map,
            // where a value equal to its key means picked and -1 means not, so a map holding 0=0,
            // 1=-1 and 2=2 fills A and C.
            viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
            if (map.get(0) == 0) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_a_tv.setTextColor(Color.WHITE);
            } else {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(1) == 1) {
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_b_tv.setTextColor(Color.WHITE);
            } else {
                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(2) == 2) {
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_c_tv.setTextColor(Color.WHITE);
            } else {
                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(3) == 3) {
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_d_tv.setTextColor(Color.WHITE);
            } else {
                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(4) == 4) {
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_e_tv.setTextColor(Color.WHITE);
            } else {
                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(5) == 5) {
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_f_tv.setTextColor(Color.WHITE);
            } else {
                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(6) == 6) {
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_g_tv.setTextColor(Color.WHITE);
            } else {
                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));
            }
            if (map.get(7) == 7) {
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_h_tv.setTextColor(Color.WHITE);
            } else {
                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(8) == 8) {
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_i_tv.setTextColor(Color.WHITE);
            } else {
                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            if (map.get(9) == 9) {
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_j_tv.setTextColor(Color.WHITE);
            } else {
                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            }



            // Each option row gets a fresh handler on every binding, replacing the one before. Its
            // flag starts true, so the first tap after a binding always records a pick and later
            // taps alternate, whatever the map held for that option.
            viewHolder.study_course_a.setOnClickListener(new View.OnClickListener() {
                boolean a = true;

                @Override
                public void onClick(View v) {
                    // Reads this question's map by the captured position instead of trusting the
                    // shared static field, which another row's binding may have pointed at a
                    // different question.
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    // The entry is taken out and put back under the same key after the change; the
                    // inner map is modified in place, so the put stores the same reference.
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (a) {
                        // A pick is stored as key 0 mapped to 0 and an unpick as 0 mapped to -1,
                        // which is what the map.get(0) == 0 check in the binding code reads.
                        map.put(0, 0);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);
                        a = false;
                    } else {
                        map.put(0, -1);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        a = true;
                    }
                    // Putting the map back keeps an entry for this position, so the next binding
                    // of this row reads the updated choice.
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle as option A, using key and value 1.
            viewHolder.study_course_b.setOnClickListener(new View.OnClickListener() {
                boolean b = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (b) {
                        map.put(1, 1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);
                        b = false;
                    } else {
                        map.put(1, -1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        b = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 2.
            viewHolder.study_course_c.setOnClickListener(new View.OnClickListener() {
                boolean c = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (c) {
                        map.put(2, 2);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);
                        c = false;
                    } else {
                        map.put(2, -1);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        c = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 3; the handler is attached even when the D row is
            // hidden.
            viewHolder.study_course_d.setOnClickListener(new View.OnClickListener() {
                boolean d = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (d) {
                        map.put(3, 3);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);
                        d = false;
                    } else {
                        map.put(3, -1);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        d = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 4.
            viewHolder.study_course_e.setOnClickListener(new View.OnClickListener() {
                boolean e = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (e) {
                        map.put(4, 4);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                        e = false;
                    } else {
                        map.put(4, -1);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        e = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 5.
            viewHolder.study_course_f.setOnClickListener(new View.OnClickListener() {
                boolean f = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (f) {
                        map.put(5, 5);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                        f = false;
                    } else {
                        map.put(5, -1);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                        f = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 6.
            viewHolder.study_course_g.setOnClickListener(new View.OnClickListener() {
                boolean g = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (g) {
                        map.put(6, 6);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                        g = false;
                    } else {
                        map.put(6, -1);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                        g = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // Same toggle, using key and value 7.
            viewHolder.study_course_h.setOnClickListener(new View.OnClickListener() {
                boolean h = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (h) {
                        map.put(7, 7);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                        h = false;
                    } else {
                        map.put(7, -1);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                        h = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            // J's handler is attached before I's; the order has no effect, since each handler
            // writes only its own key, 9 here and 8 for I.
            viewHolder.study_course_j.setOnClickListener(new View.OnClickListener() {
                boolean j = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (j) {
                        map.put(9, 9);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                        j = false;
                    } else {
                        map.put(9, -1);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                        j = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });
            viewHolder.study_course_i.setOnClickListener(new View.OnClickListener() {
                boolean i = true;

                @Override
                public void onClick(View v) {
                    map = CoursePaperActivity.mapOneBZ.get(number);
                    CoursePaperActivity.mapOneBZ.remove(number);
                    if (i) {
                        map.put(8, 8);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                        i = false;
                    } else {
                        map.put(8, -1);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                        i = true;
                    }
                    //存 取返回值
                    CoursePaperActivity.mapOneBZ.put(number, map);
                }
            });



        }
        // The same view is returned whether it was inflated or recycled; its holder tag was set
        // when it was created.
        return convertView;
    }

    /**
     * Holds the lookups for one inflated row; built once per inflated view and fetched from the
     * tag when the row is reused.
     */
    static class ViewHolder {

        LinearLayout study_course_a, study_course_b, study_course_c, study_course_d, study_course_e,
                study_course_f, study_course_g, study_course_h, study_course_i, study_course_j;
        RelativeLayout headStudy;

        TextView option_a_tv, option_b_tv, option_c_tv, option_d_tv, option_e_tv,
                option_f_tv, option_g_tv, option_h_tv, option_i_tv, option_j_tv;
        TextView option_content_a_tv, option_content_b_tv, option_content_c_tv, option_content_d_tv, option_content_e_tv,
                option_content_f_tv, option_content_g_tv, option_content_h_tv, option_content_i_tv, option_content_j_tv;
        TextView textView_content, txt_index, textView_bu;
        TextView tvTrueAnswerTxt, tvTrueAnswer, tvYourAnswer;
        LinearLayout ll_is_view_e_2;

        /**
         * Looks up each child by id in the row layout and then stores itself as the view's tag, so
         * the holder can be fetched from any row view.
         */
        public ViewHolder(View view) {
            headStudy = view.findViewById(R.id.head_study_ll);
            study_course_a = view.findViewById(R.id.study_course_a);
            study_course_b = view.findViewById(R.id.study_course_b);
            study_course_c = view.findViewById(R.id.study_course_c);
            study_course_d = view.findViewById(R.id.study_course_d);
            study_course_e = view.findViewById(R.id.study_course_e);
            study_course_f = view.findViewById(R.id.study_course_f);
            study_course_g = view.findViewById(R.id.study_course_g);
            study_course_h = view.findViewById(R.id.study_course_h);
            study_course_i = view.findViewById(R.id.study_course_i);
            study_course_j = view.findViewById(R.id.study_course_j);
            option_a_tv = view.findViewById(R.id.option_a_tv);
            option_b_tv = view.findViewById(R.id.option_b_tv);
            option_c_tv = view.findViewById(R.id.option_c_tv);
            option_d_tv = view.findViewById(R.id.option_d_tv);
            option_e_tv = view.findViewById(R.id.option_e_tv);
            option_f_tv = view.findViewById(R.id.option_f_tv);
            option_g_tv = view.findViewById(R.id.option_g_tv);
            option_h_tv = view.findViewById(R.id.option_h_tv);
            option_i_tv = view.findViewById(R.id.option_i_tv);
            option_j_tv = view.findViewById(R.id.option_j_tv);
            option_content_a_tv = view.findViewById(R.id.option_content_a_tv);
            option_content_j_tv = view.findViewById(R.id.option_content_j_tv);
            option_content_b_tv = view.findViewById(R.id.option_content_b_tv);
            option_content_c_tv = view.findViewById(R.id.option_content_c_tv);
            option_content_d_tv = view.findViewById(R.id.option_content_d_tv);
            option_content_e_tv = view.findViewById(R.id.option_content_e_tv);
            option_content_f_tv = view.findViewById(R.id.option_content_f_tv);
            option_content_g_tv = view.findViewById(R.id.option_content_g_tv);
            option_content_h_tv = view.findViewById(R.id.option_content_h_tv);
            option_content_i_tv = view.findViewById(R.id.option_content_i_tv);

            textView_content = view.findViewById(R.id.textView_content);
            txt_index = view.findViewById(R.id.txt_index);
            textView_bu = view.findViewById(R.id.textView_bu);
            // Answer panel views; getView shows and fills them only in review mode "2".
            tvTrueAnswerTxt = (TextView) view.findViewById(R.id.tv_true_answer_txt);
            tvTrueAnswer = (TextView) view.findViewById(R.id.tv_true_answer);
            tvYourAnswer = (TextView) view.findViewById(R.id.tv_yours_answer);
            ll_is_view_e_2 = (LinearLayout) view.findViewById(R.id.ll_is_view_e_2);
            view.setTag(this);
        }
    }
}
