/*
 * Converts the SDK's VideoProfile into an Agora VideoEncoderConfiguration. It falls back to
 * 320x240 when the aspect ratio is missing or has a zero side, and to 15 fps for any frame rate
 * other than 7, 15, 24 or 30. The result always uses ORIENTATION_MODE_ADAPTIVE, and a null profile
 * gives null.
 */
package com.zalrerex.utils;

import com.zalrerex.sdk.rtc.entity.VideoProfile;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoEncoderTransferUtils {
    /**
     * 检查数据
     */
    private static boolean checkDimensions(VideoProfile params) {
        if (params.getAspectRatio() == null
                || params.getAspectRatio().getH() == 0
                || params.getAspectRatio().getW() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 将数据转成声网类型
     */
    private static VideoEncoderConfiguration.FRAME_RATE frameTransfer(int value) {
        // Frame rates are matched exactly, so 25 or 60 fall back to FRAME_RATE_FPS_15.
        if (value == 7) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
        } else if (value == 15) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        } else if (value == 24) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
        } else if (value == 30) {
            return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
        }
        //默认15
        return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
    }

    /**
     * Agora设置
     */
    public static VideoEncoderConfiguration transferVideoEncoder(VideoProfile param) {
        VideoEncoderConfiguration agoraConfig = null;
        if (param == null) {
            return null;
        }

        VideoEncoderConfiguration.VideoDimensions videoDimensions;
        if (!checkDimensions(param)) {
            //默认
            videoDimensions = VideoEncoderConfiguration.VD_320x240;
        } else {
            // The aspect ratio's width and height are used directly as pixel dimensions, so w 640
            // and h 360 give 640x360.
            videoDimensions = new VideoEncoderConfiguration.VideoDimensions(param.getAspectRatio().getW(), param.getAspectRatio().getH());
        }
        VideoEncoderConfiguration.FRAME_RATE frameRate = frameTransfer(param.getFps());
        agoraConfig = new VideoEncoderConfiguration(videoDimensions, frameRate, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        return agoraConfig;
    }

}
