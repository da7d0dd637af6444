// Stand-in for the DingTalk share SDK (not the real SDK): a link to share.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
