package com.syvovan.students.utils.zxing.bean;

import java.io.Serializable;

/**
 * 扫码界面的配置, 以"zxingConfig"传给CaptureActivity
 */
public class ZxingConfig implements Serializable {

    /*是否播放扫描声音*/
    private boolean isPlayBeep = true;
    /*是否震动*/
    private boolean isShake = true;
    /*是否扫描条形码(否则只扫二维码)*/
    private boolean isDecodeBarCode = true;
    /*是否全屏扫描(否则只识别中间的扫描框)*/
    private boolean isFullScreenScan = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public boolean isDecodeBarCode() {
        return isDecodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScan() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }
}
