/*
 * Downloads a URL with xUtils into DCIM/Camera under external storage, then asks the system media
 * scanner to index the saved file so it shows up in the gallery. The file name is the current time
 * plus a random number. A type of "image" gives a jpg with an IMG_ prefix, and any other type
 * gives an mp4. Callers downloading a batch pass each item's position and the batch size. Only the
 * item whose position equals the size posts a tracking record for findId through uploadUserAction.
 */
package com.syvovan.students.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvovan.students.MyApplication;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BannerOutputBean;
import com.syvovan.students.https.entity.CourseFindLogInputBean;
import com.brivenor.utils.YDSToastHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils {
    public static void downloadFile(String findId, String url, String type, int currentCount, int totalCount) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Random rd = new Random();//生成随机数
        // rand runs from 0 to 999999 and is not zero-padded, so a rand of 42 appends just "42"
        // after the 14-digit timestamp, and name lengths vary.
        int rand = rd.nextInt(1000000);
        String fileName = "" + format.format(System.currentTimeMillis()) + rand;

        String name;
        // type must be non-null, because equals is called on it.
        if (type.equals("image")) {
            name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/IMG_" + fileName + ".jpg";
        } else {
            name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + fileName + ".mp4";
        }
        String BRAND = Build.BRAND;
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(name);
        // The callback scans this requested path, not the path of the File that xUtils passes to
        // onSuccess.
        String finalName = name;
        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File file) {
                // Every saved file is scanned. In a batch, the tracking upload and the toast happen
                // only for the download whose currentCount equals totalCount, so a batch shows one
                // toast.
                if (file != null) {
                    // From API 19 on, a single-file scan request is broadcast. Older versions get
                    // a MEDIA_MOUNTED broadcast for the whole external storage root, which makes
                    // the scanner rescan everything.
                    if (Build.VERSION.SDK_INT >= 19) {
                        //发出系统广播，将刚下载的文件的路径告知系统，将这个图片插入到系统图库
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(finalName));
                        scanIntent.setData(uri);
                        MyApplication.getApplication().sendBroadcast(scanIntent);
                    } else {
                        //通知相册更新
                        MyApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                    // Downloads finish asynchronously, so this fires when the item numbered
                    // totalCount completes, whatever order the others finish in. A single download
                    // should pass 1 and 1.
                    if (currentCount == totalCount) {
                        //埋点上传
                        uploadUserAction(findId);
                        YDSToastHelper.getInstance().showLongToast("保存成功");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Each failed item shows its own failure toast, so a batch with three failures
                // shows three toasts.
                Log.i("Simon", "onError = " + throwable.getMessage());
                YDSToastHelper.getInstance().showLongToast("保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Serializes a "down"/"open" log entry for pro_id with Gson and posts it as the
     * course_find_log form field, together with type=android.
     */
    private static void uploadUserAction(String pro_id) {
        //如果没有课程ID就不要埋点了
        if (TextUtils.isEmpty(pro_id)) {
            return;
        }
        CourseFindLogInputBean courseFindLogInputBean = new CourseFindLogInputBean();
        // The stored USER_ID must be a decimal integer string, or Integer.parseInt throws before
        // any request is sent.
        courseFindLogInputBean.setUid(Integer.parseInt(PreferencesUtils.getString("USER_ID")));
        courseFindLogInputBean.setType("down");
        courseFindLogInputBean.setAction_type("open");
        courseFindLogInputBean.setPro_id(pro_id);
        // The creation time is sent in whole seconds, not milliseconds.
        courseFindLogInputBean.setCreatetime(System.currentTimeMillis() / 1000);
        Gson gson = new Gson();
        String data = gson.toJson(courseFindLogInputBean);
        RequestParams params = new RequestParams("https://api.edu-portal.example/app/MeController/get_user_action");
        params.addParameter("type", "android");
        params.addParameter("course_find_log", data);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                BannerOutputBean o = HttpManager.initJavaBean(data, BannerOutputBean.class);
            }
        });
    }
}
