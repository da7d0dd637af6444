/*
 * Drives the offline-training screens end to end under Robolectric against a local test server
 * that is started once for the class, logging in as one of two seeded users before building each
 * screen from the Intent its caller would send. Each test waits for asynchronous loads through
 * waitFor, reads list rows by inflating them straight from the adapter, and checks or follows the
 * Intents a screen starts. Effects on the server side are read back through reflective calls into
 * server classes on the system class loader. The server's store and ButterKnife's static debounce
 * flag are shared by all tests, and the flag is reopened before each one.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseAnswerCardActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseChoicesFragment;
import com.syvovan.students.home_tab.tab_course.ExaminCourseJudgeFragment;
import com.syvovan.students.home_tab.tab_course.ExaminCourseSingleChoiceFragment;
import com.syvovan.students.home_tab.tab_course.ExaminCourseTestPaperActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.AskForLeaveActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.AskForLeaveListActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.InformationSheetActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.OfflineTestHistoryActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.OfflineTrainingActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.PeixunPingjiaActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TestHistoryListActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAlbumActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.ui.person.activity.WebViewActivity;
import com.syvovan.students.ui.train.activity.CourseWareListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline training: list, detail and sign-up, the enrolment sheet, the after-enrolment hub, leave, rating,
 * test history and album. Seed: stubs/server/data-offline.json (701 open, 702 user 1001 enrolled in shift 7021,
 * 703 over, 704 with a preview course to learn; 1002 in 702 too). Enrolling, learning and sitting tests is done by
 * user 1002 only, so 1001's lists stay as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTrainTest {

    @BeforeClass
    public static void server() {
        // Runs once for the whole class, and nothing here resets the server's data, so anything a
        // test writes is still there for the tests that run after it.
        AppTestSupport.startServer();
    }

    /**
     * A new process starts with ButterKnife's click debounce open. Robolectric keeps statics between tests but drops
     * the queued runnable that reopens it, so a click at the end of an earlier test would swallow the first one here.
     */
    @Before
    public void openButterKnifeDebounce() throws ReflectiveOperationException {
        // The flag is a private static field, so it is reached by reflection and set with a null
        // receiver; if the field is ever renamed, getDeclaredField throws and every test fails in
        // setup.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // The home grid's "offline" entry opens the list (IntentUtils.startActivity without extras)
    @Test
    public void trainingListShowsTrainingsAndOpensTheDetailOfAnOpenOne() {
        // The first phone and password log in as user 1001, whose lists are left as seeded.
        OfflineTrainingActivity list = open("13800000001", "123456", OfflineTrainingActivity.class, null);
        AbsListView rows = list.findViewById(R.id.list_view);
        // Four rows are the four seeded trainings; waiting on the exact count also ensures the
        // list has finished loading before rows are read.
        waitFor("the training list", () -> rows.getAdapter().getCount() == 4);
        // The row is found by its title rather than by a fixed position, so these checks do not
        // depend on the order the server lists trainings in.
        int i = texts(rows, R.id.tv_title).indexOf("新员工入职线下培训");
        assertEquals("2027-03-01至2027-03-03", text(rows, i, R.id.tv_time));
        assertEquals("总部三楼培训室", text(rows, i, R.id.tv_address));

        // Only the training's id is passed on to the detail screen, under the key offline_id.
        clickRow(rows, i);
        TrainBeforeEnrollActivity detail = follow(list, TrainBeforeEnrollActivity.class);
        assertEquals("701", detail.getIntent().getStringExtra("offline_id"));
    }

    @Test
    public void enrolledTrainingOpensTheHubWithTheUsersShiftAndAFinishedOneItsEndView() {
        OfflineTrainingActivity list = open("13800000001", "123456", OfflineTrainingActivity.class, null);
        AbsListView rows = list.findViewById(R.id.list_view);
        waitFor("the training list", () -> rows.getAdapter().getCount() == 4);

        clickRow(rows, texts(rows, R.id.tv_title).indexOf("门店管理进阶培训"));
        // next is used instead of follow because only the started Intent's target and extras are
        // checked, and no hub screen needs to be built.
        Intent hub = next(list);
        assertEquals(TrainAfterEnrollActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("702", hub.getStringExtra("offline_id"));
        // The shift id comes from the user's enrolment, so only an enrolled training carries it.
        assertEquals("7021", hub.getStringExtra("shift_id"));

        clickRow(rows, texts(rows, R.id.tv_title).indexOf("2025年度销售技巧培训"));
        // The hub Intent was already taken from the queue above, so this call returns the Intent
        // started by the second click.
        Intent over = next(list);
        assertEquals(TrainAfterEnrollActivity.class.getName(), over.getComponent().getClassName());
        // A training that is over still opens the hub, but it is marked by the extra finish
        // carrying the same value.
        assertEquals("finish", over.getStringExtra("finish"));
    }

    // Detail of a training not enrolled in, then sign-up leads to the information sheet
    @Test
    public void trainingDetailShowsTimePlaceScopeAndSignUpOpensTheSheet() {
        TrainBeforeEnrollActivity detail = open("13800000001", "123456", TrainBeforeEnrollActivity.class, extras("offline_id", "701"));
        TextView time = detail.findViewById(R.id.tv_time);
        // The time field stays empty until the detail request returns, so a non-empty text signals
        // that the load has finished.
        waitFor("the training detail", () -> time.getText().length() > 0);
        assertEquals("2027-03-01至2027-03-03", time.getText().toString());
        assertEquals("总部三楼培训室", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        // The scope entries are joined with newlines into a single text view.
        assertEquals("导购\n店长\n华北大区", ((TextView) detail.findViewById(R.id.tv_scope)).getText().toString());
        // Each contact number adds one child view to the row, so two children mean two numbers.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_tel)).getChildCount());
        AbsListView courses = detail.findViewById(R.id.list_view);
        // For user 1001 the first preview course already shows as finished, so sign-up is not
        // blocked.
        assertEquals("已完成", text(courses, 0, R.id.tv_learn));

        tap(detail, R.id.iv_enroll);
        InformationSheetActivity sheet = follow(detail, InformationSheetActivity.class);
        assertEquals("701", sheet.getIntent().getStringExtra("offline_id"));
    }

    // The preview course's state is the user's study of it; sign-up opens once it is learnt
    @Test
    public void signUpIsRefusedUntilThePreviewCourseIsLearnt() {
        // Logs in without the open helper because the test keeps the controller so it can pause
        // and resume the screen later on.
        AppTestSupport.logIn("13800000002", "abc123");
        ActivityController<TrainBeforeEnrollActivity> controller = Robolectric.buildActivity(TrainBeforeEnrollActivity.class,
                intent(TrainBeforeEnrollActivity.class, extras("offline_id", "704"))).setup();
        TrainBeforeEnrollActivity detail = controller.get();
        AbsListView courses = detail.findViewById(R.id.list_view);
        waitFor("the preview courses", () -> courses.getAdapter().getCount() == 1);
        assertEquals("去学习", text(courses, 0, R.id.tv_learn));
        // Clears earlier toasts so that the latest toast can only come from the tap below.
        ShadowToast.reset();
        tap(detail, R.id.iv_enroll);
        assertEquals("还有预习课程未完成", ShadowToast.getTextOfLatestToast());
        AppTestSupport.assertNoScreenStarted(detail);

        // The click goes to the learn button inside the row and not to the row itself, since that
        // button is what opens the course.
        row(courses, 0).findViewById(R.id.tv_learn).performClick();
        CourseDetailActivity course = follow(detail, CourseDetailActivity.class);
        AbsListView tasks = course.findViewById(R.id.lv_course_list);
        waitFor("the course", () -> tasks.getAdapter().getCount() == 1);
        clickRow(tasks, 0);
        Activity page = follow(course, com.syvovan.students.webview.WebViewActivity.class);
        // Moves the main looper's clock past 20 seconds so that the page's reading time can count
        // as enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Finishing the page lets the time spent on it be sent; the wait below polls the server
        // until at least 20 seconds are stored for user 1002, course 203 and task 321.
        page.finish();
        waitFor("the reading time", () -> (Integer) courseCall("studied", 1002, "203", "321") >= 20);

        // Pausing and resuming makes the detail screen reload the course states, because the
        // screen is not rebuilt and would otherwise keep showing the old state.
        controller.pause().resume();
        waitFor("the learnt course", () -> "已完成".equals(text(courses, 0, R.id.tv_learn)));
        // With the course now learnt, the same tap that was refused before starts the sheet.
        tap(detail, R.id.iv_enroll);
        follow(detail, InformationSheetActivity.class);
    }

    // The information sheet stores the answers and the chosen shift, then opens the hub
    @Test
    public void informationSheetEnrolsInTheChosenShiftAndOpensTheHub() {
        InformationSheetActivity sheet = open("13800000002", "abc123", InformationSheetActivity.class, extras("offline_id", "701"));
        LinearLayout info = sheet.findViewById(R.id.ll_info);
        AbsListView shifts = sheet.findViewById(R.id.list_calss_view);
        // Two questions and two shifts are what training 701 is seeded with; both lists have to be
        // filled before any answers are typed.
        waitFor("the sheet", () -> info.getChildCount() == 2 && shifts.getAdapter().getCount() == 2);
        assertEquals("姓名", ((TextView) info.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ((EditText) info.getChildAt(0).findViewById(R.id.iv_answer)).setText("李四");
        ((EditText) info.getChildAt(1).findViewById(R.id.iv_answer)).setText("A0002");
        // The second shift has no places left, which is the case checked by the full-shift test.
        assertEquals("剩余0位", text(shifts, 1, R.id.tv_surplus));

        clickRow(shifts, 0);
        // The save button uses a ButterKnife listener, so click is used here; it idles the looper
        // afterwards so the debounce opens again.
        click(sheet, R.id.tv_save);
        TrainAfterEnrollActivity hub = follow(sheet, TrainAfterEnrollActivity.class);
        assertEquals("7011", hub.getIntent().getStringExtra("shift_id"));
        String enrolment = (String) serverCall("enrolmentOf", 1002, "701");
        // The stored enrolment keys each answer by its question id (11 and 12) and stores it as an
        // array, with the chosen shift id next to them.
        assertTrue(enrolment, enrolment.contains("\"shift\":\"7011\"") && enrolment.contains("\"11\":[\"李四\"]")
                && enrolment.contains("\"12\":[\"A0002\"]"));

        AbsListView answers = hub.findViewById(R.id.list_info_view);
        // Three rows: the shift name first, then one row for each answer in question order.
        waitFor("the enrolment in the hub", () -> answers.getAdapter().getCount() == 3);
        assertEquals("第一期", text(answers, 0, R.id.tv_address));
        assertEquals("李四", text(answers, 1, R.id.tv_address));
    }

    // A text answer holding a double quote is stored as typed, not sent as broken JSON
    @Test
    public void aTextAnswerWithAQuoteIsStoredAsTyped() {
        InformationSheetActivity sheet = open("13800000002", "abc123", InformationSheetActivity.class, extras("offline_id", "701"));
        LinearLayout info = sheet.findViewById(R.id.ll_info);
        AbsListView shifts = sheet.findViewById(R.id.list_calss_view);
        waitFor("the sheet", () -> info.getChildCount() == 2 && shifts.getAdapter().getCount() == 2);
        ((EditText) info.getChildAt(0).findViewById(R.id.iv_answer)).setText("李\"四");
        ((EditText) info.getChildAt(1).findViewById(R.id.iv_answer)).setText("A0002");
        clickRow(shifts, 0);
        click(sheet, R.id.tv_save);
        TrainAfterEnrollActivity hub = follow(sheet, TrainAfterEnrollActivity.class);
        String enrolment = (String) serverCall("enrolmentOf", 1002, "701");
        // In the Java literal the backslash and quote mean that the stored JSON holds the quote
        // escaped, so it reaches the server as one string value.
        assertTrue(enrolment, enrolment.contains("\"11\":[\"李\\\"四\"]"));
        AbsListView answers = hub.findViewById(R.id.list_info_view);
        waitFor("the enrolment in the hub", () -> answers.getAdapter().getCount() == 3);
        // The hub shows the answer with its quote and without the escape.
        assertEquals("李\"四", text(answers, 1, R.id.tv_address));
    }

    @Test
    public void aFullShiftCannotBeChosen() {
        InformationSheetActivity sheet = open("13800000002", "abc123", InformationSheetActivity.class, extras("offline_id", "701"));
        LinearLayout info = sheet.findViewById(R.id.ll_info);
        AbsListView shifts = sheet.findViewById(R.id.list_calss_view);
        waitFor("the sheet", () -> info.getChildCount() == 2 && shifts.getAdapter().getCount() == 2);
        ((EditText) info.getChildAt(0).findViewById(R.id.iv_answer)).setText("王五");
        ((EditText) info.getChildAt(1).findViewById(R.id.iv_answer)).setText("A0003");
        // Row 1 is the shift with no places left; choosing it leaves the sheet incomplete on save.
        clickRow(shifts, 1);
        ShadowToast.reset();
        click(sheet, R.id.tv_save);
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
        // The save is refused, so no hub is started and the user stays on the sheet.
        AppTestSupport.assertNoScreenStarted(sheet);
    }

    // The hub shows the enrolment and opens leave, tests, rating, courseware, album, group chat; a sign-in QR
    // code is stored
    @Test
    public void hubShowsTheEnrolmentOpensItsFunctionsAndSignsInByQrCode() {
        Bundle in = extras("offline_id", "702");
        in.putString("shift_id", "7021");
        // The hub reads both the training id and the shift id from its extras.
        TrainAfterEnrollActivity hub = open("13800000001", "123456", TrainAfterEnrollActivity.class, in);
        AbsListView answers = hub.findViewById(R.id.list_info_view);
        waitFor("the enrolment", () -> answers.getAdapter().getCount() == 3);
        assertEquals("进阶一班", text(answers, 0, R.id.tv_address));
        assertEquals("张三", text(answers, 1, R.id.tv_address));
        assertEquals("男", text(answers, 2, R.id.tv_address));
        assertEquals("2026-12-01至2027-06-30", ((TextView) hub.findViewById(R.id.tv_time)).getText().toString());

        // Each function receives the training id under its own extra key (offid, off_id or
        // offline_id), so the key given here must match the screen that is opened.
        assertEquals("AskForLeaveActivity 702", opened(hub, R.id.tv_pic2, "offid"));
        assertEquals("TestHistoryListActivity 702", opened(hub, R.id.tv_pic3, "off_id"));
        assertEquals("PeixunPingjiaActivity 702", opened(hub, R.id.tv_pic4, "offid"));
        assertEquals("CourseWareListActivity 702", opened(hub, R.id.tv_pic5, "offid"));
        assertEquals("TrainAlbumActivity 702", opened(hub, R.id.iv_pic, "offline_id"));
        click(hub, R.id.tv_pic1);
        ChatTest.assertChatClosedNotice();

        // The scan button starts the scanner for a result, and the scanned text comes back under
        // codedContent.
        click(hub, R.id.iv_sq);
        Intent scan = shadowOf(hub).getNextStartedActivityForResult().intent;
        // A result of type sign, carrying the training id, session and time, is treated as a
        // sign-in and sent to the server.
        shadowOf(hub).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "{\"type\":\"sign\",\"off_id\":\"702\",\"sign_type\":\"am\",\"time\":\"2026-12-15 09:00\"}"));
        // Polls the server's sign records for user 1001 until the scanned time appears.
        waitFor("the sign-in to be stored", () -> ((String) serverCall("signsOf", 1001, "702")).contains("2026-12-15 09:00"));
    }

    // Courseware (opened by the hub's tv_pic5 with offid): files download and open, h5 opens in the web view
    @Test
    public void coursewareListShowsTheFilesAndOpensAnH5InTheWebView() {
        CourseWareListActivity wares = open("13800000001", "123456", CourseWareListActivity.class, extras("offid", "702"));
        AbsListView rows = wares.findViewById(R.id.list_view);
        // Three rows are the seeded files for training 702; the third of them is the H5 entry.
        waitFor("the courseware", () -> rows.getAdapter().getCount() == 3);
        assertEquals("门店管理手册", text(rows, 0, R.id.tv_title));
        assertEquals("pdf", text(rows, 0, R.id.tv_pdf));
        assertEquals("培训课件", ((TextView) wares.findViewById(R.id.head_title)).getText().toString());

        clickRow(rows, 2);
        // This WebViewActivity is the one in ui.person.activity, which is a different class from
        // the webview package's screen used for courses.
        WebViewActivity page = follow(wares, WebViewActivity.class);
        // The H5 address is passed under webUrl, and the row's title becomes the page heading.
        assertEquals("https://learn.example/h5/702-desk", page.getIntent().getStringExtra("webUrl"));
        assertEquals("店长工作台", ((TextView) page.findViewById(R.id.head_title)).getText().toString());
    }

    // A leave request is stored and listed as under review
    @Test
    public void leaveRequestIsStoredAndListedUnderReview() {
        AskForLeaveActivity leave = open("13800000001", "123456", AskForLeaveActivity.class, extras("offid", "702"));
        tap(leave, R.id.tv_time);
        // DatePicker months start at zero, so month 2 is displayed as 03 in the field checked
        // below.
        pickDate(2027, 2, 1);
        tap(leave, R.id.tv_finish_time);
        pickDate(2027, 2, 2);
        // The field holds the date followed by a space and a time part, so only the start of the
        // text is compared.
        assertTrue(((TextView) leave.findViewById(R.id.tv_time)).getText().toString().startsWith("2027-03-01 "));
        type(leave, R.id.et_input, "家中有事请假一天");
        tap(leave, R.id.tv_submit);
        // The screen closes itself only after a successful submit, which makes it a signal that
        // the request has been sent.
        waitFor("the leave screen to close", leave::isFinishing);
        String stored = (String) serverCall("leavesOf", 1001, "702");
        // A new request is stored with the status doing, which the list shows as under review.
        assertTrue(stored, stored.contains("\"content\":\"家中有事请假一天\"") && stored.contains("\"status\":\"doing\""));

        // The list is built directly without logging in again, because the session from open is
        // still in place.
        AskForLeaveListActivity records = Robolectric.buildActivity(AskForLeaveListActivity.class,
                intent(AskForLeaveListActivity.class, extras("offid", "702"))).setup().get();
        AbsListView rows = records.findViewById(R.id.list_view);
        // Other leave records may already exist, so the wait is for this request's text, and its
        // row is then found by that text.
        waitFor("the leave records", () -> texts(rows, R.id.tv_cause).contains("家中有事请假一天"));
        int i = texts(rows, R.id.tv_cause).indexOf("家中有事请假一天");
        assertEquals("审批中", text(rows, i, R.id.tv_status));
    }

    @Test
    public void leaveEndingBeforeItStartsIsNotSent() {
        AskForLeaveActivity leave = open("13800000001", "123456", AskForLeaveActivity.class, extras("offid", "702"));
        tap(leave, R.id.tv_time);
        pickDate(2027, 2, 5);
        tap(leave, R.id.tv_finish_time);
        pickDate(2027, 2, 3);
        type(leave, R.id.et_input, "时间填反了");
        ShadowToast.reset();
        // The end day comes before the start day, so the submit is refused with a toast.
        tap(leave, R.id.tv_submit);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for this user and training, as the server's leave records show.
        assertTrue(!((String) serverCall("leavesOf", 1001, "702")).contains("时间填反了"));
    }

    // The training's rating forms open as H5 pages
    @Test
    public void ratingListOpensTheChosenForm() {
        PeixunPingjiaActivity rating = open("13800000001", "123456", PeixunPingjiaActivity.class, extras("offid", "702"));
        AbsListView rows = rating.findViewById(R.id.list_view);
        waitFor("the rating forms", () -> rows.getAdapter().getCount() == 2);
        assertEquals("讲师授课评价", text(rows, 0, R.id.tv_title));
        clickRow(rows, 0);
        // The form screen's class is compared by name because this test does not import it.
        Intent form = next(rating);
        assertEquals("com.syvovan.students.webview.TbsActivity", form.getComponent().getClassName());
        assertEquals("https://learn.example/survey/7021-teacher", form.getStringExtra("url"));
    }

    // Test history: one row a test with the best score, then that test's records
    @Test
    public void testHistoryShowsBestScoresAndEachAttempt() {
        Bundle in = extras("off_id", "702");
        in.putString("shift_id", "7021");
        TestHistoryListActivity tests = open("13800000001", "123456", TestHistoryListActivity.class, in);
        AbsListView rows = tests.findViewById(R.id.list_view);
        // Two rows, one for each test in shift 7021 of training 702.
        waitFor("the tests", () -> rows.getAdapter().getCount() == 2);
        assertEquals("门店管理结业考试", text(rows, 0, R.id.tv_title));
        // The row shows the best of the test's attempts, 88, followed by the last time the test
        // was sat.
        assertEquals("最高得分：88分 >>", text(rows, 0, R.id.tv_best_score));
        assertEquals("最后考试时间 2026-12-08 10:30:00", text(rows, 0, R.id.tv_last_time));

        clickRow(rows, 0);
        OfflineTestHistoryActivity records = follow(tests, OfflineTestHistoryActivity.class);
        AbsListView attempts = records.findViewById(R.id.list_view);
        waitFor("the attempts", () -> attempts.getAdapter().getCount() == 2);
        assertEquals("88分", text(attempts, 0, R.id.tv_score));
        // Attempts are listed with the higher score first: 88, then 72.
        assertEquals("72分", text(attempts, 1, R.id.tv_score));
    }

    // A test code scanned in the hub opens the test; the paper is marked by the server, listed in the test
    // history, and the attempt's review shows the user's answers
    @Test
    public void scannedTestIsMarkedListedAndReviewed() {
        Bundle in = extras("offline_id", "702");
        in.putString("shift_id", "7021");
        // User 1002 sits the test, so user 1001's seeded test history stays unchanged.
        TrainAfterEnrollActivity hub = open("13800000002", "abc123", TrainAfterEnrollActivity.class, in);
        click(hub, R.id.iv_sq);
        // The request for the scan result is taken from the for-result queue so the result can be
        // delivered to it.
        Intent scan = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The same start also appears in the plain started queue; taking it out here means the
        // next screen followed from the hub is the test.
        shadowOf(hub).getNextStartedActivity(); // the scanner itself
        shadowOf(hub).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent",
                "{\"type\":\"test\",\"off_id\":\"702\",\"shift_id\":\"7021\",\"test_id\":\"901\"}"));
        TestActivity test = follow(hub, TestActivity.class);
        TextView name = test.findViewById(R.id.tv_title);
        waitFor("the test", () -> "门店管理结业考试".equals(name.getText().toString()));

        tap(test, R.id.tv_start_test);
        ExaminCourseTestPaperActivity paper = follow(test, ExaminCourseTestPaperActivity.class);
        // Waits until the judge page has built its items, which means the whole paper has loaded.
        waitFor("the paper", () -> !ExamCenterTest.views(fragmentView(paper, ExaminCourseJudgeFragment.class), R.id.ll_examin_item_container).isEmpty());
        ExamCenterTest.option(fragmentView(paper, ExaminCourseSingleChoiceFragment.class), "营业前").performClick();   // right: 12
        ExamCenterTest.option(fragmentView(paper, ExaminCourseChoicesFragment.class), "商品陈列").performClick();     // wrong
        ExamCenterTest.option(fragmentView(paper, ExaminCourseJudgeFragment.class), "正确").performClick();           // wrong
        // The answer card is opened for a result; it is built from that Intent and submitted there
        // to hand in the paper.
        tap(paper, R.id.iv_examin_course_test_card);
        Intent card = shadowOf(paper).getNextStartedActivityForResult().intent;
        tap(Robolectric.buildActivity(ExaminCourseAnswerCardActivity.class, card).setup().get(), R.id.iv_examin_answer_card_submit);
        // The paper screen finishes once it has been handed in and marked.
        waitFor("the paper to be handed in", paper::isFinishing);

        tap(test, R.id.tv_test_history);
        TestHistoryListActivity tests = follow(test, TestHistoryListActivity.class);
        AbsListView rows = tests.findViewById(R.id.list_view);
        waitFor("the tests", () -> rows.getAdapter().getCount() == 1);
        // Only the single-choice answer was right, so the best score is 12.
        assertEquals("最高得分：12分 >>", text(rows, 0, R.id.tv_best_score));
        clickRow(rows, 0);
        OfflineTestHistoryActivity records = follow(tests, OfflineTestHistoryActivity.class);
        AbsListView attempts = records.findViewById(R.id.list_view);
        waitFor("the attempt", () -> attempts.getAdapter().getCount() == 1);
        // One attempt, scored by the server with the same 12 points.
        assertEquals("12分", text(attempts, 0, R.id.tv_score));

        clickRow(attempts, 0);
        ExaminCourseTestPaperActivity review = follow(records, ExaminCourseTestPaperActivity.class);
        // Opening the attempt shows the paper in review mode, which is ready once the judge page
        // shows the user's answer.
        waitFor("the review", () -> !ExamCenterTest.views(fragmentView(review, ExaminCourseJudgeFragment.class), R.id.tv_examin_detail_error_answer).isEmpty());
        View judge = fragmentView(review, ExaminCourseJudgeFragment.class);
        // The user chose the positive option on the judge question, and it is shown next to the
        // correct answer.
        assertEquals("您的答案：对", ExamCenterTest.text(judge, R.id.tv_examin_detail_error_answer));
        assertEquals("正确答案：错", ExamCenterTest.text(judge, R.id.tv_examin_detail_right_answer));
    }

    @Test
    public void attemptOfATestWithoutReviewCannotBeOpened() {
        Bundle in = extras("off_id", "702");
        in.putString("shift_id", "7021");
        // Test 902 is one whose attempts cannot be reviewed, so opening its attempt shows a toast
        // and starts no screen.
        in.putString("test_id", "902");
        OfflineTestHistoryActivity records = open("13800000001", "123456", OfflineTestHistoryActivity.class, in);
        AbsListView attempts = records.findViewById(R.id.list_view);
        waitFor("the attempts", () -> attempts.getAdapter().getCount() == 1);
        ShadowToast.reset();
        clickRow(attempts, 0);
        assertEquals("当前考试不支持查看考试记录", ShadowToast.getTextOfLatestToast());
        AppTestSupport.assertNoScreenStarted(records);
    }

    // The album grid opens the full-screen pager on the tapped picture
    @Test
    public void albumShowsThePicturesAndOpensThePager() {
        TrainAlbumActivity album = open("13800000001", "123456", TrainAlbumActivity.class, extras("offline_id", "702"));
        AbsListView grid = album.findViewById(R.id.gv_image_list);
        // Three pictures; tapping the second must open the pager on the same index.
        waitFor("the album", () -> grid.getAdapter().getCount() == 3);
        clickRow(grid, 1);
        Intent pager = next(album);
        assertEquals("com.syvovan.students.home_tab.tab_find.BigImagePagerActivity", pager.getComponent().getClassName());
        // The pager receives every address in the album, in grid order, not only the one that was
        // tapped.
        assertEquals(3, pager.getStringArrayExtra("image_urls").length);
        assertEquals("https://file.learning.example/offline/702-a2.png", pager.getStringArrayExtra("image_urls")[1]);
        assertEquals(1, pager.getIntExtra("image_index", -1));
    }

    /** Logs in through the login screen, then starts the screen by the Intent its caller sends. */
    private static <T extends Activity> T open(String phone, String password, Class<T> screen, Bundle extras) {
        // Logs in first, so the screen's requests are sent with that user's session.
        AppTestSupport.logIn(phone, password);
        // setup takes the screen through create, start and resume, so loads started in those
        // callbacks are already under way on return.
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    private static Intent intent(Class<?> screen, Bundle extras) {
        // An explicit Intent for the screen; with null extras it carries none, just as a start
        // without extras would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    private static Bundle extras(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private static View row(AbsListView list, int position) {
        // Inflates a new row from the adapter with no view to reuse, so rows can be read by
        // position even though Robolectric lays out no list on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(AbsListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static List<String> texts(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Collects the text of every adapter row in order; an empty adapter gives an empty list.
        for (int i = 0; i < adapter.getCount(); i++) texts.add(text(list, i, id));
        return texts;
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // Passes the position as the item id as well, then idles the main looper so that whatever
        // the click posts, such as starting a screen, has run before the caller checks it.
        list.performItemClick(row((AbsListView) list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ButterKnife click: its debounce lets the next click through once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the queued runnable that opens ButterKnife's debounce again,
        // so the next click made through this helper is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from) {
        // A one-element array is used because the waitFor lambda cannot assign to a local
        // variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next started Intent off the queue; if lateLoginPage is true for it,
        // it is dropped and polling goes on with the next one.
        waitFor("a screen to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !AppTestSupport.lateLoginPage(next[0]));
        return next[0];
    }

    /** The simple name of the screen a hub click starts and the training id it gets under key. */
    private static String opened(Activity hub, int id, String key) {
        click(hub, id);
        Intent started = next(hub);
        // The text after the last dot is the simple class name, so the AskForLeaveActivity screen
        // started for training 702 gives AskForLeaveActivity 702; a missing extra shows up as
        // null.
        String name = started.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + started.getStringExtra(key);
    }

    /** Picks a day in the date picker dialog that is showing and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Relies on the date picker being the last alert dialog that was shown, which is the one
        // the preceding tap opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is found by a depth-first search of the dialog's view tree rather than by an
        // id.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's listener write the picked date into the field before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Checks the root first, then its children in order, so the first match in a depth-first
        // walk is returned; null means no view of that type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page of that type on a paper screen once it is there. */
    private static View fragmentView(FragmentActivity paper, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type, which is null if that fragment
        // has not created its view yet; waitFor callers then simply poll again.
        for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Calls the course stand-in (one store with the offline one). */
    private static Object courseCall(String method, int userId, String courseId, String taskId) {
        try {
            // Loaded through the system class loader so that the call reaches the server's own
            // class and its data; the method is static, hence the null receiver.
            return ClassLoader.getSystemClassLoader().loadClass("server.CourseApi")
                    .getMethod(method, int.class, String.class, String.class).invoke(null, userId, courseId, taskId);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including a missing method or an exception thrown inside it,
            // fails the test with the cause attached.
            throw new AssertionError(e);
        }
    }

    /** The stand-in lives outside Robolectric's class loader. */
    private static Object serverCall(String method, int userId, String offid) {
        try {
            // Same pattern for the offline-training store: a static method taking a user id and a
            // training id.
            return ClassLoader.getSystemClassLoader().loadClass("server.OfflineApi")
                    .getMethod(method, int.class, String.class).invoke(null, userId, offid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
