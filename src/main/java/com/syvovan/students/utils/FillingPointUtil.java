/*
 * Sends an event-tracking record to the server, but only when a login token is stored. Before
 * posting, it saves a FillingPointInfo copy in the local database under a generated id. The
 * success callback deletes that copy by the same id, so records whose upload did not succeed stay
 * in the database.
 */
package com.syvovan.students.utils;

import android.text.TextUtils;

import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.db.DbManagers;
import com.syvovan.students.https.db.entity.FillingPointInfo;

import java.util.Random;

import org.xutils.http.RequestParams;

public class FillingPointUtil {
    private String event;
    private String action_id;
    private boolean isUploadSuccess = false;

    public FillingPointUtil() {
    }

    public FillingPointUtil(String event, String action_id) {
        this.event = event;
        this.action_id = action_id;
    }

    public void uploadFillingPoint(String event, String action_id, String duration_time) {
        String token = PreferencesUtils.getString("TOKEN");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestParams request = new RequestParams("https://api.edu-portal.example/app/EventTracking/index");
        request.addParameter("event", event);
        // A null or empty action_id or duration_time is sent as "0". The database copy keeps the
        // raw action_id, and duration is not stored.
        if (!TextUtils.isEmpty(action_id)) {
            request.addParameter("action_id", action_id);
        } else {
            request.addParameter("action_id", "0");
        }
        if (!TextUtils.isEmpty(duration_time)) {
            request.addParameter("duration_time", duration_time);
        } else {
            request.addParameter("duration_time", "0");
        }

        FillingPointInfo fillingPointInfo = new FillingPointInfo();
        Random random = new Random();
        // The id is epoch seconds plus 0 to 999. For example, 1000 seconds plus a random 250 gives
        // 1250.
        long randomId = System.currentTimeMillis() / 1000 + random.nextInt(1000);
        fillingPointInfo.setId(randomId);
        fillingPointInfo.setEvent(event);
        fillingPointInfo.setAction_id(action_id);
        DbManagers.getInstance().addFillingPointInfo(fillingPointInfo);
        HttpManager.request().httpsPost(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                //上传成功
                DbManagers.getInstance().delFillingPointInfo(randomId);
            }

            @Override
            public void onFail(String data) {
                //上传失败
                isUploadSuccess = false;
            }
        });
    }

}
