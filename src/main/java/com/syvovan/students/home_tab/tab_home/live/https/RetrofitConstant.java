/*
 * Holds the server endpoint paths used by the app as string constants, grouped into live
 * broadcast, upgrade, practice, exam, activity-center and a few standalone routes. Every value
 * starts with a slash, so Retrofit resolves it against the host root of the base URL and drops any
 * path the base URL might carry. The fields are compile-time constants, so the Java compiler
 * copies their values into every class that references them, and those classes must be recompiled
 * after a value changes.
 */
package com.syvovan.students.home_tab.tab_home.live.https;

public class RetrofitConstant {

    /**
     * 直播管理
     */
    public static final String live_info = "/broadcast/playback/live_info";
    /**
     * Unlike live_info above, this path and the whole ease_ group below sit under
     * /broadcast/index, not /broadcast/playback.
     */
    public static final String live_status = "/broadcast/index/live_status";//获取直播状态

    /**
     * All ease_live_ and ease_ paths in this block share the /broadcast/index/ prefix and differ
     * only in the last segment.
     */
    public static final String ease_live_info = "/broadcast/index/ease_live_info";//直播信息
    public static final String ease_live_sign_in = "/broadcast/index/ease_live_sign_in";//签到检测
    public static final String ease_live_sign = "/broadcast/index/ease_live_sign";//手动签到
    public static final String ease_live_signlist = "/broadcast/index/ease_live_signlist";//签到列表
    public static final String ease_live_checkmsg = "/broadcast/index/ease_live_checkmsg";
    public static final String ease_live_login = "/broadcast/index/ease_live_login";//登录
    public static final String ease_live_setid = "/broadcast/index/ease_live_setid";
    public static final String ease_live_forbidden = "/broadcast/index/ease_live_forbidden";//是否禁言
    public static final String ease_live_myforbidden = "/broadcast/index/ease_live_myforbidden";//我的禁言
    public static final String ease_live_useforbidden = "/broadcast/index/ease_live_useforbidden";//禁言状态
    public static final String ease_live_speaker = "/broadcast/index/ease_live_speaker";
    public static final String ease_live_pant = "/broadcast/index/ease_live_pant";//判断是否有音档语音
    public static final String ease_live_raisehand = "/broadcast/index/ease_live_raisehand";//举手
    public static final String ease_live_camera = "/broadcast/index/ease_live_camera";//摄像头
    public static final String ease_live_getuser = "/broadcast/index/ease_live_getuser";//举手用户
    public static final String ease_live_talk = "/broadcast/index/ease_live_talk";//说话
    public static final String ease_live_gettalk = "/broadcast/index/ease_live_gettalk";//获取说话人信息
    public static final String ease_live_user = "/broadcast/index/ease_live_user";//用户
    public static final String ease_live_link = "/broadcast/index/ease_live_link";
    public static final String ease_notice = "/broadcast/index/ease_notice";//通告列表
    public static final String ease_live_chatroomslist = "/broadcast/index/ease_live_chatroomslist";//获取用户所属聊天室
    public static final String ease_live_goraisehand = "/broadcast/index/ease_live_goraisehand";
    public static final String ease_question_list = "/broadcast/index/ease_question_list";//动态问卷
    public static final String ease_question = "/broadcast/index/ease_question";//提交问卷

    //更新
    public static final String get_object_message = "/app/UpgradeController/get_object_message";


    /**
     * 练习模块
     */
    public static final String getSpecialList = "/app/PracticeSpecial/getSpecialList";//专项练习列表
    public static final String PracticeSpecialDetail = "/app/PracticeSpecial/detail";//专项练习详情
    /**
     * Despite its generic name this points at the Practicerandom controller, while
     * PracticeSpecialDetail points at the PracticeSpecial controller with the same last segment.
     */
    public static final String detail = "/app/Practicerandom/detail";
    public static final String getRandomQuestion = "/app/Practicerandom/getRandomQuestion";//随机抽题
    public static final String getIndex = "/app/Practicerandom/getIndex";//自由练习中心开始
    public static final String start = "/app/Practicerandom/start";//自由练习开始
    public static final String calcRandomAnswerResult = "/app/Practicerandom/calcRandomAnswerResult";//自由练习计算结果
    public static final String setPracticeAnswer = "/app/Practicerandom/setPracticeAnswer";//自由练习设置答案
    /**
     * The share paths differ in casing, shareimg here and for PracticeSpecial but shareImg for
     * PracticeSpecialTest, so copying one path to build another can break it.
     */
    public static final String PracticerandomShareImg = "/app/Practicerandom/shareimg";//自由练习分享

    public static final String getSpecialQuestionList = "/app/PracticeSpecial/getSpecialQuestionList";//专项练习开始
    public static final String setSpecialAnswer = "/app/PracticeSpecial/setSpecialAnswer";//专项练习设置答案
    public static final String PracticeSpecialShareimg = "/app/PracticeSpecial/shareimg";//专项练习分享


    public static final String start_test = "/app/PracticeSpecialTest/start_test";//章节练习开始
    public static final String getResult = "/app/PracticeSpecialTest/getResult";//章节练习计算结果
    public static final String PracticeSpecialTest = "/app/PracticeSpecialTest/index";//章节练习中心
    public static final String PracticeSpecialTestDetail = "/app/PracticeSpecialTest/detail";//章节练习详情
    public static final String PracticeSpecialTestShareImg = "/app/PracticeSpecialTest/shareImg";//章节练习试卷分享

    /**
     * These and top at the end of the file go to the shared /app/Practice controller rather than
     * to a specific practice mode.
     */
    public static final String getPracticeHistoryStatus = "/app/Practice/getPracticeHistoryStatus";//练习首页接口判断权限
    public static final String history = "/app/Practice/history";//历史记录
    public static final String delHistory = "/app/Practice/delHistory";//删除历史记录

    /**
     * 考试管理
     */
    public static final String join = "/app/exam/join";//添加成员
    public static final String show = "/app/exam/show";//首页信息
    public static final String over = "/app/exam/over";//结束考试
    public static final String examLog = "/app/exam/examLog";//考试记录
    public static final String userExamLog = "/app/exam/userExamLog";//用户考试情况
    /**
     * This is the bare controller path with no method segment, and it is a prefix of every other
     * /app/exam path around it.
     */
    public static final String exam = "/app/exam";//开始考试
    public static final String userExamLogInfo = "/app/exam/userExamLogInfo";//考试记录
    public static final String getAllUserExam = "/app/exam/getAllUserExam";//学生首页-考试列表



    public static final String check_user_in_ihifts = "/app/OfflineController/check_user_in_ihifts";//获取分班信息

    /**
     * This is the only path with a trailing slash and the only one rooted at /course, so a caller
     * appending a segment gets /course/app/interaction/questionnaire/ followed by that segment.
     */
    public static final String questionnaire = "/course/app/interaction/questionnaire/";
    //活动中心
    public static final String getActivityCenerList = "/app/ActivityCenter/getActivityCenerList";//活动中心列表

    public static final String incrReviewNum = "/app/ActivityCenter/incrReviewNum";//增加浏览量


    //扫码提交
    public static final String qrCodeJudge = "/app/Exam/qrCodeJudge";

    public static final String top = "/app/Practice/top";

}
