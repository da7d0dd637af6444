/*
 * Downloads a URL to a given file path with xUtils and forwards its callbacks to a
 * CommonFileCallBack. Progress arrives as a percent, success as the saved absolute path, and
 * failure as the error message, and onFinished is passed on. Waiting, started and cancelled events
 * are not forwarded.
 */
package com.brivenor.utils.https;

import android.text.TextUtils;

import com.brivenor.utils.YDSLogHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

// xUtils文件下载辅助工具类: 下载到指定路径, 回调进度(0-100)、结果路径、错误和结束
public class YDSXutilsFileHelper {

    private static YDSXutilsFileHelper instance;

    public static synchronized YDSXutilsFileHelper getInstance() {
        if (instance == null) {
            instance = new YDSXutilsFileHelper();
        }
        return instance;
    }

    // 下载文件, 成功时回调保存的完整路径
    public void downloadFile(String url, String savePath, final CommonFileCallBack<String> callBack) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is skipped while total is 0 or negative. Otherwise, 500 of 2000 bytes
                // gives 500 * 100 / 2000 = 25. The multiplication is done in long before dividing,
                // so the result is a whole percent.
                if (total > 0) callBack.onLoading((int) (current * 100 / total));
            }

            @Override
            public void onSuccess(File result) {
                callBack.onSuccess(result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                YDSLogHelper.i("下载文件：onError = " + ex);
                callBack.onError(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                callBack.onFinished();
            }
        });
    }

    // 取链接最后一段作文件名, 为空时用当前时间
    public String parseFileName(String url) {
        // Takes everything after the last slash: "files/report.pdf" gives "report.pdf", and a
        // string with no slash is kept whole. A trailing slash or a null url leaves it empty, so
        // the time is used instead.
        String fileName = url == null ? "" : url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        return fileName;
    }

    /**
     * Only onFinished has an empty default, so subclasses must handle success, progress and error.
     */
    public static abstract class CommonFileCallBack<T> {
        public abstract void onSuccess(T result);

        public abstract void onLoading(int progress);

        public abstract void onError(String msg);

        public void onFinished() {
        }
    }
}
