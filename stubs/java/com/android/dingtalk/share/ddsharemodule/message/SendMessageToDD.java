// Stand-in for the DingTalk share SDK (not the real SDK): a share request.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {
    private SendMessageToDD() {
    }

    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
