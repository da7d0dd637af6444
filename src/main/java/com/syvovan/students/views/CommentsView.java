package com.syvovan.students.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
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
    private OnItemClickNameListener onItemClickNameListener;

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
            String name = bean.getReplyUser().getUserName();
            SpannableString text = new SpannableString(name + "：" + bean.getContent());
            if (onItemClickNameListener != null && name != null) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onItemClickNameListener.onItemNameClick(bean.getContent(), bean.getReplyUser());
                    }
                }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(text);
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

    /** A tap on the replier's name at the start of a reply row. */
    public void setOnItemClickNameListener(OnItemClickNameListener listener) {
        this.onItemClickNameListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, CommentsBean bean);
    }

    public interface OnItemClickNameListener {
        void onItemNameClick(String bean, UserBean user);
    }
}
