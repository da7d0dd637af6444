/*
 * Bottom-anchored dialog that shares one knowledge file's link to WeChat (a single chat or the
 * timeline) or to DingTalk. The constructor stores the file name, URL and type. onCreate sizes the
 * window and routes all four buttons to onClick. onClick builds a web-page message from the stored
 * fields, attaches an icon that getWxThumbBitmap picks from the type, sends it through the
 * matching SDK and then closes the dialog.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.brivenor.utils.YDSToastHelper;

public class KnowledgeShareDialog extends Dialog implements View.OnClickListener {
    private String fileName;
    private String fileUrl;
    /**
     * Type code that selects the thumbnail: 1 to 8 map to the document, spreadsheet, PDF, slides,
     * image, video, audio and unknown icons.
     */
    private int fileType;

    public KnowledgeShareDialog(Context context, String fileName, String fileUrl, int fileType) {
        super(context, R.style.normal_dialog);
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileType = fileType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the decor padding and setting a full-width, wrap-height layout with bottom
        // gravity makes the dialog span the screen edge to edge at the bottom; this is skipped
        // when there is no window.
        Window window = this.getWindow();
        if (window != null) {
            View rootView = window.getDecorView();
            rootView.setPadding(0, 0, 0, 0);

            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.setContentView(R.layout.dialog_knowledge_share);

        // Each of the four buttons goes to onClick on this dialog, so the layout must contain all
        // four ids or findViewById returns null here.
        this.findViewById(R.id.ib_knowledgeShare_wechat).setOnClickListener(this);
        this.findViewById(R.id.ib_knowledgeShare_group).setOnClickListener(this);
        this.findViewById(R.id.ib_knowledgeShare_ding).setOnClickListener(this);
        this.findViewById(R.id.ib_knowledgeShare_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both WeChat buttons share one build path and differ only in scene: the chat button
            // sends to a single conversation (WXSceneSession), the group button to the timeline
            // (WXSceneTimeline).
            case R.id.ib_knowledgeShare_wechat:
            case R.id.ib_knowledgeShare_group:
                WXWebpageObject wxWebpage = new WXWebpageObject();
                wxWebpage.webpageUrl = fileUrl;

                WXMediaMessage wxMessage = new WXMediaMessage();
                wxMessage.title = fileName;
                // The file-type icon becomes the link preview, encoded into the byte array that
                // WXMediaMessage takes through Util.bmpToByteArray.
                wxMessage.thumbData = Util.bmpToByteArray(getWxThumbBitmap(), true);
                wxMessage.mediaObject = wxWebpage;

                SendMessageToWX.Req wxRequest = new SendMessageToWX.Req();
                wxRequest.message = wxMessage;
                wxRequest.transaction = "";
                wxRequest.scene = (v.getId() == R.id.ib_knowledgeShare_wechat) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                // The request goes through the application-wide WeChat API object held by
                // MyApplication, so that object must exist before this button is tapped.
                MyApplication.getApplication().wxapi.sendReq(wxRequest);
                break;

            case R.id.ib_knowledgeShare_ding:
                // A fresh DingTalk share API is created on each tap. The two checks below show a
                // long toast and return when DingTalk is not installed or sharing is not
                // supported; because they return instead of break, the dialog stays open in those
                // cases.
                IDDShareApi dingShareApi = DDShareApiFactory.createDDShareApi(getContext(), "YOUR_DINGTALK_APP_ID", true);
                if (!dingShareApi.isDDAppInstalled()) {
                    YDSToastHelper.getInstance().showLongToast("未检测到钉钉，请先安装");
                    return;
                }
                // 检查是否支持发送
                if (!dingShareApi.isDDSupportAPI()) {
                    YDSToastHelper.getInstance().showLongToast("不支持分享到钉钉好友");
                    return;
                }

                DDWebpageMessage dingWebpage = new DDWebpageMessage();
                dingWebpage.mUrl = fileUrl;

                DDMediaMessage dingMessage = new DDMediaMessage();
                dingMessage.mMediaObject = dingWebpage;
                dingMessage.mTitle = fileName;
                dingMessage.mContent = null;
                // DingTalk takes the Bitmap directly rather than bytes, and mContent is null, so
                // only the title, link and thumbnail are sent.
                dingMessage.setThumbImage(getWxThumbBitmap());

                SendMessageToDD.Req dingRequest = new SendMessageToDD.Req();
                dingRequest.mMediaMessage = dingMessage;
                dingShareApi.sendReq(dingRequest);
                break;

            // The QQ button and any other id send nothing and fall through to dismiss().
            case R.id.ib_knowledgeShare_qq:
            default:
                break;
        }
        // Reached after a WeChat send, a DingTalk send or the QQ no-op; the two early returns
        // above are the only paths that leave the dialog showing.
        dismiss();
    }

    /**
     * Maps fileType to a mipmap icon and decodes it. For example, fileType 3 decodes
     * ic_knowledge_file_pdf. This is the same code-to-icon table that MyDownloadAdapter uses for
     * its rows.
     */
    private Bitmap getWxThumbBitmap() {
        int iconRes;
        switch (fileType) {
            case 1:
                iconRes = R.mipmap.ic_knowledge_file_doc;
                break;
            case 2:
                iconRes = R.mipmap.ic_knowledge_file_xsl;
                break;
            case 3:
                iconRes = R.mipmap.ic_knowledge_file_pdf;
                break;
            case 4:
                iconRes = R.mipmap.ic_knowledge_file_ppt;
                break;
            case 5:
                iconRes = R.mipmap.ic_knowledge_file_image;
                break;
            case 6:
                iconRes = R.mipmap.ic_knowledge_file_video;
                break;
            case 7:
                iconRes = R.mipmap.ic_knowledge_file_audio;
                break;
            case 8:
                iconRes = R.mipmap.ic_knowledge_file_unknown;
                break;
            default:
                iconRes = 0;
                break;
        }
        return BitmapFactory.decodeResource(getContext().getResources(), iconRes);
    }
}
