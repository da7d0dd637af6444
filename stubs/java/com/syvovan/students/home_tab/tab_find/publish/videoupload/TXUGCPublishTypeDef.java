// Stand-in for the Tencent Cloud VOD upload SDK (TXUGCPublish, not the real library): the types the publish screen uses.
package com.syvovan.students.home_tab.tab_find.publish.videoupload;

public class TXUGCPublishTypeDef {

    /** What to upload: the signature the backend issued and the local video file. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
    }

    /** retCode 0 = uploaded; videoId names the video at the backend. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
