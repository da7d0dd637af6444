package com.syvovan.students;

import android.app.Application;

import com.brivenor.utils.YDSContextHelper;

import org.xutils.x;

public class MyApplication extends Application {

    private static MyApplication mApplication;

    /**
     * 灰色滤镜开关, "1" 开启; 启动页读取公共配置 is_showBlack 后写入
     */
    public String isShowBlack = "0";
    /**
     * 水印信息, 启动页读取公共配置 watermark_encrypt_str 后写入
     */
    public String watermarkEncryptStr;

    /** 登录时间 (秒), 登录成功时写入 */
    public long onLineTime;

    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        x.Ext.init(this);
        YDSContextHelper.init(this);
    }
}
