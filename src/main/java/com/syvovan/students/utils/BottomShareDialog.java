/*
 * Shows a bottom-anchored share sheet with three targets, reports the tapped one to the listener
 * as 0, 1 or 2, then closes. The view is built and the window sized in onCreate, which Dialog runs
 * on the first show, so setCanvassVisible needs the dialog to have been created first. The
 * listener must be set before any tap, because onClick calls it without a null check.
 */
package com.syvovan.students.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvovan.students.R;
import com.syvovan.students.views.BottomDialog;

/**
 * 社群分享底部对话框
 */

public class BottomShareDialog extends Dialog implements View.OnClickListener {
    private BottomDialog.ItemsOnClick mItemsOnClick;
    /**
     * Kept as fields so setCanvassVisible can hide these two targets; the ib_knowledgeShare_wechat
     * button is not stored and always stays visible.
     */
    private View mCanvassGroup, mCanvassDing;

    public BottomShareDialog(Context context) {
        this(context, R.style.normal_dialog);
    }

    public BottomShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
        view.findViewById(R.id.ib_knowledgeShare_wechat).setOnClickListener(this);//微信
        mCanvassGroup = view.findViewById(R.id.ib_knowledgeShare_group);
        mCanvassGroup.setOnClickListener(this);//朋友圈
        mCanvassDing = view.findViewById(R.id.ib_knowledgeShare_ding);
        mCanvassDing.setOnClickListener(this);//钉钉
        Window window = getWindow();
        window.getDecorView().setPadding(0, 20, 0, 20);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    @Override
    public void onClick(View view) {
        // ib_knowledgeShare_wechat sends 0, ib_knowledgeShare_group sends 1 and
        // ib_knowledgeShare_ding sends 2; the dismiss below runs after every click.
        switch (view.getId()) {
            case R.id.ib_knowledgeShare_wechat:
                mItemsOnClick.itemsOnClick(0);
                break;

            case R.id.ib_knowledgeShare_group:
                mItemsOnClick.itemsOnClick(1);
                break;

            case R.id.ib_knowledgeShare_ding:
                mItemsOnClick.itemsOnClick(2);
                break;
        }
        dismiss();
    }

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    /**
     * 是否显示微信之外的分享项（朋友圈、钉钉）
     */
    public void setCanvassVisible(boolean visible) {
        // GONE takes the two buttons out of the layout entirely instead of leaving blank space
        // where they were.
        mCanvassGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCanvassDing.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface ItemsOnClick extends BottomDialog.ItemsOnClick {
        /**
         * 具体操作方法
         *
         * @param position 0微信 1朋友圈 2钉钉
         */
        void itemsOnClick(int position);
    }
}
