/*
 * A process-wide singleton that owns one LoadingDialog and one QMUITipDialog. showLoading rebuilds
 * the loading dialog whenever a different activity asks for it, dismissLoading hides it, and
 * onDestroy drops the reference. The tip dialog is created and shown only on the first
 * tipDialogShow call. Because mDialog is kept after tipDialogDismiss, later calls to tipDialogShow
 * do not show it again.
 */
package com.syvovan.students.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.syvovan.students.R;
import com.syvovan.students.views.LoadingDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class LoadingUtils {
    private  LoadingDialog mLoadingDialog;
    private  QMUITipDialog mDialog;


    private static LoadingUtils sLoadingUtils;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized LoadingUtils newInstance() {
        if (sLoadingUtils == null) {
            sLoadingUtils = new LoadingUtils();
        }
        return sLoadingUtils;
    }


    public void showLoading(Activity activity) {
        if (activity == null) return;
        // The dialog is built again whenever a different activity asks for it, so it always
        // belongs to that activity's window. Call onDestroy when that activity goes away.
        if (mLoadingDialog == null || mLoadingDialog.getOwnerActivity() != activity) {
            mLoadingDialog = new LoadingDialog(activity, "正在加载...", R.mipmap.ic_dialog_loading);
        }
        // Recording the owner is what lets the next call's getOwnerActivity check reuse this
        // dialog.
        mLoadingDialog.setOwnerActivity(activity);
        mLoadingDialog.show();
    }

    public void onDestroy() {
        mLoadingDialog = null;
    }

    public void dismissLoading(Context context) {
        // context is only null-checked, and its value plays no other part.
        if (context == null) return;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();

        }
    }


    public void tipDialogShow(@NonNull Context context) {
        if (mDialog == null) {
            // Built with the first context passed in, and reused afterwards.
            mDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(UIUtils.getString(R.string.loading))
                    .create();
            mDialog.show();
        }
    }


    public void tipDialogDismiss() {
        if (mDialog == null) return;
        mDialog.dismiss();
    }
}
