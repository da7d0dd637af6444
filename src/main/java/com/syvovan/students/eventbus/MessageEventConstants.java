/*
 * Holds the string flags that name event-bus messages, set as a MessageEvent's messageFlag and
 * compared by receivers to pick a handler. NOT_STICKY and STICKY name the two delivery modes, and
 * the other constants are grouped by screen area. Each value is a distinct string, and that
 * distinctness is what lets receivers tell events apart. Some values are upper case and others
 * lower case, so senders and receivers should both refer to the constant rather than retype its
 * text.
 */
package com.syvovan.students.eventbus;

/**
 * eventbus消息常量表
 * <p>
 * 经验法则：若设计的事件接收者，只有一个，那最好采用粘性事件，允许事件接收者后放创建.
 * 若事件接收者有多个，那还是采用非粘性事件为好.
 * 若是既用于通知，又用于发射(发送)一次性事件，最好采用非粘性中， 然后在事件实体中编码，来区分通知和发射，这个可能更好处理.
 */
public class MessageEventConstants {

    /**
     * Mode names, not event names: they choose how an event is delivered, not what it means.
     */
    public static final String NOT_STICKY = "not_sticky"; // 非粘性模式
    public static final String STICKY = "sticky"; // 粘性模式

    public static final String ACTION_CONFIG_FILE_IMAGE = "action_config_file_image"; // 图片选择

    /*IM*/
    public static final String IM_LOGIN_SUCCESS = "IM_LOGIN_SUCCESS"; // 登陆IM

    /**
     * These four share the UPDATE_IM_NOTICE prefix but are separate flags, so a receiver listening
     * for UPDATE_IM_NOTICE alone does not get the other three.
     */
    public static final String UPDATE_IM_NOTICE_TRUENAME = "UPDATE_IM_NOTICE_TRUENAME"; // 信息界面修改用户姓名
    public static final String UPDATE_IM_NOTICE_USERNAME = "UPDATE_IM_NOTICE_USERNAME"; // 信息界面修改用户昵称
    public static final String UPDATE_IM_NOTICE_MESSAGE = "UPDATE_IM_NOTICE_MESSAGE"; // 信息界面，收到推送消息的通知
    public static final String UPDATE_IM_NOTICE = "UPDATE_IM_NOTICE"; // 信息界面更新数据

    /*
    * 首页
    * */
    public static final String ACTION_OPEN_MINE = "action_open_mine"; // 全部页面修改个人信息后刷新首页个人信息
    /**
     * Value matches the constant name in upper case, unlike the lower-case action_ flags around
     * it.
     */
    public static final String UPDATE_MINE_AVATAR = "UPDATE_MINE_AVATAR"; // 授权页面选择图片
    public static final String ACTION_OPEN_COMMUNITY = "action_open_community"; // 打开学习社区
    /*
    * 知识问答
    * */
    public static final String ACTION_COMMUNITY_QUESTION_PUBLISH = "action_community_question_publish"; // 发布问题
    public static final String ACTION_COMMUNITY_QUESTION_EDIT = "action_community_question_edit"; // 编辑问题标题和描述
    public static final String ACTION_COMMUNITY_QUESTION_FILTER = "action_community_question_filter"; // 问题描述筛选
    public static final String ACTION_COMMUNITY_QUESTION_DELETE = "action_community_question_delete"; // 问题删除（回答）

    /**
     * Answer flags are kept apart from the question flags above, so deleting an answer and
     * deleting a question reach receivers as different events.
     */
    public static final String ACTION_COMMUNITY_ANSWER_QUESTION = "action_community_answer_question"; // 回答问题
    public static final String ACTION_COMMUNITY_ANSWER_DELETE = "action_community_answer_delete"; // 删除回答
    public static final String ACTION_COMMUNITY_ANSWER_ADD_PIC = "action_community_answer_add_pic"; // 编辑回答追加图片
    public static final String ACTION_COMMUNITY_ANSWER_DEL_PIC = "action_community_answer_del_pic"; // 编辑回答删除图片

    public static final String ACTION_COMMUNITY_ASK_INVITE = "action_community_ask_invite"; // 获取老师列表

    /*
    * 知识搜索
    * */
    public static final String ACTION_COMMUNITY_SEARCH = "action_community_search"; // 跳转知识搜索页面
    /**
     * Each search sub-page has its own flag, so one receiver can react to one tab while ignoring
     * the others.
     */
    public static final String ACTION_COMMUNITY_SEARCH_QUESTION = "action_community_search_question"; // 跳转知识搜索-问题页面
    public static final String ACTION_COMMUNITY_SEARCH_ANSWER = "action_community_search_answer"; // 跳转知识搜索-回答页面
    public static final String ACTION_COMMUNITY_SEARCH_FIND = "action_community_search_find"; // 跳转知识搜索-发现页面
    public static final String ACTION_COMMUNITY_SEARCH_FIND_FILTER = "action_community_search_find_filter"; // 知识搜索-发现筛选
    public static final String ACTION_COMMUNITY_SEARCH_QUESTION_FILTER = "action_community_search_question_filter"; // 跳转知识搜索-问题描述筛选跳转
    public static final String ACTION_COMMUNITY_SEARCH_CLEAR = "action_community_search_clear"; // 问题、发现搜索后点击返回清空搜索

    /*
    * 学习工场
    * */
    public static final String ACTION_ITM_MANAGER_BUTTON = "action_itm_manager_button"; // 管理工场按钮点击

    /*
    * 按科目
    * */
    public static final String ACTION_ITS_DOWNLOAD_START = "action_its_download_start"; // 按科目-首页开始下载
    /**
     * Pairs with ACTION_ITS_DOWNLOAD_START; a receiver tracking progress needs both to know when a
     * download has ended.
     */
    public static final String ACTION_ITS_DOWNLOAD_FINISH = "action_its_download_finish"; // 按科目-首页完成下载


    /**
     * Four period variants of the same full refresh; a list showing one period can ignore the
     * other three flags.
     */
    public static final String ACTION_ITS_RANK_ALL_DAY = "action_its_rank_all_day"; // 按科目-首页日排行完全刷新列表
    public static final String ACTION_ITS_RANK_ALL_MONTH = "action_its_rank_all_month"; // 按科目-首页月排行完全刷新列表
    public static final String ACTION_ITS_RANK_ALL_QUARTER = "action_its_rank_all_quarter"; // 按科目-首页季排行完全刷新列表
    public static final String ACTION_ITS_RANK_ALL_YEAR = "action_its_rank_all_year"; // 按科目-首页年排行完全刷新列表


    /**
     * Carries no period, unlike the four flags above, so it applies to the ranking list as a
     * whole.
     */
    public static final String ACTION_ITS_RANK_ALL_TYPE = "action_its_rank_all_type"; // 按科目-排行榜刷新所有item类型
    /**
     * Has no period or type suffix, keeping it distinct from every other ranking flag.
     */
    public static final String ACTION_ITS_RANK_ALL = "action_its_rank_all";


    /*
    * 微云课&微题库
    * */
    public static final String ACTION_ITT_FOCUS = "action_itt_focus"; // 微教学理论知识
    /**
     * A separate flag from ACTION_ITT_FOCUS and the _N and _Y pair below, so toggling is signalled
     * apart from focus changes.
     */
    public static final String ACTION_ITT_TOGGLE = "action_itt_toggle";

    /**
     * The _N and _Y flags form a pair, and a receiver keeping focus state must handle both to stay
     * in sync.
     */
    public static final String ACTION_ITT_FOCUS_N = "action_itt_focus_n"; // 关注后取消关注
    public static final String ACTION_ITT_FOCUS_Y = "action_itt_focus_y"; // 取消关注后关注
}
