/*
 * Downloads three images one after another into the public Downloads folder, then shows them on a
 * two-sided card dialog. The images are the article background, the article content and the car
 * info image, and the bean comes from the intent extras. Each download's onFinished starts the
 * next one, so the chain reaches the dialog whether a download succeeded, failed or was cancelled.
 * The three save-path fields are written before each request and read later by activityDialog, and
 * mIsShowBack is shared by every tap of the turn button. The dialog lives in the DialogUtil
 * singleton and is dismissed when a button closes the activity and again in onDestroy.
 */
package com.syvovan.students.home_tab.tab_home;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.ActivityCardOutputBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.XImageUtils;
import com.syvovan.students.webview.ShareActivity;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 临时Activity用于弹出百日大练兵  集卡赢五星弹窗
 */
public class TemporaryActivity  extends Activity {

    /**
     * Picks which face the next tap of the turn button rotates out; each tap flips it.
     */
    private boolean mIsShowBack = true;
    /**
     * Created with the activity on the main thread, so the delayed show in activityDialog runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler();
    //背景图
    private boolean isBgPicDownload = false;
    /**
     * Assigned before the request starts, so it holds a path even when the download later fails.
     */
    private String saveBgPicPath;
    //内容图
    private boolean isContentPicDownload = false;
    /**
     * Same as the background path: set before the content request, whatever its outcome.
     */
    private String saveContentPicPath;
    //信息页图片
    private String saveInfoPicPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout keeps the activity itself blank; all visible content comes from the
        // dialog.
        setContentView(R.layout.layout_empty);
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no bean to show, so the activity closes at once.
        if (bundle == null) {
            finish();
            return;
        }

        // The bean under "ACTIVITY_DATA" supplies the two article image URLs, the car info image
        // URL and the join and share URLs used by the buttons.
        ActivityCardOutputBean.DataBean dataBean = (ActivityCardOutputBean.DataBean) bundle.getSerializable("ACTIVITY_DATA");
        // Only starts the chain; the dialog appears after the third download's onFinished.
        downloadBgPic(dataBean);

    }

    /**
     * 下载背景图
     */
    public void downloadBgPic(final ActivityCardOutputBean.DataBean dataBean){

       // The path is the Downloads folder, "/", the current millis, then the URL's last segment.
       // For example, ".../img/bg.png" at millis 12345 becomes ".../Download/12345bg.png". The
       // timestamp keeps repeated downloads of one URL from sharing a file.
       saveBgPicPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
               +"/"+System.currentTimeMillis()+parseFileName(dataBean.getArticle().getBg_img());

        RequestParams params = new RequestParams(dataBean.getArticle().getBg_img());
        // xUtils writes the response body to this path and hands that File to onSuccess.
        params.setSaveFilePath(saveBgPicPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i("Marlo", "onSuccess1 = " + result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("Marlo", "onError1 = " + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i("Marlo", "onCancelled1 = ");
            }

            @Override
            public void onFinished() {
                Log.i("Marlo", "onFinished1 = ");
                // onFinished runs after success, error or cancel alike, so a failed background
                // still moves on to the content image.
                downloadContentPic(dataBean);
            }

            @Override
            public void onWaiting() {
            }
            @Override
            public void onStarted() {
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }

    /**
     * 下载内容图
     */
    public void downloadContentPic(final ActivityCardOutputBean.DataBean dataBean){

        saveContentPicPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                +"/"+System.currentTimeMillis()+parseFileName(dataBean.getArticle().getContent_img());

        RequestParams params = new RequestParams(dataBean.getArticle().getContent_img());
        params.setSaveFilePath(saveContentPicPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i("Marlo", "onSuccess2 = " + result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("Marlo", "onError2 = " + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i("Marlo", "onCancelled2 = ");
            }

            @Override
            public void onFinished() {
                Log.i("Marlo", "onFinished2 = ");
                // Same chaining as the first step: the info image download starts whatever became
                // of the content image.
                downloadInfoPic(dataBean);
            }

            @Override
            public void onWaiting() {
            }
            @Override
            public void onStarted() {
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }

    /**
     * 下载信息图
     */
    public void downloadInfoPic(final ActivityCardOutputBean.DataBean dataBean){

        // Built the same way as the other two paths, but from the car info image URL rather than
        // the article.
        saveInfoPicPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                +"/"+System.currentTimeMillis()+parseFileName(dataBean.getCarinfo().getImg());

        RequestParams params = new RequestParams(dataBean.getCarinfo().getImg());
        params.setSaveFilePath(saveInfoPicPath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i("Marlo", "onSuccess3 = " + result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("Marlo", "onError3 = " + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.i("Marlo", "onCancelled3 = ");
            }

            @Override
            public void onFinished() {
                Log.i("Marlo", "onFinished3 = ");
                // Last link of the chain; by now all three save paths have been assigned.
                activityDialog(dataBean);

            }

            @Override
            public void onWaiting() {
            }
            @Override
            public void onStarted() {
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }

    /**
     * 解析文件名
     */
    public static String parseFileName(String url) {
        String fileName = null;
        // With a null url, substring throws; the finally block still runs, but the exception
        // propagates, so the fallback only covers an empty result.
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * 弹窗
     */
    private void activityDialog(final ActivityCardOutputBean.DataBean dataBean){

        //三个图片路径都为空时不弹窗
        if(TextUtils.isEmpty(saveBgPicPath)  && TextUtils.isEmpty(saveContentPicPath)  && TextUtils.isEmpty(saveInfoPicPath)){
          return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the view is handed to DialogUtil as the dialog's content
        // rather than attached to this activity's layout.
        @SuppressLint("InflateParams")
        final View dialogView = inflater.inflate(R.layout.activity_temporary, null);

        RelativeLayout contentLinearLayout = (RelativeLayout)dialogView.findViewById(R.id.rl_activity_temp_container);
        final ImageView ivTurn = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_turn);

        final ImageView ivJoinFront = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_join_front);
        final ImageView ivShareFront = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_share_front);
        ImageView ivCloseFront = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_close_front);

        ImageView ivJoinBack = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_join_back);
        ImageView ivShareBack = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_share_back);
        ImageView ivCloseBack = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_close_back);

        RelativeLayout rl_activity_temp_front = (RelativeLayout) dialogView.findViewById(R.id.rl_activity_temp_front);
        ImageView ivFrontBg = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_front);
        ImageView ivContentFront = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_content_front);

        RelativeLayout rl_activity_temp_back = (RelativeLayout) dialogView.findViewById(R.id.rl_activity_temp_back);
        ImageView ivBgBack = (ImageView) dialogView.findViewById(R.id.iv_activity_temp_bg_back);

        // The downloaded background file fills the front face.
        XImageUtils.loadRectImage(saveBgPicPath, ivFrontBg, 0);

        // No memory cache, no corner radius, a fade-in, and FIT_XY stretching to the view's
        // bounds.
        ImageOptions imageOptions = new ImageOptions.Builder().setUseMemCache(false).setRadius(0)
                .setFadeIn(true).setImageScaleType(ImageView.ScaleType.FIT_XY).build();
        x.image().bind(ivContentFront,saveContentPicPath,imageOptions);

        // The car info image is the back face's picture.
        XImageUtils.loadRectImage(saveInfoPicPath, ivBgBack, 0);

        /**
         * 加载动画
         */
        final AnimatorSet mRightOutSet= (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.anim.anim_out);
        // Both sets are retargeted on every tap and started together, so one face rotates out
        // while the other rotates in.
        final AnimatorSet mLeftInSet= (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.anim.anim_in);
        /**
         * 改变view的镜头距离 否则缩放时会有镜头失真的问题
         * getResources().getDisplayMetrics().density 因为每个设备的密度不同 所以需要乘上密度
         */
        float distance = 16000;
        // The distance is scaled by screen density, so on a density of 3.0 the camera distance is
        // 16000 * 3 = 48000.
        float scale = getResources().getDisplayMetrics().density;
        rl_activity_temp_front.setCameraDistance(scale*distance);
        rl_activity_temp_back.setCameraDistance(scale*distance);

        ivTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The front is forced visible before any animation, so it can take part in the
                // flip.
                rl_activity_temp_front.setVisibility(View.VISIBLE);
                // Starting from true, the first tap takes the else branch: the back goes out, the
                // front comes in, and the flag becomes false. The second tap does the reverse and
                // sets it back to true.
                if (!mIsShowBack){
                    mRightOutSet.setTarget(rl_activity_temp_front);
                    mLeftInSet.setTarget(rl_activity_temp_back);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    mIsShowBack=true;
                }else{
                    mRightOutSet.setTarget(rl_activity_temp_back);
                    mLeftInSet.setTarget(rl_activity_temp_front);
                    mRightOutSet.start();
                    mLeftInSet.start();
                    mIsShowBack=false;
                }
            }

        });

        ivCloseFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before finishing; onDestroy calls exitDialog again.
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();
            }
        });

        ivJoinFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "百日大练兵  集卡赢五星");
                bundle.putString("type", "activity");
                String url = dataBean.getUrl();
                if (url.startsWith("https:") || url.startsWith("http:")) {
                    bundle.putString("url", url);
                } else {
                    bundle.putString("url", "https://" + url);
                }
                // The share page opens with the join URL, then the dialog and this activity are
                // closed.
                IntentUtils.startActivity(TemporaryActivity.this, ShareActivity.class, bundle);
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();
            }
        });

        // Same as join, except the URL comes from share_url.
        ivShareFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "百日大练兵  集卡赢五星");
                bundle.putString("type", "activity");
                String url = dataBean.getShare_url();
                if (url.startsWith("https:") || url.startsWith("http:")) {
                    bundle.putString("url", url);
                } else {
                    bundle.putString("url", "https://" + url);
                }
                Log.i("Marlo", "url333 = " + url);
                IntentUtils.startActivity(TemporaryActivity.this, ShareActivity.class, bundle);
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();

            }
        });

        // The back-face close, join and share buttons repeat the front-face actions, so either
        // side offers the same choices.
        ivCloseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();
            }
        });

        ivJoinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "百日大练兵  集卡赢五星");
                bundle.putString("type", "activity");
                String url = dataBean.getUrl();
                if (url.startsWith("https:") || url.startsWith("http:")) {
                    bundle.putString("url", url);
                } else {
                    bundle.putString("url", "https://" + url);
                }
                IntentUtils.startActivity(TemporaryActivity.this, ShareActivity.class, bundle);
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();
            }
        });

        ivShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "百日大练兵  集卡赢五星");
                bundle.putString("type", "activity");
                String url = dataBean.getShare_url();
                if (url.startsWith("https:") || url.startsWith("http:")) {
                    bundle.putString("url", url);
                } else {
                    bundle.putString("url", "https://" + url);
                }
                Log.i("Marlo", "url333 = " + url);
                IntentUtils.startActivity(TemporaryActivity.this, ShareActivity.class, bundle);
                DialogUtil.getInstance().exitDialog();
                TemporaryActivity.this.finish();
            }
        });

        // Showing is delayed 200 ms so the empty layout and window are ready before the dialog
        // attaches; the runnable still fires if the activity finishes first, since it is never
        // removed, but shows nothing once the activity is destroyed.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                if (isDestroyed()) {
                    return;
                }
                DialogUtil.getInstance().createDialog(TemporaryActivity.this, dialogView,
                        Gravity.CENTER, 0.8, 0.0);
                DialogUtil.getInstance().setAnimations(R.style.dialogWindowAnim);
            }
        }, 200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog whenever the activity is destroyed, so it is not left attached to a
        // destroyed activity's window.
        DialogUtil.getInstance().exitDialog();
    }
}
