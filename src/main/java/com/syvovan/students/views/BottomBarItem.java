package com.syvovan.students.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 底部导航栏的一项：上图标下文字，选中时换成选中图标和选中文字颜色。
 */
public class BottomBarItem extends LinearLayout {

    private Drawable mIconNormal;
    private Drawable mIconSelected;
    private ImageView mImageView;
    private TextView mTextView;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        mIconNormal = ta.getDrawable(R.styleable.BottomBarItem_iconNormal);
        mIconSelected = ta.getDrawable(R.styleable.BottomBarItem_iconSelected);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        ta.recycle();

        mImageView = new ImageView(context);
        addView(mImageView);
        mTextView = new TextView(context);
        mTextView.setText(text);
        mTextView.setTextSize(12);
        addView(mTextView);
        setStatus(false);
    }

    /**
     * 切换选中/未选中的图标和文字颜色
     */
    public void setStatus(boolean isSelected) {
        mImageView.setImageDrawable(isSelected ? mIconSelected : mIconNormal);
        mTextView.setTextColor(getResources().getColor(isSelected
                ? R.color.bottom_bar_text_selected : R.color.bottom_bar_text_normal, null));
    }
}
