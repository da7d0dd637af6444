package com.syvovan.students.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvovan.students.bean.TestPaperBean;

/**
 * 填空题的空: 每个空一个输入框, 输入时回调(第几个空, 填的内容); 查看模式(is_view为"1")下只显示不能输入
 */
public class CommentList2 extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;

    public CommentList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(TestPaperBean.DataBean.FillBean bean, int position, String is_view) {
        removeAllViews();
        int count = bean.getChoices() == null ? 0 : bean.getChoices().size();
        for (int i = 0; i < count; i++) {
            final int pos = i;
            EditText blank = new EditText(getContext());
            blank.setHint("第" + (i + 1) + "空");
            blank.setEnabled(!"1".equals(is_view));
            blank.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(pos, s.toString());
                    }
                }
            });
            addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String id);
    }
}
