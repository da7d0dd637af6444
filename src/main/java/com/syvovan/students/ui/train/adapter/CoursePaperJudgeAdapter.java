/*
 * Renders true/false questions as list rows, each with a one-based number, a score label, the stem
 * and a true/false icon-and-label pair. When the shared history flag from CoursePaperSingleAdapter
 * is set, the rows are read-only: mode "1" highlights the saved user choice, and mode "2" shows an
 * analysis panel with the correct answer and grades the user's choice on the icons. Otherwise rows
 * are answerable. Each choice is read from and written to CoursePaperActivity.mapJudge by
 * position, using -1 for none, 1 for true and 0 for false. Label taps are forwarded to the
 * matching icon, so one toggle routine updates both the icons and the map.
 */
package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;

import java.util.List;

public class CoursePaperJudgeAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Mode code read only in history mode: "1" shows the saved choice, "2" shows the analysis
     * panel; any other value sets nothing in the history branch.
     */
    private String is_view;

    private Context mContext;

    /**
     * Questions indexed by row position; a null list gives zero rows through getCount.
     */
    private List<TestPaperBean.DataBean.DetermineBean> list;

    public CoursePaperJudgeAdapter(List<TestPaperBean.DataBean.DetermineBean> list, Context context, String is_view) {
        this.is_view = is_view;
        this.list = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids stay tied to a question only while the list order is
        // unchanged.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate only when there is no recycled row; the ViewHolder constructor also tags the
        // view, so the setTag below stores the same holder again.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.test_adapter_course_paper_judge, null);
            //创建viewHolder
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the anonymous click listeners below can reach this row's widgets.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.textView_content.setText(list.get(position).getStem());
        viewHolder.tv_true.setText("正确");
        viewHolder.tv_false.setText("错误");
        // TextUtils.isEmpty covers both null and empty, dropping the points suffix; a score of "5"
        // gives 判断题（5分）.
        if (TextUtils.isEmpty(list.get(position).getScore())){
            viewHolder.textView_score.setText("判断题");
        }else {
            viewHolder.textView_score.setText("判断题（" + list.get(position).getScore() + "分）");
        }
        // The shown number is one-based, so position 0 displays "1.".
        viewHolder.textView_number.setText((position + 1) + ".");



        //历史记录
        if (CoursePaperSingleAdapter.isIsHistroy()) {
            //查看答案----
            if (!TextUtils.isEmpty(is_view) && is_view.equals("1")) {
                // Visibility is set on every bind because rows are recycled and mode "2" makes
                // this panel visible.
                viewHolder.ll_is_view_e_2.setVisibility(View.GONE);
                // With no saved answer, both icons show gray.
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                // Only the first entry of the user answer is read: "1" turns the true icon blue,
                // "0" turns the false icon blue, and an empty or other value keeps both gray.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                    if (TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    }
                    else if (list.get(position).getUser_answer().get(0).equals("1")) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    }
                    else if (list.get(position).getUser_answer().get(0).equals("0")) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);
                    }
                }
                // 解析----
            } else if (!TextUtils.isEmpty(is_view) && is_view.equals("2")) {
                // Analysis mode shows the panel with the correct answer and the user's answer as
                // text, then grades the icons.
                viewHolder.ll_is_view_e_2.setVisibility(View.VISIBLE);
                //设置提示的正确答案
                if (list.get(position).getAnswer().get(0).equals("1")) {
                    viewHolder.tv_true_answer.setText("正确");
                }
                else if (list.get(position).getAnswer().get(0).equals("0")) {
                    viewHolder.tv_true_answer.setText("错误");
                }else {
                    viewHolder.tv_true_answer.setText("  ");
                }

                // Default for a null or empty user answer or a first entry other than "1"/"0".
                viewHolder.tv_yours_answer.setText("暂无");
                if (list.get(position).getUser_answer() != null) {
                    if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {
                        if (list.get(position).getUser_answer().get(0).equals("1")) {
                            viewHolder.tv_yours_answer.setText("正确");
                        }
                        else if (list.get(position).getUser_answer().get(0).equals("0")) {
                            viewHolder.tv_yours_answer.setText("错误");
                        }else {
                            viewHolder.tv_yours_answer.setText("暂无");
                        }
                    }
                }
                // Start from gray, then put the right icon on the correct option: an answer of "1"
                // marks true, and any other answer marks false.
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                if (list.get(position).getAnswer().get(0).equals("1")) {
                    viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_right);
                } else {
                    viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_right);
                }
                // Grading runs only when a user answer exists; with none, the correct option keeps
                // the right icon set above.
                if (list.get(position).getUser_answer() != null && list.get(position).getUser_answer().size() > 0) {

                    //判断对错
                    if (TextUtils.isEmpty(list.get(position).getUser_answer().get(0))) {
                        viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
                    }

                    // The user chose true. With answer "1" the true icon shows right; otherwise it
                    // shows wrong and the false icon goes gray. So for user "1" and answer "0",
                    // the correct option is not marked.
                    if (list.get(position).getUser_answer().get(0).equals("1")) {
                        if (list.get(position).getAnswer().get(0).equals("1")) {
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_right);
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);

                        } else {
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_false);
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);

                        }
                    }
                    // Mirror case for a false choice: answer "0" puts the right icon on false;
                    // otherwise false shows wrong. True reverts to gray either way.
                    if (list.get(position).getUser_answer().get(0).equals("0")) {
                        if (list.get(position).getAnswer().get(0).equals("0")) {
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_right);
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);

                        } else {
                            viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_false);
                            viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);

                        }
                    }

                }

            }
        } else {
            // Answering mode restores this position's state from mapJudge on every bind, so a
            // recycled row shows this question's choice and not that of the row it last held.
            if (CoursePaperActivity.mapJudge.get(position) == -1) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
            } else if (CoursePaperActivity.mapJudge.get(position) == 1) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);
            } else if (CoursePaperActivity.mapJudge.get(position) == 0) {
                viewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                viewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);
            }
            // Tapping the label runs the icon's listener, so both share one toggle path.
            viewHolder.tv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.iv_true.callOnClick();
                }
            });
            // Listeners are reattached on every bind so they capture the current position and
            // holder. Tapping true when the state is 1 clears it to -1; from any other state it
            // sets 1, and the false icon goes gray, replacing a prior false choice.
            viewHolder.iv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CoursePaperActivity.mapJudge.get(position) == 1) {
                        finalViewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        finalViewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);

                        CoursePaperActivity.mapJudge.put(position, -1);
                    } else {
                        finalViewHolder.iv_true.setBackgroundResource(R.mipmap.icon_blue_right);
                        finalViewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);

                        CoursePaperActivity.mapJudge.put(position, 1);
                    }
                }
            });

            viewHolder.tv_false.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.iv_false.callOnClick();
                }
            });
            // Same toggle for false: state 0 clears to -1, and any other state becomes 0. For
            // example, state 1 followed by a tap on false gives state 0, a gray true icon and a
            // blue false icon.
            viewHolder.iv_false.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CoursePaperActivity.mapJudge.get(position) == 0) {
                        finalViewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        finalViewHolder.iv_false.setBackgroundResource(R.mipmap.icon_gray_false);

                        CoursePaperActivity.mapJudge.put(position, -1);
                    } else {
                        finalViewHolder.iv_true.setBackgroundResource(R.mipmap.icon_gray_right);
                        finalViewHolder.iv_false.setBackgroundResource(R.mipmap.icon_blue_false);

                        CoursePaperActivity.mapJudge.put(position, 0);
                    }
                }
            });

        }

        return convertView;

    }

    /**
     * Caches the row's widgets so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        TextView textView_content;
        TextView textView_score;
        TextView textView_number;
        RelativeLayout headStudy;
        ImageView iv_true;
        TextView tv_true;
        ImageView iv_false;
        TextView tv_false;
        LinearLayout ll_is_view_e_2;
        TextView tv_true_answer;
        TextView tv_yours_answer;

        public ViewHolder(View view) {
            //标题
            headStudy = (RelativeLayout) view.findViewById(R.id.head_study_ll);
            textView_content = (TextView) view.findViewById(R.id.stem);
            textView_score = (TextView) view.findViewById(R.id.textView_bu);
            textView_number = (TextView) view.findViewById(R.id.txt_index);
            iv_true = (ImageView) view.findViewById(R.id.iv_true);
            tv_true = (TextView) view.findViewById(R.id.tv_true);
            iv_false = (ImageView) view.findViewById(R.id.iv_false);
            tv_false = (TextView) view.findViewById(R.id.tv_false);
            // Container for the correct and user answer texts, shown only in analysis mode.
            ll_is_view_e_2 = view.findViewById(R.id.ll_is_view_e_2);
            tv_true_answer = view.findViewById(R.id.tv_true_answer);
            tv_yours_answer = view.findViewById(R.id.tv_yours_answer);
            // Tagging here means the holder is already attached before getView calls setTag with
            // it.
            view.setTag(this);
        }
    }

}
