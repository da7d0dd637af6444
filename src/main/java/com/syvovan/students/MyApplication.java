/*
 * Holds app-wide state that screens read and write through the static getApplication instance. The
 * static block runs once at class load, before onCreate. It fills the emoji text map and registers
 * the default refresh header. onCreate stores the instance and then initializes xUtils,
 * FileDownloader, the context helper and the WeChat API client. getApplication returns null until
 * onCreate has run.
 */
package com.syvovan.students;

import android.app.Application;

import com.brivenor.utils.YDSContextHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.liulishuo.filedownloader.FileDownloader;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Set in onCreate. It is static so that code without a Context can reach these fields.
     */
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

    /** 首页有操作时置为 false (操作日志统计无操作次数用) */
    public boolean noOperation;

    /** 微信分享 (课程、社区、练习分享用) */
    public IWXAPI wxapi;

    /** 活动悬浮按钮: 图标, 开关 (1 显示), 活动页地址 */
    public String activityIconUrl;
    public int activityMsgToggle;
    public String activityMsgUrl;

    /** 环信是否已登录, 登录失败时的原因 */
    public boolean isHuanXinLogin;
    public String isHuanXinLoginErrorMessage;
    /** 环信账号在其他设备登录的提示次数 */
    public static int HUANXIN_LOGIN_ANOTHER_DEVICE_NUM = 0;
    /** 单聊/群聊消息免打扰, 按对方账号或群id */
    public Map<String, Boolean> mMapSingleDisturb = new HashMap<>();
    public Map<String, Boolean> mMapGroupDisturb = new HashMap<>();
    /** 直播表情: 图片名 ee_01..ee_37 对应发送的文本 */
    public static Map<String, String> mEmojiMap = new LinkedHashMap<>();
    /** 发现详情的停留时长记录 (FindDetailUploadBean 的 JSON), 等待上报 */
    public List<String> mUploadDetailList = new ArrayList<>();

    static {
        // Names are padded to two digits. For example, i = 7 gives "ee_07" mapped to "[e7]", and i
        // = 12 gives "ee_12" mapped to "[e12]". The LinkedHashMap keeps them in order 1 to 37.
        for (int i = 1; i <= 37; i++) {
            mEmojiMap.put(i < 10 ? "ee_0" + i : "ee_" + i, "[e" + i + "]");
        }
        // 刷新控件的默认头部 (BaseActivity 设置它的文字); 没有头部时 autoRefresh 不会刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library setup, so getApplication is non-null for the rest of
        // startup.
        mApplication = this;
        x.Ext.init(this);
        FileDownloader.setup(this);
        YDSContextHelper.init(this);
        // The third argument, true, makes the WeChat SDK check the app signature.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    }
}
