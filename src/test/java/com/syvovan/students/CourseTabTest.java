/*
 * Robolectric tests that drive the app's course screens end to end against a local server that
 * AppTestSupport starts once for the class. Each test logs in, opens a screen either through the
 * UI or by building the activity with the extras its caller would send, works its views directly
 * and then checks both the widgets and the server's records through reflective calls into
 * server.CourseApi. The server keeps its state across test methods, so counts such as scores,
 * comments and study time are read before an action and compared as a difference afterwards.
 * Countdowns, study time and the timed paper are driven by advancing the main looper's clock with
 * idleFor rather than by waiting in real time.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.BrowsePdfActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_course.CourseFragment;
import com.syvovan.students.home_tab.tab_course.ExaminCourseAnswerCardActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseTestPaperActivity;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_course.TestHistoryActivity;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.https.entity.CourseBean;
import com.syvovan.students.views.DrogSelectedView;
import com.syvovan.students.views.DrogSelectedView2;
import com.syvovan.students.views.X5WebView;
import com.syvovan.students.webview.WebViewActivity;
import com.fanneng.android.web.file.FileReaderView;
import com.tencent.smtt.sdk.TbsReaderView;
import com.yc.video.player.VideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The course tab, course detail, course test, test records and the courseware viewers. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    /**
     * User id passed to the server queries for study time, scores and collections; those
     * assertions only hold while it is the id of the account the tests log in with.
     */
    private static final int USER_ID = 1001;

    /**
     * Runs once before all tests of the class, so every method shares one server and whatever
     * earlier methods stored on it.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** The course tab lists the courses; search, sort and the tag filter ask the server again. */
    @Test
    public void courseTabSearchesSortsAndFilters() throws Exception {
        CourseFragment tab = courseTab(AppTestSupport.logIn("13800000001", "123456"));
        ListView list = tab.getView().findViewById(R.id.lv_course);
        // The list loads from the server, so the test polls until all four courses are there
        // before reading any row.
        waitFor("the course list", () -> titles(list).size() == 4);
        assertEquals("新产品知识培训", titles(list).get(0));

        EditText search = tab.getView().findViewById(R.id.et_search);
        search.setText("管理");
        // Setting the text alone is not what the test relies on; the query goes out through the
        // editor action, the way the keyboard's search key sends it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search result", () -> titles(list).equals(List.of("班组管理实务")));
        // An empty query must bring back the full list of four, which also resets the list before
        // sorting.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("all courses again", () -> titles(list).size() == 4);

        // sort: the pop-up lists the server's orders; "最多学习" puts the most finished first
        DrogSelectedView sort = tab.getView().findViewById(R.id.px_drogview);
        sort.performClick();
        // The pop-up is read from the private field because DrogSelectedView gives no other way to
        // reach it; the list inside is filled from the server, hence the wait for its two options.
        ListView orders = popup(sort, DrogSelectedView.class).getContentView().findViewById(R.id.drog_lv);
        waitFor("the sort options", () -> orders.getAdapter().getCount() == 2);
        // Position 1 picks the second sort order; the null row view is enough for the click, as
        // the test shows.
        orders.performItemClick(null, 1, 1);
        waitFor("the sorted list", () -> titles(list).equals(List.of("班组管理实务", "安全生产基础", "新产品知识培训", "门店服务礼仪")));

        // filter: tick the tag "安全生产" and confirm
        DrogSelectedView2 filter = tab.getView().findViewById(R.id.sx_drogview);
        // Unlike the sort pop-up, this one is read before the click, so the field must already
        // hold a window before the view is tapped, or the next line fails.
        PopupWindow tags = popup(filter, DrogSelectedView2.class);
        RecyclerView groups = tags.getContentView().findViewById(R.id.rv_list);
        // The tag groups come from the server; waiting for all seven first keeps the layout below
        // from binding a partly filled list.
        waitFor("the tag groups", () -> groups.getAdapter().getItemCount() == 7);
        filter.performClick();
        // The pop-up content is not laid out by itself here, and findViewHolderForAdapterPosition
        // returns no holder until the RecyclerView has laid out its rows, so the test measures and
        // lays it out by hand.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 2000);
        TextView tag = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.drog_text_tv);
        assertEquals("安全生产", tag.getText().toString());
        tag.performClick();
        // Ticking a tag only selects it; the list is asked for again only after the confirm
        // button.
        tags.getContentView().findViewById(R.id.drog_tv_sure).performClick();
        waitFor("the filtered list", () -> titles(list).equals(List.of("安全生产基础")));
    }

    /** A course opens from the tab; its tasks and comments show, a comment is stored, the video counts study time. */
    @Test
    public void courseDetailShowsTasksTakesCommentsAndCountsVideoTime() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        CourseFragment tab = courseTab(home);
        ListView list = tab.getView().findViewById(R.id.lv_course);
        waitFor("the course list", () -> titles(list).contains("安全生产基础"));
        // The row is looked up by title so the test does not depend on the current sort order.
        int row = titles(list).indexOf("安全生产基础");
        list.performItemClick(null, row, row);
        // follow takes the activity that home started for the tapped row, so this is the page the
        // list really opened.
        CourseDetailActivity detail = follow(home, CourseDetailActivity.class);

        TextView title = detail.findViewById(R.id.tv_title);
        waitFor("the course", () -> "安全生产基础".equals(title.getText().toString()));
        ListView tasks = detail.findViewById(R.id.lv_course_list);
        // No wait is needed here because the title, waited for above, arrives with the course's
        // tasks.
        assertEquals(4, tasks.getAdapter().getCount());
        ListView comments = detail.findViewById(R.id.lv_comment);
        waitFor("the comments", () -> comments.getAdapter().getCount() > 1);

        type(detail, R.id.et_input, "案例很贴近实际");
        tap(detail, R.id.iv_send);
        // The server stores each comment as the author's name, a colon and the text, keyed by
        // course id.
        waitFor("the stored comment", () -> commentsOf("201").contains("张三:案例很贴近实际"));

        // the video task plays in the page; its seconds reach the server
        int before = studied("301");
        // Row 1 is the video task 301; it plays inside the page, so the player becomes visible
        // instead of a new activity starting.
        tasks.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoPlayer).getVisibility());
        // Advances the main looper's clock by six seconds so the page's timers run as if that much
        // time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ((VideoPlayer) detail.findViewById(R.id.videoPlayer)).pause();
        // At least six seconds must reach the server; the greater-or-equal leaves room for time
        // counted beyond the idled period.
        waitFor("the study time", () -> studied("301") >= before + 6);
    }

    /** The course test from its overview; the paper is answered on the answer card and marked by the server. */
    @Test
    public void courseTestIsMarkedByTheServer() {
        AppTestSupport.logIn("13800000001", "123456");
        TestActivity test = openTest("202", "311");
        TextView name = test.findViewById(R.id.tv_title);
        waitFor("the test overview", () -> "班组管理测试".equals(name.getText().toString()));
        assertEquals("不限", ((TextView) test.findViewById(R.id.tv_test_time)).getText().toString());

        // Scores are a list per task on the server, with each marked attempt appended, so the new
        // attempt lands at index before.
        int before = scores("311").size();
        tap(test, R.id.tv_start_test);
        ExaminCourseTestPaperActivity paper = follow(test, ExaminCourseTestPaperActivity.class);
        Fragment single = waitForFragment(paper);
        // Option 0 of the first question is the right answer here; aWrongAnswerScoresNothing picks
        // option 1 of the same paper and gets 0.
        chooseOption(single.getView(), 0);

        tap(paper, R.id.iv_examin_course_test_card);
        // The answer card is started for a result; Robolectric records the intent without starting
        // it, so the test builds the card from that intent while the paper stays alive.
        Intent card = shadowOf(paper).getNextStartedActivityForResult().intent;
        ExaminCourseAnswerCardActivity answers = Robolectric.buildActivity(ExaminCourseAnswerCardActivity.class, card).setup().get();
        tap(answers, R.id.iv_examin_answer_card_submit);
        waitFor("the marked paper", () -> scores("311").size() == before + 1);
        assertEquals(100, (int) scores("311").get(before));

        // the overview's records show the marked attempt first
        tap(test, R.id.tv_test_history);
        TestHistoryActivity history = follow(test, TestHistoryActivity.class);
        ListView records = history.findViewById(R.id.list_view);
        waitFor("the records", () -> records.getAdapter().getCount() == before + 1);
        // The records list shows the newest attempt in row 0, the reverse of the server's scores
        // list where it comes last.
        View newest = records.getAdapter().getView(0, null, records);
        assertEquals("100分", ((TextView) newest.findViewById(R.id.tv_score)).getText().toString());
    }

    /** The test records list the handed-in attempts with their scores; a record opens the marked paper. */
    @Test
    public void testHistoryListsTheHandedInAttempts() {
        AppTestSupport.logIn("13800000001", "123456");
        TestActivity test = openTest("201", "303");
        TextView name = test.findViewById(R.id.tv_title);
        waitFor("the test overview", () -> "安全生产课后测试".equals(name.getText().toString()));
        tap(test, R.id.tv_test_history);
        TestHistoryActivity history = follow(test, TestHistoryActivity.class);
        ListView records = history.findViewById(R.id.list_view);
        waitFor("the records", () -> records.getAdapter().getCount() > 0);
        // The last row is the oldest attempt, the one already stored on the server before any test
        // runs.
        View first = records.getAdapter().getView(records.getAdapter().getCount() - 1, null, records);
        assertEquals("75分", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("2026-12-05 14:20:00", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // a record opens the marked paper: the user's answer beside the right one
        records.performItemClick(first, records.getAdapter().getCount() - 1, 0);
        ExaminCourseTestPaperActivity review = follow(history, ExaminCourseTestPaperActivity.class);
        // The review reuses the paper activity; its first fragment holds the questions with both
        // answers filled in.
        RecyclerView questions = waitForFragment(review).getView().findViewById(R.id.recyclerView_examin);
        layout(questions);
        View question = questions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("正确答案：C", ((TextView) question.findViewById(R.id.tv_examin_detail_right_answer)).getText().toString());
        assertEquals("您的答案：C", ((TextView) question.findViewById(R.id.tv_examin_detail_error_answer)).getText().toString());
    }

    /** The PDF and document viewers count down the required reading time; the course one downloads, shows the watermark and logs the time. */
    @Test
    public void viewersCountDownTheRequiredTimeUnderAWatermark() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        // A minimal PDF whose page tree has two pages, enough for the viewer to report page 1 of
        // 2; ISO-8859-1 writes each character as one byte.
        File pdf = File.createTempFile("handbook", ".pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("openType", pdf.getAbsolutePath()).putExtra("title", "安全手册").putExtra("time", 5);
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_page_num)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two of the five seconds the remaining time may show 0 to 4 seconds, depending on
        // when the timer ticks, so a pattern is used instead of one value.
        assertTrue(((TextView) viewer.findViewById(R.id.head_title)).getText().toString().matches("还有00:0[0-4]完成"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Seven seconds in all is past the five required, so the header must have switched to the
        // done text.
        assertEquals("已完成", ((TextView) viewer.findViewById(R.id.head_title)).getText().toString());

        // the document viewer (office files) names the opened file under the same countdown
        File doc = File.createTempFile("rules", ".docx");
        Intent docIntent = new Intent(RuntimeEnvironment.getApplication(), FileDisplayActivity.class)
                .putExtra("openType", doc.getAbsolutePath()).putExtra("title", "制度").putExtra("time", 5);
        FileDisplayActivity display = Robolectric.buildActivity(FileDisplayActivity.class, docIntent).setup().get();
        assertEquals(doc.getAbsolutePath(), ((FileReaderView) display.findViewById(R.id.documentReaderView)).getPath());
        assertEquals(View.VISIBLE, display.findViewById(R.id.image_view).getVisibility());

        // the course's viewer, opened as the course detail opens a pdf task: it downloads the file first
        int before = studied("302");
        Intent course = new Intent(RuntimeEnvironment.getApplication(), BrowsePdfActivity.class)
                .putExtra("WATER_MARK", 1).putExtra("openType", "https://file.learning.example/course/201/handbook.pdf")
                .putExtra("course_id", "201").putExtra("task_id", "302").putExtra("title", "安全手册").putExtra("time", 30);
        ActivityController<BrowsePdfActivity> browse = Robolectric.buildActivity(BrowsePdfActivity.class, course).setup();
        assertEquals(View.VISIBLE, browse.get().findViewById(R.id.mWaterMarkView).getVisibility());
        TextView head = browse.get().findViewById(R.id.head_title);
        // The countdown text appears only once the viewer is running, so this wait also covers the
        // download.
        waitFor("the reading countdown", () -> head.getText().toString().startsWith("还有"));
        // The file is expected in the public Downloads folder under the last segment of the course
        // URL.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "handbook.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Pausing the activity is the step after which the test expects the four idled seconds to
        // reach the server.
        browse.pause();
        waitFor("the reading time", () -> studied("302") >= before + 4);
    }

    /** The file viewer (TBS reader) downloads the courseware before it opens it. */
    @Test
    public void theFileViewerDownloadsTheCoursewareAndOpensIt() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserFileActivity.class)
                .putExtra("url", "https://file.learning.example/course/201/handbook.pdf").putExtra("title", "安全手册")
                .putExtra("isOpenFile", true);
        BrowserFileActivity viewer = Robolectric.buildActivity(BrowserFileActivity.class, intent).setup().get();
        assertEquals("安全手册", ((TextView) viewer.findViewById(R.id.tv_common_title)).getText().toString());
        ViewGroup root = viewer.findViewById(R.id.rl_root);
        // The root holds no children until the download finishes, so exactly one child means the
        // reader was added.
        waitFor("the reader", () -> root.getChildCount() == 1);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "handbook.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // The reader must open the downloaded copy, not the URL.
        assertEquals(saved.getPath(), ((TbsReaderView) root.getChildAt(0)).getFilePath());
    }

    // ---------------------------------------------------------------- rules

    /** A course's tasks open in order: the handbook waits until the video before it is finished. */
    @Test
    public void aLaterTaskWaitsForTheOneBefore() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = openDetail("201");
        ListView tasks = detail.findViewById(R.id.lv_course_list);
        // Clearing recorded toasts makes sure the text checked below comes from this tap and not
        // from an earlier screen.
        ShadowToast.reset();
        // Row 2 is the handbook task, which follows the unfinished video in row 1, so it is
        // refused with a toast.
        tasks.performItemClick(null, 2, 2);
        assertEquals("请按顺序学习课件", ShadowToast.getTextOfLatestToast());
        // The refused tap must not start the video player either.
        assertEquals(View.GONE, detail.findViewById(R.id.videoPlayer).getVisibility());
    }

    /** Tapping a comment makes the next message a reply in its thread; an empty message is refused. */
    @Test
    public void aTappedCommentGetsTheReplyAndAnEmptyOneIsRefused() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = openDetail("201");
        ListView comments = detail.findViewById(R.id.lv_comment);
        // The count includes the header and section rows, so more than two means at least one
        // comment is shown.
        waitFor("the comments", () -> comments.getAdapter().getCount() > 2);
        int before = commentsOf("201").size();
        ShadowToast.reset();
        tap(detail, R.id.iv_send);
        // Sending with no text is refused locally and stores nothing, which the size check below
        // relies on.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // list row 0 is the course header, 1 the section title, 2 the newest comment
        comments.performItemClick(null, comments.getCount() - 1, 0);
        // The thread is read before replying; the server joins a thread's messages with a vertical
        // bar, so the reply must appear appended to this exact string.
        String first = (String) serverCall("threadOf", new Class<?>[]{String.class}, "501");
        type(detail, R.id.et_input, "我也觉得");
        tap(detail, R.id.iv_send);
        // A reply counts as one more stored comment for the course, not as a separate thread.
        waitFor("the stored reply", () -> commentsOf("201").size() == before + 1);
        assertEquals(first + "|张三:我也觉得", serverCall("threadOf", new Class<?>[]{String.class}, "501"));
    }

    /** Collect from the page's menu; the menu then offers to undo it, and its feedback item opens the feedback page. */
    @Test
    public void theMenuCollectsTheCourse() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = openDetail("203");
        tap(detail, R.id.right_icon_btn);
        // The menu opens as a dialog; its collect label shows the course is not yet collected.
        TextView collect = ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_collect);
        assertEquals("关注", collect.getText().toString());
        ShadowToast.reset();
        collect.performClick();
        waitFor("the collection", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server records collections per user and course, so this checks what the tap stored,
        // not only the toast.
        assertTrue((Boolean) serverCall("collected", new Class<?>[]{int.class, String.class}, USER_ID, "203"));
        tap(detail, R.id.right_icon_btn);
        // Opening the menu again must reflect the stored collection with the undo label.
        assertEquals("取消关注", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_collect)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_feedback).performClick();
        // follow fails unless the feedback item started FeedbackActivity from the course page.
        follow(detail, FeedbackActivity.class);
    }

    /** Sharing a course loads its cover for the poster, kept as the shared picture (fenxiang.jpg). */
    @Test
    public void sharingACourseMakesItsPosterFromTheCover() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = openDetail("201");
        tap(detail, R.id.right_icon_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_share).performClick();
        // The poster is written under external storage; a non-empty file shows the cover was
        // loaded and saved.
        File poster = new File(Environment.getExternalStorageDirectory(), "zupubao/fenxiang.jpg");
        waitFor("the poster", () -> poster.length() > 0);
    }

    /** A wrong option scores nothing. */
    @Test
    public void aWrongAnswerScoresNothing() {
        AppTestSupport.logIn("13800000001", "123456");
        TestActivity test = openTest("202", "311");
        TextView name = test.findViewById(R.id.tv_title);
        waitFor("the test overview", () -> "班组管理测试".equals(name.getText().toString()));
        int before = scores("311").size();
        tap(test, R.id.tv_start_test);
        ExaminCourseTestPaperActivity paper = follow(test, ExaminCourseTestPaperActivity.class);
        // Option 1 of the first question is wrong, so the marked paper must score 0.
        chooseOption(waitForFragment(paper).getView(), 1);
        tap(paper, R.id.iv_examin_course_test_card);
        Intent card = shadowOf(paper).getNextStartedActivityForResult().intent;
        ExaminCourseAnswerCardActivity answers = Robolectric.buildActivity(ExaminCourseAnswerCardActivity.class, card).setup().get();
        tap(answers, R.id.iv_examin_answer_card_submit);
        waitFor("the marked paper", () -> scores("311").size() == before + 1);
        assertEquals(0, (int) scores("311").get(before));
    }

    /** A timed paper paused and resumed runs on for the time left, not below 00:00, and is handed in when the time is up. */
    @Test
    public void aPausedTimedPaperIsHandedInOnTime() {
        AppTestSupport.logIn("13800000001", "123456");
        TestActivity test = openTest("201", "303");
        TextView name = test.findViewById(R.id.tv_title);
        waitFor("the test overview", () -> "安全生产课后测试".equals(name.getText().toString()));
        int before = scores("303").size();
        tap(test, R.id.tv_start_test);
        ExaminCourseTestPaperActivity paper = follow(test, ExaminCourseTestPaperActivity.class);
        waitForFragment(paper);

        // 10 minutes: 4 pass, a pause, then the 6 left and a little more
        TextView clock = paper.findViewById(R.id.tv_examin_course_test_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // Pausing shows a dialog whose start button resumes the clock.
        tap(paper, R.id.iv_examin_course_test_pause);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start).performClick();
        // Six minutes and five seconds after resuming is past the ten minutes in all, so the clock
        // must have stopped at zero instead of going negative.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6).plusSeconds(5));
        String shown = clock.getText().toString();
        // The pattern accepts any value from 00:00 to 00:09, since the last tick may land just
        // before the handing-in.
        assertTrue("the clock shows " + shown, shown.matches("00:0\\d"));
        // Time running out must both store one more score and close the paper.
        waitFor("the handed-in paper", () -> scores("303").size() == before + 1 && paper.isFinishing());
    }

    /** The course's web courseware counts down its required time; once every task is done the course asks for a rating. */
    @Test
    public void aFinishedCourseAsksForARating() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = openDetail("203");
        // The rating panel is hidden while the course still has unfinished tasks.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_dialog_bottom_content).getVisibility());
        ((ListView) detail.findViewById(R.id.lv_course_list)).performItemClick(null, 0, 0);
        WebViewActivity web = follow(detail, WebViewActivity.class);
        // The web courseware of task 321 requires twenty seconds, shown as a countdown in the page
        // title.
        assertEquals("还有00:20秒完成", ((TextView) web.findViewById(R.id.tv_wv_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("已完成", ((TextView) web.findViewById(R.id.tv_wv_title)).getText().toString());
        web.finish();
        // Idling after finish lets the activity's teardown run, after which the test expects the
        // reading time on the server.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the reading time", () -> studied("321") >= 20);

        // A fresh course page is opened so it loads the course state again from the server, now
        // with every task done.
        CourseDetailActivity again = openDetail("203");
        waitFor("the rating panel", () -> again.findViewById(R.id.ll_dialog_bottom_content).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        again.findViewById(R.id.iv_appraise_like_yes).performClick();
        again.findViewById(R.id.iv_appraise_submit).performClick();
        waitFor("the rating", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the rating is sent, the panel hides again.
        assertEquals(View.GONE, again.findViewById(R.id.ll_dialog_bottom_content).getVisibility());
    }

    /** Back on the web courseware first goes back to the page a link left; only then it leaves. */
    @Test
    public void backOnTheCoursewareGoesBackAPageBeforeLeaving() {
        // Logs in as a different account; nothing in this test queries the server by user id.
        AppTestSupport.logIn("13800000002", "abc123");
        CourseDetailActivity detail = openDetail("203");
        ((ListView) detail.findViewById(R.id.lv_course_list)).performItemClick(null, 0, 0);
        WebViewActivity web = follow(detail, WebViewActivity.class);
        X5WebView page = web.findViewById(R.id.webview);
        String first = page.getUrl();
        // a link the user follows in the page (the device's web view keeps each page it opens)
        ShadowWebView history = shadowOf((android.webkit.WebView) page.getView());
        history.pushEntryToHistory(first);
        page.loadUrl(first + "#next");
        history.pushEntryToHistory(first + "#next");

        // With an earlier page in the history, back must go back a page and keep the activity
        // open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        assertEquals(first, page.getUrl());
        // Now the history has nothing before the first page, so back leaves the courseware.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static CourseFragment courseTab(HomeActivity home) {
        // Switching tabs adds the fragment through a transaction, which only takes effect once the
        // main looper is idled.
        home.findViewById(R.id.course_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) return (CourseFragment) f;
        }
        // Failing here names the cause instead of a later null pointer in the caller.
        throw new AssertionError("the course tab shows no CourseFragment");
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A missing adapter yields an empty list, so a waitFor on the titles keeps polling instead
        // of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Every item is assumed to be a course bean; any other item type would throw a
            // ClassCastException.
            out.add(((CourseBean.DataBean) adapter.getItem(i)).getTitle());
        }
        return out;
    }

    private static PopupWindow popup(View owner, Class<?> type) throws Exception {
        // getDeclaredField does not search superclasses, so type must be the class that declares
        // the field, not a subclass.
        Field f = type.getDeclaredField("mDrogPopupWindow");
        f.setAccessible(true);
        return (PopupWindow) f.get(owner);
    }

    /** Opens a course page as the course list, home, search and tasks open it. */
    private static CourseDetailActivity openDetail(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("course_id", courseId);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        ListView tasks = detail.findViewById(R.id.lv_course_list);
        // Returning only after the tasks load lets callers click task rows straight away.
        waitFor("the course", () -> tasks.getAdapter().getCount() > 0);
        return detail;
    }

    /** Opens the test overview with the extras the course detail's test task sends. */
    private static TestActivity openTest(String courseId, String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("course_id", courseId).putExtra("task_id", taskId).putExtra("xuefen", "1.5").putExtra("SHOW_AREA", "0");
        return Robolectric.buildActivity(TestActivity.class, intent).setup().get();
    }

    /** The paper's first page (the single-choice questions). */
    static Fragment waitForFragment(ExaminCourseTestPaperActivity paper) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Fragment[] found = new Fragment[1];
        waitFor("the paper", () -> {
            for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
                // Only the first fragment with a view is kept, in the manager's order, and later
                // polls never replace it.
                if (f.getView() != null && found[0] == null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps option n of the first question on a paper page. */
    private static void chooseOption(View page, int n) {
        chooseOption(page, 0, n);
    }

    static void chooseOption(View page, int question, int n) {
        RecyclerView questions = page.findViewById(R.id.recyclerView_examin);
        // The question list and then each question's option list are laid out so their view
        // holders exist; both indexes count from 0.
        layout(questions);
        RecyclerView options = questions.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.recyclerview_examin_choice);
        layout(options);
        options.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.ll_examin_item_container).performClick();
    }

    static void layout(View view) {
        // Width is fixed at 1080 and height capped at 4000 pixels; rows below that height get no
        // holder, and a lookup for them returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    @SuppressWarnings("unchecked")
    private static List<String> commentsOf(String courseId) {
        return (List<String>) serverCall("commentsOf", new Class<?>[]{String.class}, courseId);
    }

    private static int studied(String taskId) {
        // Maps a task id to its course by prefix, for example 301 and 302 to 201, 311 to 202 and
        // 321 to 203; anything not starting with 30 or 31 counts as 203.
        String course = taskId.startsWith("30") ? "201" : taskId.startsWith("31") ? "202" : "203";
        return (Integer) serverCall("studied", new Class<?>[]{int.class, String.class, String.class}, USER_ID, course, taskId);
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> scores(String taskId) {
        return (List<Integer>) serverCall("scores", new Class<?>[]{int.class, String.class}, USER_ID, taskId);
    }

    /** The stand-in lives outside Robolectric's class loader. */
    private static Object serverCall(String method, Class<?>[] types, Object... args) {
        try {
            // Robolectric loads test classes through its own class loader, so the server class is
            // taken from the system loader to reach the same static state the running server uses;
            // getMethod needs the exact parameter types, hence int.class.
            return ClassLoader.getSystemClassLoader().loadClass("server.CourseApi").getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so an error thrown
            // inside the server method fails the test here with that cause attached.
            throw new AssertionError(e);
        }
    }
}
