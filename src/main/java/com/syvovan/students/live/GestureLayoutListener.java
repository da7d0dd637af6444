package com.syvovan.students.live;

/**
 * 个人手势监听器
 */

public interface GestureLayoutListener {

    /**
     * 个人单击事件
     */
    boolean onClick();

    /**
     * 个人双击事件
     */
    boolean onDoubleClick();

    /**
     * 点击事件down
     */
    boolean onDown();

    /**
     * 开始 沿X轴方向滑动时回调方法
     */
    void onStartFastSeekOffset();

    /**
     * 停止 沿X轴方向滑动时回调方法
     */
    void onStopFastSeekOffset();

    /**
     * 沿X轴方向滑动时回调方法
     *
     * @param progressOffset 快进/快退时间偏移量
     */
    void onFastSeekOffset(float progressOffset);

    /**
     * 开始改变音量/亮度 回调方法
     */
    void onStartVolumeOffset();

    /**
     * 停止改变音量/亮度 回调方法
     */
    void onStopVolumeOffset();

    /**
     * 改变音量/亮度 回调方法
     *
     * @param volumeOffset 音量/亮度偏移量
     */
    void onVolumeOffset(float volumeOffset);
}
