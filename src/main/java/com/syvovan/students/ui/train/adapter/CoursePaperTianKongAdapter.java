/*
 * Renders fill-in-the-blank questions as list rows showing a one-based number, a score label and
 * the stem, and hands the blanks to a CommentList2 view. Answers are kept in
 * CoursePaperActivity.mapTianKong by row position, with one String slot per choice. The row's
 * click listener writes each reported blank value into that array and puts it back into the map.
 * is_view is only forwarded to CommentList2.
 */
package com.syvovan.students.ui.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.AnswerBean;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.view.CommentList2;
import com.syvovan.students.view.TopicGroupListView;

import java.util.LinkedHashMap;
import java.util.List;

public class CoursePaperTianKongAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Mode code passed unchanged to each row's CommentList2 through setDatas.
     */
    private String is_view;
    private LinkedHashMap<Integer, String[]> map = null;

    private Context mContext;
    private static String tiId;
    public static  AnswerBean sBean;
    /**
     * Questions by row position; a null list gives zero rows through getCount.
     */
    private List<TestPaperBean.DataBean.FillBean> list;

    public CoursePaperTianKongAdapter(List<TestPaperBean.DataBean.FillBean> list, Context mContext, String is_view) {
        this.is_view = is_view;
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate only without a recycled row; the holder constructor already tags the view.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.test_adapter_course_paper_tiankong, null);
            //创建viewHolder
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置标题
        viewHolder.textView_number.setText((position + 1) + ".");
        //设置标题
        if (TextUtils.isEmpty(list.get(position).getScore())){
            viewHolder.textView_score.setText("填空题");
        }else {
            viewHolder.textView_score.setText("填空题（" + list.get(position).getScore() + "分）");
        }
        viewHolder.textView_content.setText(list.get(position).getStem());

        // The array has one slot per choice, and the stored array is reused on rebind. Slots stay
        // null until their blank reports a value. For example, with 3 choices, only filling blank
        // 1 gives {null, id, null}.
        final String[] stored = CoursePaperActivity.mapTianKong.get(position);
        final String[] ansnwer = stored != null ? stored : new String[list.get(position).getChoices().size()];
        // setDatas receives the question bean, its row position and the mode; how the blanks are
        // drawn is decided inside CommentList2.
        viewHolder.list2.setDatas(list.get(position), position, is_view);
        // The listener is replaced on every bind so it writes into this position's array. Here pos
        // indexes the blank and must be below the number of choices, and id is the value stored in
        // that slot.
        viewHolder.list2.setOnItemClickListener(new CommentList2.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String id) {
                ansnwer[pos] = id;
                // The same array instance is stored in the map, so later blank edits update the
                // stored entry in place. After a rebind, the same stored array keeps being updated.
                CoursePaperActivity.mapTianKong.put(position,ansnwer);
                // Logs the value just stored and this position's entry in mapTianKongId.
                LoggerUtils.e("填空题答案===", CoursePaperActivity.mapTianKong.get(position)[pos]);
                LoggerUtils.e("填空题ID===", CoursePaperActivity.mapTianKongId.get(position));

            }
        });

        return convertView;

    }

    /**
     * Caches the row widgets on inflation; getView binds the three text views and list2.
     */
    static class ViewHolder {
        TextView textView_content;
        TextView textView_score;
        TextView textView_number;
        TopicGroupListView mListView;
        CommentList2 list2;
        //标题部分
        RelativeLayout headStudy;

        public ViewHolder(View view) {
            //标题
            headStudy = (RelativeLayout) view.findViewById(R.id.head_study_ll);
            textView_content = (TextView) view.findViewById(R.id.stem);
            textView_score = (TextView) view.findViewById(R.id.textView_bu);
            textView_number = (TextView) view.findViewById(R.id.txt_index);
            //分组的listview
            mListView = (TopicGroupListView) view.findViewById(R.id.list_tiankong);
            //常规的listview
            list2 = (CommentList2) view.findViewById(R.id.commonlist_tiankong);
            view.setTag(this);
        }
    }
}
