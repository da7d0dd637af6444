/*
 * Builds a shareable score card for a finished random exercise and sends it to WeChat or DingTalk.
 * onCreate reads RESULT_ID from the launch extras and requests the share data. That data fills the
 * avatar, name, post, organisation, right-answer count and QR code. Tapping the score control puts
 * ll_share_container on a solid background, renders it to a PNG in the public Downloads directory
 * and, if the write succeeds, opens a bottom dialog. Its first two items share the file to WeChat
 * with scene 0 or 1, and the third shares it to DingTalk. printScreen sets saveFilePath and both
 * share methods read it, so sharing depends on a capture having been made first.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.entity.RandomExerciseShareOutputBean;
import com.syvovan.students.utils.BottomShareDialog;
import com.syvovan.students.utils.Util;
import com.syvovan.students.views.BottomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_random_exercise_share)
public class RandomExerciseShareActivity extends BaseActivity {

    @ViewInject(R.id.iv_special_test_share_avatar)
    ImageView iv_special_test_share_avatar;
    @ViewInject(R.id.tv_special_test_share_num)
    TextView tv_special_test_share_num;

    @ViewInject(R.id.tv_special_test_share_name)
    TextView tv_special_test_share_name;
    @ViewInject(R.id.tv_special_test_share_post)
    TextView tv_special_test_share_post;
    @ViewInject(R.id.tv_special_test_share_org)
    TextView tv_special_test_share_org;
    @ViewInject(R.id.iv_special_result_share_qrcode)
    ImageView iv_special_result_share_qrcode;
    @ViewInject(R.id.ll_special_test_share_container)
    LinearLayout ll_special_test_share_container;
    @ViewInject(R.id.ll_share_container)
    LinearLayout ll_share_container;
    @ViewInject(R.id.tv_special_test_share_score_num)
    TextView tv_special_test_share_score_num;
    @ViewInject(R.id.tv_special_test_share_title)
    TextView tv_special_test_share_title;
    @ViewInject(R.id.tv_special_test_share_all)
    TextView tv_special_test_share_all;
    /**
     * Taken from the RESULT_ID extra; it stays null when there are no extras and is passed
     * unchanged to the share request.
     */
    private String result_id;
    /**
     * Absolute path of the last capture; it is null until printScreen has run.
     */
    private String saveFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before initShareData, so the card keeps its layout
        // defaults and no request is made.
        if (bundle == null) {
            return;
        }
        result_id = bundle.getString("RESULT_ID");
        Log.i("Kestrel", "result_id = " + result_id);
        initShareData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the image background back on each resume, undoing the plain colour set just before
        // a capture when the user returns from a share app.
        ll_share_container.setBackgroundResource(R.mipmap.icon_juxing);
    }

    @Event({R.id.iv_special_test_share_back, R.id.tv_special_test_share_score})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_special_test_share_back:
                RandomExerciseShareActivity.this.finish();
                break;
            case R.id.tv_special_test_share_score:
                // The container gets a flat colour in place of the icon_juxing drawable before
                // capture, so the PNG shows the plain colour; onResume restores the drawable.
                ll_share_container.setBackgroundColor(Color.parseColor("#FEFEFE"));
                printScreen(ll_share_container);
                break;
        }
    }

    private void initShareData() {
        // The share data is keyed only by result_id, not by the session token.
        RetrofitHelper.getInstance().initService().PracticerandomShareImg(result_id).enqueue(new Callback<RandomExerciseShareOutputBean>() {
            @Override
            public void onResponse(Call<RandomExerciseShareOutputBean> call, Response<RandomExerciseShareOutputBean> response) {
                RandomExerciseShareOutputBean body = response.body();
                if (body == null) {
                    return;
                }
                RandomExerciseShareOutputBean.DataBean data_share = body.getData();
                if (data_share == null) {
                    return;
                }
                RandomExerciseShareOutputBean.DataBean.UserDataBean user = data_share.getUser_data();
                if (user != null) {
                    YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), user.getAvatar(), iv_special_test_share_avatar, -1, -1);
                    tv_special_test_share_name.setText(user.getTruename());
                    tv_special_test_share_post.setText(user.getPostname());
                    tv_special_test_share_org.setText(user.getOrgname());
                }
                RandomExerciseShareOutputBean.DataBean.CurrentResultBean result = data_share.getCurrent_result();
                if (result != null) {
                    // The count is framed in a fixed label, so a right_num of 8 is shown inside
                    // the sentence around it.
                    tv_special_test_share_num.setText("本次答对" + result.getRight_num() + "题");
                }
                RandomExerciseShareOutputBean.DataBean.OtherBean other = data_share.getOther();
                if (other != null) {
                    // The QR image is drawn with a corner value of 5f, where the avatar uses the
                    // round variant.
                    YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), other.getQr_url(), iv_special_result_share_qrcode, 5f, -1, -1);
                }
            }

            @Override
            public void onFailure(Call<RandomExerciseShareOutputBean> call, Throwable t) {
                Log.i("Kestrel", "PracticeSpecialTestShareImg onError = " + t.getMessage());
            }
        });
    }

    public void printScreen(View view) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String absolutePath = externalStoragePublicDirectory.getAbsolutePath();
        // The file name is fixed, so each capture overwrites the previous share_score.png.
        saveFilePath = absolutePath + "/share_score.png";
        // Enabling and building the drawing cache makes getDrawingCache return a bitmap of what
        // the view currently draws; a null result skips the write and the dialog entirely.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            // The dialog opens only when the write did not throw.
            try (FileOutputStream fos = new FileOutputStream(saveFilePath)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                // The error is only printed; the user gets no message and no dialog.
                e.printStackTrace();
                return;
            }
            shareDialog();
        }
    }

    /**
     * The scene comes straight from the dialog position: 0 and 1 match the WeChat SDK's session
     * and timeline scene constants.
     */
    private void shareScore(int scene) {
        File file = new File(saveFilePath);
        // If the capture file is missing, nothing is sent and no message is shown.
        if (file.exists()) {
            WXImageObject imageObject = new WXImageObject();
            // The full image is sent by file path, and a separate small thumbnail is attached
            // below.
            imageObject.setImagePath(file.getPath());
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;

            Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
            if (bmp == null) {
                return;
            }
            // The thumbnail is scaled with filtering to a fixed 115 by 115 pixels; the full-size
            // bitmap is recycled right after because only the thumbnail is kept.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 115, 115, true);
            bmp.recycle();
            mediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction string is a fixed label for this request.
            req.transaction = "img";
            req.message = mediaMessage;
            req.scene = scene;
            // The request goes through the WeChat API object held on the application.
            MyApplication.getApplication().wxapi.sendReq(req);
        }
    }

    private void shareDialog() {
        BottomShareDialog bsd = new BottomShareDialog(this);
        // Positions 0 and 1 go to WeChat and 2 to DingTalk; any other position is ignored.
        bsd.setmItemsOnClick(new BottomDialog.ItemsOnClick() {
            @Override
            public void itemsOnClick(int position) {
                switch (position) {
                    case 0:
                        shareScore(0);
                        break;
                    case 1:
                        shareScore(1);
                        break;
                    case 2:
                        shareDing();
                        break;
                }
            }
        });
        bsd.show();
    }

    private void shareDing() {
        IDDShareApi api = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", true);
        File file = new File(saveFilePath);
        // The capture file is checked before the app checks, so a missing file gives the
        // capture-failed toast even when DingTalk is absent.
        if (!file.exists()) {
            YDSToastHelper.getInstance().showLongToast("截屏失败");
            return;
        }
        // Installation is checked before API support, and each case gets its own toast and ends
        // the method.
        boolean has_ding = api.isDDAppInstalled();
        boolean ding_support = api.isDDSupportAPI();
        if (!has_ding) {
            YDSToastHelper.getInstance().showLongToast("未检测到钉钉，请先安装");
            return;
        } else if (!ding_support) {
            YDSToastHelper.getInstance().showLongToast("不支持分享到钉钉好友");
            return;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(saveFilePath);
            DDImageMessage ddImage = new DDImageMessage(bitmap);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // The image message is wrapped in a media message and a send request, which the
            // DingTalk API then sends.
            DDMediaMessage mMediaMessage = new DDMediaMessage();
            mMediaMessage.mMediaObject = ddImage;
            SendMessageToDD.Req mReq = new SendMessageToDD.Req();
            mReq.mMediaMessage = mMediaMessage;
            api.sendReq(mReq);
        }
    }
}
