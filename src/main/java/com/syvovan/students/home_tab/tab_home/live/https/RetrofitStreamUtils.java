/*
 * Saves a response body to a file in external storage on a background thread and reports progress
 * and outcome through a listener. writeFileToSDCard builds an AsyncTask, stores it in the static
 * field and runs it. onStart runs on the UI thread first; the copy loop and its onProgress,
 * onSuccess and onFailure calls run on the worker thread; onFinished runs back on the UI thread.
 */
package com.syvovan.students.home_tab.tab_home.live.https;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;

import okhttp3.ResponseBody;

public class RetrofitStreamUtils {
    /**
     * Holds the latest task. A new call replaces it, so onPostExecute clears it only if it still
     * points to the task that finished.
     */
    static AsyncTask<Void, Integer, Void> asyncTask;

    public static void writeFileToSDCard(final ResponseBody stream, final DownloadFileListener listener) {
            asyncTask = new AsyncTask<Void, Integer, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    listener.onStart();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    InputStream is = null;
                    OutputStream os = null;
                    try {
                        String filePath1 = Environment.getExternalStoragePublicDirectory("download").getAbsolutePath() + File.separator + "Future Studio Icon.png";
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/aaaaaa.apk";
                        Log.i("Alden", "pat1h = " + filePath1);
                        Log.i("Alden", "path = " + filePath);
                        File file = new File(filePath);
                        // OkHttp reports -1 for an unknown length, so progress is only computed
                        // below when total is positive.
                        long total = stream.contentLength(); //获取文件总大小
                        byte[] buf = new byte[1024 * 4]; //缓存空间
                        long current = 0;
                        int sum;
                        is = stream.byteStream();
                        os = new FileOutputStream(file);
                        while ( (sum = is.read(buf)) != -1) {
                            os.write(buf, 0 ,sum);
                            current += sum;
                            // progress can only be computed when the total size is known
                            if (total > 0) {
                                NumberFormat numberFormat = NumberFormat.getInstance();
                                numberFormat.setMaximumFractionDigits(0); //不显示小数位
                                // 2048 of 4096 bytes gives 50.0, formatted as "50" and parsed to
                                // 50. With no fraction digits the formatter rounds half-even, so
                                // 12.5 gives 12.
                                String result = numberFormat.format((float) current / (float) total * 100);
                                // Called on the worker thread, so a listener that updates views
                                // must post back to the UI thread.
                                listener.onProgress(Integer.parseInt(result));
                            }
                            //current就是当前下载的文件总长度
                        }
                        os.flush();
                        // Fires before the streams are closed, so a close failure can still be
                        // followed by onFailure. A read failure that is followed by a close
                        // failure calls onFailure twice.
                        listener.onSuccess();
                    } catch (IOException e) {
                        listener.onFailure();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            listener.onFailure();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    listener.onFinished();
                    if (asyncTask == this) {
                        asyncTask.cancel(true);
                        asyncTask = null;
                    }
                }
            };
        // An AsyncTask runs only once and execute must be called on the UI thread, so each call
        // builds a new task.
        asyncTask.execute();
    }

    public interface DownloadFileListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();

        void onFinished();
    }
}
