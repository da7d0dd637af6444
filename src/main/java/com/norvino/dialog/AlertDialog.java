/*
 * A dialog that only applies the dialogFullscreen style from R and adds no behavior.
 */
package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框(直播间退出提示的类型)
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context, R.style.dialogFullscreen);
    }
}
