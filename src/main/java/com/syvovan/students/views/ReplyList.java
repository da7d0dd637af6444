/*
 * Builds a vertical list of reply rows by hand rather than through an adapter. setDatas copies the
 * given items and calls notifyDataSetChanged, which drops every child and inflates one row per
 * item. Each row shows a reply line in which generateSp turns name matches into touchable spans. A
 * tap on the row goes to the OnItemClickListener with the row's position. Highlight colours are
 * loaded from resources in the constructors and again on every setDatas.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.IndexBean;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.List;

public class ReplyList extends LinearLayout {
    /**
     * Private copy the rows are built from; dataBean keeps the list the caller passed.
     */
    private List<IndexBean.DataBean> mDatas;
    private List<IndexBean.DataBean> dataBean;
    private OnItemClickListener onItemClickListener;

    private LayoutInflater layoutInflater;
    private Context mContext;
    private String nameOne;
    private String nameTwo;
    private int number = 0;
    private boolean isShow = false;
    private boolean isMore = false;
    private int highlightTextNormalColor;
    private int highlightTextPressedColor;
    private int highlightBgNormalColor;
    private int highlightBgPressedColor;

    public interface OnItemClickListener {
        void onItemClick(int position, String studentId);
    }

    public ReplyList(Context context) {
        super(context);
        this.mContext = context;
        initRes(context);
    }

    public ReplyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initRes(context);
    }

    /**
     * Copies the items, so later changes to the caller's list don't reach the rows until setDatas
     * runs again. A null list throws at addAll, and number is only stored.
     */
    public void setDatas(List<IndexBean.DataBean> datas, int number) {
        this.dataBean = datas;
        mDatas = new ArrayList<>();
        List<IndexBean.DataBean> data = new ArrayList<>();
        data.addAll(dataBean);
        mDatas.addAll(data);
        this.number = number;
        highlightTextNormalColor = getResources().getColor(R.color.gray_A9ABBD);
        highlightTextPressedColor = getResources().getColor(R.color.gray_7D7D80);
        highlightBgNormalColor = getResources().getColor(R.color.transparent);
        highlightBgPressedColor = getResources().getColor(R.color.transparent);
        notifyDataSetChanged();
    }

    public List<IndexBean.DataBean> getDatas() {
        return mDatas;
    }

    private void initRes(Context context) {
        highlightTextNormalColor = ContextCompat.getColor(context, R.color.gray_A9ABBD);
        highlightTextPressedColor = ContextCompat.getColor(context, R.color.gray_7D7D80);
        highlightBgNormalColor = ContextCompat.getColor(context, R.color.transparent);
        highlightBgPressedColor = ContextCompat.getColor(context, R.color.transparent);
    }

    /**
     * Rebuilds from scratch on each call. All children go first, so null or empty data leaves the
     * list empty. Rows are added at index i, full width and wrapped height.
     */
    public void notifyDataSetChanged() {

        removeAllViews();

        if (mDatas != null && mDatas.size() != 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            for (int i = 0; i < mDatas.size(); i++) {
                View view = getView(i);
                if (null == view) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(view, i, layoutParams);
            }
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View convertView = layoutInflater.inflate(R.layout.item_reply_list, null, false);
        // The row click reports its index and a fixed name string, not a value taken from the
        // item.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, "王小明");
            }
        });
        QMUISpanTouchFixTextView reply = convertView.findViewById(R.id.tv_reply);
        reply.setMovementMethodDefault();
        reply.setNeedForceEventToParent(true);

        // An item whose getString() is null or empty gets the longer fixed reply text; any other
        // item gets the shorter one.
        if (TextUtils.isEmpty(mDatas.get(position).getString())) {

            reply.setText(generateSp("掌握了作为星河人礼仪规范，非常实用！希望多上传一些类似这样的使用课件！", "王小明 ", "赵六"));
        } else {
            reply.setText(generateSp("：掌握了作为星河人礼仪规范，非常实用！", "李华  ", "赵六"));
        }
        return convertView;
    }

    /**
     * Builds the line as nameOne, a fixed connecting word, nameTwo, a colon, then content. Name
     * matches are then marked with spans coloured from the highlight fields.
     */
    private SpannableString generateSp(String content, String nameOne, String nameTwo) {
        SpannableString sp = new SpannableString(nameOne + "回复" + nameTwo + ":" + content);
        int atLastIndex = 0;
        int poundLastIndex = 0;
        // Finds each non-overlapping occurrence of nameOne in content. The next search starts just
        // past the last match, and the loop ends when indexOf returns -1. For content "ab ab" and
        // name "ab" the ranges are [0,2) and [3,5).
        while (true) {
            int atFirstIndex = content.indexOf(nameOne, atLastIndex);
            if (atFirstIndex > -1) {
                atLastIndex = atFirstIndex + nameOne.length();
                QMUITouchableSpan span = new QMUITouchableSpan(
                        highlightTextNormalColor, highlightTextPressedColor,
                        highlightBgNormalColor, highlightBgPressedColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        Toast.makeText(getContext(), "click @qmui", Toast.LENGTH_SHORT).show();
                    }
                };
                // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the span,
                // but not text added at its end.
                sp.setSpan(span, atFirstIndex, atLastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        // Same scan for nameTwo with its own search position; tapping these spans shows a
        // different toast.
        while (true) {
            int poundFirstIndex = content.indexOf(nameTwo, poundLastIndex);
            if (poundFirstIndex > -1) {
                poundLastIndex = poundFirstIndex + nameTwo.length();
                QMUITouchableSpan span = new QMUITouchableSpan(
                        highlightTextNormalColor, highlightTextPressedColor,
                        highlightBgNormalColor, highlightBgPressedColor) {
                    @Override
                    public void onSpanClick(View widget) {
                        Toast.makeText(getContext(), "click #qmui#", Toast.LENGTH_SHORT).show();
                    }
                };
                sp.setSpan(span, poundFirstIndex, poundLastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return sp;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
