/*
 * Binds single-choice questions to list rows, each with up to ten options lettered A to J, where
 * index 0 stands for A and 9 for J throughout. Each getView call reuses or inflates a row, fills
 * the stem and options, hides empty options C to J, and resets every option marker to idle before
 * styling. The static isHistroy flag then picks the path. When false, option taps write the chosen
 * index, or -1 for none, into CoursePaperActivity.mapBZSingle under the row position. When true,
 * stored results are drawn: is_view "1" shows the user's pick and "2" also marks right and wrong
 * options.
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
import com.syvovan.students.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选
 */

public class CoursePaperSingleAdapter extends BaseAdapter {

    /**
     * Static, so one flag is shared by every instance of this adapter and every row it binds.
     * getView reads it through isIsHistroy on each bind, so it must be set before the list binds
     * or is refreshed for the chosen mode to show. True switches rows to drawing stored results
     * with no tap handlers; false makes rows answerable.
     */
    public static boolean isHistroy;
    /**
     * Questions shown one per row. getCount treats null as empty, but getItem and getView index it
     * directly, so only positions below its size can be bound. The reference passed to the
     * constructor is kept as is.
     */
    private List<TestPaperBean.DataBean.SingleChoiceBean> list;

    /**
     * Plain accessor for the shared static flag; getView calls this rather than the field, with
     * the same result.
     */
    public static boolean isIsHistroy() {
        return isHistroy;
    }

    /**
     * Writes the static field, so the change reaches every adapter instance at once, not only the
     * one it is called through.
     */
    public static void setIsHistroy(boolean isHistroy) {
        CoursePaperSingleAdapter.isHistroy = isHistroy;
    }

    /**
     * Letter lookup that turns a stored index string into the letter shown in the answer panel.
     * getView appends A to J on each bind, so positions 0 to 9 always hold A to J, and only those
     * positions are read. Example: an answer of "3" reads mSet.get(3), which is "D".
     */
    private List<String> mSet = new ArrayList<>();
    /**
     * Created once from the constructor's context and reused for every row that has to be
     * inflated.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Result display mode, read only while isHistroy is true. "1" shows the user's choice without
     * the answer panel; "2" shows the panel plus right and wrong markers. Any other value,
     * including null or empty, leaves only the idle reset done before the mode check.
     */
    private String is_view;

    /**
     * Stores the mode string and question list and builds the inflater; nothing is rendered until
     * the list asks for views through getView.
     */
    public CoursePaperSingleAdapter(Context mContext, List<TestPaperBean.DataBean.SingleChoiceBean> list, String is_view) {
        this.is_view = is_view;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list yields zero rows instead of throwing, so the list shows nothing until data is
     * supplied.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the question bean at the position; callers must stay below getCount, because the
     * list is indexed directly with no range check.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Row ids are the positions themselves, so an id names a slot in the list rather than a
     * particular question.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row in three stages. First it binds texts and hides empty options. Then it resets
     * every letter, circle and row background to idle. Finally it applies either the
     * stored-results styling or the live answering state with tap handlers. The reset must stay
     * before the mode stage, because recycled rows still carry the icons, cleared letters and
     * backgrounds of the question they showed last.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No view to recycle: the row layout is inflated without a parent, and the ViewHolder
        // constructor finds its children and stores itself as the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_adapter_course_paper_title, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            // Recycled row: the holder stored through setTag in the ViewHolder constructor comes
            // back here, so the findViewById lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Bean for this row; later steps read its choices, score, answer and user answer.
        // getChoices must not return null, because every option lookup below calls a getter on its
        // result.
        final TestPaperBean.DataBean.SingleChoiceBean info = list.get(position);

        // Question numbers are one-based: position 0 shows "1." and position 4 shows "5.".
        viewHolder.txt_index.setText((position + 1) + ".");
        // The type label carries the score only when one is given. A null or empty score leaves
        // the plain single-choice label, while a score of "5" gives the label followed by 5 and
        // the points suffix in full-width parentheses.
        if (TextUtils.isEmpty(list.get(position).getScore())) {
            viewHolder.textView_bu.setText("单选题");
        } else {
            viewHolder.textView_bu.setText("单选题（" + list.get(position).getScore() + "分）");
        }


        // A and B are always filled and never hidden, unlike C to J below, so every question shows
        // at least two options.
        viewHolder.textView_content.setText(info.getStem());
        // Option texts come straight from the choices bean; the option rows are not hidden here,
        // so they show whatever text the bean holds, even when it is empty.
        viewHolder.option_content_a_tv.setText(info.getChoices().getA());
        viewHolder.option_content_b_tv.setText(info.getChoices().getB());


        //默认全部显示  当只有A B  或者只有ABC的时候隐藏
        viewHolder.study_course_d.setVisibility(View.VISIBLE);


        // Ten letters are appended on every bind; only positions 0 to 9 are ever read, and those
        // hold A to J each time.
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

        // D is hidden when its text is null or empty, the same test TextUtils.isEmpty makes for C
        // onward. Blanking the text keeps the old content of a recycled row out of the hidden
        // option.
        if (info.getChoices().getD() == null || info.getChoices().getD().length() == 0) {
            viewHolder.study_course_d.setVisibility(View.GONE);
            viewHolder.option_content_d_tv.setText("");
        } else {
            viewHolder.option_content_d_tv.setText(info.getChoices().getD());
            viewHolder.study_course_d.setVisibility(View.VISIBLE);

        }

        // C uses the same hide-or-fill rule, so a question whose C and D are empty shows only A
        // and B.
        if (TextUtils.isEmpty(info.getChoices().getC())) {
            viewHolder.study_course_c.setVisibility(View.GONE);
            viewHolder.option_content_c_tv.setText("");
        } else {
            viewHolder.option_content_c_tv.setText(info.getChoices().getC());
            viewHolder.study_course_c.setVisibility(View.VISIBLE);

        }

        // E to J use the same empty test. When hidden, their text is left unchanged, but a
        // non-empty value always overwrites it in the else branch before the row is made visible
        // again.
        if (TextUtils.isEmpty(info.getChoices().getE())) {
            viewHolder.study_course_e.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_e_tv.setText(info.getChoices().getE());
            viewHolder.study_course_e.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.getChoices().getF())) {
            viewHolder.study_course_f.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_f_tv.setText(info.getChoices().getF());
            viewHolder.study_course_f.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.getChoices().getG())) {
            viewHolder.study_course_g.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_g_tv.setText(info.getChoices().getG());
            viewHolder.study_course_g.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.getChoices().getH())) {
            viewHolder.study_course_h.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_h_tv.setText(info.getChoices().getH());
            viewHolder.study_course_h.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(info.getChoices().getI())) {
            viewHolder.study_course_i.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_i_tv.setText(info.getChoices().getI());
            viewHolder.study_course_i.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.getChoices().getJ())) {
            viewHolder.study_course_j.setVisibility(View.GONE);
        } else {
            viewHolder.option_content_j_tv.setText(info.getChoices().getJ());
            viewHolder.study_course_j.setVisibility(View.VISIBLE);
        }


        // Holder views are copied into final locals so the anonymous tap handlers created further
        // down can capture them; each handler then repaints the views of the row it was created
        // for.
        final TextView tvTrueAnswerTxt = viewHolder.tvTrueAnswerTxt;
        final TextView tv_true_answer = viewHolder.tvTrueAnswer;

        final TextView tv_yours_answer = viewHolder.tvYourAnswer;

        // The ten letter circles, index 0 (A) to 9 (J). Their background and text colour show the
        // selected, idle, right and wrong states.
        final TextView option_a_tv = viewHolder.option_a_tv;
        final TextView option_b_tv = viewHolder.option_b_tv;
        final TextView option_c_tv = viewHolder.option_c_tv;
        final TextView option_d_tv = viewHolder.option_d_tv;
        final TextView option_e_tv = viewHolder.option_e_tv;
        final TextView option_f_tv = viewHolder.option_f_tv;
        final TextView option_g_tv = viewHolder.option_g_tv;
        final TextView option_h_tv = viewHolder.option_h_tv;
        final TextView option_i_tv = viewHolder.option_i_tv;
        final TextView option_j_tv = viewHolder.option_j_tv;


        // Answer panel holding the correct-answer and user-answer texts. It is made visible only
        // in results mode with is_view "2" and is hidden in both other paths.
        final LinearLayout ll_is_view_e_2 = viewHolder.ll_is_view_e_2;

        // Letters are restored on every bind because the right and wrong markers in results mode
        // clear a circle's text to show an icon alone. Without this, a recycled row would keep the
        // blank circle.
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

        // Whole option rows. These take the tap handlers and, in results mode, the right or wrong
        // row backgrounds.
        final LinearLayout layout_a = viewHolder.study_course_a;
        final LinearLayout layout_b = viewHolder.study_course_b;
        final LinearLayout layout_c = viewHolder.study_course_c;
        final LinearLayout layout_d = viewHolder.study_course_d;
        final LinearLayout layout_e = viewHolder.study_course_e;
        final LinearLayout layout_f = viewHolder.study_course_f;
        final LinearLayout layout_g = viewHolder.study_course_g;
        final LinearLayout layout_h = viewHolder.study_course_h;
        final LinearLayout layout_i = viewHolder.study_course_i;
        final LinearLayout layout_j = viewHolder.study_course_j;


        // Resource 0 removes any row background, wiping the right or wrong backgrounds a recycled
        // row may carry from an earlier results bind.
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


        // Idle look for every circle: the outline shape with #CDA066 text. A selected circle swaps
        // to the _t shape with white text, and the mode code below changes only the circles that
        // differ from this idle state.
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

        // Results mode when the shared flag is true: only styling is applied and no tap handlers
        // are set here. Otherwise, in the else branch, the row becomes answerable.
        if (isIsHistroy()) {


            // Mode "1" shows which option the user picked by filling one circle, without revealing
            // the correct answer or the answer panel.
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {

                //不显示解析显示我的答案
                ll_is_view_e_2.setVisibility(View.GONE);

                // A null or empty user_answer leaves all circles idle. Only the first element is
                // read, since a single-choice question holds one pick.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    //设置用户的答案

                    if (list.get(position).getUser_answer().get(0).equals("0")) {
                        // User answer "0" fills A with the _t shape and white text; B to D are set
                        // to idle beside it.
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                    }

                    // Each index string selects one circle, here "1" for B. The checks are
                    // separate ifs, but at most one can match, because they compare the same
                    // string against different values.
                    if (list.get(position).getUser_answer().get(0).equals("1")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    }

                    // "2" fills C; A, B and D are set idle alongside it.
                    if (list.get(position).getUser_answer().get(0).equals("2")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    }

                    // "3" fills D; A to C are set idle alongside it.
                    if (list.get(position).getUser_answer().get(0).equals("3")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);

                    }
                    // Indices "4" to "9" map to E to J. Only the picked circle changes, because
                    // the idle reset before the mode check already styled the rest.
                    if (list.get(position).getUser_answer().get(0).equals("4")) {

                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("5")) {
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("6")) {
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("7")) {
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("8")) {
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("9")) {
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                    }
                }


            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                //显示答案
                ll_is_view_e_2.setVisibility(View.VISIBLE);

                // The correct letter comes from the first answer entry through mSet: "2" parses to
                // 2 and shows "C". The answer list must hold at least one entry that parses as an
                // integer from 0 to 9; otherwise get or parseInt throws before anything else in
                // this mode is drawn.
                tv_true_answer.setText(mSet.get(Integer.parseInt(list.get(position).getAnswer().get(0))) + "");

                // Everything after this check, including the right marker, happens only when a
                // user answer exists. With a null or empty user_answer, the panel shows the
                // correct letter but no circle is marked.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    //设置用户的答案

                    if (!TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        // "-1" is the stored value for an unanswered question, so it shows a blank
                        // user answer instead of being used as a list index. An empty string skips
                        // the text update altogether.
                        if (!list.get(position).getUser_answer().get(0).equals("-1")) {
                            // Any other value is parsed and looked up like the correct answer.
                            // Example: "0" shows "A".
                            tv_yours_answer.setText(list.get(position).getUser_answer().size() > 0 ? mSet.get(Integer.parseInt(list.get(position).getUser_answer().get(0))) + "" : "");
                        } else {
                            tv_yours_answer.setText("");
                        }
                    }

                    // Right markers come first. The correct option's circle gets the icon_right
                    // image with its letter cleared, and its row gets icon_right_bg.
                    if (list.get(position).getAnswer().get(0).equals("0")) {
                        option_a_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_a_tv.setText("");
                        layout_a.setBackgroundResource(R.mipmap.icon_right_bg);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                    }

                    // Correct answer "1" marks B as right and sets A, C and D to idle.
                    if (list.get(position).getAnswer().get(0).equals("1")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_b_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_b_tv.setText("");
                        layout_b.setBackgroundResource(R.mipmap.icon_right_bg);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    }

                    if (list.get(position).getAnswer().get(0).equals("2")) {

                        option_c_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_c_tv.setText("");
                        layout_c.setBackgroundResource(R.mipmap.icon_right_bg);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    }

                    // Correct answer "3" marks D as right and sets A to C to idle.
                    if (list.get(position).getAnswer().get(0).equals("3")) {
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                        option_d_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_d_tv.setTextColor(Color.WHITE);
                        option_d_tv.setText("");
                        layout_d.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    // Correct answers "4" to "9" get the same right marker on E to J. Only that
                    // circle and its row change.
                    if (list.get(position).getAnswer().get(0).equals("4")) {
                        option_e_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_e_tv.setTextColor(Color.WHITE);
                        option_e_tv.setText("");
                        layout_e.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    if (list.get(position).getAnswer().get(0).equals("5")) {
                        option_f_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_f_tv.setTextColor(Color.WHITE);
                        option_f_tv.setText("");
                        layout_f.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    if (list.get(position).getAnswer().get(0).equals("6")) {
                        option_g_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_g_tv.setTextColor(Color.WHITE);
                        option_g_tv.setText("");
                        layout_g.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    if (list.get(position).getAnswer().get(0).equals("7")) {
                        option_h_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_h_tv.setTextColor(Color.WHITE);
                        option_h_tv.setText("");
                        layout_h.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    if (list.get(position).getAnswer().get(0).equals("8")) {
                        option_i_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_i_tv.setTextColor(Color.WHITE);
                        option_i_tv.setText("");
                        layout_i.setBackgroundResource(R.mipmap.icon_right_bg);

                    }
                    if (list.get(position).getAnswer().get(0).equals("9")) {
                        option_j_tv.setBackgroundResource(R.mipmap.icon_right);
                        option_j_tv.setTextColor(Color.WHITE);
                        option_j_tv.setText("");
                        layout_j.setBackgroundResource(R.mipmap.icon_right_bg);

                    }


                    //用户的答案跟解析有区别的标示出来
                    if (list.get(position).getUser_answer().get(0).equals("0") && !list.get(position).getAnswer().get(0).equals("0")) {
                        // Wrong markers are drawn after the right ones and fire only when the
                        // user's index differs from the correct one, so they never overwrite the
                        // right marker. Example: with answer "2" and user answer "0", C gets
                        // icon_right and icon_right_bg, then A gets icon_false and icon_false_bg,
                        // and the panel reads C and A.
                        option_a_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_a_tv.setTextColor(Color.WHITE);
                        option_a_tv.setText("");

                        layout_a.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    // Each later check repeats the test for one index. Because the user answer is
                    // a single value, at most one of them paints a wrong marker; a correct pick
                    // paints none.
                    if (list.get(position).getUser_answer().get(0).equals("1") && !list.get(position).getAnswer().get(0).equals("1")) {
                        option_b_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_b_tv.setTextColor(Color.WHITE);
                        option_b_tv.setText("");
                        layout_b.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("2") && !list.get(position).getAnswer().get(0).equals("2")) {
                        option_c_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_c_tv.setTextColor(Color.WHITE);
                        option_c_tv.setText("");
                        layout_c.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("3") && !list.get(position).getAnswer().get(0).equals("3")) {
                        option_d_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_d_tv.setTextColor(Color.WHITE);
                        option_d_tv.setText("");
                        layout_d.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("4") && !list.get(position).getAnswer().get(0).equals("4")) {
                        option_e_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_e_tv.setTextColor(Color.WHITE);
                        option_e_tv.setText("");
                        layout_e.setBackgroundResource(R.mipmap.icon_false_bg);
                    }
                    if (list.get(position).getUser_answer().get(0).equals("5") && !list.get(position).getAnswer().get(0).equals("5")) {
                        option_f_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_f_tv.setTextColor(Color.WHITE);
                        option_f_tv.setText("");
                        layout_f.setBackgroundResource(R.mipmap.icon_false_bg);

                    }

                    if (list.get(position).getUser_answer().get(0).equals("6") && !list.get(position).getAnswer().get(0).equals("6")) {
                        option_g_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_g_tv.setTextColor(Color.WHITE);
                        option_g_tv.setText("");
                        layout_g.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("7") && !list.get(position).getAnswer().get(0).equals("7")) {
                        option_h_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_h_tv.setTextColor(Color.WHITE);
                        option_h_tv.setText("");
                        layout_h.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("8") && !list.get(position).getAnswer().get(0).equals("8")) {
                        option_i_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_i_tv.setTextColor(Color.WHITE);
                        option_i_tv.setText("");
                        layout_i.setBackgroundResource(R.mipmap.icon_false_bg);

                    }
                    if (list.get(position).getUser_answer().get(0).equals("9") && !list.get(position).getAnswer().get(0).equals("9")) {
                        option_j_tv.setBackgroundResource(R.mipmap.icon_false);
                        option_j_tv.setTextColor(Color.WHITE);
                        option_j_tv.setText("");
                        layout_j.setBackgroundResource(R.mipmap.icon_false_bg);

                    }

                }


            }


        } else {
            // Answering mode. The panel is hidden and the circles reflect the live choice held in
            // CoursePaperActivity.mapBZSingle under this row's position, so a row scrolled away
            // and back is redrawn with its selection.
            ll_is_view_e_2.setVisibility(View.GONE);

            //按已选的答案标示选项
            if (CoursePaperActivity.mapBZSingle.get(position) == -1) { //没写
                // -1 means no choice has been made for this row, so every circle is idle. The map
                // needs an entry for each position, because its Integer value is unboxed for the
                // == comparison and a missing entry would throw.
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


            } else if (CoursePaperActivity.mapBZSingle.get(position) == 0) { // A
                // Stored 0 selects A: its circle gets the filled shape with white text, and the
                // other nine go idle.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_a_tv.setTextColor(Color.WHITE);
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
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 1) { // B
                // Stored 1 selects B in the same way. Each branch from here to 9 fills exactly one
                // circle and sets the other nine idle.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_b_tv.setTextColor(Color.WHITE);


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
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 2) { // c
                // Stored 2 fills C; every other circle, A, B and D to J, is set idle.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_c_tv.setTextColor(Color.WHITE);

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
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 3) {

                // Stored 3 fills D, with the other nine idle.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_d_tv.setTextColor(Color.WHITE);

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
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 4) {
                // Values 4 to 9 select E to J. The statements inside these branches come in
                // differing orders, but each still fills only the selected circle and idles the
                // other nine, so the order does not change the result. Any stored value outside -1
                // to 9 matches no branch and keeps the idle reset.
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_e_tv.setTextColor(Color.WHITE);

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

            } else if (CoursePaperActivity.mapBZSingle.get(position) == 5) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_f_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));


                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 6) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_g_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));


                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));
            } else if (CoursePaperActivity.mapBZSingle.get(position) == 7) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_h_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_i_tv.setTextColor(Color.parseColor("#CDA066"));


                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));

            } else if (CoursePaperActivity.mapBZSingle.get(position) == 8) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_i_tv.setTextColor(Color.WHITE);

                option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_j_tv.setTextColor(Color.parseColor("#CDA066"));

            } else if (CoursePaperActivity.mapBZSingle.get(position) == 9) {
                option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                option_j_tv.setTextColor(Color.WHITE);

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

                option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                option_d_tv.setTextColor(Color.parseColor("#CDA066"));
            }

            //单击事件
            viewHolder.study_course_a.setOnClickListener(new View.OnClickListener() {
                // For every option, the choice stored in mapBZSingle decides the tap: it selects
                // the option unless that option is already stored, in which case it clears the
                // choice back to -1.
                boolean a = true;

                // A fresh handler is created on every bind and replaces the previous one on the
                // row, so taps on a recycled row write to the position it currently shows.
                @Override
                public void onClick(View v) {
                    // Tapping A when anything other than 0 is stored, whether another option or
                    // -1, stores 0 and fills A. Tapping A while 0 is stored clears the row back to
                    // -1. Example: with 2 stored, a tap on A gives 0, and a second tap gives -1.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 0) {
                        CoursePaperActivity.mapBZSingle.put(position, 0);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_a_tv.setTextColor(Color.WHITE);
                        a = false;
                    } else {
                        // The unselect path writes -1, the same value getView treats as no choice,
                        // so a rebind after this shows every circle idle.
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_a_tv.setTextColor(Color.parseColor("#CDA066"));
                        a = true;
                    }

                    // The circles listed here are set idle after the map write. The map, not these
                    // views, is what getView reads on the next bind, so a rebind redraws the row
                    // from the stored value.
                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

            // B stores 1 under the same toggle rule as A; a tap on B while 1 is stored writes -1.
            viewHolder.study_course_b.setOnClickListener(new View.OnClickListener() {
                boolean b = true;

                @Override
                public void onClick(View v) {
                    // The comparison unboxes the stored Integer, so this tap also relies on the
                    // map holding an entry for this position.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 1) {
                        CoursePaperActivity.mapBZSingle.put(position, 1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_b_tv.setTextColor(Color.WHITE);
                        b = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_b_tv.setTextColor(Color.parseColor("#CDA066"));
                        b = true;
                    }

                    // Logs the question position and the value stored after this tap's write, so
                    // each log line shows the tap's result.
                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

            // C stores 2 under the same toggle rule; tapping C again writes -1.
            viewHolder.study_course_c.setOnClickListener(new View.OnClickListener() {
                boolean c = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 2) {
                        CoursePaperActivity.mapBZSingle.put(position, 2);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_c_tv.setTextColor(Color.WHITE);
                        c = false;

                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_c_tv.setTextColor(Color.parseColor("#CDA066"));
                        c = true;

                    }

                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

            // D stores 3 under the same toggle rule; tapping D again writes -1.
            viewHolder.study_course_d.setOnClickListener(new View.OnClickListener() {
                boolean d = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 3) {

                        CoursePaperActivity.mapBZSingle.put(position, 3);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_d_tv.setTextColor(Color.WHITE);
                        d = false;

                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_d_tv.setTextColor(Color.parseColor("#CDA066"));
                        d = true;
                    }

                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

            viewHolder.study_course_e.setOnClickListener(new View.OnClickListener() {
                boolean e = true;

                @Override
                public void onClick(View v) {
                    // E stores 4. Any other stored value, -1 included, is replaced by 4, and a
                    // second tap on E writes -1.
                    if (CoursePaperActivity.mapBZSingle.get(position) != 4) {
                        //赋值
                        CoursePaperActivity.mapBZSingle.put(position, 4);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_e_tv.setTextColor(Color.WHITE);
                        e = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_e_tv.setTextColor(Color.parseColor("#CDA066"));
                        e = true;
                    }
                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    // Every other circle, A to D and F to J, is set idle here, so after a tap on E
                    // the row shows either E alone or no filled circle.
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));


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

                }
            });

            // F stores 5 on the same toggle and, like E, idles all nine other circles afterwards.
            viewHolder.study_course_f.setOnClickListener(new View.OnClickListener() {
                boolean f = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 5) {

                        CoursePaperActivity.mapBZSingle.put(position, 5);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_f_tv.setTextColor(Color.WHITE);
                        f = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_f_tv.setTextColor(Color.parseColor("#CDA066"));
                        f = true;
                    }
                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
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

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));


                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });


            // G stores 6 on the same toggle and idles all nine other circles afterwards.
            viewHolder.study_course_g.setOnClickListener(new View.OnClickListener() {
                boolean g = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 6) {
                        CoursePaperActivity.mapBZSingle.put(position, 6);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_g_tv.setTextColor(Color.WHITE);
                        g = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_g_tv.setTextColor(Color.parseColor("#CDA066"));
                        g = true;
                    }

                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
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


                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

            // H stores 7 on the same toggle and idles all nine other circles afterwards.
            viewHolder.study_course_h.setOnClickListener(new View.OnClickListener() {
                boolean h = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 7) {
                        CoursePaperActivity.mapBZSingle.put(position, 7);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_h_tv.setTextColor(Color.WHITE);
                        h = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_h_tv.setTextColor(Color.parseColor("#CDA066"));
                        h = true;
                    }

                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));


                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

            viewHolder.study_course_i.setOnClickListener(new View.OnClickListener() {
                boolean i = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 8) {
                        CoursePaperActivity.mapBZSingle.put(position, 8);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_i_tv.setTextColor(Color.WHITE);
                        i = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                        i = true;
                    }
                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                }
            });

            viewHolder.study_course_j.setOnClickListener(new View.OnClickListener() {
                boolean j = true;

                @Override
                public void onClick(View v) {
                    if (CoursePaperActivity.mapBZSingle.get(position) != 9) {
                        CoursePaperActivity.mapBZSingle.put(position, 9);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice_t);
                        option_j_tv.setTextColor(Color.WHITE);
                        j = false;
                    } else {
                        CoursePaperActivity.mapBZSingle.put(position, -1);
                        option_j_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                        option_j_tv.setTextColor(Color.parseColor("#CDA066"));
                        j = true;
                    }

                    LoggerUtils.e("判断题答案===", "第" + position + "题答案/   " + CoursePaperActivity.mapBZSingle.get(position).toString());
                    option_a_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_a_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_b_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_b_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_c_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_c_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_d_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_d_tv.setTextColor(Color.parseColor("#CDA066"));


                    option_f_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_f_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_g_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_g_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_h_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_h_tv.setTextColor(Color.parseColor("#CDA066"));

                    option_i_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_i_tv.setTextColor(Color.parseColor("#CDA066"));
                    option_e_tv.setBackgroundResource(R.drawable.study_shap_course_paper_choice);
                    option_e_tv.setTextColor(Color.parseColor("#CDA066"));

                }
            });

        }

        // Returns the bound view, new or recycled; its tag still holds the ViewHolder for the next
        // reuse.
        return convertView;


    }


    /**
     * Caches a row's child views so that binding a recycled row skips the findViewById lookups.
     * Option fields are grouped by letter, A to J, in index order.
     */
    static class ViewHolder {
        RelativeLayout headStudy;
        /**
         * Option rows A to J; getView toggles their visibility, backgrounds and tap handlers.
         */
        LinearLayout study_course_a;
        LinearLayout study_course_b;
        LinearLayout study_course_c;
        LinearLayout study_course_d;
        LinearLayout study_course_e;
        LinearLayout study_course_f;
        LinearLayout study_course_g;
        LinearLayout study_course_h;
        LinearLayout study_course_i;
        LinearLayout study_course_j;

        /**
         * Letter circles for options A to J, the views that getView styles as idle, selected,
         * right or wrong.
         */
        TextView option_a_tv;
        TextView option_b_tv;
        TextView option_c_tv;
        TextView option_d_tv;
        TextView option_e_tv;
        TextView option_f_tv;
        TextView option_g_tv;
        TextView option_h_tv;
        TextView option_i_tv;
        TextView option_j_tv;

        /**
         * Option text views for A to J, filled from the bean's choices; textView_content below
         * holds the question stem.
         */
        TextView option_content_a_tv;
        TextView option_content_b_tv;
        TextView option_content_c_tv;
        TextView option_content_d_tv;
        TextView option_content_e_tv;
        TextView option_content_f_tv;
        TextView option_content_g_tv;
        TextView option_content_h_tv;
        TextView option_content_i_tv;
        TextView option_content_j_tv;
        TextView textView_content;

        /**
         * Row number, type-and-score label and the answer panel texts. tvTrueAnswer and
         * tvYourAnswer are written only in results mode with is_view "2".
         */
        TextView txt_index;
        TextView textView_bu;
        TextView tvTrueAnswerTxt;
        TextView tvTrueAnswer;
        TextView tvYourAnswer;
        /**
         * Container of the answer panel, shown only for results with is_view "2".
         */
        LinearLayout ll_is_view_e_2;


        /**
         * Looks up every child once by id in the inflated row layout. The casts assume the layout
         * declares these ids with matching view types.
         */
        public ViewHolder(View view) {
            this.headStudy = (RelativeLayout) view.findViewById(R.id.head_study_ll);
            this.study_course_a = (LinearLayout) view.findViewById(R.id.study_course_a);
            this.study_course_b = (LinearLayout) view.findViewById(R.id.study_course_b);
            this.study_course_c = (LinearLayout) view.findViewById(R.id.study_course_c);
            this.study_course_d = (LinearLayout) view.findViewById(R.id.study_course_d);
            this.study_course_e = (LinearLayout) view.findViewById(R.id.study_course_e);
            this.study_course_f = (LinearLayout) view.findViewById(R.id.study_course_f);
            this.study_course_g = (LinearLayout) view.findViewById(R.id.study_course_g);
            this.study_course_h = (LinearLayout) view.findViewById(R.id.study_course_h);
            this.study_course_i = (LinearLayout) view.findViewById(R.id.study_course_i);
            this.study_course_j = (LinearLayout) view.findViewById(R.id.study_course_j);

            this.option_a_tv = (TextView) view.findViewById(R.id.option_a_tv);
            this.option_b_tv = (TextView) view.findViewById(R.id.option_b_tv);
            this.option_c_tv = (TextView) view.findViewById(R.id.option_c_tv);
            this.option_d_tv = (TextView) view.findViewById(R.id.option_d_tv);
            this.option_e_tv = (TextView) view.findViewById(R.id.option_e_tv);
            this.option_f_tv = (TextView) view.findViewById(R.id.option_f_tv);
            this.option_g_tv = (TextView) view.findViewById(R.id.option_g_tv);
            this.option_h_tv = (TextView) view.findViewById(R.id.option_h_tv);
            this.option_i_tv = (TextView) view.findViewById(R.id.option_i_tv);
            this.option_j_tv = (TextView) view.findViewById(R.id.option_j_tv);

            this.option_content_a_tv = (TextView) view.findViewById(R.id.option_content_a_tv);
            this.option_content_b_tv = (TextView) view.findViewById(R.id.option_content_b_tv);
            this.option_content_c_tv = (TextView) view.findViewById(R.id.option_content_c_tv);
            this.option_content_d_tv = (TextView) view.findViewById(R.id.option_content_d_tv);
            this.option_content_e_tv = (TextView) view.findViewById(R.id.option_content_e_tv);
            this.option_content_f_tv = (TextView) view.findViewById(R.id.option_content_f_tv);
            this.option_content_g_tv = (TextView) view.findViewById(R.id.option_content_g_tv);
            this.option_content_h_tv = (TextView) view.findViewById(R.id.option_content_h_tv);
            this.option_content_i_tv = (TextView) view.findViewById(R.id.option_content_i_tv);
            this.option_content_j_tv = (TextView) view.findViewById(R.id.option_content_j_tv);

            this.textView_content = (TextView) view.findViewById(R.id.textView_content);
            this.txt_index = (TextView) view.findViewById(R.id.txt_index);
            this.textView_bu = (TextView) view.findViewById(R.id.textView_bu);
            this.tvTrueAnswerTxt = (TextView) view.findViewById(R.id.tv_true_answer_txt);

            this.tvTrueAnswer = (TextView) view.findViewById(R.id.tv_true_answer);

            this.tvYourAnswer = (TextView) view.findViewById(R.id.tv_yours_answer);

            this.ll_is_view_e_2 = (LinearLayout) view.findViewById(R.id.ll_is_view_e_2);


            // Storing the holder as the tag lets the recycle branch in getView get it back with
            // getTag; without it, that branch would get null.
            view.setTag(this);
        }
    }
}
