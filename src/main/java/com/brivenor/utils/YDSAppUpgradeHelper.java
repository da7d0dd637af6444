/*
 * Decides whether a newer app version exists, by comparing either an integer version code or a
 * converted version name against the installed app's values, and if so shows a confirm dialog
 * offering the download. Confirming builds an AppUpdater that downloads over OkHttp. Its callbacks
 * show a progress dialog, push progress into two shared view fields, and close the dialog with a
 * toast on finish, error or cancel. Those fields stay null until a new download reports that it is
 * not a duplicate, and until then progress updates are ignored. The optional click callback hears
 * about confirm or cancel before the dialog reacts.
 */
package com.brivenor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;

import java.io.File;

// 升级辅助工具类
public class YDSAppUpgradeHelper {

    /**
     * Used for every string lookup, toast, layout inflation and dialog in this helper.
     */
    private Context mContext;
    /**
     * Replaced with a fresh updater on each confirm click.
     */
    private AppUpdater mAppUpdater;

    /**
     * Null until onDownloading(false) inflates the progress layout; updateDownloadProgress does
     * nothing while either view is null.
     */
    private TextView mTextViewProgress;
    private ProgressBar mProgressBar;

    public YDSAppUpgradeHelper(Context mContext) {
        this.mContext = mContext;
    }

    // 更新APP操作
    // versionName 版本名
    // apkUrl      下载地址
    // introduce   升级说明
    // isShowUpgrade 是否显示升级
    // isForce     强制升级,如果为true的话,将仅保留升级按钮
    // isToast     是否显示当前是最新版本
    public boolean update(String versionName, String apkUrl, String introduce, boolean isShowUpgrade, boolean isForce,
                          boolean isToast, OnUpgradeClickCallBack clickCallBack) {
        // -1 is the sentinel that makes the other overload compare version names instead of codes.
        return update(-1, versionName, apkUrl, introduce, isShowUpgrade, isForce, isToast, clickCallBack);
    }
    /**
     * Returns true only when the upgrade dialog is shown; pass -1 as versionCode to compare by
     * versionName.
     */
    public boolean update(int versionCode, String versionName, String apkUrl, String introduce, boolean isShowUpgrade, boolean isForce,
                          boolean isToast, OnUpgradeClickCallBack clickCallBack) {
        // Example: remote code 12, local 11 and isShowUpgrade true shows the dialog; with
        // isShowUpgrade false the same case falls through to the "already newest" toast.
        if (versionCode != -1) {
            if (versionCode > YDSPackageHelper.getLocalVersionCode() && isShowUpgrade) {
                showUpdateDialog(versionName, isForce, apkUrl, introduce, clickCallBack);
                return true;
            }
            if (isToast)
                Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_current_new), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Both names go through the same conversion, and the test is strictly greater, so an equal
        // version returns false.
        if (YDSPackageHelper.convertVersionCode(versionName)
                > YDSPackageHelper.convertVersionCode(YDSPackageHelper.getLocalVersionName()) && isShowUpgrade) {
            showUpdateDialog(versionName, isForce, apkUrl, introduce, clickCallBack);
            return true;
        }
        if (isToast)
            Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_current_new), Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showUpdateDialog(String versionName, boolean isForce, String apkUrl, String introduce, OnUpgradeClickCallBack clickCallBack) {
        AppDialogConfig config = new AppDialogConfig(mContext);
        // setHideCancel(isForce) removes the cancel button on a forced upgrade, leaving only
        // confirm.
        config.setTitle(mContext.getResources().getString(R.string.app_upgrade_find_new) + versionName)
                .setHideCancel(isForce)
                .setConfirm(mContext.getResources().getString(R.string.app_upgrade_upgrade))
                .setContent(introduce)
                .setOnClickConfirm(v -> {
                    // The callback may be null; it is told before the download is set up.
                    if (clickCallBack != null)
                        clickCallBack.onConfirm();
                    UpdateConfig updateConfig = new UpdateConfig();
                    updateConfig.setUrl(apkUrl);
                    // Only the URL is configured; the OkHttpManager singleton is shared across all
                    // downloads.
                    mAppUpdater = new AppUpdater(mContext, updateConfig).setHttpManager(OkHttpManager.getInstance())
                            .setUpdateCallback(new UpdateCallback() {
                                @Override
                                public void onDownloading(boolean isDownloading) {
                                    // True means a download is already running: only a toast is
                                    // shown, so no new progress views are created.
                                    if (isDownloading) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_download_repeat), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A new layout is inflated for each download, and the
                                        // fields are pointed at its views so later progress calls
                                        // update this dialog.
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_upgrade_progress, null);
                                        mTextViewProgress = view.findViewById(R.id.tvProgress);
                                        mProgressBar = view.findViewById(R.id.progressBar);
                                        AppDialog.INSTANCE.showDialog(mContext, view, false);
                                    }
                                }

                                @Override
                                public void onStart(String url) {
                                    // Passing 0 makes the text show the start message rather than
                                    // a percentage.
                                    updateDownloadProgress(0, 100);
                                }

                                @Override
                                public void onProgress(long progress, long total, boolean isChange) {
                                    // The view is updated only when the library flags a change.
                                    if (isChange)
                                        updateDownloadProgress(progress, total);
                                }

                                @Override
                                public void onFinish(File file) {
                                    // Closes the progress dialog and only reports completion.
                                    AppDialog.INSTANCE.dismissDialog();
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_download_complete), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(Exception e) {
                                    AppDialog.INSTANCE.dismissDialog();
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_download_error), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel is handled like an error: the dialog is closed and a
                                    // matching toast is shown.
                                    AppDialog.INSTANCE.dismissDialog();
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.app_upgrade_download_cancel), Toast.LENGTH_SHORT).show();
                                }
                            });
                    // Starts the download, then closes the confirm dialog.
                    mAppUpdater.start();
                    AppDialog.INSTANCE.dismissDialog();
                }).setOnClickCancel(v -> {
            // Cancel informs the callback, then closes the dialog without downloading.
            if (clickCallBack != null)
                clickCallBack.onCancel();
            AppDialog.INSTANCE.dismissDialog();
        });
        AppDialog.INSTANCE.showDialog(config);
    }

    private void updateDownloadProgress(long progress, long total) {
        if (mTextViewProgress != null && mProgressBar != null) {
            if (progress > 0) {
                // Float division then truncation: 512 of 1024 gives 0.5 × 100 = 50, shown as "50%"
                // and set on the bar.
                int intProgress = (int) (progress * 1.0f / total * 100);
                mTextViewProgress.setText(mContext.getString(R.string.app_updater_progress_notification_content) + intProgress + "%");
                mProgressBar.setProgress(intProgress);
            } else {
                // A progress value of zero or less shows the start message and leaves the bar
                // unchanged.
                mTextViewProgress.setText(mContext.getString(R.string.app_updater_start_notification_content));
            }
        }
    }

    /**
     * Both methods are no-op defaults, so a caller implements only the one it needs.
     */
    public interface OnUpgradeClickCallBack {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

}
