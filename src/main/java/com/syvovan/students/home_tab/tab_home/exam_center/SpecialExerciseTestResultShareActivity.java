/*
 * Shows a student's special-test result card and shares it as an image. onCreate reads the result
 * id from the intent and requests the card data, whose callback fills the avatar, name, post,
 * organization, title, counts, score, message and QR code views. Tapping the score button paints
 * the card plain, snapshots it into a PNG in the public downloads folder and, if the write does
 * not throw, opens a bottom dialog. The chosen item sends that saved file to a WeChat chat, the
 * WeChat timeline or a DingTalk contact, all read through saveFilePath, which only printScreen
 * sets.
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
import com.syvovan.students.https.entity.SpecialTestShareOutputBean;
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

@ContentView(R.layout.activity_special_exercise_result_share)
public class SpecialExerciseTestResultShareActivity extends BaseActivity {

    @ViewInject(R.id.tv_special_test_share_name)
    TextView tv_special_test_share_name;    // 学员姓名
    @ViewInject(R.id.tv_special_test_share_post)
    TextView tv_special_test_share_post;    // 职位
    @ViewInject(R.id.tv_special_test_share_org)
    TextView tv_special_test_share_org;     // 机构
    @ViewInject(R.id.iv_special_test_share_avatar)
    ImageView iv_special_test_share_avatar; //头像
    @ViewInject(R.id.tv_special_test_share_title)
    TextView tv_special_test_share_title;   // 考试类型
    @ViewInject(R.id.tv_special_test_share_right)
    TextView tv_special_test_share_right;   // 答对个数
    @ViewInject(R.id.tv_special_test_share_all)
    TextView tv_special_test_share_all;     // 总共题目个数
    @ViewInject(R.id.tv_special_test_share_score_num)
    TextView tv_special_test_share_score_num;   //  专项测试的总得分
    @ViewInject(R.id.tv_special_test_share_msg)
    TextView tv_special_test_share_msg;         // 测试的赞美文字

    @ViewInject(R.id.iv_special_result_share_qrcode)
    ImageView iv_special_result_share_qrcode;       // 分享的二维码

    /**
     * The view that is captured into the PNG and whose background switches between the image
     * resource and a plain color.
     */
    @ViewInject(R.id.ll_share_container)
    LinearLayout ll_share_container;                // 测试数据背景布局

    @ViewInject(R.id.ll_special_test_share_container)
    LinearLayout ll_special_test_share_container;   //分享布局


    /**
     * Read from the "RESULT_ID" extra; stays null when the intent has no extras, and then no
     * request is made.
     */
    private  String result_id;
    /**
     * Written by printScreen before the dialog opens; shareScore and shareDing read it, so they
     * are only reached after a capture has set it.
     */
    private  String saveFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the card keeps its layout defaults, but the share button still works and
        // captures an empty card.
        if (null == extras) {
            return;
        }
        // 专项结果ID
        result_id = extras.getString("RESULT_ID");
        Log.i("ShareLog", "result_id = "+result_id);

        // 分享图片的数据
        initShareData();
    }

    @Override
    protected void onResume() {
        // Runs every time the screen returns to the foreground, so the plain color set for a
        // capture is replaced by the image background again, for example after leaving for a share
        // target and coming back.
        super.onResume();
        // 测试结果的背景
        ll_share_container.setBackgroundResource(R.mipmap.icon_juxing);
    }

    @Event({R.id.tv_special_test_share_score,R.id.iv_special_test_share_back})
    private void clickButton(View view){
        // Only the two ids listed in the @Event annotation reach this handler; any other id falls
        // through the switch unhandled.
        switch (view.getId()){
            case R.id.iv_special_test_share_back :
                finish();
                break;
            // The solid near-white color is painted before the capture so the saved PNG carries it
            // instead of the image background.
            case R.id.tv_special_test_share_score:
                // 保存图片
                ll_share_container.setBackgroundColor(Color.parseColor("#FEFEFE"));
                printScreen(ll_share_container);
                break;
        }
    }

    private void initShareData() {

        // Retrofit's enqueue runs the request off the main thread and on Android delivers the
        // callback on the main thread, which is why the views are set directly inside it.
        RetrofitHelper.getInstance().initService().PracticeSpecialTestShareImg(result_id).enqueue(new Callback<SpecialTestShareOutputBean>() {
            @Override
            public void onResponse(Call<SpecialTestShareOutputBean> call, Response<SpecialTestShareOutputBean> response) {

                SpecialTestShareOutputBean body = response.body();
                // Retrofit gives a null body for non-success HTTP statuses, so an error response
                // leaves the card unfilled.
                if (body == null) {
                    return;
                }
                // A null body, data block or user block is guarded against. A null later
                // sub-object still throws inside the callback.
                SpecialTestShareOutputBean.DataBean data = body.getData();
                if (data == null) {
                    return;
                }
                // 用户
                SpecialTestShareOutputBean.DataBean.UserDataBean user_data = data.getUser_data();
                if (user_data == null) {
                    return;
                }
                // 头像
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), user_data.getAvatar(), iv_special_test_share_avatar, -1, -1);
                // 姓名
                tv_special_test_share_name.setText(user_data.getTruename());
                // 职位
                tv_special_test_share_post.setText(user_data.getPostname());
                // 机构
                tv_special_test_share_org.setText(user_data.getOrgname());

                // 测试
                SpecialTestShareOutputBean.DataBean.SpecialDataBean special_data = data.getSpecial_data();
                // 测试类型
                tv_special_test_share_title.setText(special_data.getTitle() + " 测试");

                // The right and total counts go into two adjacent views; for 8 right out of 10
                // they read "8 / " and "10题".
                SpecialTestShareOutputBean.DataBean.CurrentResultBean current_result = data.getCurrent_result();
                // 答对个数
                tv_special_test_share_right.setText(current_result.getRight_num()+" / ");
                // 总题目
                tv_special_test_share_all.setText(current_result.getAll_num() + "题");

                // 专项测试的总得分
                tv_special_test_share_score_num.setText(current_result.getSpecial_testpaper_score() + "");
                // 专项测试的赞美文字
                String right_percentage_txt = current_result.getRight_percentage_txt();

                // Both the ASCII and the full-width comma become a line break padded with spaces,
                // so "a,b" shows as "a \n b" and the message wraps at each clause.
                if (right_percentage_txt.contains(",")) {
                    right_percentage_txt = right_percentage_txt.replace(",", " \n ");
                }
                if (right_percentage_txt.contains("，")) {
                    right_percentage_txt = right_percentage_txt.replace("，", " \n ");
                }
                tv_special_test_share_msg.setText(right_percentage_txt);


                // 二维码
                SpecialTestShareOutputBean.DataBean.OtherBean other = data.getOther();
                YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), other.getQr_url(), iv_special_result_share_qrcode, 5.0F, -1, -1);

            }

            @Override
            public void onFailure(Call<SpecialTestShareOutputBean> call, Throwable t) {
                // A failed request is only logged; the card stays at its defaults and can still be
                // captured.
                Log.i("ShareLog", "PracticeSpecialTestShareImg onError = " + t.getMessage());
            }
        });
    }

    /**
     * 截屏
     */
    public void printScreen(View view) {

        // The file name is fixed, so each capture overwrites the previous one in the same folder.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        this.saveFilePath = filePath + "/" + "share_score.png";


        // getDrawingCache renders the view as currently drawn, including the plain background just
        // set; it can return null, for example before layout, and then nothing is saved and no
        // dialog appears.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(this.saveFilePath);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The dialog opens only when the write did not throw.
        shareDialog();
    }


    /**
     * 分享成果
     */
    private void shareScore(int scene) {

        // A half-written or stale file passes the existence check, and decodeFile can still
        // return null for it.
        File file = new File(this.saveFilePath);
        // A missing file ends the share silently, unlike shareDing, which shows a toast.
        if (!file.exists()) {
            return;
        }
        // 实例化对象
        WXImageObject imageObject = new WXImageObject();
        // The full image is referenced by path, while the message itself carries only the small
        // thumbnail bytes built below.
        imageObject.setImagePath(file.getPath());
        // 创建WXMediaMessage对象
        WXMediaMessage mMediaMessage = new WXMediaMessage();
        mMediaMessage.mediaObject = imageObject;


        // 缩略图
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        // The thumbnail is forced to 115 by 115 whatever the card's aspect ratio; the full bitmap
        // is recycled right after because only the scaled copy is used.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 115, 115, true);
        bitmap.recycle();
        mMediaMessage.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags the request so the response can be matched to it.
        req.transaction = "img";
        req.message = mMediaMessage;
        // Chooses the target: WXSceneSession for a chat, WXSceneTimeline for the timeline, as
        // passed in by the dialog handler.
        req.scene = scene;

        // 给微信发请求
        MyApplication.getApplication().wxapi.sendReq(req);
    }


    private void shareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(this);
        dialog.setmItemsOnClick(new BottomDialog.ItemsOnClick() {
            @Override
            public void itemsOnClick(int viewId) {
                // Item 0 is a WeChat chat, 1 the WeChat timeline and 2 DingTalk; any other index
                // does nothing.
                switch (viewId) {
                    case 0:
                        // 微信好友
                        shareScore(SendMessageToWX.Req.WXSceneSession);
                        break;
                    case 1:
                        // 微信朋友圈
                        shareScore(SendMessageToWX.Req.WXSceneTimeline);
                        break;
                    case 2:
                        // 钉钉好友
                        shareDing();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order: saved file, client installed, API supported; the first one that fails
     * shows its toast and stops the share.
     */
    private void shareDing() {
        //通过DDShareApiFactory工厂，获取IDDShareApi的实例
        IDDShareApi dingAPI = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", true);

        File file = new File(this.saveFilePath);
        if (!file.exists()) {
            YDSToastHelper.getInstance().showLongToast("截屏失败");
            return;
        }
        boolean mIsDDAppInstalled = dingAPI.isDDAppInstalled();
        boolean isDDSupportApi = dingAPI.isDDSupportAPI();
        //判断手机是否安装钉钉客户端
        if (!mIsDDAppInstalled) {
            YDSToastHelper.getInstance().showLongToast("未检测到钉钉，请先安装");
            return;
        }
        //判断钉钉客户端是否支持相关SDK  API
        if (!isDDSupportApi) {
            YDSToastHelper.getInstance().showLongToast("不支持分享到钉钉好友");
            return;
        }

        // The full-size saved image is decoded and wrapped in the DingTalk image message; no
        // thumbnail is built on this path.
        Bitmap bitmap = BitmapFactory.decodeFile(this.saveFilePath);
        DDImageMessage image = new DDImageMessage(bitmap);
        if (null != bitmap) {
            bitmap.recycle();
        }
        //初始化一个DDMediaMessage对象，
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = image;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        //将message传递给req
        req.mMediaMessage = mediaMessage;
        //调用api接口发送给钉钉
        dingAPI.sendReq(req);

    }


}
