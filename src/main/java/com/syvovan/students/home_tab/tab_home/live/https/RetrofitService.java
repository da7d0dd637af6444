/*
 * Declares the HTTP endpoints behind the live classroom, practice, exam, offline test,
 * activity-center and internal-training features, as a Retrofit interface with one request per
 * method. Most methods are POSTs with a form-encoded body whose keys are the @Field names, and the
 * reply body is converted into the declared bean type. A returned Call does nothing until the
 * caller runs execute or enqueue, and each Call runs only once, so every request needs a fresh
 * method call. Every path starts with a slash, so it replaces any path part of the base URL and
 * keeps only its scheme and host.
 */
package com.syvovan.students.home_tab.tab_home.live.https;

import com.syvovan.students.home_tab.tab_home.live.https.entity.AskQuestionsBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ChatHistoryOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.CheckExerciseRecordStateOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.DeleteExerciseRecordOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseHistoryLiveInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveUserTokenOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterAnswerCardOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterCurrentOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterDetailOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterRecordOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminHistoryOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseExaminEndOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseRankOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseRecordOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ForbiddenOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.LiveStateOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.MemberInfoOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RaiseUpListOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RandomEaxminStartOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.RandomExerciseGuideOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ReplyAnswerBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.SignInListOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.SigninOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.SpecialExerciseListOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.TalkerInfoOutputBean;
import com.syvovan.students.https.db.entity.LiveNoticeBean;
import com.syvovan.students.https.entity.ActivityCenterBean;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.ExaminCourseHistoryOutputBean;
import com.syvovan.students.https.entity.ExaminCourseOutputBean;
import com.syvovan.students.https.entity.ExerciseCenterExaminDetailOutputBean;
import com.syvovan.students.https.entity.FindFilterOutputBean;
import com.syvovan.students.https.entity.ITSSubmitAnswerOutputBean;
import com.syvovan.students.https.entity.QrJudgeOutputBean;
import com.syvovan.students.https.entity.RandomExerciseShareOutputBean;
import com.syvovan.students.https.entity.RankRoleOutputBean;
import com.syvovan.students.https.entity.SpecailExerciseSubmitOutputBean;
import com.syvovan.students.https.entity.SpecialExerciseExamSubmitOutputBean;
import com.syvovan.students.https.entity.SpecialExerciseNormalShareOutputBean;
import com.syvovan.students.https.entity.SpecialExerciseResultOutputBean;
import com.syvovan.students.https.entity.SpecialExerciseTestExaminOutputBean;
import com.syvovan.students.https.entity.SpecialTestGuideOutputBean;
import com.syvovan.students.https.entity.SpecialTestShareOutputBean;
import com.syvovan.students.https.entity.TestDataBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetrofitService {

    /**
     * 获取往期回看信息
     */
    @FormUrlEncoded
    @POST("/broadcast/playback/live_info")
    Call<EaseHistoryLiveInfoOutputBean> live_info(@Field("id") String id);

    /**
     * Sends a keep-alive event for one live_id; is_live goes out as decimal text, e.g. 1 becomes
     * "1". The reply is read as a raw String, which Retrofit can only produce if its instance was
     * built with a converter for plain strings.
     */
    @FormUrlEncoded
    @POST("/broadcast/LiveHeartbeat/heartbeat")
    Call<String> heartbeat(@Field("event") String event, @Field("live_id") String live_id, @Field("is_live") int is_live);

    /**
     * Posts the broadcast id under the key live_id, while ease_live_info posts its id under the
     * key id; the server reads each form by its key names, not by the Java parameter names.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/live_status")
    Call<LiveStateOutputBean> live_status(@Field("live_id") String live_id);

    /**
     * 获取最新一场直播信息
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_info")
    Call<EaseLiveInfoOutputBean> ease_live_info(@Field("id") String id);

    /**
     * 直播登录
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_user")
    Call<EaseLiveUserTokenOutputBean> ease_live_user(@Field("ease_live_user_token") String ease_live_user_token);

    /**
     * 直播登录前确认session
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_login")
    Call<EaseLiveUserTokenOutputBean> ease_live_login(@Field("ease_live_login_username") String ease_live_login_username, @Field("ease_live_login_password")  String ease_live_login_password);

    /**
     * Two overloads share this path but post different keys: this one sends the room under id, the
     * next sends ease_live_chatroomslist_id plus ease_live_chatroomslist_tel. The server therefore
     * gets a different form depending on which overload a caller picks.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_chatroomslist")
    Call<MemberInfoOutputBean>  ease_live_chatroomslist(@Field("id") String id);

    /**
     * 获取管理员列表
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_chatroomslist")
    Call<MemberInfoOutputBean>  ease_live_chatroomslist(@Field("ease_live_chatroomslist_id") String id, @Field("ease_live_chatroomslist_tel") String tel);

    /**
     * 获取文字课信息
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_notice")
    Call<LiveNoticeBean> ease_notice(@Field("id") String live_id);

    /**
     * This and most of the room controls below put the endpoint name in front of every form key,
     * e.g. ease_live_camera_id. The chat and question calls use bare keys such as id, so each key
     * must stay exactly as written.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_camera")
    Call<BaseOutputBean> ease_live_camera(@Field("ease_live_camera_id") String ease_live_camera_id, @Field("ease_live_camera_type") String ease_live_camera_type);

    /**
     * Same pattern as the camera call, with a third key, ease_live_speaker_user, that names the
     * affected user.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_speaker")
    Call<BaseOutputBean> ease_live_speaker(@Field("ease_live_speaker_id") String ease_live_speaker_id, @Field("ease_live_speaker_type") String ease_live_speaker_type, @Field("ease_live_speaker_user") String ease_live_speaker_user);

    /**
     * Posts six string fields; a null one is dropped from the body, so the server can see fewer
     * than six keys.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_link")
    Call<BaseOutputBean> ease_live_link(@Field("id") String live_id, @Field("start") String start, @Field("end") String end, @Field("tel") String tel, @Field("teacher") String teacher, @Field("uniqueness") String uniqueness);

    /**
     * The Java parameters confrid and id are sent under the keys ease_live_setid_confrid and
     * ease_live_setid_id.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_setid")
    Call<BaseOutputBean> ease_live_setid(@Field("ease_live_setid_confrid") String confrid, @Field("ease_live_setid_id") String id);

    /**
     * The chat token travels in the form body under the key token, not as a header, next to
     * content and the live id.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_talk")
    Call<BaseOutputBean> ease_live_talk(@Field("token") String token, @Field("content") String content, @Field("id") String live_id);

    /**
     * Status is sent as a String, so the caller decides its exact text form.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_raisehand")
    Call<BaseOutputBean> ease_live_raisehand(@Field("ease_live_raisehand_id") String ease_live_raisehand_id, @Field("ease_live_raisehand_status") String ease_live_raisehand_status);

    /**
     * Unlike the other raise-hand call it is parsed into RaiseUpListOutputBean, a list result, for
     * the given live id, tel and type.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_goraisehand")
    Call<RaiseUpListOutputBean> ease_live_goraisehand(@Field("id") String live_id, @Field("tel") String tel, @Field("type") String type);

    /**
     * Sends a question or reply text, with qid as an extra key alongside id and content.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_question")
    Call<ReplyAnswerBean> ease_question(@Field("id") String id, @Field("content") String content, @Field("qid") String qid);

    /**
     * Posts id and sid; ease_live_sign below uses prefixed keys and returns its own
     * SigninOutputBean.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_sign_in")
    Call<BaseOutputBean> ease_live_sign_in(@Field("id") String id, @Field("sid") String sid);

    /**
     * Title and length are both posted as Strings, so a numeric length must be formatted by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_sign")
    Call<SigninOutputBean> ease_live_sign(@Field("ease_live_sign_id") String ease_live_sign_id, @Field("ease_live_sign_title") String ease_live_sign_title, @Field("ease_live_sign_length") String ease_live_sign_length);

    /**
     * The call with one more key, ease_live_useforbidden_tel, follows next.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_forbidden")
    Call<BaseOutputBean> ease_live_forbidden(@Field("ease_live_forbidden_id") String ease_live_forbidden_id, @Field("ease_live_forbidden_type") String ease_live_forbidden_type);

    /**
     * Same as ease_live_forbidden but also posts ease_live_useforbidden_tel.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_useforbidden")
    Call<BaseOutputBean> ease_live_useforbidden(@Field("ease_live_useforbidden_id") String ease_live_useforbidden_id,  @Field("ease_live_useforbidden_tel") String ease_live_useforbidden_tel, @Field("ease_live_useforbidden_type") String ease_live_useforbidden_type);

    /**
     * Posts only the message text under content, with no room or user key.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_checkmsg")
    Call<BaseOutputBean> ease_live_checkmsg(@Field("content") String content);


    /**
     * The history is parsed into ChatHistoryOutputBean.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_gettalk")
    Call<ChatHistoryOutputBean> ease_live_gettalk(@Field("id") String id);

    /**
     * The query is scoped by both the room id and tel.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_myforbidden")
    Call<ForbiddenOutputBean> ease_live_myforbidden(@Field("id") String id, @Field("tel") String tel);

    /**
     * Looks up by tel alone, with no room key.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_getuser")
    Call<TalkerInfoOutputBean> ease_live_getuser(@Field("tel") String tel);

    /**
     * Posts all three prefixed fields, including ease_live_pant_time, as Strings.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_pant")
    Call<BaseOutputBean> ease_live_pant(@Field("ease_live_pant_id") String ease_live_pant_id, @Field("ease_live_pant_tel") String ease_live_pant_tel, @Field("ease_live_pant_time") String ease_live_pant_time);

    @FormUrlEncoded
    @POST("/broadcast/index/ease_live_signlist")
    Call<SignInListOutputBean> ease_live_signlist(@Field("ease_live_signlist_id") String live_id);

    /**
     * Keyword is posted with the live id; a null keyword is left out of the body entirely.
     */
    @FormUrlEncoded
    @POST("/broadcast/index/ease_question_list")
    Call<AskQuestionsBean> ease_question_list(@Field("id") String live_id, @Field("keyword") String keyword);

    /**
     * {courseid} in the path is filled from the courseid argument and URL-encoded, e.g. "12" gives
     * /course/app/interaction/questionnaire/12. Toview goes in the form body as text.
     */
    @FormUrlEncoded
    @POST("/course/app/interaction/questionnaire/{courseid}")
    Call<BaseOutputBean> questionnaire(@Path("courseid") String courseid, @Field("toview") int toview);

    /**
     * The X-Auth-Token value is posted as a form field here, not as an HTTP header. The same holds
     * for start, getIndex, getSpecialList and exam.
     */
    @FormUrlEncoded
    @POST("/app/Practicerandom/getRandomQuestion")
    Call<ExerciseCenterExaminDetailOutputBean> getRandomQuestion(@Field("X-Auth-Token") String token);

    @FormUrlEncoded
    @POST("/app/Practicerandom/start")
    Call<RandomEaxminStartOutputBean> start(@Field("X-Auth-Token") String token);

    /**
     * Answer is one String and use_time an int, so the caller must serialize all answers into that
     * single field.
     */
    @FormUrlEncoded
    @POST("/app/Practicerandom/setPracticeAnswer")
    Call<BaseOutputBean> setPracticeAnswer(@Field("result_id") String result_id, @Field("answer") String answer, @Field("use_time") int use_time);

    /**
     * This call and calcRandomAnswerResult post the same result_id and both parse into
     * ExerciseExaminEndOutputBean, but they hit different paths.
     */
    @FormUrlEncoded
    @POST("/app/Practicerandom/detail")
    Call<ExerciseExaminEndOutputBean> detail(@Field("result_id") String result_id);

    @FormUrlEncoded
    @POST("/app/Practicerandom/calcRandomAnswerResult")
    Call<ExerciseExaminEndOutputBean> calcRandomAnswerResult(@Field("result_id") String result_id);

    @FormUrlEncoded
    @POST("/app/Practicerandom/getIndex")
    Call<RandomExerciseGuideOutputBean> getIndex(@Field("X-Auth-Token") String token);

    /**
     * The share image is looked up by the same result_id key as the other random practice calls.
     */
    @FormUrlEncoded
    @POST("/app/Practicerandom/shareimg")
    Call<RandomExerciseShareOutputBean> PracticerandomShareImg(@Field("result_id") String result_id);

    /**
     * Both ids are ints and are sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/start_test")
    Call<SpecialExerciseTestExaminOutputBean> start_test(@Field("id") int id, @Field("test_id") int test_id);

    /**
     * This method and PracticeSpecialTestDetail post the same result_id to the same
     * /app/PracticeSpecialTest/detail path. They parse the reply into different bean types, so the
     * JSON must fit whichever type the caller picked.
     */
    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/detail")
    Call<SpecialExerciseTestExaminOutputBean> PracticeSpecialTestResultDetail(@Field("result_id") String result_id);

    @FormUrlEncoded
    @POST("/app/PracticeSpecial/getSpecialList")
    Call<SpecialExerciseListOutputBean> getSpecialList(@Field("X-Auth-Token") String token);

    /**
     * Special_id is an int here, while the other special-practice calls pass ids as Strings.
     */
    @FormUrlEncoded
    @POST("/app/PracticeSpecial/getSpecialQuestionList")
    Call<ExerciseCenterExaminDetailOutputBean> getSpecialQuestionList(@Field("special_id") int special_id);

    /**
     * Takes the same three fields as setPracticeAnswer but posts to the special-practice path and
     * parses into SpecailExerciseSubmitOutputBean.
     */
    @FormUrlEncoded
    @POST("/app/PracticeSpecial/setSpecialAnswer")
    Call<SpecailExerciseSubmitOutputBean> setSpecialAnswer(@Field("result_id") String result_id, @Field("answer") String answer, @Field("use_time") int use_time);

    @FormUrlEncoded
    @POST("/app/PracticeSpecial/shareimg")
    Call<SpecialExerciseNormalShareOutputBean> PracticeSpecialShareimg(@Field("result_id") String result_id);

    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/index")
    Call<SpecialTestGuideOutputBean> PracticeSpecialTest(@Field("id") int id);

    /**
     * Posts five fields at once; use_time is the only int, and the three ids are Strings.
     */
    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/getResult")
    Call<SpecialExerciseExamSubmitOutputBean> getResult(@Field("test_id") String test_id, @Field("result_id") String result_id, @Field("practice_special_id") String practice_special_id, @Field("use_time") int use_time, @Field("answer") String answer);

    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/detail")
    Call<SpecialExerciseResultOutputBean> PracticeSpecialTestDetail(@Field("result_id") String result_id);

    @FormUrlEncoded
    @POST("/app/PracticeSpecialTest/shareImg")
    Call<SpecialTestShareOutputBean> PracticeSpecialTestShareImg(@Field("result_id") String result_id);

    /**
     * Page is an int and page_size a String, but both end up as plain text, e.g. 2 and "20" give
     * page=2&page_size=20.
     */
    @FormUrlEncoded
    @POST("/app/Practice/history")
    Call<ExerciseRecordOutputBean> history(@Field("page") int page, @Field("page_size") String page_size);

    /**
     * History_id is an int, unlike delHistory, which takes its ids as one String.
     */
    @FormUrlEncoded
    @POST("/app/Practice/getPracticeHistoryStatus")
    Call<CheckExerciseRecordStateOutputBean> getPracticeHistoryStatus(@Field("history_id") int history_id);

    @FormUrlEncoded
    @POST("/app/Practice/top")
    Call<ExerciseRankOutputBean> top(@Field("order") String order);

    /**
     * The exam id is posted under the key id.
     */
    @FormUrlEncoded
    @POST("/app/exam/join")
    Call<JoinExaminOutputBean> join(@Field("id") int id);

    @FormUrlEncoded
    @POST("/app/exam")
    Call<ExaminCenterCurrentOutputBean> exam(@Field("X-Auth-Token") String token);

    /**
     * Uses the same paging keys as history and parses into ExaminCenterCurrentOutputBean, the same
     * type as exam.
     */
    @FormUrlEncoded
    @POST("/app/exam/examLog")
    Call<ExaminCenterCurrentOutputBean> examLog(@Field("page") int page, @Field("page_size") String page_size);

    @FormUrlEncoded
    @POST("/app/exam/userExamLog")
    Call<ExaminCenterRecordOutputBean> userExamLog(@Field("exam_id") int exam_id);

    /**
     * Result_id is an int here, while over takes it as a String.
     */
    @FormUrlEncoded
    @POST("/app/exam/userExamLogInfo")
    Call<ExaminHistoryOutputBean> userExamLogInfo(@Field("result_id") int result_id);

    @FormUrlEncoded
    @POST("/app/Exam/qrCodeJudge")
    Call<QrJudgeOutputBean> qrCodeJudge(@Field("exam_id") int exam_id);

    /**
     * All answers go in one answer String together with result_id.
     */
    @FormUrlEncoded
    @POST("/app/exam/over")
    Call<ExaminCenterAnswerCardOutputBean> over(@Field("result_id") String result_id, @Field("answer") String answer);

    /**
     * Posts the exam id with a show_area String.
     */
    @FormUrlEncoded
    @POST("/app/exam/show")
    Call<ExaminCenterDetailOutputBean> show(@Field("id") int id, @Field("show_area") String show_area);

    /**
     * A plain GET on the host root of the base URL, read as raw text; like heartbeat it needs a
     * string converter.
     */
    @GET("/")
    Call<String> getBaidu();

    /**
     * This list pages with per_page, not the page_size key used by the practice and exam lists.
     */
    @FormUrlEncoded
    @POST("/app/ActivityCenter/getActivityCenerList")
    Call<ActivityCenterBean> getActivityCenerList(@Field("page") int page, @Field("per_page") String per_page);

    /**
     * Posts one activity id and parses the reply into the same ActivityCenterBean as the list
     * call.
     */
    @FormUrlEncoded
    @POST("/app/ActivityCenter/incrReviewNum")
    Call<ActivityCenterBean> incrReviewNum(@Field("id") int id);

    /**
     * Uses the key offlid, while getoffTestListOne and check_user_in_ihifts send the same kind of
     * value as off_id.
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineTestpaper")
    Call<ExaminCourseOutputBean> getOfflineTestpaper(@Field("offlid") String offlid, @Field("shift_id") String shift_id, @Field("test_id") String test_id);

    @FormUrlEncoded
    @POST("/app/OfflineController/getoffTestListOne")
    Call<ExaminCourseHistoryOutputBean> getoffTestListOne(@Field("off_id") String off_id, @Field("shift_id") String shift_id, @Field("test_id") String test_id);
    /**
     * 内训
     */
    @FormUrlEncoded
    @POST("/internaltraining/app/course/testpaper/commit")
    Call<ITSSubmitAnswerOutputBean> setUserISTTestpaper(@Field("training_id") String training_id,@Field("task_id") String task_id,@Field("answer") String answer,@Field("result_id") String result_id,@Field("use_time") String use_time,@Field("detail_id") String detail_id,@Field("answer_type") String answer_type);

    @FormUrlEncoded
    @POST("/app/TestpaperController/getTestpaper")
    Call<ExaminCourseOutputBean> getTestpaper(@Field("course_id") String course_id, @Field("task_id") String task_id);

    /**
     * Returns BaseBean, not BaseOutputBean, so callers read its result through that other type.
     */
    @FormUrlEncoded
    @POST("/app/TestpaperController/setUserTestpaper")
    Call<BaseBean> setUserTestpaper(@Field("answer") String answer,@Field("course_id") String course_id,@Field("task_id") String task_id,@Field("result_id") String result_id,@Field("test_id") String test_id,@Field("use_time") int use_time);

    @FormUrlEncoded
    @POST("/app/OfflineController/setOfflineUserTestpaper")
    Call<BaseBean> setOfflineUserTestpaper(@Field("answer") String answer,@Field("result_id") String result_id,@Field("test_id") String test_id,@Field("use_time") int use_time);

    @FormUrlEncoded
    @POST("/app/OfflineController/check_user_in_ihifts")
    Call<TestDataBean> check_user_in_ihifts(@Field("off_id") String off_id,@Field("shift_id") String shift_id);

    /**
     * The key is resultid with no underscore, unlike the result_id used elsewhere.
     */
    @FormUrlEncoded
    @POST("/app/TestpaperController/get_testpaper_message")
    Call<ExaminCourseHistoryOutputBean> get_testpaper_message(@Field("resultid") String resultid);

    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineTestMEssage")
    Call<ExaminCourseHistoryOutputBean> get_Offline_Test_MEssage(@Field("resultid") String resultid);

    /**
     * Ids is one String; how several ids are joined into it is left to the caller.
     */
    @FormUrlEncoded
    @POST("/app/Practice/delHistory")
    Call<DeleteExerciseRecordOutputBean> delHistory(@Field("ids") String ids);

    @POST("/app/UpgradeController/get_object_message")
    Call<RankRoleOutputBean> get_object_message();

    /**
     * A GET with no parameters under the /v3 path, parsed into FindFilterOutputBean.
     */
    @GET("/v3/api/mobile/find/labels")
    Call<FindFilterOutputBean> getLabels();

}
