/*
 * Type strings for the broadcast channel in this package, passed as the type argument to
 * BroadCastCallback and MsgCallback. Receivers choose what to do by matching these values, so each
 * must stay unique.
 */
package com.syvovan.students.eventyds;

public class BroadcastConstants {
    /**
     * Upper-case value, unlike the lower-case values of every other constant here.
     */
    public static final String PERSON_AVATAR = "PERSON_AVATAR";
    //用户在其它设备下进行登录
    public static final String USER_LOGIN_ANOTHER_DEVICE = "user_login_another_device";
    /**
     * 设置删除好友后的状态改变
     */
    public static final String DEFRIEND_STATE_CHANGED = "defriend_state_changed";

    /**
     * 学习管理——》上传作业
     */
    public static final String STUDY_UPLOAD_SUCCESS = "study_upload_success";

    /**
     * 签到成功
     */
    public static final String SIGN_IN_SUCCESS = "sign_in_success";
    /**
     * 发现页面有入侵管理员刷新
     */
    public static final String FIND_ADMIN_NOTICE = "find_admin_notice";

    /**
     * 通话手机中接听
     */
    public static final String CALL_HOOK = "call_hook";
    /**
     * 电话没响
     */
    public static final String CALL_IDEL = "call_idel";
    /**
     * 电话响了
     */
    public static final String CALL_RING = "call_ring";

    /**
     * 添加广告信息成功，通知发现普通用户的list
     */
    public static final String ADD_FIND_ITEM = "add_find_item";
    /**
     * 删除广告信息成功，通知发现普通用户的list
     */
    public static final String DELETE_FIND_ITEM = "delete_find_item";

    /**
     * 当前账号即将被拉黑名单
     */
    public static final String ADD_BALCK_LIST_SUCCESS = "add_balck_list_success";
    // 当前视频图片即将被存储成黑名单
    public static final String ADD_BALCK_LIST_VIDEO_OR_IMAGE_OR_FLIE_SUCCESS = "add_balck_list_video_or_image_or_flie_success";

    /**
     * 发现页有新的搜索或者分生成
     */
    public static final String FIND_SEARCH_OR_FILTER = "find_search_or_filter";
    /**
     * Per-tab variants of FIND_SEARCH_OR_FILTER, each with its own value, so a search in one tab
     * refreshes only the list listening for that tab's type.
     */
    public static final String FIND_STUDENTS_SEARCH_OR_FILTER = "find_students_search_or_filter";
    public static final String FIND_ESSENSES_SEARCH_OR_FILTER = "find_essenses_search_or_filter";
    public static final String FIND_ATTENTIONS_SEARCH_OR_FILTER = "find_attentions_search_or_filter";
    public static final String FIND_OFFICES_SEARCH_OR_FILTER = "find_offices_search_or_filter";

    /**
     * 网络连接/断开连接
     */
    public static final String NET_CONNECTING = "net_connecting";
    /**
     * Pairs with NET_CONNECTING; a receiver tracking connectivity needs both to keep its state
     * right.
     */
    public static final String NET_DISCONNECTING = "net_disconnecting";
    /**
     * 发现列表，某一个item（是帖子，还是直播，还是...）点赞或者取消赞，有变化
     */
    public static final String FIND_ITEM_LIKE_CHANGE = "find_item_like_change";
    /**
     * Sent without a dedicated payload constant, so receivers can take it through receiveEmptyMsg
     * or the one-argument receiveMsg.
     */
    public static final String FIND_REFRESH = "find_refresh";
    public static final String SHARE_SUCCESS = "share_success";
    /**
     * Ends the live broadcast when its page is left.
     */
    public static final String LIVE_FINISH = "live_finish"; // 直播退出页面是结束直播
    /**
     * ACTIVITY_STARTED is the general location request, while ACTIVITY_FIND is limited to the
     * discovery screen.
     */
    public static final String ACTIVITY_STARTED = "activity_started"; // Activity 正在启动中需要获取位置
    public static final String ACTIVITY_FIND = "activity_find"; // 发现界面 Activity 正在启动中需要获取位置
}
