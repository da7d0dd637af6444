/*
 * Uploads files as multipart POST bodies and downloads a URL to a local file through the xUtils
 * HTTP client, reporting each outcome through CommonFileCallBack. Both upload overloads build the
 * same parts: one "file" part per path, plus an optional "parameters" part holding the Gson JSON
 * of an extra object. They differ only in who builds the RequestParams. Downloads first
 * percent-encode characters above 255 in the URL, then save to a given or derived path, and can
 * register the saved image with the system gallery. The helper keeps no per-request state and is
 * reached through getInstance.
 */
package com.syvovan.students.https;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvovan.students.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * 描述： xutils 的通讯方式：文件上传和下载
 */
public class XutilsFileHelper {

    /**
     * Private, so the only instance is the one held by SafeMode.
     */
    private XutilsFileHelper() {

    }

    /**
     * Listener for one transfer. The same type T carries both the success payload and the error
     * text, and every method here passes Strings: the response body or file path on success,
     * ex.getMessage() on error. requestProgress has an empty default, so callers may ignore
     * progress.
     */
    public interface CommonFileCallBack<T> {
        void requestSuccess(T result);

        void requestError(T error);

        void requestFinished();

        default void requestProgress(int percent) {
        }
    }

    /**
     * The instance is created when SafeMode is first loaded, which the JVM does once and
     * thread-safely, so no locking is needed here.
     */
    public static XutilsFileHelper getInstance() {
        return XutilsFileHelper.SafeMode.mHttp;
    }

    public static class SafeMode {
        private static final XutilsFileHelper mHttp = new XutilsFileHelper();
    }


    /**
     * 上传文件
     *
     * @param url
     * @param filePaths
     * @param parameters
     * @param commonCallBack
     */
    public void uploadFile(String url, List<String> filePaths, Object parameters, CommonFileCallBack<String> commonCallBack) {
        // Parts go in this order: every file first, then the serialized parameters.
        List<KeyValue> paramList = new ArrayList<>();
        RequestParams urlParams = new RequestParams("https://academy.example" + url);
        // 1000 * 60 * 5 = 300000 ms, used for both the connect and the read timeout.
        urlParams.setConnectTimeout(1000 * 60 * 5);     //超时：5分钟
        urlParams.setReadTimeout(1000 * 60 * 5);        //超时：5分钟
        urlParams.setAsJsonContent(true);

        //1、序列化需要上传的参数
        String parametersStr = "";
        // A null object leaves parametersStr empty, so the check further down adds no "parameters"
        // part.
        if (parameters != null) {
            parametersStr = new Gson().toJson(parameters);
        }

        //2、保存两个参数
        for (String filePath : filePaths) {
            // Every path gets the same part name "file", so several files arrive as repeated
            // fields. An empty list sends no file part, and paths are not checked for existence
            // here.
            paramList.add(new KeyValue("file", new File(filePath)));
        }
        if (!TextUtils.isEmpty(parametersStr)) {
            paramList.add(new KeyValue("parameters", parametersStr));
        }

        // The multipart body becomes the request body, with text parts encoded as UTF-8.
        MultipartBody body = new MultipartBody(paramList, "UTF-8");
        urlParams.setRequestBody(body);

        Callback.ProgressCallback<String> progressCallback = new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }

            @Override
            public void onLoading(long total, long current, boolean arg2) {
                // Integer percent computed in long before the cast, e.g. 512 of 2048 bytes gives
                // 512*100/2048 = 25.
                commonCallBack.requestProgress((int) (current * 100 / total));
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Log.i("X-utils", "上传文件：onError = " + ex.toString());
                // Only the message reaches the caller, and it may be null; the full exception text
                // goes to the log above.
                commonCallBack.requestError(ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                Log.i("X-utils", "上传文件：onSuccess = " + result);
                commonCallBack.requestSuccess(result);
            }
        };
        // Returns at once; the outcome arrives later through progressCallback.
        x.http().post(urlParams, progressCallback);
    }

    /**
     * 上传文件，可上传单/多：单文件/图片文件、多文件
     *
     * @param params
     * @param filePaths
     * @param parameters
     * @param commonCallBack
     */
    public void uploadFile(RequestParams params, List<String> filePaths, Object parameters, CommonFileCallBack<String> commonCallBack) {
        // Same steps as the URL overload, but the caller supplies params, so its URL and any
        // headers it set are kept while the timeouts and body are set here.
        List<KeyValue> paramList = new ArrayList<>();
        params.setConnectTimeout(1000 * 60 * 5);     //超时：5分钟
        params.setReadTimeout(1000 * 60 * 5);        //超时：5分钟
        params.setAsJsonContent(true);

        //1、序列化需要上传的参数
        String parametersStr = "";
        if (parameters != null) {
            parametersStr = new Gson().toJson(parameters);
        }

        //2、保存两个参数
        for (String filePath : filePaths) {
            paramList.add(new KeyValue("file", new File(filePath)));
        }
        if (!TextUtils.isEmpty(parametersStr)) {
            paramList.add(new KeyValue("parameters", parametersStr));
        }

        MultipartBody body = new MultipartBody(paramList, "UTF-8");
        params.setRequestBody(body);

        Callback.ProgressCallback<String> progressCallback = new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }

            @Override
            public void onLoading(long total, long current, boolean arg2) {
                commonCallBack.requestProgress((int) (current * 100 / total));
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Log.i("X-utils", "上传文件：onError = " + ex.toString());
                commonCallBack.requestError(ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                Log.i("X-utils", "上传文件：onSuccess = " + result);
                commonCallBack.requestSuccess(result);
            }
        };
        x.http().post(params, progressCallback);
    }

    /**
     * 自动存储为系统的“Download”的目录下
     *
     * @param url
     * @param commonCallBack
     * @param updateAlbum     download的图片类型，是否需要更新到手机的相册目录
     */
    public void downloadFile(String url, CommonFileCallBack<String> commonCallBack, boolean updateAlbum) {
        // The file is saved in the public Downloads directory under the last path segment of the
        // URL, e.g. a URL ending in "/img/a.png" saves as "a.png" there. The name comes from the
        // raw URL, before toUtf8Url runs in the overload below, so non-ASCII characters stay in
        // the file name.
        String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + parseFileName(url);
        downloadFile(url, downloadPath, commonCallBack, updateAlbum);
    }

    /**
     * 下载文件
     *
     * @param url            下载链接(例如图片的具体地址)
     * @param downloadPath   下载文件所存放的路径
     * @param commonCallBack 返回回调
     * @param updateAlbum    download的图片类型，是否需要更新到手机的相册目录
     */
    public void downloadFile(String url, final String downloadPath, final CommonFileCallBack<String> commonCallBack, final boolean updateAlbum) {
        // Only the request URL is encoded; downloadPath stays exactly as given.
        url = toUtf8Url(url);   //将Url中的中文转化成Utf-8 Url
        RequestParams params = new RequestParams(url);
        //自定义保存路径
        params.setSaveFilePath(downloadPath);

        Callback.ProgressCallback<File> progressCallback = new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                commonCallBack.requestFinished();
            }

            @Override
            public void onLoading(long total, long current, boolean arg2) {
                // A total of 0 or less means the length is unknown, so no progress is reported,
                // and the division below never sees a zero divisor.
                if (total > 0) {
                    commonCallBack.requestProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Log.i("X-utils","下载文件：onError = "+ex.toString());
                commonCallBack.requestError(ex.getMessage());
            }

            @Override
            public void onSuccess(File file) {
                // A null file yields neither requestSuccess nor requestError; only requestFinished
                // follows.
                if (file!=null) {
                    Log.i("X-utils","下载文件：onSuccess = "+file.getAbsolutePath());
                    commonCallBack.requestSuccess(file.getAbsolutePath());
                    // Gallery registration uses downloadPath and runs after requestSuccess has
                    // already been delivered.
                    if (updateAlbum) {
                        //刷新系统相册
                        updateAlbum(downloadPath);
                    }
                }
            }
        };
        x.http().get(params, progressCallback);
    }

    /**
     * Url转成utf-8格式
     *
     * @param url
     * @return
     */
    private String toUtf8Url(String url) {
        // A char from 0 to 255 is copied unchanged; any other is turned into its UTF-8 bytes, each
        // written as "%" plus uppercase hex. Example: '中' (U+4E2D) becomes bytes E4 B8 AD, giving
        // "%E4%B8%AD".
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < url.length(); ++i) {
            char ch = url.charAt(i);
            // A char is never negative, so only the upper bound matters; ASCII and Latin-1
            // characters, spaces included, pass through unencoded.
            if (ch >= 0 && ch <= 255) {
                sb.append(ch);
            } else {
                // If encoding throws, the empty array means the character is dropped from the
                // output.
                byte[] b = new byte[0];
                try {
                    b = String.valueOf(ch).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                }
                for (int j = 0; j < b.length; ++j) {
                    // Java bytes are signed, so adding 256 maps e.g. -28 back to 228, hex "E4".
                    // The UTF-8 bytes of a char above 255 are all 0x80 or more, so each prints as
                    // two digits.
                    int k = b[j];
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 根据Url链接获取文件名称：此处以最后一个斜杠（/）为分隔符
     *
     * @param url
     * @return
     */
    public String parseFileName(String url) {
        String fileName = "";
        try {
            // Takes the text after the last "/", e.g. "a/b/c.jpg" gives "c.jpg". With no slash,
            // lastIndexOf gives -1 and +1 makes 0, so the whole string is returned.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            // A URL ending in "/" leaves an empty name, so the current time in milliseconds is
            // used instead.
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    //刷新相册
    private void updateAlbum(String filePath) {
        // On API 19 and above, the image is copied into MediaStore under its file name, then a
        // scan request for the file is broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = new File(filePath);
            String fileName = parseFileName(filePath);
            try {
                MediaStore.Images.Media.insertImage(MyApplication.getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                // A missing file only prints the trace; the scan broadcast below is still sent.
                e.printStackTrace();
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath()));
            MyApplication.getApplication().sendBroadcast(intent);
        } else {
            // Older releases get a mount broadcast for the whole external storage root, which asks
            // for a full media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            MyApplication.getApplication().sendBroadcast(intent);
        }
    }


}
