package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK (not the real library; the SDK drives a device's camera and network): the video
 * encoder settings, a plain value holder with the members the project names.
 */
public class VideoEncoderConfiguration {
    /**
     * The SDK's FRAME_RATE enum has more values than these four.
     */
    public enum FRAME_RATE {FRAME_RATE_FPS_7, FRAME_RATE_FPS_15, FRAME_RATE_FPS_24, FRAME_RATE_FPS_30}

    public enum ORIENTATION_MODE {ORIENTATION_MODE_ADAPTIVE}

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_320x240 = new VideoDimensions(320, 240);

    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = new int[]{7, 15, 24, 30}[frameRate.ordinal()];
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
