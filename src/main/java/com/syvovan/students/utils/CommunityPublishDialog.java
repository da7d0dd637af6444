/*
 * Shows a full-screen dialog with three actions: ask a question, share a file, or close. The ask
 * and share actions start an activity first, then report 0 or 1 to the listener and dismiss; close
 * reports 2 and dismisses. Back presses and outside taps are disabled, so these three views are
 * the only way out. setOnItemClickListener must be called before any tap, since each handler calls
 * the listener without a null check.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_find.publish.PublishQuestionActivity;
import com.syvovan.students.home_tab.tab_find.publish.ScanFileActivity;

/**
 * 社群发布dialog
 */
public class CommunityPublishDialog extends Dialog {
    private LinearLayout llCommunityDialogAsk, llCommunityDialogShare;
    private ImageView ivCommunityDialogClose;

    public CommunityPublishDialog(Context context) {
        this(context, R.style.normal_dialog);
    }

    public CommunityPublishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_community_publish_bottom, null);
        llCommunityDialogAsk = view.findViewById(R.id.llCommunityDialogAsk);
        llCommunityDialogAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getContext(), PublishQuestionActivity.class);
                // The listener hears about the choice after the activity start is requested and
                // before the dialog closes.
                itemClickListener.onItemClick(0);
                dismiss();
            }
        });
        llCommunityDialogShare = view.findViewById(R.id.llCommunityDialogShare);
        llCommunityDialogShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // ScanFileActivity receives "type" set to "find" in its extras; the listener is
                // told 1 only after this start call returns.
                bundle.putString("type", "find");
                IntentUtils.startActivity(getContext(), ScanFileActivity.class, bundle);
                itemClickListener.onItemClick(1);
                dismiss();
            }
        });
        ivCommunityDialogClose = view.findViewById(R.id.ivCommunityDialogClose);
        ivCommunityDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(2);
                dismiss();
            }
        });

        Window window = getWindow();
        // Zero padding and MATCH_PARENT in both directions make the window fill the screen, while
        // the AnimBottom style still drives the enter and exit animation.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private OnItemClickLintener itemClickListener;

    public void setOnItemClickListener(OnItemClickLintener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickLintener {
        void onItemClick(int postion);
    }
}
