package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 底部菜单对话框: 0分享 1收藏(文字可改) 2反馈 3取消, 点击回调ItemsOnClick, 由调用方决定是否关闭
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private TextView tv_bottom_dialog_collect;
    private ItemsOnClick mItemsOnClick;

    public BottomDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        tv_bottom_dialog_collect = findViewById(R.id.tv_bottom_dialog_collect);
        findViewById(R.id.tv_bottom_dialog_share).setOnClickListener(this);
        tv_bottom_dialog_collect.setOnClickListener(this);
        findViewById(R.id.tv_bottom_dialog_feedback).setOnClickListener(this);
        findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 收藏项的文字(收藏/取消收藏), 在show之后调用
    public void setText(String text) {
        tv_bottom_dialog_collect.setText(text);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        mItemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        int position;
        int id = v.getId();
        if (id == R.id.tv_bottom_dialog_share) {
            position = 0;
        } else if (id == R.id.tv_bottom_dialog_collect) {
            position = 1;
        } else if (id == R.id.tv_bottom_dialog_feedback) {
            position = 2;
        } else {
            position = 3;
        }
        if (mItemsOnClick != null) {
            mItemsOnClick.itemsOnClick(position);
        } else {
            dismiss();
        }
    }

    public interface ItemsOnClick {
        /**
         * @param position 点击的菜单项
         */
        void itemsOnClick(int position);
    }
}
