package com.syvovan.students.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.syvovan.students.R;

/**
 * 选择图片来源的底部弹窗：1 拍照，2 从相册选择
 */
public class UpdateHeadDialog extends Dialog {
    private ItemsOnClick mItemsOnClick;

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

    public UpdateHeadDialog(Context context) {
        super(context, R.style.progress_dialog);
        setContentView(R.layout.dialog_update_head);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_pick_photo).setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void choose(int position) {
        dismiss();
        if (mItemsOnClick != null) {
            mItemsOnClick.itemsOnClick(position);
        }
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        mItemsOnClick = itemsOnClick;
    }
}
