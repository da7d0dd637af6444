package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.CommentsBean;
import com.syvovan.students.https.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论下的回复列表：每条一行 "回复人：内容"，长按交给监听
 */
public class CommentsView extends LinearLayout {
    private List<CommentsBean> mDatas = new ArrayList<>();
    private onItemLongClickListener onItemLongClickListener;
    private onItemClickListener onItemClickListener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<CommentsBean> list) {
        mDatas = list;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (mDatas == null) return;
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            final CommentsBean bean = mDatas.get(i);
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.normal_text_black));
            textView.setText(bean.getReplyUser().getUserName() + "：" + bean.getContent());
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, bean);
            });
            textView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(position, bean);
                return true;
            });
            addView(textView);
        }
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface onItemLongClickListener {
        void onItemLongClick(int position, CommentsBean bean);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Only kept: no reply text carries a clickable name here. */
    public void setOnItemClickNameListener(OnItemClickNameListener listener) {
    }

    public interface onItemClickListener {
        void onItemClick(int position, CommentsBean bean);
    }

    public interface OnItemClickNameListener {
        void onItemNameClick(String bean, UserBean user);
    }
}
