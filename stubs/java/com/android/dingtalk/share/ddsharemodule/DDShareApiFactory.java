// Stand-in for the DingTalk share SDK (not the real SDK): DingTalk counts as installed when its package
// (com.alibaba.android.rimet) is on the device; a request is handed to it as a SEND intent with the link.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;

public final class DDShareApiFactory {
    private static final String DD_PACKAGE = "com.alibaba.android.rimet";

    private DDShareApiFactory() {
    }

    /**
     * appId and checkSignature are not used by this stub, while the DingTalk SDK ties each share
     * request to the given app id.
     */
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD.Req req) {
                if (!isDDAppInstalled() || req.mMediaMessage == null) return false;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DD_PACKAGE).setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, req.mMediaMessage.mTitle);
                if (req.mMediaMessage.mMediaObject instanceof DDWebpageMessage) {
                    intent.putExtra(Intent.EXTRA_TEXT, ((DDWebpageMessage) req.mMediaMessage.mMediaObject).mUrl);
                } else if (req.mMediaMessage.mMediaObject instanceof DDImageMessage) {
                    intent.setType("image/png").putExtra("image_data", ((DDImageMessage) req.mMediaMessage.mMediaObject).mImageData);
                }
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
