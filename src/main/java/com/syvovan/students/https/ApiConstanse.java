/*
 * Holds the server host and the relative endpoint paths used by the app's network requests; every
 * member is a public static final compile-time constant, and the class has no methods or mutable
 * state. BASE_URL_MINI picks the host through a ternary that is folded when compiling. Each
 * relative path begins with '/' and is grouped by feature block. Some paths share the same value
 * as another constant, and a trailing '/' marks a path that expects a further segment written
 * directly after it.
 */
package com.syvovan.students.https;

/**
 * 服务器请求地址
 */

public class ApiConstanse {

    /*
     * 一下为公共的接口
     * */

    //两套地址
    public static final int BASE_URL_MINI = 0;//0正式  1测试


    /**
     * 异常崩溃上传接口
     */
    public static final String BASE_CRASH_URL = "http://www.crashlog.example/";

    /**
     * This is a complete address with scheme and host, not a path fragment, so it stands alone and
     * does not go after BASE_URL like the paths below.
     */
    public static final String BASE_DEBUG_URL = "http://updates.example/api/Apk/get";

    /**
     * Because BASE_URL_MINI is a compile-time constant, this ternary is resolved when compiling
     * and BASE_URL is itself a constant. The host has no trailing slash while every path starts
     * with one, so joining BASE_URL and LOGIN_URL gives the host followed by
     * /app/LoginController/Login with exactly one separator.
     */
    public static final String BASE_URL = (BASE_URL_MINI == 0) ? "https://training.example"
            : "https://training.example";

    /**
     * （0）新闻资讯接口
     */
    public static final String Get_News_List_URL = "/app/NewsController/getNewsList";//获取新闻列表

    /**
     * （1)登录注册接口
     */
    public static final String SEND_CODE_URL = "/app/LoginController/sendSms";/* 获取验证码*/
    public static final String Register_URL = "/app/LoginController/Register";/*注册*/
    public static final String LOGIN_URL = "/app/LoginController/Login";/*登录*/
    public static final String FORGET_PWD = "/app/LoginController/passwordForget";/* 忘记密码 */
    public static final String loginOut = "/app/LoginController/loginOut"; /*退出登录*/
    /**
     * This sits under /app/Upgrade/, not /app/UpgradeController/ like the protocol, help and
     * version paths further down, so the two prefixes are different server paths.
     */
    public static final String online = "/app/Upgrade/online";//上报在线用户

    /**
     * This is the only path under /app/EventTracking/ and belongs to none of the feature blocks.
     */
    public static final String EventTracking = "/app/EventTracking/index";//活动埋点

    //获取头像/背景图/问答首页图/分类标签/数据字典
    public static final String getPublicConfiguration = "/public/conf/noauth";

    //获取用户基础信息
    public static final String getUserBasicsInfo = "/manage/app/getUserBasicsInfo";

    //获取用户习惯值
    public static final String getUserPublicConfiguration = "/manage/app/getPublicConfiguration";

    //获取消息公告列表
    public static final String informtype = "/commonno/select/informtype";

    //公共文件上传
    public static final String publicFileUpload = "/public/conf/upload";

    //验证身份证号是否存在
    public static final String idcard_exists = "/noauth/idcard/exists";
    //激活手机号
    public static final String noauth_activate = "/noauth/activate";
    //激活短信验证
    public static final String sms_active = "/noauth/sms/active";
    //用户校验原手机号 0
    public static final String changemobile_check_old = "/auth/changemobile/check/old";
    //修改手机号
    public static final String auth_mobile_change = "/auth/mobile/change";
    //修改手机号短信验证码 0
    public static final String sms_changemobile_new = "/auth/sms/changemobile/new";
    //往原手机号发送验证码
    public static final String sms_changemobile_old = "/auth/sms/changemobile/old";

    /**
     * Its /ask/app/ prefix places it in the same server area as the Q&A block further down,
     * although it is listed among the account paths.
     */
    public static final String getMyFocus = "/ask/app/me/getMyFocus";//首页关注课程

    /**
     * 协议
     */
    public static final String get_user_protocol = "/app/UpgradeController/get_user_protocol";//获取用户协议

    /*顶级规则*/
    public static final String publictoprule = "/public/conf/toprule";
    //培训配置
    public static final String publictraining = "/public/conf/training";
    /**
     * 帮助
     */
    public static final String get_user_help = "/app/UpgradeController/get_user_help";//获取帮助和支持内容

    //版本更新
    public static final String update = "/app/UpgradeController/android";
    /**
     * This shares the /app/UpgradeController/ prefix with the protocol, help and version-update
     * paths above it.
     */
    public static final String getObjectMessage = "/app/UpgradeController/get_object_message";

    /**
     * （2）首页展示接口
     */
    public static final String INDEX_URL = "/app/IndexController/index";
    public static final String index_alert_banner = "/app/IndexController/index_alert_banner";//获取头厅弹层
    /**
     * This is the only path under /v3/api/mobile/, so it does not follow the /app/<Controller>/
     * pattern of its neighbours.
     */
    public static final String labels = "/v3/api/mobile/find/labels";  // 说说标签的接口
    public static final String Punch_The_Clock_URL = "/app/IndexController/punchTheClock";//打卡
    public static final String get_user_certificate = "/app/MeController/get_user_certificate";


    /**
     * 新首页接口
     */

    public static final String getBanner = "/app/ShoppingController/getBanner";//首页轮播
    /**
     * It holds the same path as INDEX_URL, so requests built from either constant reach one
     * endpoint; changing one string does not change the other.
     */
    public static final String indexbanner = "/app/IndexController/index";

    public static final String index_train = "/app/IndexController/index_train";//获取首页研修
    public static final String index_live = "/app/IndexController/index_live";//获取首页直播

    public static final String index_news = "/app/IndexController/index_news";//获取首页新闻资讯
    public static final String index_notice = "/app/IndexController/index_notice";//公告
    public static final String index_task = "/app/IndexController/index_task";//获取首页任务
    public static final String index_recommend = "/app/IndexController/index_recommend";//推荐

    public static final String indexFloatButton = "/app/IndexController/indexFloatButton";    //  首页是否显示漂浮客服按钮

    public static final String getActivityCenerList = "/app/ActivityCenter/getActivityCenerList";//活动中心列表
    /**
     * This uses its own top-level segment instead of /app/, so it does not follow the
     * /app/<Controller>/ pattern used by the rest of this block.
     */
    public static final String appshare = "/qydyj/appshare";//分享

    /**
     * （3）个人中心接口
     */
    public static final String getShopList = "/app/ShoppingController/getShopList";/*积分规则*/
    /**
     * This shares /app/ShoppingController/ with getBanner above and the withdrawal paths below,
     * even though it is listed in the personal-centre block.
     */
    public static final String getShopMessage = "/app/ShoppingController/getShopMessage";

    public static final String GetUserInfo_URL = "/app/MeController/getUserInfo";/*获取个人信息*/
    public static final String Point_List_URL = "/app/MeController/pointList";/*积分列表*/
    public static final String CollectionList = "/app/MeController/CollectionList";/*收藏列表*/
    public static final String getGiveList = "/app/MeController/getGiveList";/*刷新点赞列表*/
    public static final String getRankingList = "/app/MeController/getRankingList";/*刷新排名列表*/
    public static final String ratingAllList = "/app/MeController/ratingAllList";/*等级规则*/
    public static final String sendFeedback = "/app/MeController/getFeedback";
    public static final String getVr = "/app/MeController/getVr";/* 获取VR视频列表 */
    public static final String editHeadimgCont = "/app/MeController/editHeadimgCont";/*上传头像URL*/
    public static final String shopBill = "/app/ShoppingController/shopBill";/*用户提现*/
    public static final String shopBillList = "/app/ShoppingController/shopBillList";/*获取用户提现记录*/
    /**
     * It has the same value as get_user_certificate in the home block, so either constant reaches
     * that endpoint; each must be edited on its own if the path changes.
     */
    public static final String getUserCertificate = "/app/MeController/get_user_certificate";
    public static final String clickJudgeMessage = "/app/MeController/clickJudgeMessage";
    public static final String getUserOfflineReport = "/app/MeController/getUserOfflineReport";/*线下面授报告*/


    public static final String my_class = "/app/MeController/my_class";


    /**
     * （4）消息模块接口
     */
    public static final String get_notice_list = "/app/MeController/get_notice_list";/*消息列表*/
    public static final String editAllMessageStatus = "/app/MeController/editAllMessageStatus";/* 修改所有消息状态 */
    /**
     * The path segment is get_all_nosee_num in snake case while the constant is camel case, so
     * match requests by the path string.
     */
    public static final String getAllNoseeNum = "/app/MeController/get_all_nosee_num";/*获取消息数量*/
    public static final String get_notice_message = "/app/MeController/get_notice_message";/*获取公告详情*/
    public static final String getTypeNoticeNum = "/app/MeController/get_type_notice_num";/*获取公告通知类型数量*/
    /**
     * This is one of four separate heartbeat paths; heartbeat, broadcaststart and
     * internaltrainingheartbeat sit under /broadcast/ and /internaltraining/ prefixes, so they are
     * distinct endpoints.
     */
    public static final String heartbeat_timer = "/app/MeController/heartbeat_timer";//心跳
    public static final String getSearchimg = "/app/MeController/getSearchimg";//获取搜索页配置图

    /**
     * （5）发现模块接口
     */
    //发现列表以及发现组织的列表

    public static final String getFindList = "/app/FindController/getFindList";/*刷新发现列表*/
    public static final String getMyFind = "/app/FindController/getMyFind";/* 获取我的发现列表 */
    /**
     * It has the same value as getFindList, so the path alone does not tell the official list
     * apart from the general one.
     */
    public static final String getFindList_officia = "/app/FindController/getFindList";/* 刷新官方发现列表 */
    public static final String getFansList = "/app/FindController/getFansList";/* 刷新粉丝列表 */
    public static final String getFindMessage = "/app/FindController/getFindMessage";/* 请求发现详情 */
    public static final String getFindNextMessageList = "/app/FindController/getFindNextMessageList";//评论和留言列表
    /**
     * This uses /ask/app/find/ rather than /app/FindController/, a prefix it shares with getNotice
     * and getFindReplyList.
     */
    public static final String getFindReviewList = "/ask/app/find/getFindReviewList";/* 获取评论和回复列表 */
    public static final String get_find_review_id = "/app/FindController/get_find_review_id";/* 通过回复ID获取评论以及回复列表 */
    public static final String getNotice = "/ask/app/find/getNotice";/* 获取评论和留言 */
    public static final String getReviewList = "/app/ReviewController/getReviewList";/* 获取评论列表 */
    public static final String delReview = "/app/ReviewController/delReview";/* 删除评论 */
    public static final String getTopicType = "/app/FindController/getTopicType";/* 获取话题分类 */
    /**
     * Topic data is split across two areas: getTopicType and get_tpoic use /app/FindController/,
     * while this one uses /ask/app/config/.
     */
    public static final String getTopic = "/ask/app/config/getTopic";/* 获取话题 */
    public static final String get_tpoic = "/app/FindController/get_tpoic";
    public static final String getNewList = "/app/FindController/getNewList";/* 推荐列表 */
    public static final String addBlacklist = "/app/FindController/addBlacklist";/* 加入黑名单 */
    public static final String officeNoticeList = "/app/FindController/officeNoticeList";/*提醒*/
    /**
     * This path, indexCourseSearch and delSearchHistory sit under IndexController although they
     * are listed with discovery. The Q&A module has its own searchHistory and clearSearchHistory
     * paths under /ask/app/public/.
     */
    public static final String getSearchHistoryList = "/app/IndexController/getSearchHistoryList";/*搜索历史记录*/
    public static final String noticeCount = "/app/FindController/noticeCount";/*获取消息数量*/
    public static final String getCollectionFind = "/app/FindController/getCollectionFind";/*刷新收藏列表*/
    public static final String indexCourseSearch = "/app/IndexController/indexCourseSearch";/*搜索发现和课程*/
    public static final String delSearchHistory = "/app/IndexController/delSearchHistory";/*清空搜索历史*/
    public static final String searchContent = "/app/FindController/searchContent";/*用户搜索出内容*/
    public static final String interactionNoticeList = "/app/FindController/interactionNoticeList";/*评论列表*/
    public static final String myFind = "/app/FindController/myFind";/*是否收藏*/
    public static final String getMyLikeFind = "/app/FindController/getMyLikeFind";/*获取我的点赞*/
    public static final String getMyStudyHistory = "/app/FindController/getMyStudyHistory";/*获取我的学习记录*/
    public static final String addFind = "/app/FindController/addFind";/*发布一条说说*/
    public static final String addReview = "/app/ReviewController/addReview";/*发表评论*/
    public static final String likeReview = "/app/ReviewController/likeReview";/*添加评论点赞*/
    public static final String addCollection = "/app/FindController/addCollection";/*收藏与取消收藏*/
    public static final String addFindFans = "/app/FindController/addFindFans";/*关注与取消关注*/
    public static final String getUserInfo = "/app/FindController/getUserInfo";/*获取当前个人信息*/
    public static final String delFind = "/app/FindController/delFind"; /*删除说说接口*/
    public static final String findReviewLike = "/app/FindController/findReviewLike";/*点赞*/
    public static final String FindLike = "/app/FindController/FindLike";/*说说点赞*/
    public static final String addFindeReview = "/app/FindController/addFindeReview";/*回复评论*/

    /**
     * （7）app运营分析
     */

    public static final String registerEasemobUser = "/app/ImController/registerEasemobUser";/*注册聊天用户*/
    public static final String searchUserLIst = "/app/ImController/searchUserLIst";/* app查询搜索 */
    /**
     * This path ends in getOrgImUserList, while the next constant's path ends in getImOrgLIst, so
     * choose between these two by their path strings, not by how the names read.
     */
    public static final String getImOrgLIst = "/app/ImController/getOrgImUserList";/* 获取当前用户同组织下的所有用户包含他自己 */
    public static final String getImUserLIst = "/app/ImController/getImOrgLIst";/* 获取单位下的好友列表 */
    public static final String getImUserInfo = "/app/ImController/getImUserInfo";/*获取用户个人信息*/


    public static final String getMeImGroup = "/app/ImController/getMeImGroup";/*获取用户拥有的群列表*/
    public static final String GetGrroupUserList = "/app/ImController/getGrroupUserList";/*获取群列表成员*/
    public static final String SingleNodisturb = "/app/ImController/SingleNodisturb";/*单个群免打扰设置*/
    public static final String setGroupNodisturb = "/app/ImController/GroupNodisturb";/* 群免打扰设置 */


    /**
     * （6）视频课表接口
     */
    public static final String courseList = "/app/CourseController/courseList";   //非控制权课表列表
    public static final String getCourseMessage = "/app/CourseController/getCourseMessage";

    //   1  添加学习列表
    public static final String addCourseLike = "/app/CourseController/addCourseLike";

    /**
     * The live and replay paths use /course/app/CourseChannel/, a different prefix from the
     * /app/CourseController/ paths around them.
     */
    public static final String courseLiveIndex = "/course/app/CourseChannel/courseLiveIndex"; /*  直播跳转调用此接口*/

    public static final String getCourseLiveList = "/course/app/CourseChannel/getCourseLiveList";  //  直播回放


    /*-------------------*/
    public static final String courseCollection = "/app/CourseController/courseCollection";/*收藏*/
    public static final String courseAppraise = "/app/CourseController/courseAppraise";/*课表评论*/
    public static final String getOrderData = "/app/CourseController/getOrderData";/*刷新课表评论列表*/


    /*------------------------*/
    public static final String getCourseTags = "/app/CourseController/getCourseTags";//获取课程标签的
    public static final String get_course_status = "/app/CourseController/get_course_status";//培训课程状态
    public static final String recommendCourseList = "/app/CourseController/recommendCourseList"; //获取首页推荐课表
    public static final String courseTaskDoing = "/app/CourseController/courseTaskDoing"; //任务完成情况


    /**
     * 活动
     */
    public static final String getcard = "/hdla/v1/activity/cc/getcard";
    /**
     * This and getcard are the only paths under the versioned /hdla/v1/activity/ prefix; they
     * differ in the next segment (blind versus cc).
     */
    public static final String getAcitivtyIng = "/hdla/v1/activity/blind/getAcitivtyIng";//中转


    /**
     * （9）保存培训统计
     */
    public static final String tj_get_user_course = "/app/CourseController/get_user_course"; /*保存培训统计*/


    /**
     * （8）试卷评测接口
     */
    public static final String getTestpaper = "/app/TestpaperController/getTestpaper";/*刷新试卷*/
    public static final String setUserTestpaper = "/app/TestpaperController/setUserTestpaper";//提交用户试卷
    public static final String testpaperInfo = "/app/TestpaperController/testpaperInfo";/*试卷详情*/
    public static final String getErroeQuestion = "/app/TestpaperController/getErroeQuestion";/*刷新错题列表*/
    public static final String delErrorQuestion = "/app/TestpaperController/delErrorQuestion";/*删除错题*/
    public static final String get_testpaper_user_list = "/app/TestpaperController/get_testpaper_user_list";/*答卷用户列表*/
    /**
     * This lives under /app/exam/ rather than /app/TestpaperController/ like the rest of the paper
     * block.
     */
    public static final String examTotal = "/app/exam/examTotal";/*考试统计*/

    /**
     * It is listed in the test block but served under /app/OfflineController/, as are the two
     * paths after it.
     */
    public static final String getUserEveaList = "/app/OfflineController/getUserEveaList"; /*得到你所有评论的内容*/

    public static final String getOfflineList = "/app/OfflineController/getOfflineList";
    public static final String get_rain_task_list = "/app/OfflineController/get_rain_task_list";
    /**
     * （10）线下面授
     */

    public static final String GetOfflineAlbum_URL = "/app/OfflineController/getOfflineAlbum";//获取线下面授课程
    public static final String get_Offline_Test_MEssage = "/app/OfflineController/getOfflineTestMEssage";

    public static final String getOfflinemessage = "/app/OfflineController/getOfflinemessage";/*面授详情*/
    public static final String offline_sign = "/app/OfflineController/offline_sign";/*面授签到*/
    public static final String offlineMember = "/app/OfflineController/offlineMember";/*面授人员列表*/
    public static final String offlineAppraise = "/app/OfflineController/offlineAppraise";/*得到面授用户评论内容*/
    public static final String get_offline_test = "/app/OfflineController/get_offline_test";/*线下用户提交上来的练习试卷*/
    public static final String get_offline_status = "/app/OfflineController/get_offline_status";/*得到线下面授的状态*/
    public static final String updateeave = "/app/OfflineController/updateeave";/*更新评论的值*/
    public static final String getOfflineTestpaper = "/app/OfflineController/getOfflineTestpaper"; /*根据ID获取当前线下面授练习的列表*/
    public static final String setOfflineUserTestpaper = "/app/OfflineController/setOfflineUserTestpaper"; /*提交用户线下面授练习*/

    /**
     * It differs from getOfflinemessage only by the In suffix; the two are separate endpoints.
     */
    public static final String getOfflinemessageIn = "/app/OfflineController/getOfflinemessageIn";/*面授详情*/

    public static final String check_user_in_ihifts = "/app/OfflineController/check_user_in_ihifts";//检查用户是否在组内


    public static final String addOfflineEave = "/app/OfflineController/addOfflineEave";//更新用户评价
    public static final String getOfflineFinish = "/app/OfflineController/getOfflineFinish";/*已完成面授*/
    public static final String add_offlint_shift_info = "/app/OfflineController/add_offlint_shift_info"; /*添加用户公里数和信息来解锁下一阶段*/
    /**
     * This and get_task_status use /app/TasksController/ despite sitting in the offline block; the
     * task block below uses the same controller.
     */
    public static final String get_plan_list_byorg = "/app/TasksController/get_plan_list_byorg";/*刷新真人面授*/
    public static final String get_task_status = "/app/TasksController/get_task_status";/*获取任务状态 */

    public static final String getOfflineTestList = "/app/OfflineController/getOfflineTestList";/*刷新试卷*/
    public static final String checkUserRain = "/app/OfflineController/checkUserRain";/*判断用户是否参加考试*/
    /*
     *  新模式
     * */
    public static final String getoffTestListOne = "/app/OfflineController/getoffTestListOne";


    /**
     * （11）我的任务
     */
    public static final String getTaskCourse = "/app/TasksController/get_plan_course_tasklist";/*刷新课程表*/
    /**
     * The path segments (get_plan_course_tasklist, getTasksList, getTasksfind) do not follow the
     * constant names, so match by path.
     */
    public static final String getTaskList = "/app/TasksController/getTasksList";/*刷新任务列表*/

    public static final String getTaskDetail = "/app/TasksController/getTasksfind";/*任务详情*/
    public static final String tasksCount = "/app/TasksController/tasksCount";/*计算个人任务完成率*/
    public static final String orgTasksCount = "/app/TasksController/orgTasksCount";/*计算组织任务公司率*/

    /**
     * (12) TI3接口
     */

    public static final String get_user_action = "/app/MeController/get_user_action";//判断用户是否能触发事件

    /**
     * (13) 问答社区接口
     */

    public static final String communitiesHomeList = "/ask/app/communities"; //问答社区首页
    public static final String communityAsk = "/ask/app/asks/"; //某个社区的问题列表 [/ask/app/asks/{community_id}]
    /**
     * communityAsk is this same path plus a trailing slash; only that form is written to take a
     * community id after it.
     */
    public static final String asksList = "/ask/app/asks"; //获取问题列表
    public static final String answerComments = "/ask/app/comments/index"; //获取问答评论回复列表
    /**
     * Because of the trailing slash, an identifier written directly after this path forms the next
     * segment; answerList and praiseComments below end the same way.
     */
    public static final String answerDetail = "/ask/app/answer/"; //获取问答详情
    public static final String answertop = "/ask/app/comments/answertop";//点击查看
    public static final String userAnswer = "/ask/app/answer/userAnswer";//获取当前用户答案

    public static final String checkIsOpen = "/ask/app/config/checkIsOpen";//是否开放问答

    //发表问答
    public static final String answerList = "/ask/app/answer/list/"; //获取问答回答列表
    public static final String saveComments = "/ask/app/comments/save";//发表评论

    public static final String replyComments = "/ask/app/comments/replyindex";//回复评论列表
    /**
     * With its trailing slash this is the common prefix of the other /ask/app/comments/ paths, so
     * a segment written directly after it completes the path.
     */
    public static final String praiseComments = "/ask/app/comments/"; //点赞
    public static final String deleteComments = "/ask/app/comments/delete"; //删除问答回答
    public static final String addAnswer = "/ask/app/answer/add";//添加问答
    public static final String searchAnswer = "/ask/app/answer/searchAnswer"; //搜索问题
    public static final String questionBrowse = "/ask/app/public/look"; //添加浏览量
    public static final String inviteUsers = "/ask/app/asks/invite-users"; //获取用户列表
    public static final String searchHistory = "/ask/app/public/search-history";//搜索历史记录

    public static final String clearSearchHistory = "/ask/app/public/clear-search-history";//清空搜索历史记录
    public static final String askSearch = "/ask/app/asks/config/search"; //搜索问题列表 (get 请求[id,obj, score, userId])


    public static final String getFindReplyList = "/ask/app/find/replyList";//回复评论
    public static final String getAskLabel = "/ask/app/Label/getAskLabel";//获取话题标签

    public static final String reportInforms = "/ask/app/informs";//举报

    /**
     * 内部培训成长轴接口
     */


    public static final String navigation_button_conf = "/navigation/button/conf";//控制底部导航
    public static final String navigation = "/navigation/app";//成长轴
    /**
     * navigation lives under /navigation/, but jobs shares /studymap/app/ with studymap and
     * studymapmain further down.
     */
    public static final String jobs = "/studymap/app/jobs";//成长轴

    /**
     * This uses /auth/app/, in the same top-level auth area as the phone-change paths near the
     * top.
     */
    public static final String getUserInfoChat = "/auth/app/search"; //从服务器获取用户信息

    //直播间礼物列表
    public static final String getgiftList = "/broadcast/app/LiveGift/getgiftList";

    //赠送礼物
    public static final String giveliveGift = "/broadcast/app/LiveGift/giveliveGift";

    //直播心跳
    public static final String heartbeat = "/broadcast/LiveHeartbeat/heartbeat";

    //播放与暂停心跳
    public static final String broadcaststart = "/broadcast/app/timeheart/start";

    /**
     * It shares /app/TestpaperController/ with the test block further up, despite its position
     * here.
     */
    public static final String get_testpaper_message = "/app/TestpaperController/get_testpaper_message";//答案解析

    /**
     * From here on, the confpost* paths form one /internaltraining/confpost/ group; those ending
     * in '/' take a further segment written directly after them.
     */
    public static final String confpostbaselist = "/internaltraining/confpost/info/baselist";
    public static final String confpostscoreSubjective = "/internaltraining/confpost/info/scoreSubjective/";//得分
    public static final String confpostdetailListGroup = "/internaltraining/confpost/course/detailListGroup/";
    public static final String confpostupForm = "/internaltraining/confpost/form/upForm";
    /**
     * upForm and upFormDetail differ only by the Detail suffix and are distinct endpoints.
     */
    public static final String confpostupFormDetail = "/internaltraining/confpost/form/upFormDetail";
    public static final String confpostdetail = "/internaltraining/confpost/form/detail";//表单详情
    public static final String confpostaddbudget = "/internaltraining/confpost/info/addbudget/";//上传费用列表
    /**
     * allbaselist and baselist are separate paths in the same info folder.
     */
    public static final String confpostallbaselist = "/internaltraining/confpost/info/allbaselist";
    public static final String confpostsave = "/internaltraining/confpost/form/save";//提交表单
    public static final String confpostremoveFile = "/internaltraining/confpost/info/removeFile";//删除文件

    /**
     * （14）计划中选用文件上传
     */

    public static final String upload_pic = "/Admin/Overt/upload_pic.html";
    /**
     * This path and the three video-credential paths below share the /app/StsController/ prefix.
     */
    public static final String get_upload_data = "/app/StsController/get_sts";

    //视频上传与播放凭证
    public static final String createUploadVideo = "/app/StsController/createUploadVideo";
    public static final String refreshUploadVideo = "/app/StsController/refreshUploadVideo";
    public static final String getPlayInfo = "/app/StsController/getPlayInfo";

    //腾讯云点播
    public static final String tencentVodGet = "/app/tencentVod/get";
    public static final String tencentVodSignature = "/app/tencentVod/signature";


    public static final String androidlog = "/app/applog/androidlog";//日志


    //非控制权 下的接口
    public static final String authCould = "/internaltraining/confpost/cloud/authCould";//鉴权接口

    //控制权 下的接口
    public static final String authCouldChange = "/internaltraining/confpost/cloud/authCould";//鉴权接口

    //新鉴权
    public static final String internaltrainingTop = "/internaltraining/app/top";  //首页鉴权接口

    /**
     * This extends internaltrainingTop with /topDays; the two are distinct paths even though both
     * carry the same label.
     */
    public static final String internaltrainingTopMonth = "/internaltraining/app/top/topDays";  //首页鉴权接口

    public static final String internaltrainingDoingList = "/internaltraining/app/info/baselist";

    /**
     * The trailing slash takes an appended segment. The same detailListGroup tail appears under
     * the confpost and managepost trees as confpostdetailListGroup and managepostdetailListGroup.
     */
    public static final String internaltrainingDoingListDetail = "/internaltraining/app/course/detailListGroup/";

    public static final String internaltrainingheartbeat = "/internaltraining/app/heartbeat/start";   //发送心跳

    /**
     * The trailing slash means a segment written directly after it forms the full course path.
     */
    public static final String internaltrainingcourse = "/internaltraining/app/course/task/";  //课程内容

    public static final String internaltrainingIdentity = "/internaltraining/app/user/Identity";  //授权身份

    public static final String internaltrainingPublicCould = "/internaltraining/app/cloud/publicCould";  //公有云

    public static final String internaltrainingShopCould = "/internaltraining/app/cloud/shopCould";  //私有云

    /**
     * Manager sign-in uses /internaltraining/managepost/, while student sign-in uses
     * /internaltraining/app/ and ends with a slash for an appended segment.
     */
    public static final String internaltrainingmanagerSign = "/internaltraining/managepost/offline/managerSign";  //管理者签到
    public static final String internaltrainingStuSign = "/internaltraining/app/offline/stuSign/";  //学生签到

    public static final String internaltrainingGetLatLng = "/internaltraining/app/offline/getLatLng";  //获取签到经纬度

    public static final String internaltrainingSurveyMsg = "/internaltraining/app/research";  //获取问卷内容

    public static final String internaltrainingDownloadlog = "/internaltraining/app/cloud/downloadlog";  //下载和播放日志

    /**
     * The trailing slash sets it apart from internaltraininghistoryList, which names its own
     * segment; a segment written after it forms the detail path.
     */
    public static final String internaltrainingHistoryDetail = "/internaltraining/app/user/historyDetail/";  //已完成历史学习记录

    public static final String internaltraininghistoryList = "/internaltraining/app/user/historyList";  //已完成历史学习

    /**
     * Only the trailing slash separates this from internaltrainingSurveyMsg; this form takes a
     * segment written directly after it, and the other has none.
     */
    public static final String internaltrainingSurveyAction = "/internaltraining/app/research/";  //回答问题

    public static final String confpostTrainingStatistics = "/internaltraining/confpost/Student/TrainingStatistics";//统计接口

    public static final String confpostaddTrainingFeedback = "/internaltraining/confpost/info/addTrainingFeedback/";//提交问卷

    /**
     * This third statistics path, under /offline/app/, shares no prefix with the two
     * Student/TrainingStatistics paths.
     */
    public static final String statistics_training = "/offline/app/statistics/training";  //统计接口

    public static final String studymapmain = "/studymap/app/main";  //培训轴

    /**
     * This is the parent of studymapmain and jobs, which extend it with /main and /jobs.
     */
    public static final String studymap = "/studymap/app";  //培训轴

    /**
     * The /internaltraining/app/course/testpaper/ group (show, getTestPaperBase,
     * getPaperRecordList, getPaperDetail, commit) is separate from the /app/TestpaperController/
     * paths used by getTestpaper and setUserTestpaper.
     */
    public static final String getITSTestpaper = "/internaltraining/app/course/testpaper/show";  //获取试卷

    public static final String getTestPaperBase = "/internaltraining/app/course/testpaper/getTestPaperBase";  //获取考试须知等信息

    public static final String getPaperRecordList = "/internaltraining/app/course/testpaper/getPaperRecordList";  //考试记录列表

    public static final String getPaperDetail = "/internaltraining/app/course/testpaper/getPaperDetail";  //考试结果

    public static final String setUserITSTestpaper = "/internaltraining/app/course/testpaper/commit";  //提交试卷

    //管理者表单
    public static final String managepostFormDetail = "/internaltraining/managepost/form/detail";//表单详情


    public static final String managepostbaselist = "/internaltraining/managepost/info/baselist";  //已上传表单
    public static final String manageposthistorylist = "/internaltraining/managepost/info/historylist";  //已处理表单

    public static final String managepostapproved = "/internaltraining/managepost/info/approved/";//已处理的表单（已审批）

    public static final String managepostgetConfigFile = "/internaltraining/managepost/info/getConfigFile/";//查看配置文件

    //内训管理者
    public static final String managepostauthCould = "/internaltraining/managepost/cloud/authCould";//鉴权接口

    /**
     * This is the managepost counterpart of internaltrainingGetLatLng, with both a different
     * folder and a different last segment, getLatLngToManager.
     */
    public static final String managepostinternaltrainingGetLatLng = "/internaltraining/managepost/offline/getLatLngToManager";  //获取签到经纬度

    public static final String managepostdetailListGroup = "/internaltraining/managepost/course/detailListGroup/";

    /**
     * It mirrors confpostTrainingStatistics under managepost; both use the capitalised Student
     * segment.
     */
    public static final String managepostTrainingStatistics = "/internaltraining/managepost/Student/TrainingStatistics";//统计接口

    public static final String confpostsiteFile = "/internaltraining/confpost/offline/siteFile";//->实地考查
    /**
     * getConfigFile under confpost and managepostgetConfigFile under managepost are distinct
     * paths, and each ends in a slash for an appended segment.
     */
    public static final String getConfigFile = "/internaltraining/confpost/info/getConfigFile/";//配置文件

    public static final String cloudPubliced = "/internaltraining/confpost/cloud/publiced/";//余额

    /**
     * Like cloudPubliced, this ends in a slash, so each takes a segment written directly after it.
     */
    public static final String cloudDelete = "/internaltraining/confpost/cloud/delete/";


    public static final String adjustSign = "/internaltraining/confpost/offline/adjustSign"; //教学变更


    //上传监控

    public static final String CRASH_UPLOAD = "/crash/AddCrashMessage";




    /*---------------------*/

}
