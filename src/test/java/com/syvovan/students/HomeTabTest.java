/*
 * Robolectric tests of the home tab and the screens it opens. Most tests log in as user 1001
 * through home(), wait for the index through index(), tap through tapAfterPause() so each click
 * clears the app's repeat-click windows, and take the next started screen with
 * AppTestSupport.follow. Server state is read or changed by reflective calls on server.HomeApi and
 * server.CourseApi, loaded from the system class loader. The server is started once before the
 * class, a 350 ms pause follows each test, and Glide is torn down after the class. Tests that add
 * IM conversations clear them so later tests see an empty list.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAnswerDetailActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskActivity;
import com.syvovan.students.home_tab.tab_home.ActivityCenterActivity;
import com.syvovan.students.home_tab.tab_home.InformationListActivity;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.home_tab.tab_home.NewsDetailsActivity;
import com.syvovan.students.home_tab.tab_home.NewsListActivity;
import com.syvovan.students.home_tab.tab_home.SearchActivity;
import com.syvovan.students.home_tab.tab_home.TemporaryActivity;
import com.syvovan.students.home_tab.tab_home.contacts.ContactsActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.knowledge.KnowledgeActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnLineTaskListActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnlineTaskDetailActivity;
import com.syvovan.students.home_tab.tab_home.statistics.CourseTjFragment;
import com.syvovan.students.home_tab.tab_home.statistics.LearningStatisticsActivity;
import com.syvovan.students.home_tab.tab_home.statistics.TrainTjFragment;
import com.syvovan.students.home_tab.tab_home.studymap.StudyMapDetailActivity;
import com.syvovan.students.home_tab.tab_home.studymap.StudyMapListActivity;
import com.syvovan.students.https.entity.ActivityCardOutputBean;
import com.syvovan.students.utils.UploadStudyTimeUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;
import com.tencent.smtt.sdk.TbsReaderView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home tab (tab 0 of HomeActivity): the index and the screens its rows, grid and buttons open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void server() {
        // Started once per class, before any test logs in; every test after this relies on the
        // same running server and its data.
        AppTestSupport.startServer();
    }

    /** xUtils drops an @Event click within 300 ms of the one before, also across tests: leave that span. */
    @After
    public void letTheLastClickAge() {
        // 350 ms leaves 50 ms past the 300 ms window, so the next test's first click is not
        // dropped as a repeat of this test's last one.
        pause(350);
    }

    /** Glide keeps the first test's cache folder in its singleton; the next test class gets a fresh one. */
    @AfterClass
    public static void glide() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void indexShowsGridNoticesCoursesTasksTrainingsLivesAndNews() {
        HomeActivity home = home();
        View index = index(home);
        // twelve functions: nine and "更多", the exam function counts the one unfinished exam
        RecyclerView grid = index.findViewById(R.id.recyclerViewFunction);
        // Folded, the grid holds 10 items, with 更多 at position 9; tapping 更多 unfolds it to 13
        // items.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("更多", text(gridItem(grid, 9), R.id.tvFunctionTitle));
        // The first function is the exam one, and its badge shows the count of unfinished exams
        // the server reports, here 1.
        assertEquals("1", text(gridItem(grid, 0), R.id.tvFunctionExamNum));
        assertEquals(View.VISIBLE, gridItem(grid, 0).findViewById(R.id.tvFunctionExamNum).getVisibility());
        // tapAfterPause waits past the one-second repeat-click guard so the 更多 tap is not refused.
        tapAfterPause(gridItem(grid, 9));
        assertEquals(13, grid.getAdapter().getItemCount());

        // each list of the index has its own request
        waitFor("the recommended courses", () -> count(index, R.id.gv_recommend_courses) > 0);
        // count() reads the adapter's count, not the laid-out children, so rows are counted
        // whether or not they fit on screen.
        assertEquals(4, count(index, R.id.gv_recommend_courses));
        assertEquals("安全生产基础", text(child(index, R.id.gv_recommend_courses, 0), R.id.tv_carouse_title));
        assertEquals(2, count(index, R.id.lv_task_training));
        // The first task row shows its range of dates, while the second shows only a start time,
        // so the row's time format depends on the task it shows.
        assertEquals("任务时间：2026-12-01 至 2026-12-31", text(child(index, R.id.lv_task_training, 0), R.id.tv_task_time));
        assertEquals("开始时间：2026-12-10", text(child(index, R.id.lv_task_training, 1), R.id.tv_task_time));
        waitFor("the trainings", () -> count(index, R.id.lv_index_training) > 0);
        assertEquals("门店经理集训营", text(child(index, R.id.lv_index_training, 0), R.id.tv_task_title));
        waitFor("the lives", () -> count(index, R.id.lv_index_live) > 0);
        assertEquals("零售新趋势直播", text(child(index, R.id.lv_index_live, 0), R.id.tv_living_title));
        // The news list has two rows and its section and enter arrow are shown; index() already
        // waited for these rows to arrive.
        assertEquals(2, count(index, R.id.lv_consultation));
        assertEquals(View.VISIBLE, index.findViewById(R.id.group_zixun).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.iv_enter).getVisibility());
        // the unread count of the message centre
        waitFor("the unread count", () -> index.findViewById(R.id.iv_read).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannerPagesOpenTheirWebPageOrLocalScreen() {
        HomeActivity home = home();
        View index = index(home);
        ViewGroup banner = index.findViewById(R.id.banner);
        // The banner is filled only after its reply, so the test waits for all three pages before
        // tapping any.
        waitFor("the banner", () -> banner.getChildCount() == 3);
        assertEquals(View.VISIBLE, index.findViewById(R.id.layout_banner).getVisibility());
        // The first page carries a web address and opens ShareActivity with it as the url extra.
        banner.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("com.syvovan.students.webview.ShareActivity", web.getComponent().getClassName());
        assertEquals("https://school.example/h5/plan.html", web.getStringExtra("url"));
        // getNextStartedActivity consumes each intent it returns, so this call sees only the start
        // caused by the second page, which opens a local screen rather than a web page.
        banner.getChildAt(1).performClick();
        assertEquals("com.syvovan.students.home_tab.tab_mine.ShoppingMallActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseSearchListsMatchesAndKeepsTheKeywordInTheHistory() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.bt_search));
        SearchActivity search = follow(home, SearchActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        field.setText("班组");
        // Sends the keyboard's search action to the field, the same path the search key of the
        // soft keyboard takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search results", () -> count(search, R.id.lv_search) == 1);
        // The list's adapter holds SearchBean.DataBean items; the one match for 班组 is this course.
        assertEquals("班组管理实务", ((com.syvovan.students.bean.SearchBean.DataBean) adapter(search, R.id.lv_search).getItem(0)).getTitle());
        // The server records the keyword as the first entry of user 1001's search history.
        assertEquals("班组", searchesOf(1001).get(0));

        // tapAfterPause(home, view) hands back home so the second search screen can be followed in
        // one expression.
        SearchActivity again = follow(tapAfterPause(home, index(home).findViewById(R.id.bt_search)), SearchActivity.class);
        ViewGroup tags = again.findViewById(R.id.tag_layout);
        waitFor("the history", () -> tags.getChildCount() > 0);
        assertEquals("班组", ((TextView) tags.getChildAt(0)).getText().toString());
        // the bin (an @Event listed by its number) clears the history on the server, then on screen
        tapAfterPause(again.findViewById(R.id.iv_delete));
        // The history row clears only after the server's reply, so the test waits for the tags to
        // go before checking the server's list.
        waitFor("the history to clear", () -> tags.getChildCount() == 0);
        assertEquals(0, searchesOf(1001).size());
    }

    @Test
    public void scanOpensTheScannerAndAnH5CodeOpensThePage() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.iv_sq));
        // The scanner is started for a result, so its intent is taken from the for-result queue
        // rather than the plain one.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.syvovan.students.utils.zxing.android.CaptureActivity", scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("zxingConfig"));

        // The scanner's reply, as JSON under codedContent, with type h5, a title and the page's
        // address.
        Intent result = new Intent().putExtra("codedContent", "{\"type\":\"h5\",\"title\":\"签到须知\",\"url\":\"https://school.example/h5/sign.html\"}");
        // Calls the home fragment's result handler directly with request code 200, as when the
        // scanner returns; the h5 type leads to TbsActivity with the code's url.
        homeFragment(home).onActivityResult(200, Activity.RESULT_OK, result);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.syvovan.students.webview.TbsActivity", page.getComponent().getClassName());
        assertEquals("https://school.example/h5/sign.html", page.getStringExtra("url"));
    }

    @Test
    public void messageCentreOpensTheNoticeList() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        assertEquals("消息中心", text(centre.getWindow().getDecorView(), R.id.head_title));
        centre.findViewById(R.id.iv_renwu).performClick();
        NewsListActivity list = follow(centre, NewsListActivity.class);
        assertEquals("任务通知", text(list.getWindow().getDecorView(), R.id.tv_common_title));
        // The task category holds one notice for this user; its title names the new task.
        waitFor("the task notices", () -> count(list, R.id.lv_news_list) == 1);
        assertEquals("新任务：新员工入职任务", text(child(list, R.id.lv_news_list, 0), R.id.tv_title));
    }

    @Test
    public void emptyKeywordIsRefusedBeforeAnySearch() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.bt_search));
        SearchActivity search = follow(home, SearchActivity.class);
        // The history size before the empty search; an equal size afterwards shows that no search
        // reached the server.
        int searches = searchesOf(1001).size();
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The refusal is a toast, shown before any request is sent.
        assertEquals("请输入您想要搜索的课程", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(searches, searchesOf(1001).size());
    }

    /** A category with unread notices has its dot in the message centre; all read clears the list's marks and the dot. */
    @Test
    public void allReadClearsTheUnreadMarksOfTheList() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        // The dots appear only after the unread counts arrive; waiting on the course dot
        // guarantees the training dot has been set too.
        waitFor("the category dots", () -> centre.findViewById(R.id.iv_kecheng_new).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_peixun_new).getVisibility());
        centre.findViewById(R.id.iv_peixun).performClick();
        NewsListActivity list = follow(centre, NewsListActivity.class);
        waitFor("the training notices", () -> count(list, R.id.lv_news_list) == 1);
        // Before the all-read tap, the one training notice still carries its unread mark.
        assertEquals(View.VISIBLE, child(list, R.id.lv_news_list, 0).findViewById(R.id.iv_read).getVisibility());
        // The title bar's right button is the list's all-read action.
        tapAfterPause(list.findViewById(R.id.tv_common_right));
        waitFor("the marks to go", () -> child(list, R.id.lv_news_list, 0).findViewById(R.id.iv_read).getVisibility() != View.VISIBLE);

        // The message centre is opened afresh so its dots are reloaded: the training dot is gone
        // while the course dot, whose notices stay unread, remains.
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity again = follow(home, MessageCenterActivity.class);
        waitFor("the category dots", () -> again.findViewById(R.id.iv_kecheng_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.iv_peixun_new).getVisibility());
    }

    /** 考试通知 and 社区通知: the notice's forward arrow opens the exam it names, and the answer to the question it names. */
    @Test
    public void examAndCommunityNoticesOpenTheExamAndTheAnswer() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        centre.findViewById(R.id.iv_kaoshi).performClick();
        // Opens the exam category's list, its one notice and that notice's forward arrow, then
        // follows the exam screen the arrow starts.
        ExaminCenterDetailActivity exam = follow(forward(follow(centre, NewsListActivity.class)), ExaminCenterDetailActivity.class);
        waitFor("the exam", () -> text(exam.getWindow().getDecorView(), R.id.tv_examin_detail_name).equals("安全生产知识考试"));

        centre.findViewById(R.id.iv_community).performClick();
        // The same path for the community category ends in the answer to the question the notice
        // names.
        CommunityAnswerDetailActivity answer = follow(forward(follow(centre, NewsListActivity.class)), CommunityAnswerDetailActivity.class);
        waitFor("the answer", () -> text(answer.getWindow().getDecorView(), R.id.tvCommunityAnswerDetailContent).equals("放在入口右手边的端架做陈列"));
    }

    /** Opens the list's one notice and taps its forward arrow. */
    private static NewsDetailsActivity forward(NewsListActivity list) {
        // forward() needs exactly one notice in the list, so it always opens the notice at
        // position 0.
        waitFor("the notice", () -> count(list, R.id.lv_news_list) == 1);
        clickItem(list, R.id.lv_news_list, 0);
        NewsDetailsActivity detail = follow(list, NewsDetailsActivity.class);
        // The arrow is shown only once the detail has arrived, so the test waits for it before
        // tapping.
        waitFor("the forward arrow", () -> detail.findViewById(R.id.iv_news_detail_forward).getVisibility() == View.VISIBLE);
        tapAfterPause(detail.findViewById(R.id.iv_news_detail_forward));
        return detail;
    }

    /** A training notice's forward arrow opens the training as the user's enrolment has it: enrolled, its hub with his shift. */
    @Test
    public void trainingNoticeOpensTheTrainingTheUserJoined() {
        // This test logs in as user 1002 directly instead of through home(), so it takes home()'s
        // 350 ms pause itself.
        pause(350);
        HomeActivity home = AppTestSupport.logIn("13800000002", "abc123");
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        centre.findViewById(R.id.iv_peixun).performClick();
        TrainAfterEnrollActivity hub = follow(forward(follow(centre, NewsListActivity.class)), TrainAfterEnrollActivity.class);
        // The training's id reaches the hub as the string extra offline_id.
        assertEquals("702", hub.getIntent().getStringExtra("offline_id"));
        // The hub lists three rows of the enrolment; the first names the shift the user joined.
        waitFor("the enrolment", () -> count(hub, R.id.list_info_view) == 3);
        assertEquals("进阶一班", text(child(hub, R.id.list_info_view, 0), R.id.tv_address));
    }

    @Test
    public void noticesListOpensTheDetailAndMarksItRead() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.tv_gonggao));
        NewsListActivity list = follow(home, NewsListActivity.class);
        assertEquals("公告通知", text(list.getWindow().getDecorView(), R.id.tv_common_title));
        // The announcement list shows two notices; the second one is opened.
        waitFor("the notices", () -> count(list, R.id.lv_news_list) == 2);
        clickItem(list, R.id.lv_news_list, 1);
        NewsDetailsActivity detail = follow(list, NewsDetailsActivity.class);
        // The detail fills in after its reply, so the test waits for a title before checking the
        // title and content.
        waitFor("the notice", () -> text(detail.getWindow().getDecorView(), R.id.tv_news_detail_title).length() > 0);
        assertEquals("年终考核安排", text(detail.getWindow().getDecorView(), R.id.tv_news_detail_title));
        assertEquals("年终考核将于12月25日开始。", text(detail.getWindow().getDecorView(), R.id.tv_news_detail_content));
        // a notice with a page shows the forward arrow, which opens the page
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_news_detail_forward).getVisibility());
        tapAfterPause(detail.findViewById(R.id.iv_news_detail_forward));
        assertEquals("com.syvovan.students.webview.TbsActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreNewsListsAllNewsAndOpensOne() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.iv_morenews));
        InformationListActivity news = follow(home, InformationListActivity.class);
        // Three news rows; a row opens its web page in TbsActivity directly, with no detail screen
        // between.
        waitFor("the news", () -> count(news, R.id.lv_information_list) == 3);
        clickItem(news, R.id.lv_information_list, 2);
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals("com.syvovan.students.webview.TbsActivity", page.getComponent().getClassName());
        assertEquals("https://school.example/h5/news703.html", page.getStringExtra("url"));
    }

    @Test
    public void moreCoursesOpensTheCourseList() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.iv_more_courses));
        assertEquals("com.syvovan.students.home_tab.tab_course.CourseListActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user finished the first level's course but passed no sitting of the second's exam: the second is open, the third locked. */
    @Test
    public void studyMapLevelOpensItsExamAndTheBridgeClosesTheDetail() throws IOException {
        HomeActivity home = home();
        StudyMapListActivity maps = studyMaps(home);
        RecyclerView levels = maps.findViewById(R.id.recyclerview);
        // The level at position 2 is locked, so its status icon only shows a toast and starts no
        // screen.
        tapAfterPause(levels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivStudyMapItemStatus));
        assertEquals("当前关卡未解锁", ShadowToast.getTextOfLatestToast());
        // Level 1 is open because level 0's course was finished; its status icon opens the level's
        // detail.
        tapAfterPause(levels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivStudyMapItemStatus));
        StudyMapDetailActivity detail = follow(maps, StudyMapDetailActivity.class);
        com.github.lzyzsd.jsbridge.BridgeWebView web = detail.findViewById(R.id.webView);
        // the level's page as the web view gets it; its exam link tapped
        String page = new String(new URL(detail.getIntent().getStringExtra("STUDY_MAP_URL")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Finds the link whose text names the exam and captures its href; on failure the whole
        // page is printed as the assertion message.
        Matcher exam = Pattern.compile("href=\"([^\"]+)\">考试：安全生产知识考试<").matcher(page);
        assertTrue(page, exam.find());
        // Hands the link to the web view's client as a tapped link would; the client starts the
        // exam's detail screen instead of loading the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, exam.group(1));
        ExaminCenterDetailActivity detailOfExam = follow(detail, ExaminCenterDetailActivity.class);
        waitFor("the exam", () -> "安全生产知识考试".equals(text(detailOfExam.getWindow().getDecorView(), R.id.tv_examin_detail_name)));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://submitFromWeb/reApp");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void studyMapReportOpensInTheFileReader() {
        HomeActivity home = home();
        StudyMapListActivity maps = studyMaps(home);
        RecyclerView levels = maps.findViewById(R.id.recyclerview);
        // Level 0's report icon opens the report in BrowserFileActivity, which downloads the file
        // first.
        levels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivStudyMapItemReport).performClick();
        BrowserFileActivity report = follow(maps, BrowserFileActivity.class);
        ViewGroup reader = report.findViewById(R.id.rl_root);
        // The reader is added under rl_root only after the download, so its one child marks the
        // report as ready.
        waitFor("the report", () -> reader.getChildCount() == 1);
        // the reader names the downloaded file and its size
        assertTrue(((TextView) ((TbsReaderView) reader.getChildAt(0)).getChildAt(0)).getText().toString().startsWith("map1001.pdf ("));
    }

    @Test
    public void learningStatisticsShowsTheCoursesAndTrainingsOfTheUser() {
        HomeActivity home = home();
        // seven minutes on the video 沟通的基本原则 of 安全生产基础 in a task, reported by the task page's study-time uploader
        int before = studied("201", "2011");
        // Starts timing the study of course 201 within task 2011, as the task page does when a
        // video plays.
        UploadStudyTimeUtil.getInstance().remuseUploadTime("201", "2011");
        // Advances the main looper's clock seven minutes, so the uploader's delayed posts run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        UploadStudyTimeUtil.getInstance().pauseUploadTime();
        // The check asks for 360, six of the seven minutes, so it does not require the last span
        // of timing to have been uploaded already.
        waitFor("the study time", () -> studied("201", "2011") >= before + 360);
        // 学习统计 may sit behind 更多; gridItem unfolds the grid when it reaches 更多 first.
        tapAfterPause(gridItem(grid(home), "学习统计"));
        LearningStatisticsActivity stats = follow(home, LearningStatisticsActivity.class);
        // not a store manager: course, task and training tabs
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) stats.findViewById(R.id.contentViewPager)).getAdapter().getCount());
        // the courses studied (finished on the course tab or in the tasks), not 门店服务礼仪; hours from the study records
        waitFor("the course statistics", () -> "3".equals(text(stats.getWindow().getDecorView(), R.id.tv_user_course_finish)));
        assertEquals("0", text(stats.getWindow().getDecorView(), R.id.tv_user_course_start));
        assertEquals("4.5", text(stats.getWindow().getDecorView(), R.id.tv_user_course_gicecredit));
        // Seven minutes are about 0.117 hours, enough for the displayed hours to reach at least
        // 0.1.
        assertTrue(Double.parseDouble(text(stats.getWindow().getDecorView(), R.id.tv_user_course_time)) >= 0.1);
        View courses = null;
        // Picks the course tab's fragment among the screen's fragments; courses stays null if it
        // is absent, and the count below then fails.
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) if (f instanceof CourseTjFragment) courses = f.getView();
        assertEquals(3, count(courses, R.id.gv_course_list));
        assertEquals("安全生产基础", text(child(courses, R.id.gv_course_list, 0), R.id.tv_title));
        assertEquals("已完成", text(child(courses, R.id.gv_course_list, 0), R.id.tv_progress));
        assertEquals("完成时间：2026-12-02 16:30", text(child(courses, R.id.gv_course_list, 0), R.id.tv_comment));
        assertEquals("班组管理实务", text(child(courses, R.id.gv_course_list, 1), R.id.tv_title));
        assertEquals("新产品知识培训", text(child(courses, R.id.gv_course_list, 2), R.id.tv_title));

        // the training tab: the offline trainings the user signed up for, one running and one over
        ((androidx.viewpager.widget.ViewPager) stats.findViewById(R.id.contentViewPager)).setCurrentItem(2);
        View[] trains = new View[1];
        // The training tab's fragment may not exist right after the page change, so each poll
        // searches the fragments again; the array lets the lambda keep what it finds.
        waitFor("the training statistics", () -> {
            for (Fragment f : stats.getSupportFragmentManager().getFragments()) if (f instanceof TrainTjFragment) trains[0] = f.getView();
            return trains[0] != null && count(trains[0], R.id.gv_course_list) > 0;
        });
        assertEquals(2, count(trains[0], R.id.gv_course_list));
        assertEquals("门店管理进阶培训", text(child(trains[0], R.id.gv_course_list, 0), R.id.tv_title));
        assertEquals("未结业", text(child(trains[0], R.id.gv_course_list, 0), R.id.tv_progress));
        assertEquals("2025年度销售技巧培训", text(child(trains[0], R.id.gv_course_list, 1), R.id.tv_title));
        // tv_user_task_finish on the training tab counts one finished training, the one that is
        // over.
        assertEquals("1", text(trains[0], R.id.tv_user_task_finish));
    }

    @Test
    public void onlineTaskFunctionListsTheTasks() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "在线任务"));
        OnLineTaskListActivity tasks = follow(home, OnLineTaskListActivity.class);
        // Two tasks are listed; the first task's credit reads as earned over required.
        waitFor("the tasks", () -> count(tasks, R.id.list_onlineTask) == 2);
        assertEquals("学分:2/3", text(child(tasks, R.id.list_onlineTask, 0), R.id.tv_task_credit));
    }

    @Test
    public void taskRowOpensTheTaskDetailWithItsCourses() {
        HomeActivity home = home();
        View index = index(home);
        // clickItem builds row 0 from the adapter and passes it to the list's item click, opening
        // that task's detail.
        clickItem(index.findViewById(R.id.lv_task_training), 0);
        OnlineTaskDetailActivity detail = follow(home, OnlineTaskDetailActivity.class);
        waitFor("the task", () -> text(detail.getWindow().getDecorView(), R.id.tv_taskDetail_title).length() > 0);
        assertEquals("新员工入职任务", text(detail.getWindow().getDecorView(), R.id.tv_taskDetail_title));
        assertEquals("学分：2/3", text(detail.getWindow().getDecorView(), R.id.tv_taskDetail_credit));
        RecyclerView courses = detail.findViewById(R.id.recyclerView);
        // The task has two courses; their view holders exist only after layout, hence the wait
        // below.
        assertEquals(2, courses.getAdapter().getItemCount());
        // a tap on a course's expand area (the row takes it) unfolds its coursewares
        waitFor("the course rows", () -> courses.findViewHolderForAdapterPosition(0) != null);
        View course = courses.findViewHolderForAdapterPosition(0).itemView;
        // touch() sends a down and up through the screen's views, so the row, which takes the
        // touch, handles it as on a phone; performClick on the area would miss that path.
        touch(detail, course.findViewById(R.id.layout_item_courseExpand));
        RecyclerView wares = course.findViewById(R.id.recyclerView);
        // The coursewares list becomes visible with two rows once the course unfolds.
        waitFor("the coursewares", () -> wares.getVisibility() == View.VISIBLE && wares.getChildCount() == 2);
        assertEquals("沟通案例讲义", text(wares.getChildAt(1), R.id.tv_item_courseTitle));
    }

    @Test
    public void knowledgeBaseListsFilesByFolderSortAndLabel() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "知识平台"));
        KnowledgeActivity knowledge = follow(home, KnowledgeActivity.class);
        RecyclerView files = knowledge.findViewById(R.id.list_knowledge_content);
        // The adapter is set only when the reply arrives, so both a non-null adapter and its three
        // files are awaited.
        waitFor("the files", () -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3);
        // Lays the list out so the view holder at position 0 exists for the text check.
        layout(files);
        assertEquals("陈列标准PDF", text(files.findViewHolderForAdapterPosition(0).itemView, R.id.tv_knowledgeItem_name));

        // the folder picker opens by itself: a folder lists its files
        popupRow(R.id.list_knowledgeFilter, 1).performClick();
        // Folder 1 holds two files, and the filter's label switches to that folder's name.
        waitFor("the folder's files", () -> files.getAdapter().getItemCount() == 2);
        assertEquals("培训资料", text(knowledge.getWindow().getDecorView(), R.id.tv_knowledge_typeFilter));
        // most studied first
        settle(knowledge);
        knowledge.findViewById(R.id.tv_knowledge_sort).performClick();
        // The sort pop-up offers ordering by study; the study option is chosen.
        popup().getContentView().findViewById(R.id.tv_sortPop_study).performClick();
        // The list is laid out again on each poll, because the rows change only after the sorted
        // reply arrives.
        waitFor("the files by study", () -> {
            layout(files);
            return text(files.findViewHolderForAdapterPosition(0).itemView, R.id.tv_knowledgeItem_name).equals("服务礼仪视频");
        });
        // the label 店员 of the tab 岗位
        settle(knowledge);
        RecyclerView tabs = knowledge.findViewById(R.id.list_knowledge_filterTab);
        layout(tabs);
        // Tab position 1 of the filter tabs opens its label pop-up; its first label is chosen and
        // confirmed.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        popupRow(R.id.list_labelFilter_labels, 0).performClick();
        popup().getContentView().findViewById(R.id.tv_labelFilter_confirm).performClick();
        // Only one file carries the chosen label.
        waitFor("the labelled file", () -> files.getAdapter().getItemCount() == 1);
        layout(files);
        assertEquals("陈列标准PDF", text(files.findViewHolderForAdapterPosition(0).itemView, R.id.tv_knowledgeItem_name));
    }

    /** 选择 tapped before the file list has arrived crashed the screen; it now waits for the files. */
    @Test
    public void chooseBeforeTheFilesArriveKeepsTheScreen() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "知识平台"));
        // peekNextStartedActivity leaves the intent in place, so follow() can still take it inside
        // the lock.
        waitFor("the knowledge base", () -> shadowOf(home).peekNextStartedActivity() != null);
        KnowledgeActivity knowledge;
        // Holding the server lock keeps the file list from arriving, so the 选择 tap lands before
        // the files exist.
        synchronized (AppTestSupport.serverLock()) {
            knowledge = follow(home, KnowledgeActivity.class);
            knowledge.findViewById(R.id.tv_knowledge_choose).performClick();
        }
        // The choose button still shown means the screen survived the early tap.
        assertEquals(View.VISIBLE, knowledge.findViewById(R.id.tv_knowledge_choose).getVisibility());
        RecyclerView files = knowledge.findViewById(R.id.list_knowledge_content);
        waitFor("the files", () -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3);
        // A second tap once the files are in switches the screen to selection mode.
        knowledge.findViewById(R.id.tv_knowledge_choose).performClick();
        // ButterKnife takes the next click (of any screen, also the next test's) once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // The select-all control appears only in selection mode.
        assertEquals(View.VISIBLE, knowledge.findViewById(R.id.tv_knowledge_selectAll).getVisibility());
    }

    @Test
    public void practiceClosedShowsTheServerMessageInsteadOfOpening() {
        // Closes the practice module on the server; finally reopens it so later tests find it
        // open.
        setModuleOpen("practice", false);
        try {
            HomeActivity home = home();
            tapAfterPause(gridItem(grid(home), "练习中心"));
            // The module check answers with a dialog showing the server's message rather than
            // opening the practice screen.
            waitFor("the module check", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
            AppTestSupport.assertNoScreenStarted(home);
        } finally {
            setModuleOpen("practice", true);
        }
    }

    @Test
    public void activityCentreListsActivities() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "活动中心"));
        ActivityCenterActivity centre = follow(home, ActivityCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        // Three activities are listed before the refresh.
        waitFor("the activities", () -> list.getAdapter().getItemCount() == 3);
        // a pull to refresh keeps the rows until its answer replaces them: the list can be moved meanwhile
        SmartRefreshLayout refresh = centre.findViewById(R.id.smartRefreshLayout);
        // A one-element array so the listener's lambda can record that the scroll ran.
        boolean[] moved = new boolean[1];
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState old, RefreshState now) {
                // Acts only when the refresh begins, while the old rows are still shown.
                if (now != RefreshState.Refreshing) return;
                // Posted so the scroll runs on the main looper while the refresh request is
                // pending, as a user's scroll would.
                list.post(() -> {
                    list.scrollBy(0, 400);
                    moved[0] = true;
                });
            }
        });
        // Starts a refresh without a drag, which moves the layout through its states and fires the
        // listener above.
        refresh.autoRefresh();
        // Both the scroll and the refresh's end must have happened, so the scroll really ran while
        // the rows were still being replaced.
        waitFor("the refreshed list", () -> moved[0] && refresh.getState() == RefreshState.None);
        list.scrollToPosition(0);
        // Scrolls back and lays the list out so all three rows are children again for rows() to
        // read.
        layout(list);
        // rows() reads the first text of each child, so the order shown on screen is checked, not
        // the adapter's data.
        assertEquals(List.of("冬季读书月", "积分兑换周", "问答达人周"), rows(list));
        assertEquals("冬季读书月", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvActivityCenterTitle));
        assertEquals("15人浏览过", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvActivityCenterBrowse));
        // an activity linking to find_list opens the Q&A home in place of the centre
        View ask = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("问答达人周", text(ask, R.id.tvActivityCenterTitle));
        ask.performClick();
        assertEquals(CommunityAskActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // The centre finishes as it opens the Q&A home, so the Q&A home takes its place.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void vrFunctionOpensTheVrScreen() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "VR体验"));
        assertEquals("com.syvovan.students.webview.VRActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatPageOpensTheWelfarePage() {
        HomeActivity home = home();
        View index = index(home);
        tapAfterPause(index.findViewById(R.id.ll_welfare));
        // The floating welfare entry opens ShareActivity with both the page's address and a title.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.syvovan.students.webview.ShareActivity", page.getComponent().getClassName());
        assertEquals("https://school.example/h5/welfare.html", page.getStringExtra("url"));
        assertEquals("福利中心", page.getStringExtra("title"));
    }

    @Test
    public void activityCardJoinKeepsAPlainHttpAddress() {
        // Built straight from the card intent, without login or the home screen.
        TemporaryActivity card = Robolectric.buildActivity(TemporaryActivity.class, activityCard("http://school.example/h5/card.html")).setup().get();
        waitFor("the card", () -> ShadowDialog.getLatestDialog() != null);
        // The card shows as a dialog; its front join button opens the card's page.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_activity_temp_join_front).performClick();
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals("com.syvovan.students.webview.ShareActivity", page.getComponent().getClassName());
        // The plain http address is passed on unchanged.
        assertEquals("http://school.example/h5/card.html", page.getStringExtra("url"));
    }

    @Test
    public void activityCardLeftBeforeItsPicturesArriveShowsNoDialog() {
        ActivityController<TemporaryActivity> card;
        // the user goes back while the card's pictures are still loading
        synchronized (AppTestSupport.serverLock()) {
            card = Robolectric.buildActivity(TemporaryActivity.class, activityCard("https://school.example/h5/card.html")).setup();
            card.get().onBackPressed();
            card.pause().stop().destroy();
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The pictures are saved to the public downloads folder; card-info.png present there marks
        // that downloading went on after the screen was gone.
        waitFor("the pictures", () -> downloads.list((dir, name) -> name.endsWith("card-info.png")).length == 1);
        // the last picture's callback, then the card's 200 ms delay
        pause(300);
        // Runs the callbacks already posted, then advances 300 ms, past the card's 200 ms delay,
        // so any dialog it would show has had its chance.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactsFromTheMessageCentreListOrganisationsAndFindPeople() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        centre.findViewById(R.id.right_icon_btn).performClick();
        ContactsActivity contacts = follow(centre, ContactsActivity.class);
        RecyclerView orgs = contacts.findViewById(R.id.recyclerview_contacts);
        // The organisations arrive after a reply; the adapter must exist and hold three before
        // layout.
        waitFor("the organisations", () -> orgs.getAdapter() != null && orgs.getAdapter().getItemCount() == 3);
        layout(orgs);
        View beijing = orgs.findViewHolderForAdapterPosition(0).itemView;
        // A tap on the organisation's header loads its members into the row's member group.
        beijing.findViewById(R.id.ll_org_contacts).performClick();
        ViewGroup members = beijing.findViewById(R.id.ll_contacts_person);
        // The group holds two members; the second is named with their post.
        waitFor("the members of the organisation", () -> members.getChildCount() == 2);
        assertEquals(View.VISIBLE, members.getVisibility());
        assertEquals("李四", text(members.getChildAt(1), R.id.tv_contacts_name));
        assertEquals("店长", text(members.getChildAt(1), R.id.tv_contacts_content));
        EditText search = contacts.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = contacts.findViewById(R.id.recyclerview_contacts_search);
        // The search results list is laid out again on each poll until its first holder has a name
        // view, which shows the results have been bound.
        waitFor("the people found", () -> {
            layout(found);
            RecyclerView.ViewHolder first = found.findViewHolderForAdapterPosition(0);
            return first != null && first.itemView.findViewById(R.id.tv_contacts_name) != null;
        });
        // Searching 张 finds one person.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("张三", text(found.findViewHolderForAdapterPosition(0).itemView, R.id.tv_contacts_name));
    }

    @Test
    public void aChatOfTheMessageCentreEntersTheChatThroughTheChatSignIn() {
        HomeActivity home = home();
        // the IM cloud keeps one conversation of the user's (signed in as the old home screen does)
        signInToTheImCloud();
        // The IM client's conversation list is changed in place; this conversation is the one the
        // message centre shows.
        JMessageClient.getConversationList().add(new Conversation(ConversationType.single, "13800000002", "", "李四"));
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        ListView chats = centre.findViewById(R.id.lv_news_list);
        // Builds row 0 from the adapter, without layout, to read the chat's title.
        assertEquals("李四", text(chats.getAdapter().getView(0, null, chats), R.id.tv_title));
        // An item click with no view, position 0 and id 0 enters the chat; the check of what
        // follows is shared with ChatTest.
        chats.performItemClick(null, 0, 0);
        ChatTest.assertChatClosedNotice();
    }

    /** Signs user 1001 in to the IM cloud as the old home screen does. */
    private static void signInToTheImCloud() {
        // The callbacks' results are not needed by the tests, so one empty callback serves both
        // calls.
        BasicCallback ignored = new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        };
        // Registers and then logs in the IM account of user 1001, in that order, so the login has
        // an account to use.
        JMessageClient.register("hongqi_1001", "123456", null, ignored);
        JMessageClient.login("hongqi_1001", "123456", ignored);
    }

    /** A long press on a chat of the message centre deletes it; the click that followed opened the chat moved into its row. */
    @Test
    public void aLongPressOnAChatDeletesItAndOpensNoChat() {
        HomeActivity home = home();
        signInToTheImCloud();
        // Cleared first, so the list holds exactly the two conversations added here.
        JMessageClient.getConversationList().clear();
        JMessageClient.getConversationList().add(new Conversation(ConversationType.single, "13800000002", "", "李四"));
        JMessageClient.getConversationList().add(new Conversation(ConversationType.single, "13800000003", "", "王五"));
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        ListView chats = centre.findViewById(R.id.lv_news_list);
        waitFor("the chats", () -> chats.getChildCount() == 2);
        View row = chats.getChildAt(0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The middle of the first row, in window coordinates, where a finger would press.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        View root = centre.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the clock past the tap and long-press timeouts plus 100 ms, so the long press
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // The lift that follows a long press; before, it also reached the row and entered the
        // moved chat.
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // One conversation is left, and the remaining row now shows the second chat.
        assertEquals(1, chats.getAdapter().getCount());
        assertEquals("王五", text(chats.getChildAt(0), R.id.tv_title));
        assertTrue("a chat was entered", org.robolectric.shadows.ShadowDialog.getLatestDialog() == null);
        // Neither a chat notice dialog nor a new screen appeared after the long press.
        AppTestSupport.assertNoScreenStarted(centre);
        // the IM stand-in keeps the conversations for the tests after this one
        JMessageClient.getConversationList().clear();
    }

    @Test
    public void aGroupOfTheContactsEntersTheGroupChatThroughTheChatSignIn() {
        HomeActivity home = home();
        tapAfterPause(index(home).findViewById(R.id.layout_msg));
        MessageCenterActivity centre = follow(home, MessageCenterActivity.class);
        centre.findViewById(R.id.right_icon_btn).performClick();
        ContactsActivity contacts = follow(centre, ContactsActivity.class);
        AppTestSupport.tap(contacts, R.id.tv_tab_groups);
        ListView groups = contacts.findViewById(R.id.lv_groups);
        // The groups tab loads one group; its row is built from the adapter to read the title.
        waitFor("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        assertEquals("门店经理交流群", text(groups.getAdapter().getView(0, null, groups), R.id.tv_groups_title));
        groups.performItemClick(null, 0, 0);
        ChatTest.assertChatClosedNotice();
    }

    @Test
    public void indexRecordsTheTrackedEventsOfTheUser() {
        HomeActivity home = home();
        tapAfterPause(gridItem(grid(home), "活动中心"));
        // A grid tap records an event king_area_button for the user; 活动中心 carries action_id 8.
        waitFor("the tracked grid tap", () -> eventsOf(1001).stream().anyMatch(e -> "king_area_button".equals(e.get("event")) && "8".equals(e.get("action_id"))));
    }

    // ---- helpers ----

    private static HomeActivity home() {
        // xUtils drops an @Event click within 300 ms of the one before, even of the test before
        pause(350);
        // Most tests read user 1001's records on the server, so home() always logs in as this
        // user.
        return AppTestSupport.logIn("13800000001", "123456");
    }

    /** The card the activity screen reads from its Intent, as the server answers it. */
    private static Intent activityCard(String url) {
        // Gson builds the bean from JSON as the server's reply would, with the given url spliced
        // in and the three picture addresses the card downloads.
        ActivityCardOutputBean.DataBean card = new Gson().fromJson("{\"url\":\"" + url + "\",\"share_url\":\"https://school.example/h5/card-share.html\","
                + "\"article\":{\"bg_img\":\"https://images.example/card-bg.png\",\"content_img\":\"https://images.example/card-content.png\"},"
                + "\"carinfo\":{\"img\":\"https://images.example/card-info.png\"}}", ActivityCardOutputBean.DataBean.class);
        // The bean travels as the ACTIVITY_DATA extra, which the card screen reads when it starts.
        return new Intent(RuntimeEnvironment.getApplication(), TemporaryActivity.class).putExtra("ACTIVITY_DATA", card);
    }

    /**
     * Sleeps real time, not the Robolectric clock, because the click guards measure real elapsed
     * time; an interrupt fails the test instead of being declared.
     */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The index is the fragment tagged home_tab_0; both the fragment and its view must exist, and
     * the array carries the found fragment out of the lambda.
     */
    private static Fragment homeFragment(HomeActivity home) {
        Fragment[] f = new Fragment[1];
        waitFor("the home tab", () -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("home_tab_0")) != null && f[0].getView() != null);
        return f[0];
    }

    /** The index, once its function grid and lists have arrived. */
    private static View index(HomeActivity home) {
        // Waits on the grid, the news and task lists and the enter arrow, which come from separate
        // requests, so no test reads a half-filled index.
        View view = homeFragment(home).getView();
        RecyclerView grid = view.findViewById(R.id.recyclerViewFunction);
        waitFor("the index", () -> grid.getAdapter().getItemCount() > 0 && count(view, R.id.lv_consultation) > 0
                && count(view, R.id.lv_task_training) > 0 && view.findViewById(R.id.iv_enter).getVisibility() == View.VISIBLE);
        // The grid is laid out so gridItem can find its view holders.
        layout(grid);
        return view;
    }

    static RecyclerView grid(HomeActivity home) {
        return index(home).findViewById(R.id.recyclerViewFunction);
    }

    /**
     * Width is fixed at 1080 and height left free; the layout then takes at least 1920, so a list
     * measuring 600 high still gets 1920 and all its rows are bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
    }

    /**
     * findViewHolderForAdapterPosition finds only bound rows, so the grid is laid out before each
     * look-up.
     */
    private static View gridItem(RecyclerView grid, int position) {
        layout(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A function of the grid; one behind "更多" is shown by tapping "更多" first. */
    static View gridItem(RecyclerView grid, String title) {
        // Scans the grid in order; meeting 更多 before the title taps it and searches the unfolded
        // grid again, and a title found nowhere fails the test.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = gridItem(grid, i);
            if (title.equals(text(item, R.id.tvFunctionTitle))) return item;
            if ("更多".equals(text(item, R.id.tvFunctionTitle))) {
                tapAfterPause(item);
                return gridItem(grid, title);
            }
        }
        throw new AssertionError("no function " + title);
    }

    /** Home clicks refuse a second tap of the same place within a second (YDSRepeatClickRefuseHelper). */
    /** The study map list, opened from the home grid, with its levels laid out. */
    private static StudyMapListActivity studyMaps(HomeActivity home) {
        // The study map list waits for at least three levels and lays them out so tests can reach
        // levels 0 to 2.
        tapAfterPause(gridItem(grid(home), "学习地图"));
        StudyMapListActivity maps = follow(home, StudyMapListActivity.class);
        RecyclerView levels = maps.findViewById(R.id.recyclerview);
        waitFor("the levels", () -> levels.getAdapter().getItemCount() >= 3);
        layout(levels);
        return maps;
    }

    /**
     * 1050 ms clears both the one-second repeat-click guard and xUtils' 300 ms window before the
     * click.
     */
    static void tapAfterPause(View view) {
        pause(1050);
        view.performClick();
    }

    /**
     * Returns home so a tap and the following follow() fit in one expression.
     */
    private static HomeActivity tapAfterPause(HomeActivity home, View view) {
        tapAfterPause(view);
        return home;
    }

    /** A finger's tap at the middle of the view: the touch goes through the screen's views as on a phone. */
    private static void touch(Activity activity, View view) {
        // The middle of the view in window coordinates; down and up are sent 50 ms apart from the
        // root, so the view tree decides which view takes the tap.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The application's latest pop-up, awaited until it is showing, since pop-ups open after their
     * data arrives.
     */
    private static PopupWindow popup() {
        PopupWindow[] pop = new PopupWindow[1];
        waitFor("a pop-up", () -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing());
        return pop[0];
    }

    private static View popupRow(int listId, int position) {
        // A row of a list inside the showing pop-up, laid out first so its view holder exists.
        RecyclerView list = popup().getContentView().findViewById(listId);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's pull-down header has closed from its last refresh, as before the user's next choice. */
    private static void settle(KnowledgeActivity knowledge) {
        // The knowledge list's refresh header; clicks on the filters made while it is still
        // closing would come too early.
        SmartRefreshLayout refresh = knowledge.findViewById(R.id.refresh_knowledge_content);
        waitFor("the refresh to close", () -> refresh.getState() == RefreshState.None);
    }

    /** The texts of the list's rows as shown: the first text of each child view. */
    private static List<String> rows(RecyclerView list) {
        // Only the children laid out at the time are read, so the caller lays the list out first.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(firstText(list.getChildAt(i)));
        return rows;
    }

    /**
     * Depth-first, the first TextView found wins, even one whose text is empty; a view with no
     * TextView gives null.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /**
     * Reads a TextView's text by id; a view of another type fails with a cast error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListAdapter adapter(Activity activity, int id) {
        return ((AdapterView<ListAdapter>) activity.findViewById(id)).getAdapter();
    }

    private static int count(Activity activity, int id) {
        return count(activity.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static int count(View root, int id) {
        // An adapter-backed list with no adapter yet counts as 0, so waits can poll before the
        // reply sets one.
        ListAdapter a = ((AdapterView<ListAdapter>) root.findViewById(id)).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    @SuppressWarnings("unchecked")
    private static View child(View root, int id, int position) {
        // Builds a fresh row from the adapter with no recycled view, so rows are read without the
        // list having been laid out.
        AdapterView<ListAdapter> list = (AdapterView<ListAdapter>) root.findViewById(id);
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    private static View child(Activity activity, int id, int position) {
        return child(activity.getWindow().getDecorView(), id, position);
    }

    @SuppressWarnings("unchecked")
    private static void clickItem(View list, int position) {
        AdapterView<ListAdapter> view = (AdapterView<ListAdapter>) list;
        // The list's item click gets the row built by child(), with the position also passed as
        // the row id.
        view.performItemClick(child(view, view.getId(), position), position, position);
    }

    private static void clickItem(Activity activity, int id, int position) {
        clickItem(activity.findViewById(id), position);
    }

    @SuppressWarnings("unchecked")
    private static List<String> searchesOf(int userId) {
        // User 1001's search history as the server keeps it, newest entry first as the checks
        // expect.
        return (List<String>) serverCall("searchesOf", userId);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> eventsOf(int userId) {
        // A copy of the events, so checking them does not touch the server's own list.
        return new ArrayList<>((List<Map<String, String>>) serverCall("eventsOf", userId));
    }

    private static void setModuleOpen(String module, boolean open) {
        try {
            // Opens or closes a module on the server; the practice test uses it to make the module
            // check fail.
            ClassLoader.getSystemClassLoader().loadClass("server.HomeApi").getMethod("setModuleOpen", String.class, boolean.class).invoke(null, module, open);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int studied(String courseId, String taskId) {
        try {
            // How much of the course the server has recorded user 1001 studying within the task,
            // compared before and after the timed upload.
            return (Integer) ClassLoader.getSystemClassLoader().loadClass("server.CourseApi").getMethod("studied", int.class, String.class, String.class).invoke(null, 1001, courseId, taskId);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in lives outside Robolectric's class loader. */
    private static Object serverCall(String method, int arg) {
        // The server classes are loaded from the system class loader, and any reflection failure
        // becomes an AssertionError that fails the test.
        try {
            return ClassLoader.getSystemClassLoader().loadClass("server.HomeApi").getMethod(method, int.class).invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
