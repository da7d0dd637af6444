package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAnswerPublishActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskDetailActivity;
import com.syvovan.students.home_tab.tab_find.CommunitySearchActivity;
import com.syvovan.students.home_tab.tab_find.FindFilesDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.home_tab.tab_find.FindVideoDetailActivity;
import com.syvovan.students.home_tab.tab_find.LabelsChooseActivity;
import com.syvovan.students.home_tab.tab_find.publish.JoinTopicsActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishFileTencentActivity;
import com.syvovan.students.home_tab.tab_find.publish.PublishQuestionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The community tab (home tab 2) and the screens it opens: feeds, messages, posts, questions and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommunityTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** The screens a test opened stop listening (EventBus, in-app broadcasts) once it ends. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    /** Glide is a process-wide singleton bound to the application (and cache folder) of the test that first used it. */
    @AfterClass
    public static void releaseGlide() {
        BroadCast.getInstance().unregisterReceiver();
        Glide.tearDown();
    }

    /** The community tab lists questions and posts, the essence, student and official feeds and the messages; publish opens asking. */
    @Test
    public void communityTabShowsFeedsAndMessages() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        home.findViewById(R.id.find_bar).performClick();
        waitFor("questions and posts", () -> shows(home, "新品上市怎么做陈列？") && shows(home, "服务话术手册"));
        waitFor("essence and student posts", () -> shows(home, "门店陈列小技巧") && shows(home, "收银流程图解"));
        waitFor("official groups", () -> shows(home, "企业文化") && shows(home, "规章制度"));

        AppTestSupport.tap(home, R.id.iv_community_message);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_community_message).getVisibility());
        waitFor("interaction and system notices", () -> shows(home, "邀请你回答") && shows(home, "社区公约已更新，请文明发言"));

        AppTestSupport.tap(home, R.id.iv_community_message_back);
        AppTestSupport.tap(home, R.id.iv_community_publish);
        ShadowDialog.getLatestDialog().findViewById(R.id.llCommunityDialogAsk).performClick();
        AppTestSupport.follow(home, PublishQuestionActivity.class);
    }


    /** An image post takes a comment, a like, a report and a share (its record is kept); a file and a video post open. */
    @Test
    public void postDetailTakesCommentsAndLikes() {
        AppTestSupport.logIn("13800000002", "abc123");
        FindImageDetailActivity image = start(FindImageDetailActivity.class, new Intent().putExtra("task_id", 504).putExtra("type", "user"));
        waitFor("image post", () -> shows(image, "收银流程图解") && shows(image, "收银台五步流程"));
        AppTestSupport.type(image, R.id.etFindImageDetailComment, "收银步骤很清楚");
        AppTestSupport.tap(image, R.id.ivFindImageDetailSend);
        EditText input = image.findViewById(R.id.etFindImageDetailComment);
        waitFor("comment listed", () -> input.getText().length() == 0 && shows(image, "收银步骤很清楚"));
        assertTrue(server("reviewsOf", int.class, 504).toString().contains("1002:收银步骤很清楚"));
        AppTestSupport.tap(image, R.id.ivFindImageDetailLike);
        waitFor("like stored", () -> (Boolean) server("likes", int.class, 1002, int.class, 504));

        AppTestSupport.tap(image, R.id.ivFindImageDetailMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_feedback).performClick();
        waitFor("report types", () -> dialogText("垃圾广告") != null);
        ((View) dialogText("垃圾广告").getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommunityReportConfirm).performClick();
        waitFor("report stored", () -> (Integer) server("reportCount") > 0);
        AppTestSupport.tap(image, R.id.ivFindImageDetailShare);
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_knowledgeShare_wechat).performClick();
        waitFor("the share record", () -> userLogs(1002).contains("\"pro_id\":\"504\",\"type\":\"find\",\"action_type\":\"share\""));

        FindFilesDetailActivity file = start(FindFilesDetailActivity.class, new Intent().putExtra("task_id", 503).putExtra("type", "user"));
        waitFor("file post", () -> shows(file, "服务话术手册"));
        FindVideoDetailActivity video = start(FindVideoDetailActivity.class, new Intent().putExtra("FIND_ID", 502)
                .putExtra("TYPE", "user").putExtra("IS_ONLY_ONE_VIDEO", true));
        waitFor("video post", () -> shows(video, "一分钟讲清楚新品卖点"));
    }

    /** A comment long-pressed by its author is deleted after the confirmation, on the server and in the list. */
    @Test
    public void anOwnCommentIsDeletedByALongPress() {
        AppTestSupport.logIn("13800000002", "abc123");
        FindImageDetailActivity image = start(FindImageDetailActivity.class, new Intent().putExtra("task_id", 504).putExtra("type", "user"));
        waitFor("image post", () -> shows(image, "收银流程图解"));
        AppTestSupport.type(image, R.id.etFindImageDetailComment, "这条评论稍后删除");
        AppTestSupport.tap(image, R.id.ivFindImageDetailSend);
        waitFor("comment listed", () -> shows(image, "这条评论稍后删除"));

        View row = textViews(image.getWindow().getDecorView(), "这条评论稍后删除").get(0);
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTextViewDialogConfirm).performClick();
        waitFor("comment gone", () -> !server("reviewsOf", int.class, 504).toString().contains("这条评论稍后删除")
                && !shows(image, "这条评论稍后删除"));
    }

    /** The more menu of an image post opened before its detail has arrived crashed on the unknown author; it shows without 删除. */
    @Test
    public void moreMenuBeforeThePostArrivesShowsWithoutDelete() {
        AppTestSupport.logIn("13800000002", "abc123");
        synchronized (AppTestSupport.serverLock()) {
            FindImageDetailActivity image = start(FindImageDetailActivity.class, new Intent().putExtra("task_id", 504).putExtra("type", "user"));
            AppTestSupport.tap(image, R.id.ivFindImageDetailMore);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_delete).getVisibility());
    }

    /** A file post's PDF opens in the viewer, which shows its page count. */
    @Test
    public void aFilePostOpensItsPdf() {
        AppTestSupport.logIn("13800000001", "123456");
        FindFilesDetailActivity file = start(FindFilesDetailActivity.class, new Intent().putExtra("task_id", 503).putExtra("type", "user"));
        waitFor("file post", () -> shows(file, "服务话术手册"));
        AppTestSupport.tap(file, R.id.ivFilesDetailOpen);
        BrowsePdfActivity pdf = AppTestSupport.follow(file, BrowsePdfActivity.class);
        waitFor("the page count", () -> "1/1".equals(((TextView) pdf.findViewById(R.id.tv_page_num)).getText().toString()));
    }

    /** Downloading a video post sends its download record to the home screen, which uploads it; the server keeps it. */
    @Test
    public void downloadingAVideoPostLogsTheDownload() {
        AppTestSupport.logIn("13800000001", "123456");
        FindVideoDetailActivity video = start(FindVideoDetailActivity.class, new Intent().putExtra("FIND_ID", 502)
                .putExtra("TYPE", "user").putExtra("IS_ONLY_ONE_VIDEO", true));
        waitFor("video post", () -> shows(video, "一分钟讲清楚新品卖点"));
        AppTestSupport.tap(video, R.id.iv_find_video_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_download).performClick();
        waitFor("the download record", () -> userLogs(1001).contains("\"pro_id\":\"502\",\"type\":\"find\",\"action_type\":\"down\""));
    }

    /** A video post's comment sheet, open while the screen is re-created (a rotation), could not be made again (no
     *  no-argument constructor) and crashed; it comes back for the same post, with the comment just written. */
    @Test
    public void videoCommentSheetComesBackAfterRotation() {
        AppTestSupport.logIn("13800000001", "123456");
        ActivityController<FindVideoDetailActivity> controller = Robolectric.buildActivity(FindVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindVideoDetailActivity.class).putExtra("FIND_ID", 502)
                        .putExtra("TYPE", "user").putExtra("IS_ONLY_ONE_VIDEO", true)).setup();
        started.add(controller);
        waitFor("video post", () -> shows(controller.get(), "一分钟讲清楚新品卖点"));
        AppTestSupport.tap(controller.get(), R.id.iv_find_video_comment);
        waitFor("the comment sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCommunityComment) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etCommunityComment)).setText("讲得清楚，马上试试");
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCommunityCommentSend).performClick();
        waitFor("the comment listed", () -> dialogText("讲得清楚，马上试试") != null);

        controller.recreate();
        waitFor("the sheet again, with the comment", () -> ShadowDialog.getLatestDialog().isShowing()
                && dialogText("讲得清楚，马上试试") != null);
    }

    /** A user's page shows the name and the user's questions; following the user is stored. */
    @Test
    public void userPageShowsQuestionsAndFollows() {
        AppTestSupport.logIn("13800000001", "123456");
        FindMyActivity page = start(FindMyActivity.class, new Intent().putExtra("USER_ID", "1003").putExtra("type", ""));
        waitFor("name and questions", () -> shows(page, "王五") && shows(page, "顾客嫌贵怎么回应？"));
        // the rows of the lists name the user too: the follow button goes by the profile's own reply
        waitFor("the profile", () -> "+关注".equals(((TextView) page.findViewById(R.id.tv_follow)).getText().toString()));
        AppTestSupport.tap(page, R.id.tv_follow);
        waitFor("follow stored", () -> (Boolean) server("follows", int.class, 1001, int.class, 1003));
    }

    /** The Q&A home (the index banner's ask_list page opens it) lists the topics as tabs and the questions of the first topic. */
    @Test
    public void askHomeListsQuestionsByTopic() {
        CommunityAskActivity ask = askHome();
        waitFor("topics and questions", () -> shows(ask, "产品知识") && shows(ask, "销售技巧") && shows(ask, "盘点前要准备什么？"));
    }

    /** A question shows its answers; another user answers it and the answer is stored. */
    @Test
    public void questionDetailListsAnswersAndTakesAnAnswer() {
        AppTestSupport.logIn("13800000002", "abc123");
        CommunityAskDetailActivity detail = start(CommunityAskDetailActivity.class, new Intent().putExtra("ASK_ID", 801));
        waitFor("question and answer", () -> shows(detail, "新品上市怎么做陈列？") && shows(detail, "放在入口右手边的端架"));

        CommunityAnswerPublishActivity answer = start(CommunityAnswerPublishActivity.class,
                new Intent().putExtra("ASK_ID", 803).putExtra("TITLE", "盘点前要准备什么？"));
        waitFor("answer page", () -> !answer.getSupportFragmentManager().getFragments().isEmpty());
        View imagePage = answer.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) imagePage.findViewById(R.id.etCommunityAnswerImageDescribe)).setText("先核对系统库存");
        AppTestSupport.tap(answer, R.id.tvCommunityAnswerQuestionPublish);
        waitFor("answer stored", () -> server("answersOf", int.class, 803).toString().contains("1:先核对系统库存"));
    }

    /** A question's invite sheet, open while the screen is re-created (a rotation), could not be made again (no
     *  no-argument constructor) and crashed; it comes back with the colleagues to invite. */
    @Test
    public void inviteSheetComesBackAfterRotation() {
        AppTestSupport.logIn("13800000002", "abc123");
        ActivityController<CommunityAskDetailActivity> controller = Robolectric.buildActivity(CommunityAskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityAskDetailActivity.class).putExtra("ASK_ID", 801)).setup();
        started.add(controller);
        waitFor("question", () -> shows(controller.get(), "新品上市怎么做陈列？"));
        AppTestSupport.tap(controller.get(), R.id.tvCommunityQuestionInvate);
        waitFor("the invite sheet", () -> ShadowDialog.getLatestDialog() != null && dialogText("王五") != null);

        controller.recreate();
        waitFor("the sheet again, with the colleagues", () -> ShadowDialog.getLatestDialog().isShowing()
                && dialogText("王五") != null);
    }

    /** A post's report sheet comes back after a rotation, with its report types. */
    @Test
    public void reportSheetComesBackAfterRotation() {
        AppTestSupport.logIn("13800000002", "abc123");
        ActivityController<FindImageDetailActivity> controller = Robolectric.buildActivity(FindImageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindImageDetailActivity.class).putExtra("task_id", 504).putExtra("type", "user")).setup();
        started.add(controller);
        waitFor("image post", () -> shows(controller.get(), "收银流程图解"));
        AppTestSupport.tap(controller.get(), R.id.ivFindImageDetailMore);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_feedback).performClick();
        waitFor("report types", () -> dialogText("垃圾广告") != null);

        controller.recreate();
        waitFor("the sheet again, with the report types", () -> ShadowDialog.getLatestDialog().isShowing()
                && dialogText("垃圾广告") != null);
    }

    /** Answering with a video uploads the file (Tencent VOD stand-in) and stores a video answer. */
    @Test
    public void answersWithAVideo() throws IOException {
        AppTestSupport.logIn("13800000010", "find123");
        CommunityAnswerPublishActivity answer = start(CommunityAnswerPublishActivity.class,
                new Intent().putExtra("ASK_ID", 801).putExtra("TITLE", "新品上市怎么做陈列？"));
        waitFor("video page", () -> answer.findViewById(R.id.ivCommunityAnswerVideoAdd) != null);
        ((ViewPager) answer.findViewById(R.id.vpCommunityAnswerQuestion)).setCurrentItem(1);
        AppTestSupport.tap(answer, R.id.ivCommunityAnswerVideoAdd);
        Intent picker = shadowOf(answer).getNextStartedActivityForResult().intent;
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(answer).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("VIDEO_PATH", clip.getPath()));
        started.get(started.size() - 1).pause().resume();
        waitFor("chosen video", () -> answer.findViewById(R.id.ivCommunityAnswerVideoAdd).getVisibility() == View.GONE);
        AppTestSupport.type(answer, R.id.etCommunityAnswerVideoDescribe, "端架陈列演示");
        AppTestSupport.tap(answer, R.id.tvCommunityAnswerQuestionPublish);
        waitFor("video answer stored", () -> server("answersOf", int.class, 801).toString().contains("2:端架陈列演示"));
    }

    /** Asking a question with labels (one preselected, one chosen on the labels screen, which lists every group) and an invited colleague stores it and tells the colleague. */
    @Test
    public void asksAQuestionWithLabels() throws InterruptedException {
        AppTestSupport.logIn("13800000001", "123456");
        PublishQuestionActivity publish = start(PublishQuestionActivity.class,
                new Intent().putExtra("LABEL_ID", "22").putExtra("TOPIC_ID", 2));
        waitFor("preselected label", () -> shows(publish, "服务"));
        AppTestSupport.tap(publish, R.id.tvPublishQuestionAddLabels);
        LabelsChooseActivity labels = AppTestSupport.follow(publish, LabelsChooseActivity.class);
        waitFor("both label groups", () -> shows(labels, "岗位") && shows(labels, "主题"));
        textViews(labels.getWindow().getDecorView(), "陈列").get(0).performClick();
        AppTestSupport.tap(labels, R.id.ivLabelsChooseConfirm);
        assertTrue(labels.isFinishing());
        // the add-labels button shares the publish button's one-second repeat-click guard
        Thread.sleep(1000);
        AppTestSupport.type(publish, R.id.etCommunityPublishQuestion, "怎样接待老顾客？");
        AppTestSupport.type(publish, R.id.etCommunityPublishDiscribe, "想提高回头率");
        waitFor("colleagues to invite", () -> shows(publish, "王五"));
        ((View) textViews(publish.getWindow().getDecorView(), "王五").get(0).getParent()).findViewById(R.id.tvInvite).performClick();
        AppTestSupport.tap(publish, R.id.tv_common_right);
        waitFor("question stored", () -> server("askTitlesOf", int.class, 1001).toString().contains("怎样接待老顾客？ [21, 22]"));
        waitFor("invitation sent", () -> server("noticesOf", int.class, 1003).toString().contains("邀请你回答:怎样接待老顾客？"));
    }

    /** Publishing an image post in a topic uploads the image and stores the post with the topic. */
    @Test
    public void publishesAnImagePost() throws IOException {
        AppTestSupport.logIn("13800000002", "abc123");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ArrayList<String> files = new ArrayList<>();
        files.add(picture.getPath());
        PublishFileTencentActivity publish = start(PublishFileTencentActivity.class, new Intent()
                .putExtra("FILE_TYPE", "image").putExtra("FILE_LIST", files).putExtra("TITLE", "货架整理前后对比").putExtra("CONTENT", "整理后更清爽"));
        AppTestSupport.type(publish, R.id.et_publish_file_title, "货架整理前后对比");
        AppTestSupport.type(publish, R.id.et_publish_file_content, "整理后更清爽");

        AppTestSupport.tap(publish, R.id.tv_publish_file_join_topics);
        JoinTopicsActivity topics = AppTestSupport.follow(publish, JoinTopicsActivity.class);
        waitFor("topics", () -> shows(topics, "门店陈列"));
        ((View) textViews(topics.getWindow().getDecorView(), "门店陈列").get(0).getParent()).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        AppTestSupport.tap(publish, R.id.tv_publish_file_publish);
        waitFor("post stored", () -> server("postTitlesOf", int.class, 1002).toString().contains("货架整理前后对比 [1]"));
    }

    /** A search from the Q&A home shows matching questions, answers and posts. */
    @Test
    public void searchFindsQuestionsAndPosts() {
        CommunityAskActivity ask = askHome();
        AppTestSupport.tap(ask, R.id.ivCommunityAskSearch);
        CommunitySearchActivity search = AppTestSupport.follow(ask, CommunitySearchActivity.class);
        EditText input = search.findViewById(R.id.etCommunitySearch);
        input.setText("陈列");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("question, answer and post results", () -> shows(search, "新品上市怎么做陈列？")
                && shows(search, "放在入口右手边的端架做陈列") && shows(search, "门店陈列小技巧"));
    }

    /** Full-screen images page through the URLs and show the position. */
    @Test
    public void fullScreenImagesPageThrough() {
        String[] urls = {"https://media.learning.example/find/501-1.jpg", "https://media.learning.example/find/501-2.jpg"};
        BigImagePagerActivity pager = start(BigImagePagerActivity.class, new Intent()
                .putExtra(BigImagePagerActivity.EXTRA_IMAGE_URLS, urls).putExtra(BigImagePagerActivity.EXTRA_IMAGE_INDEX, 0));
        assertEquals("1/2", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor("second page", () -> ((TextView) pager.findViewById(R.id.indicator)).getText().toString().equals("2/2"));
    }

    /** Rule: after "不看他" on a student's page, that student's posts leave the student feed. */
    @Test
    public void blockedStudentsPostsLeaveTheFeed() {
        HomeActivity home = AppTestSupport.logIn("13800000010", "find123");
        FindMyActivity page = start(FindMyActivity.class, new Intent().putExtra("USER_ID", "1003").putExtra("type", ""));
        // the profile's own reply (its follow button), not only a list row naming the user
        waitFor("user page", () -> shows(page, "王五") && !"关注".equals(((TextView) page.findViewById(R.id.tv_follow)).getText().toString()));
        AppTestSupport.tap(page, R.id.head_function);
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_defriend).performClick();
        // the server keeps the block before the tab asks for its feeds
        waitFor("the block", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        home.findViewById(R.id.find_bar).performClick();
        waitFor("student feed", () -> shows(home, "门店陈列小技巧") && shows(home, "新品讲解视频"));
        assertTrue(!shows(home, "收银流程图解") && !shows(home, "服务话术手册"));
    }

    /** Rule: a user answers a question once; a second answer is refused and not stored. */
    @Test
    public void secondAnswerToAQuestionIsRefused() {
        AppTestSupport.logIn("13800000002", "abc123");
        CommunityAnswerPublishActivity answer = start(CommunityAnswerPublishActivity.class,
                new Intent().putExtra("ASK_ID", 802).putExtra("TITLE", "顾客嫌贵怎么回应？"));
        waitFor("answer page", () -> !answer.getSupportFragmentManager().getFragments().isEmpty());
        View imagePage = answer.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) imagePage.findViewById(R.id.etCommunityAnswerImageDescribe)).setText("再说一遍价值");
        AppTestSupport.tap(answer, R.id.tvCommunityAnswerQuestionPublish);
        waitFor("refusal", () -> "你已经回答过这个问题".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((List<?>) server("answersOf", int.class, 802)).size());
    }

    /** Editing an answer that is gone (its detail carries no data) built no answer pages and publishing crashed. */
    @Test
    public void editingAGoneAnswerStillShowsTheAnswerPages() {
        AppTestSupport.logIn("13800000002", "abc123");
        CommunityAnswerPublishActivity answer = start(CommunityAnswerPublishActivity.class, new Intent().putExtra("ASK_ID", 802)
                .putExtra("ANSWER_ID", 909).putExtra("ANSWER_TYPE", 0).putExtra("TITLE", "顾客嫌贵怎么回应？"));
        waitFor("answer page", () -> !answer.getSupportFragmentManager().getFragments().isEmpty());
        AppTestSupport.tap(answer, R.id.tvCommunityAnswerQuestionPublish);
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
    }

    /** A rewarded question is edited although the user's points have fallen below its reward, which an edit does not send. */
    @Test
    public void aRewardedQuestionIsEditedWithFewerPointsLeft() {
        AppTestSupport.logIn("13800000002", "abc123");
        PublishQuestionActivity publish = start(PublishQuestionActivity.class, new Intent().putExtra("ASK_ID", 804).putExtra("QUESTION_EDIT", true));
        waitFor("the question and the points", () -> "50".equals(((EditText) publish.findViewById(R.id.etCommunityIntegralNum)).getText().toString())
                && shows(publish, "当前剩余积分：30"));
        AppTestSupport.type(publish, R.id.etCommunityPublishQuestion, "试用装怎么发放更合适？");
        AppTestSupport.tap(publish, R.id.tv_common_right);
        waitFor("edit stored", () -> server("askTitlesOf", int.class, 1002).toString().contains("试用装怎么发放更合适？"));
    }

    // ---------- helpers ----------

    /** Calls a static test method of server.FindApi (the server runs outside Robolectric's class loader). */
    private static Object server(String method, Object... typesAndArgs) {
        Class<?>[] types = new Class<?>[typesAndArgs.length / 2];
        Object[] args = new Object[typesAndArgs.length / 2];
        for (int i = 0; i < types.length; i++) {
            types[i] = (Class<?>) typesAndArgs[2 * i];
            args[i] = typesAndArgs[2 * i + 1];
        }
        try {
            return ClassLoader.getSystemClassLoader().loadClass("server.FindApi").getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What a user's app uploaded to get_user_action (server.OldApi), as text. */
    private static String userLogs(int userId) {
        try {
            return ClassLoader.getSystemClassLoader().loadClass("server.OldApi").getMethod("userLogs", int.class).invoke(null, userId).toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The Q&A home as the user reaches it: from the login, through the index banner's ask_list page. */
    private static CommunityAskActivity askHome() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        ViewGroup[] banner = new ViewGroup[1];
        waitFor("the banner", () -> {
            Fragment index = home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
            banner[0] = index == null || index.getView() == null ? null : index.getView().findViewById(R.id.banner);
            return banner[0] != null && banner[0].getChildCount() == 3;
        });
        banner[0].getChildAt(2).performClick();
        return AppTestSupport.follow(home, CommunityAskActivity.class);
    }

    private static TextView dialogText(String text) {
        List<TextView> found = textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean shows(Activity activity, String text) {
        return !textViews(activity.getWindow().getDecorView(), text).isEmpty();
    }

    private static List<TextView> textViews(View view, String text) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().contains(text)) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(textViews(((ViewGroup) view).getChildAt(i), text));
        }
        return out;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        started.add(controller);
        return controller.get();
    }
}
