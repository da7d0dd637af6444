package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvovan.students.R;

/**
 * 发现详情"更多"底部对话框：关注、举报、删除、下载、不看他
 */
public class BottomFindDialog extends Dialog implements View.OnClickListener {
    private TextView tvCollect, tvFeedback, tvDelete, tvDownload, tvDefriend;
    private ItemsOnClick mItemsOnClick;

    public BottomFindDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_find, null);
        tvCollect = view.findViewById(R.id.tv_bottom_find_collect);
        tvFeedback = view.findViewById(R.id.tv_bottom_find_feedback);
        tvDelete = view.findViewById(R.id.tv_bottom_find_delete);
        tvDownload = view.findViewById(R.id.tv_bottom_find_download);
        tvDefriend = view.findViewById(R.id.tv_bottom_find_defriend);
        tvCollect.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvDefriend.setOnClickListener(this);
        view.findViewById(R.id.tv_bottom_find_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    /**
     * 点击位置：0取消 1关注 2举报 3删除 4下载 5不看他
     */
    @Override
    public void onClick(View v) {
        int position = 0;
        if (v == tvCollect) position = 1;
        else if (v == tvFeedback) position = 2;
        else if (v == tvDelete) position = 3;
        else if (v == tvDownload) position = 4;
        else if (v == tvDefriend) position = 5;
        if (position == 0 || mItemsOnClick == null) {
            dismiss();
            return;
        }
        mItemsOnClick.itemsOnClick(position);
    }

    public void setCollectVisible(boolean visible) {
        tvCollect.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFeedbackVisible(boolean visible) {
        tvFeedback.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTvDeleteVisible(boolean visible) {
        tvDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDownloadVisible(boolean visible) {
        tvDownload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDefriendVisible(boolean visible) {
        tvDefriend.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 关注一项的文字
     */
    public void setText(String text) {
        tvCollect.setText(text);
    }

    public void setDefriendText(String text) {
        tvDefriend.setText(text);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        this.mItemsOnClick = itemsOnClick;
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}
