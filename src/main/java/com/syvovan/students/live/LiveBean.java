/*
 * Plain field holder for live and playback URLs, a live id, a status string, and an access token
 * and key.
 */
package com.syvovan.students.live;

public class LiveBean {

        public String liveUrl;
        public int liveId;
        public String playbackUrl;
        public String live_status;
        public String playbackOutUrl;
        public String miniprogramUrl;
        public String access_token;
        public String access_key;



}
