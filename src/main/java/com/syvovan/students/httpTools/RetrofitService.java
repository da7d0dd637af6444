/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit turns each abstract method into a
 * POST to the path in its annotation, resolved against the Retrofit instance's base URL. Each call
 * is wrapped in an RxJava 2 Observable that sends the request only when subscribed and emits the
 * reply decoded into the named bean type. Most methods are form-encoded, so each @Field argument
 * becomes one key=value pair in the body, keyed by the annotation string rather than the Java
 * parameter name. Parameterless methods post an empty body, and the single multipart method posts
 * a file part. Several paths are declared more than once with different return beans or field
 * lists, and the caller picks the shape it expects.
 */
package com.syvovan.students.httpTools;

import com.syvovan.students.bean.AskForLeaveListBean;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.CertificateBean;
import com.syvovan.students.https.entity.ChatSingleBean;
import com.syvovan.students.bean.CollectionListBean;
import com.syvovan.students.bean.CollectionVideoBean;
import com.syvovan.students.bean.CommentBean;
import com.syvovan.students.bean.CommentListBean;
import com.syvovan.students.bean.CommodityDetailsBean;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.bean.CourseDetailBean;
import com.syvovan.students.https.entity.CourseListBean;
import com.syvovan.students.https.entity.CourseTJBean;
import com.syvovan.students.bean.CourseWareListBean;
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.https.entity.FansListBean;
import com.syvovan.students.bean.FindFileDetailBean;
import com.syvovan.students.bean.FindImageDetailBean;
import com.syvovan.students.bean.GetTestPaperBean;
import com.syvovan.students.bean.GroupsBean;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.bean.IndexBean;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.syvovan.students.bean.InformationBean;
import com.syvovan.students.bean.InformationSheetBean;
import com.syvovan.students.bean.LearnHistoryBean;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.bean.MallBannerListBean;
import com.syvovan.students.https.entity.MenDianPlanListBean;
import com.syvovan.students.https.entity.MenDianTJBean;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.OfficiaListBean;
import com.syvovan.students.bean.OfflineTrainingBean;
import com.syvovan.students.bean.OrderBean;
import com.syvovan.students.bean.PeixunPingjiListBean;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.bean.PlayInfoListBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.PuBuListBean;
import com.syvovan.students.bean.RainInfoBean;
import com.syvovan.students.bean.RankListBean;
import com.syvovan.students.bean.RenwuJBean;
import com.syvovan.students.bean.RuleListBean;
import com.syvovan.students.bean.SearchBean;
import com.syvovan.students.bean.SearchContactsBean;
import com.syvovan.students.bean.SearchHistroyBean;
import com.syvovan.students.bean.ShareImgBean;
import com.syvovan.students.bean.ShopBillListBean;
import com.syvovan.students.bean.ShopListBean;
import com.syvovan.students.bean.ShoppingOpenBean;
import com.syvovan.students.https.entity.TaskCourseBean;
import com.syvovan.students.https.entity.TaskDetailBean;
import com.syvovan.students.bean.TaskDongBean;
import com.syvovan.students.https.entity.TaskListBean;
import com.syvovan.students.https.entity.TestDataBean;
import com.syvovan.students.bean.TestHistoryBean;
import com.syvovan.students.bean.TestHistoryListBean;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.bean.TopicListBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.bean.TrainBeforeBean;
import com.syvovan.students.bean.UpHeadRespBean;
import com.syvovan.students.bean.UpLoadVideoListBean;
import com.syvovan.students.bean.VideoListBean;
import com.syvovan.students.https.entity.VrBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Holds no state and no default methods, so each method stands alone and any ordering between
 * calls is up to the caller. Because every return type is Observable, the Retrofit instance needs
 * an RxJava 2 call adapter and a converter able to build each bean; without them, Retrofit throws
 * when a method is first used.
 */
public interface RetrofitService {

    @POST("/app/LoginController/loginOut")
    Observable<BaseBean> loginOutCallback();

    /**
     * Takes no paging or filter input, so every subscription sends an identical empty-body
     * request, and the whole answer arrives as one IndexBean.
     */
    @POST("/app/IndexController/index")
    Observable<IndexBean> indexCallback();

    /**
     * Each subscription to the returned Observable sends the POST again, so a caller that
     * resubscribes, for a retry say, submits the registration twice. A null argument is dropped
     * from the form rather than sent, so the server then sees that key missing instead of empty.
     */
    @FormUrlEncoded
    @POST("/app/LoginController/Register")
    Observable<BaseBean> registerCallback(@Field("username") String username, @Field("code") String code, @Field("password") String password);

    /**
     * Both values travel as form fields, URL-encoded by Retrofit in the request body. The reply is
     * decoded as LoginBean, the same type that sendCodeCallback just below returns.
     */
    @FormUrlEncoded
    @POST("/app/LoginController/Login")
    Observable<LoginBean> loginCallback(@Field("username") String username, @Field("password") String password);

    /**
     * The reply is decoded into LoginBean although no password is sent, so the SMS request and the
     * login share one response shape. type is passed through as given; the request itself does not
     * constrain its values.
     */
    @FormUrlEncoded
    @POST("/app/LoginController/sendSms")
    Observable<LoginBean> sendCodeCallback(@Field("phone") String phone, @Field("type") String type);


    /**
     * page, limit and search are all Strings, so the caller converts page numbers itself: page 2
     * with limit 10 goes out as page=2&limit=10. courseListCallback further down sends page as an
     * int, which Retrofit turns into the same text.
     */
    @FormUrlEncoded
    @POST("/app/IndexController/indexCourseSearch")
    Observable<SearchBean> indexCourseSearchCallback(@Field("page") String page, @Field("limit") String limit, @Field("search") String search);

    //注册结束


    //课程开始

    //获取推荐课程列表
    @FormUrlEncoded
    @POST("/app/CourseController/recommendCourseList")
    Observable<CourseListBean> recommendCourseListCallback(@Field("page") String page, @Field("limit") String limit);

    //获取标签类型列表
    @POST("/app/CourseController/getCourseTags")
    Observable<CustomerBean> getCourseTagsCallback();

    //课程列表
    @FormUrlEncoded
    @POST("/app/CourseController/courseList")
    Observable<CourseBean> courseListCallback(@Field("search") String search, @Field("tags") String tags, @Field("order") String order, @Field("page") int page, @Field("limit") String limit);

    //课程详情
    @FormUrlEncoded
    @POST("/app/CourseController/getCourseMessage")
    Observable<CourseDetailBean> getCourseMessageCallback(@Field("courseid") String courseid);

    //添加课程点赞
    @FormUrlEncoded
    @POST("/app/CourseController/addCourseLike")
    Observable<BaseBean> addCourseLikeCallback(@Field("course_id") String course_id, @Field("type") String type);

    //课程收藏
    @FormUrlEncoded
    @POST("/app/CourseController/courseCollection")
    Observable<BaseBean> courseCollectionCallback(@Field("course_id") String course_id, @Field("type") String type);

    //课程评论点赞
    @FormUrlEncoded
    @POST("/app/ReviewController/likeReview")
    Observable<BaseBean> likeReviewCallback(@Field("review_id") String reviewId, @Field("type") String type);

    //添加课程评论
    @FormUrlEncoded
    @POST("/app/ReviewController/addReview")
    Observable<BaseBean> addReviewCallback(@Field("course_id") String course_id, @Field("review_id") String review_id, @Field("content") String content);

    //课程评论列表
    @FormUrlEncoded
    @POST("/app/ReviewController/getReviewList")
    Observable<CommentBean> getReviewListCallback(@Field("courseid") String courseid, @Field("page") String page, @Field("limit") String limit);

    //修改头像和昵称
    @FormUrlEncoded
    @POST("/app/MeController/editHeadimgCont")
    Observable<BaseBean> editHeadimgContCallback(@Field("head_img") String head_img, @Field("content") String content);

    //我的学习记录
    @FormUrlEncoded
    @POST("/app/FindController/getMyStudyHistory")
    Observable<LearnHistoryBean> getMyStudyHistoryCallback(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    //我喜欢的发现
    @FormUrlEncoded
    @POST("/app/FindController/getMyFind")
    Observable<PuBuListBean> getMyLikeFindCallback(@Field("uid") String uid, @Field("page") String page, @Field("limit") String limit);

    //线下培训详情（进行中）
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflinemessageIn")
    Observable<TrainAfterBean> getOfflinemessageInCallback(@Field("offline_id") String offline_id, @Field("shift_id") String shift_id);

    //线下培训详情（已结束）
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineFinish")
    Observable<TrainAfterBean> getOfflineFinishCallback(@Field("offline_id") String offline_id, @Field("shift_id") String shift_id);

    /**
     * Unlike most paths here it has no form fields. Retrofit still sends a POST, with a
     * zero-length body, and maps the reply onto VrBean.
     */
    @POST("/app/MeController/getVr")
    Observable<VrBean> getVr();

    /**
     * Reads one test result by resultid from OfflineController. getHistoryCallback just below
     * sends the same key and returns the same TestPaperBean, so code written against that bean
     * works with either reply.
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineTestMEssage")
    Observable<TestPaperBean> getPeixunHistoryCallback(@Field("resultid") String resultid);

    /**
     * Same key and result type as getPeixunHistoryCallback, but under TestpaperController. The two
     * request bodies are identical, so only the path distinguishes them.
     */
    @FormUrlEncoded
    @POST("/app/TestpaperController/get_testpaper_message")
    Observable<TestPaperBean> getHistoryCallback(@Field("resultid") String resultid);

    /**
     * Posts an empty body to an UpgradeController path and decodes the reply as RuleListBean.
     */
    @POST("/app/UpgradeController/get_object_message")
    Observable<RuleListBean> geRuleCallback();

    /**
     * Overloaded. This two-argument form posts page and limit to MeController/pointList, while the
     * no-argument pointListCallback further down posts to IndexController/punchTheClock. The
     * argument count alone decides which endpoint a call reaches.
     */
    @FormUrlEncoded
    @POST("/app/MeController/pointList")
    Observable<PointListBean> pointListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * Decodes into PointListBean, the same type returned by pointListCallback, getUserCertificate,
     * getGiveListCallback and sendFeedback, although each posts to a different path.
     */
    @FormUrlEncoded
    @POST("/app/MeController/ratingAllList")
    Observable<PointListBean> ratingListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * Posts to the same get_user_certificate path as getUserCertificateCallback, just below, with
     * identical fields. The only difference is the target bean: PointListBean here,
     * CertificateBean there.
     */
    @FormUrlEncoded
    @POST("/app/MeController/get_user_certificate")
    Observable<PointListBean> getUserCertificate(@Field("page") String page, @Field("limit") String limit);

    /**
     * Companion of getUserCertificate. The request is byte-for-byte the same and the reply is
     * decoded as CertificateBean, so switching between the two changes only what the caller can
     * read from the result.
     */
    @FormUrlEncoded
    @POST("/app/MeController/get_user_certificate")
    Observable<CertificateBean> getUserCertificateCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * type is sent together with page and limit. The same key type also goes to get_notice_message
     * and editAllMessageStatus, each with a value supplied by its caller.
     */
    @FormUrlEncoded
    @POST("/app/MeController/get_notice_list")
    Observable<NewsBean> getNoticeListCallback(@Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    //答题界面获取测试卷接口
    @FormUrlEncoded
    @POST("/app/TestpaperController/getTestpaper")
    Observable<GetTestPaperBean> getTestCallback(@Field("course_id") String course_id, @Field("task_id") String task_id);

    //测试结果提交接口
    @FormUrlEncoded
    @POST("/app/TestpaperController/setUserTestpaper")
    Observable<BaseBean> setUserTestpaperCallback(@Field("answer") String answer, @Field("course_id") String course_id, @Field("task_id") String task_id, @Field("result_id") String result_id, @Field("test_id") String test_id);

    /**
     * Form-encoded even with a single field, so type travels in the request body rather than the
     * URL. The reply is decoded as ShareImgBean.
     */
    @FormUrlEncoded
    @POST("/app/MeController/getSearchimg")
    Observable<ShareImgBean> getSearchimg(@Field("type") String type);


    //发现开始

    //话题分类
    @FormUrlEncoded
    @POST("/app/FindController/getTopicType")
    Observable<TopicListBean> getTopicType(@Field("page") String page, @Field("limit") String limit);

    //获取话题
    @FormUrlEncoded
    @POST("/app/FindController/get_tpoic")
    Observable<TopicListBean> get_tpoic(@Field("page") String page, @Field("limit") String limit, @Field("type") String type, @Field("search") String search);

    //上传阿里云STS
    @FormUrlEncoded
    @POST("/app/StsController/createUploadVideo")
    Observable<UpLoadVideoListBean> createUploadVideo(@Field("title") String title, @Field("fileName") String fileName);

    //刷新上传阿里云STS
    @FormUrlEncoded
    @POST("/app/StsController/refreshUploadVideo")
    Observable<UpLoadVideoListBean> refreshUploadVideo(@Field("videoId") String videoId);

    //请求阿里云视频信息
    @FormUrlEncoded
    @POST("/app/StsController/getPlayInfo")
    Observable<PlayInfoListBean> getPlayInfo(@Field("videoId") String videoId);


    //上传文件内容
    @Multipart
    @POST("/Admin/Overt/upload_pic.html")
    Observable<UpHeadRespBean> upload_picCallback(@Part MultipartBody.Part file);

    //上传用户日志
    @FormUrlEncoded
    @POST("/app/MeController/get_user_action")
    Observable<BaseBean> upLoadUserLog(@Field("homeOperationNum") String homeOperationNum, @Field("openClocks") String openClocks, @Field("openNum") String openNum, @Field("noOperationNum") String noOperationNum, @Field("appTime") String appTime, @Field("type") String type);

    //发布发现
    @FormUrlEncoded
    @POST("/app/FindController/addFind")
    Observable<BaseBean> addFind(@Field("title") String title, @Field("content") String content, @Field("path") String path, @Field("topic") String topic, @Field("find_type") String find_type, @Field("cover") String cover);

    //发现
    @FormUrlEncoded
    @POST("/app/FindController/getFindList")
    Observable<PuBuListBean> getFindList(@Field("page") String page, @Field("limit") String limit, @Field("type") String type, @Field("search") String search, @Field("find_type") String find_type);


    /**
     * Same path and the same five fields as getFindList just above, but decoded into
     * OfficiaListBean instead of PuBuListBean. Retrofit chooses the converter target from the
     * declared return type alone, so the method called decides how the same reply is read.
     */
    @FormUrlEncoded
    @POST("/app/FindController/getFindList")
    Observable<OfficiaListBean> getFindList_Officia(@Field("page") String page, @Field("limit") String limit, @Field("type") String type, @Field("search") String search, @Field("find_type") String find_type);

    //发现
    @FormUrlEncoded
    @POST("/app/FindController/getFindMessage")
    Observable<FindFileDetailBean> getFindFileMessage(@Field("find_id") String find_id, @Field("page") String page, @Field("limit") String limit);

    //发现
    @FormUrlEncoded
    @POST("/app/FindController/getFindMessage")
    Observable<FindImageDetailBean> getFindImageMessage(@Field("find_id") String find_id, @Field("page") String page, @Field("limit") String limit);

    //发现喜欢
    @FormUrlEncoded
    @POST("/app/FindController/FindLike")
    Observable<BaseBean> FindLike(@Field("find_id") String find_id, @Field("type") String type);

    //发现收藏列表
    @FormUrlEncoded
    @POST("/app/FindController/getCollectionFind")
    Observable<PuBuListBean> getCollectionFindCallBack(@Field("page") String page, @Field("limit") String limit);

    //发现关注列表
    @FormUrlEncoded
    @POST("/app/FindController/getFansList")
    Observable<FansListBean> getFansListCallback(@Field("page") String page, @Field("limit") String limit);

    //完成信息推送的已读操作
    @FormUrlEncoded
    @POST("/app/MeController/get_notice_message")
    Observable<BaseBean> get_notice_message(@Field("id") String id, @Field("type") String type);

    //发现收藏
    @FormUrlEncoded
    @POST("/app/FindController/addCollection")
    Observable<CollectionVideoBean> addCollection(@Field("find_id") String find_id, @Field("type") String type);

    //视频发现收藏
    @FormUrlEncoded
    @POST("/app/FindController/addCollection")
    Observable<BaseBean> addCollectionCallback(@Field("find_id") String find_id, @Field("type") String type);

    //视频评论获取
    @FormUrlEncoded
    @POST("/app/FindController/get_find_review_id")
    Observable<CommentBean> getFindReviewId(@Field("find_id") String find_id, @Field("page") String page, @Field("limit") String limit);

    //视频评论点赞
    @FormUrlEncoded
    @POST("/app/FindController/findReviewLike")
    Observable<BaseBean> findReviewLikeCallback(@Field("review_id") String review_id, @Field("type") String type);

    //视频评论获取
    @FormUrlEncoded
    @POST("/app/FindController/get_find_review_id")
    Observable<CommentListBean> getVideoCommentList(@Field("find_id") String find_id, @Field("page") int page, @Field("limit") int limit);

    //发现评论
    @FormUrlEncoded
    @POST("/app/FindController/addFindeReview")
    Observable<BaseBean> addFindeReview(@Field("find_id") String find_id, @Field("content") String content, @Field("review_id") String review_id);

    //发现评论
    @FormUrlEncoded
    @POST("/app/FindController/addFindeReview")
    Observable<BaseBean> addFindeReviewCallback(@Field("find_id") String find_id, @Field("review_id") String review_id, @Field("content") String content);

    //发现关注
    @FormUrlEncoded
    @POST("/app/FindController/addFindFans")
    Observable<BaseBean> addFindFansCallback(@Field("follow_userid") String follow_userid, @Field("type") String type);

    //删除发现
    @FormUrlEncoded
    @POST("/app/FindController/delFind")
    Observable<BaseBean> delFind(@Field("find_id") String find_id);

    //信息推送未读数
    @POST("/app/MeController/get_type_notice_num")
    Observable<BaseBean> getTypeNoticeNum();


    //信息首页
    @FormUrlEncoded
    @POST("/app/NewsController/getNewsList")
    Observable<InformationBean> informationListCallback(@Field("page") String page, @Field("limit") String limit);


    //个人中心
    //获取个人信息
    @POST("/app/MeController/getUserInfo")
    Observable<PersonBean> getUserInfoCallback();

    //首页信息流关注
    @FormUrlEncoded
    @POST("/app/FindController/getFindNextMessageList")
    Observable<VideoListBean> getFindNextMessageList(@Field("first_find_id") String find_id, @Field("find_type") String find_type, @Field("type") String type, @Field("vediopage") int vediopage, @Field("vediolimit") int vediolimit);

    //获取用户信息
    @FormUrlEncoded
    @POST("/app/FindController/getUserInfo")
    Observable<PersonBean> getFindUserInfoCallback(@Field("uid") String uid);

    //忘记密码，修改密码
    @FormUrlEncoded
    @POST("/app/LoginController/passwordForget")
    Observable<BaseBean> forgetPwdCallback(@Field("phone") String phone, @Field("newpassword") String newpassword, @Field("code") String code);

    //返回协议
    @POST("/app/UpgradeController/get_user_protocol")
    Observable<BaseBean> getUserProtocol();

    /**
     * getUserProtocol above posts to this same path but decodes BaseBean. This form decodes
     * HelpBean, the type that getUserHelpCallback also returns.
     */
    @POST("/app/UpgradeController/get_user_protocol")
    Observable<HelpBean> getUserProtocolCallback();

    /**
     * Empty-body POST to get_user_help. It shares HelpBean with getUserProtocolCallback, so one
     * reader of that bean handles both replies.
     */
    @POST("/app/UpgradeController/get_user_help")
    Observable<HelpBean> getUserHelpCallback();

    /**
     * OfflineController methods here send ids under several keys: offid, off_id, offline_id and
     * offlid. The server sees only the annotation string, so renaming a Java parameter is
     * harmless, but editing a key changes the request.
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineAlbum")
    Observable<Aulm> getOfflineAlbumCallback(@Field("page") String page, @Field("limit") String limit, @Field("offid") String offid);

    /**
     * page and limit are ints here. Retrofit sends their decimal text, so page 1 with limit 20
     * becomes page=1&limit=20, the same bytes a String version would send.
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineList")
    Observable<OfflineTrainingBean> getOfflineListCallback(@Field("page") int page, @Field("limit") int limit);

    //线下测试记录列表
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineTestList")
    Observable<TestHistoryListBean> getOfflineTestListCallback(@Field("offid") String offid, @Field("shift") String shift, @Field("page") String page, @Field("limit") String limit);

    //线下测试记录
    @FormUrlEncoded
    @POST("/app/OfflineController/getoffTestListOne")
    Observable<TestHistoryBean> getoffTestListOneCallback(@Field("offid") String offid, @Field("shift") String shift, @Field("testid") String testid, @Field("page") int page, @Field("limit") int limit);

    //线下测试记录
    @FormUrlEncoded
    @POST("/app/OfflineController/getoffTestListOne")
    Observable<TestPaperBean> getoffTestListOneCallback(@Field("off_id") String offid, @Field("shift_id") String shift_id, @Field("test_id") String test_id);

    /**
     * Sends offline_id, the key also used by offlineMemberCallback and by the getOfflinemessageIn
     * and getOfflineFinish pair. The reply is decoded as TrainBeforeBean, whereas those two use
     * TrainAfterBean.
     */
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflinemessage")
    Observable<TrainBeforeBean> getOfflinemessageCallback(@Field("offline_id") String offline_id);

    //线下培训成员信息
    @FormUrlEncoded
    @POST("/app/OfflineController/offlineMember")
    Observable<InformationSheetBean> offlineMemberCallback(@Field("offline_id") String offline_id);

    //请假内容设置
    @FormUrlEncoded
    @POST("/app/OfflineController/addOfflineEave")
    Observable<BaseBean> addOfflineEaveCallback(@Field("offid") String offid, @Field("shift_id") String shift_id, @Field("content") String content, @Field("startdata") String startdata, @Field("enddate") String enddate);

    //获取请假信息列表
    @FormUrlEncoded
    @POST("/app/OfflineController/getUserEveaList")
    Observable<AskForLeaveListBean> getUserEveaListCallback(@Field("offid") String offid, @Field("shiftid") String shift_id, @Field("page") String page, @Field("limit") String limit);

    //取消请假
    @FormUrlEncoded
    @POST("/app/OfflineController/updateeave")
    Observable<BaseBean> updateeaveCallback(@Field("eave_id") String eave_id);

    //线下签到接口
    @FormUrlEncoded
    @POST("/app/OfflineController/offline_sign")
    Observable<BaseBean> offlineSignCallback(@Field("offid") String offid, @Field("type") String type, @Field("time") String time);

    //线下课程评价
    @FormUrlEncoded
    @POST("/app/OfflineController/offlineAppraise")
    Observable<PeixunPingjiListBean> offlineAppraiseCallback(@Field("offid") String offid, @Field("page") String page, @Field("limit") String limit);


    //点赞排行
    @FormUrlEncoded
    @POST("/app/MeController/getRankingList")
    Observable<RankListBean> getRankingListCallback(@Field("page") String page, @Field("limit") String limit, @Field("type") String type);

    //点赞列表
    @FormUrlEncoded
    @POST("/app/MeController/getGiveList")
    Observable<PointListBean> getGiveListCallback(@Field("page") String page, @Field("limit") String limit);


    //签到
    @POST("/app/IndexController/punchTheClock")
    Observable<BaseBean> pointListCallback();

    //线下测试结果提交
    @FormUrlEncoded
    @POST("/app/OfflineController/setOfflineUserTestpaper")
    Observable<BaseBean> setOfflineUserTestpaperCallback(@Field("answer") String answer, @Field("result_id") String result_id, @Field("test_id") String test_id);

    //app更新
    @POST("/app/UpgradeController/android")
    Observable<BaseBean> update();

    /**
     * Paging is passed as Strings here, while getOfflineListCallback and getTestpaperListCallback
     * pass ints. Both forms reach the server as the same decimal text.
     */
    @FormUrlEncoded
    @POST("/app/CourseController/get_user_course")
    Observable<CourseTJBean> tj_get_user_course(@Field("page") String page, @Field("limit") String limit);


    //线下课程上传信息
    @FormUrlEncoded
    @POST("/app/OfflineController/add_offlint_shift_info")
    Observable<BaseBean> addInfoCallback(@Field("answer") String answer, @Field("shift_id") String shift_id, @Field("offid") String offid);

    //线下培训随堂考试--列表接口
    @FormUrlEncoded
    @POST("/app/OfflineController/get_offline_test")
    Observable<TestDataBean> getOfflineTestCallback(@Field("off_id") String offid, @Field("shift_id") String shift_id, @Field("test_id") String test_id);

    //线下培训随堂考试
    @FormUrlEncoded
    @POST("/app/OfflineController/getOfflineTestpaper")
    Observable<GetTestPaperBean> getSkillsTestpaerCallback(@Field("offlid") String offlid, @Field("shift_id") String shift_id, @Field("test_id") String test_id);

    //线下培训签到检查
    @FormUrlEncoded
    @POST("/app/OfflineController/check_user_in_ihifts")
    Observable<TestDataBean> checkUserInIhiftsCallback(@Field("off_id") String offid, @Field("shift_id") String shift_id);


    //线下培训开启随机签到
    @FormUrlEncoded
    @POST("/app/OfflineController/checkUserRain")
    Observable<RainInfoBean> checkUserRain(@Field("offid") String offid);

    //线下培训随机签到目录
    @FormUrlEncoded
    @POST("/app/OfflineController/get_rain_task_list")
    Observable<CourseWareListBean> getRainTaskListCallback(@Field("offid") String offid,@Field("page") String page, @Field("limit") String limit);

    //联系人列表
    @FormUrlEncoded
    @POST("/app/ImController/getImUserLIst")
    Observable<ContactsBean> getImUserLIst(@Field("page") String page, @Field("limit") String limit);

    //获取用户信息
    @FormUrlEncoded
    @POST("/app/ImController/getImUserInfo")
    Observable<ChatSingleBean> getImUserInfo(@Field("userid") String userid);

    //搜索用户列表
    @FormUrlEncoded
    @POST("/app/ImController/searchUserLIst")
    Observable<SearchContactsBean> searchUserLIst(@Field("page") String page, @Field("limit") String limit, @Field("truename") String truename);

    //群成员列表
    @FormUrlEncoded
    @POST("/app/ImController/getGrroupUserList")
    Observable<BaseBean> getGrroupUserList(@Field("gid") String gid);

    //我的群聊
    @FormUrlEncoded
    @POST("/app/ImController/getMeImGroup")
    Observable<GroupsBean> getMeImGroup(@Field("page") String page, @Field("limit") String limit);


    //单个消息免打扰
    @FormUrlEncoded
    @POST("/app/ImController/SingleNodisturb")
    Observable<BaseBean> SingleNodisturb(@Field("user_id") String user_id, @Field("type") String type);

    //群消息免打扰
    @FormUrlEncoded
    @POST("/app/ImController/GroupNodisturb")
    Observable<BaseBean> setGroupNodisturb(@Field("gid") String gid, @Field("type") String type);

    //清除所有消息
    @FormUrlEncoded
    @POST("/app/MeController/editAllMessageStatus")
    Observable<BaseBean> editAllMessageStatus(@Field("type") String type);

    //获取所有模块消息未读数
    @POST("/app/MeController/get_all_nosee_num")
    Observable<BaseBean> getAllNoseeNum();

    /**
     * Empty-body POST under MeController whose reply is decoded as ShoppingOpenBean, a type no
     * other method in this interface returns.
     */
    @POST("/app/MeController/clickJudgeMessage")
    Observable<ShoppingOpenBean> clickJudgeMessage();

    //获取商城顶部banner
    @POST("/app/ShoppingController/getBanner")
    Observable<MallBannerListBean> getBannerCallback();

    //获取积分商城
    @FormUrlEncoded
    @POST("/app/ShoppingController/getShopList")
    Observable<ShopListBean> ShopListCallback(@Field("page") String page, @Field("limit") String limit);

    //钱包内详情
    @FormUrlEncoded
    @POST("/app/ShoppingController/shopBillList")
    Observable<ShopBillListBean> ShopBillListCallback(@Field("page") String page, @Field("limit") String limit);

    //获取商城内详情
    @FormUrlEncoded
    @POST("/app/ShoppingController/getShopMessage")
    Observable<CommodityDetailsBean> getShopMessageCallback(@Field("shop_id") String shop_id);

    //商品结算
    @FormUrlEncoded
    @POST("/app/ShoppingController/shopBill")
    Observable<BaseBean> shopBillCallback(@Field("shop_id") String shop_id);

    //某用户订单详情
    @POST("/app/CourseController/getOrderData")
    Observable<OrderBean> getOrderDataCallback();


    //获取任务列表
    @FormUrlEncoded
    @POST("/app/TasksController/getTasksList")
    Observable<TaskListBean> getTaskList(@Field("page") String page, @Field("limit") String limit);

    //首页任务列表项统计
    @FormUrlEncoded
    @POST("/app/TasksController/tasksCount")
    Observable<RenwuJBean> tasksCountCallBack(@Field("page") String page, @Field("limit") String limit);

    //门店任务统计
    @FormUrlEncoded
    @POST("/app/TasksController/orgTasksCount")
    Observable<MenDianTJBean> orgTasksCountCallBack(@Field("plane_id") String plane_id, @Field("page") String page, @Field("limit") String limit);


    //任务计划列表
    @POST("/app/TasksController/get_plan_list_byorg")
    Observable<MenDianPlanListBean> getPlanListCallBack();

    //任务详情
    @FormUrlEncoded
    @POST("/app/TasksController/getTasksfind")
    Observable<TaskDetailBean> getTaskDetail(@Field("plan_id") String plan_id);

    //某课程任务
    @FormUrlEncoded
    @POST("/app/TasksController/get_plan_course_tasklist")
    Observable<TaskCourseBean> getTaskCourse(@Field("course_id") String course_id);

    //提交任务动态
    @FormUrlEncoded
    @POST("/app/CourseController/courseTaskDoing")
    Observable<TaskDongBean> uploadStudyStatus(@Field("course_id") String course_id, @Field("task_id") String task_id, @Field("time") long time, @Field("userid") String userid);

    //获取任务列表问题列表
    @FormUrlEncoded
    @POST("/app/TestpaperController/testpaperInfo")
    Observable<TestDataBean> gtestpaperInfoCallback(@Field("course_id") String course_id, @Field("task_id") String task_id);

    //获取任务测试类答题历史
    @FormUrlEncoded
    @POST("/app/TestpaperController/get_testpaper_user_list")
    Observable<TestHistoryBean> getTestpaperListCallback(@Field("course_id") String course_id, @Field("task_id") String task_id, @Field("page") int page, @Field("limit") int limit);

    //上传学习时长
    @FormUrlEncoded
    @POST("/app/CourseController/courseTaskDoing")
    Observable<BaseBean> uploadStudyInfo(@Field("course_id") String course_id, @Field("task_id") String task_id, @Field("time") long time, @Field("userid") String userid);

    /**
     * Posts page and limit to FindController/myFind and decodes PuBuListBean. That is the same
     * list type returned by getFindList, getMyLikeFindCallback and getCollectionFindCallBack, so
     * one bean covers several feeds.
     */
    @FormUrlEncoded
    @POST("/app/FindController/myFind")
    Observable<PuBuListBean> MyFindCallback(@Field("page") String page,@Field("limit") String limit);

    //我的收藏列表
    @FormUrlEncoded
    @POST("/app/MeController/CollectionList")
    Observable<CollectionListBean> CollectionListCallback(@Field("search") String search, @Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    /**
     * Pages the search history with String page and limit. delSearchHistoryCallback below takes no
     * arguments, so its request carries no entry id.
     */
    @FormUrlEncoded
    @POST("/app/IndexController/getSearchHistoryList")
    Observable<SearchHistroyBean> getSearchHistoryListCallback(@Field("page") String page, @Field("limit") String limit);

    /**
     * Empty-body POST. Nothing in the request identifies a history item, so any choice of what is
     * deleted is made on the server, not by this call.
     */
    @POST("/app/IndexController/delSearchHistory")
    Observable<BaseBean> delSearchHistoryCallback();

    /**
     * Sends content to a path named getFeedback and decodes PointListBean. file goes as a plain
     * form string, not a multipart part like upload_picCallback, so it carries whatever text the
     * caller supplies; a null file is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/app/MeController/getFeedback")
    Observable<PointListBean> sendFeedback(@Field("content") String content, @Field("file") String file);

    /**
     * Empty-body POST decoded as IndexFloatButtonBean. It is a separate request from
     * indexCallback, so its data arrives on its own Observable and needs its own subscription.
     */
    @POST("/app/IndexController/indexFloatButton")
    Observable<IndexFloatButtonBean> indexFloatButton();

}
