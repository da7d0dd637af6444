package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvovan.students.R;

/**
 * 删除发现内容确认对话框：1取消 3确定删除
 */
public class DeleteFindDialog extends Dialog {
    private ItemsOnClick mItemsOnClick;

    public DeleteFindDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_find, null);
        view.findViewById(R.id.tv_delete_find_cancel).setOnClickListener(v -> click(1));
        view.findViewById(R.id.tv_delete_find_confirm).setOnClickListener(v -> click(3));
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    private void click(int position) {
        if (mItemsOnClick == null) {
            dismiss();
        } else {
            mItemsOnClick.itemsOnClick(position);
        }
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        this.mItemsOnClick = itemsOnClick;
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}
