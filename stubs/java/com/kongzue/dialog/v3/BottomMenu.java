// Stand-in for kongzue DialogV3 (not the real library): the bottom menu as a plain list dialog.
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {
    private AlertDialog dialog;

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        menu.dialog = new AlertDialog.Builder(context)
                .setItems(menuTexts, (d, which) -> {
                    if (listener != null) listener.onClick(menuTexts[which], which);
                })
                .setNegativeButton("取消", null)
                .show();
        return menu;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
