/*
 * Shows a cancelable loading dialog and records in isCancel that the user backed out of it.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 预览文件下载中的等待框；用户取消时 isCancel 为 true
 */
public class FileLoadingDialog extends ProgressDialog {
    /**
     * Nothing resets the flag, so once an instance is cancelled it reports true from then on.
     */
    public boolean isCancel = false;

    public FileLoadingDialog(Context context) {
        super(context);
        setMessage("文件加载中...");
        setCancelable(true);
        // The back key cancels the dialog but a touch outside does not. Only the cancel listener
        // sets the flag; a plain dismiss() leaves it false.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> isCancel = true);
    }
}
