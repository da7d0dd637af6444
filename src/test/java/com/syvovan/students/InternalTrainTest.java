/*
 * Robolectric tests that drive the internal-training screens for students, shop managers and an
 * area manager against a test server, then check what the screens show and what the server stored.
 * Each test logs in, opens a screen through start, which enables the GPS provider and runs the
 * activity through setup, and uses waitFor to poll until asynchronous answers reach the views.
 * Views are read with the text, texts, find and row helpers, while server state is read back by
 * reflection through server and its typed wrappers. Where a test changes server state it compares
 * against a value read before acting, and the location system properties some tests set are
 * cleared after each test.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.logIn;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseAnswerCardActivity;
import com.syvovan.students.home_tab.tab_course.ExaminCourseTestPaperActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_course.TestHistoryActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordSearchActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSCenterActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSCloudDiskActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSLocationActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSRankAllActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSRankSingleActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTCenterActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTCloudDiskManageActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTLocationActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTPlanActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTRepositionActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveAudienceActivity;
import com.syvovan.students.utils.UploadITSStudyTimeUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Internal training centre: student and teacher centres, records, cloud disk, rank, sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InternalTrainTest {

    /** The shop manager (confpost) ItsApi adds; students are the users of data.json, shop 11. */
    private static final String TEACHER = "13900000061";

    /**
     * Runs once before any test of the class, so every test talks to the one server it starts and
     * shares whatever data that server holds.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Clears the coordinates that the reposition and far-away sign-in tests set, so a later test
     * does not start with them.
     */
    @After
    public void deviceBackHome() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    // The list HomeFragment's grid opens for a student, a training opened to its tasks and its exam
    @Test
    public void studentCentreShowsTheSurveyAndTheTasksOfATraining() {
        logIn("13800000001", "123456");
        ITSCenterActivity centre = start(ITSCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test polls for its two trainings before reading
        // any row.
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        waitFor("the survey", () -> "2026年内训课程调研".equals(text(centre, R.id.tvResearch1)));
        // Position 1 is the second of the two trainings; row waits for its view holder before
        // returning its view.
        View row = row(centre, list, 1);
        assertEquals("冬季新品上市培训", text(row, R.id.tvInternalTrainItemTitle));
        assertEquals("2026-12-01 至 2026-12-31", text(row, R.id.tvInternalTrainItemTime));

        // Tapping the toggle expands the row and fills its task container asynchronously, hence
        // the wait on its child count.
        row.findViewById(R.id.tvITSDoingToggle).performClick();
        ViewGroup tasks = row.findViewById(R.id.llInternalTrainItemContainer);
        waitFor("the tasks of the training", () -> tasks.getChildCount() > 0);
        List<String> texts = texts(tasks);
        assertTrue(texts.toString(), texts.contains("冬季新品知识"));
        assertTrue(texts.toString(), texts.contains("地点：沈阳中街体验中心"));

        // the training's exam is one of the exam centre: its row shows the user's sitting there and opens it
        View exam = null;
        // Scans all task views and keeps the last whose exam title matches; task views without
        // that title view give null from text and so never match.
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if ("冬季新品知识考试".equals(text(tasks.getChildAt(i), R.id.tvITSItemChild2Title))) exam = tasks.getChildAt(i);
        }
        assertEquals("已及格", text(exam, R.id.tvITSItemChild2State));
        exam.findViewById(R.id.llITSItemChild2Toggle).performClick();
        // The click must start the exam-centre detail screen from the centre; follow yields that
        // screen for the checks below.
        ExaminCenterDetailActivity detail = AppTestSupport.follow(centre, ExaminCenterDetailActivity.class);
        waitFor("the exam", () -> "冬季新品知识测验".equals(text(detail, R.id.tv_examin_detail_name)));
        assertEquals("开始考试", text(detail, R.id.tv_examin_detail_start));
    }

    // A training opened with the phone offline leaves no loading dialog over the list
    @Test
    public void openingATrainingOfflineLeavesNoLoadingDialog() {
        logIn("13800000001", "123456");
        ITSCenterActivity centre = start(ITSCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        View row = row(centre, list, 1);
        // With the active network set to null, the app sees no connection when the row is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row.findViewById(R.id.tvITSDoingToggle).performClick();
        // The check runs right after the click returns, with no wait: the most recent dialog must
        // not be showing at that moment.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // The study-time beat of an open task adds up on the server
    @Test
    public void studyTimeOfATaskIsUploadedEveryHalfMinute() {
        logIn("13800000002", "abc123");
        // The server's seconds for user 1002 on task 302 are read first, so the assertion depends
        // only on the change and not on what earlier tests added.
        int before = watched(1002, 302);
        // Starts the singleton's upload beat for task 302; the task id is passed as a string.
        UploadITSStudyTimeUtil.getInstance().remuseUploadTime("302");
        // Advancing the main looper's clock by 31 seconds runs the work scheduled up to then, one
        // half-minute mark included: with 100 seconds stored before, the wait expects 130.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor("the study-time beat", () -> watched(1002, 302) == before + 30);
        // The singleton outlives this test, so its beat is ended here rather than left running
        // into later tests.
        UploadITSStudyTimeUtil.getInstance().destroyUploadTime();
    }

    // The shop manager's centre (IDENTITY confpost) shows the training's posts; the plan form is saved for the shop
    @Test
    public void teacherCentreShowsPostsAndThePlanFormIsSaved() {
        logIn(TEACHER, "123456");
        // IDENTITY confpost opens the centre in the shop manager's mode; the area-manager test
        // passes managepost instead.
        ITTCenterActivity centre = start(ITTCenterActivity.class, new Intent().putExtra("IDENTITY", "confpost"));
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        View row = row(centre, list, 1);
        // The posts field lists the training's posts joined by a comma.
        assertEquals("店长,店员", text(row, R.id.mTextViewPosts));
        row.findViewById(R.id.mTextViewToggle).performClick();
        ViewGroup details = row.findViewById(R.id.mLinearLayoutPostDetails);
        // Expanding the row loads the shop's hand-ins into the details container; the plan's title
        // appearing there shows they arrived.
        waitFor("the hand-ins of the shop", () -> texts(details).contains("门店培训计划"));

        // TRAINING_ID and UPFILEID are passed as ints; UPFILEID 503 is also the key under which
        // the stored form is read back below.
        Intent form = new Intent().putExtra("TRAINING_ID", 101).putExtra("UPFILEID", 503).putExtra("IDENTITY", "confpost");
        ITTPlanActivity plan = start(ITTPlanActivity.class, form);
        ViewGroup fields = plan.findViewById(R.id.mQMUIRoundLinearLayoutContainer);
        // The fields are built from the server's answer, two here: a text input first, then a date
        // row.
        waitFor("the form fields", () -> fields.getChildCount() == 2);
        ((EditText) fields.getChildAt(0).findViewById(R.id.mEditTextInput)).setText("冬季新品陈列");
        ((TextView) fields.getChildAt(1).findViewById(R.id.mTextViewInput)).setText("2026-12-18 09:00");
        plan.findViewById(R.id.mQMUIRoundButtonSubmit).performClick();
        // The test takes the screen finishing as the sign that the submit went through, and only
        // then reads the stored form.
        waitFor("the plan screen to close", plan::isFinishing);
        // Org 11 and training 101 select the shop's saved state; in the form under "503", keys "1"
        // and "2" hold the first and second field's values set above.
        JsonObject saved = shopState(11, 101).getAsJsonObject("forms").getAsJsonObject("503");
        assertEquals("冬季新品陈列", saved.get("1").getAsString());
        assertEquals("2026-12-18 09:00", saved.get("2").getAsString());
    }

    // The plan form's date row shows the day picked in its picker
    @Test
    public void planDateRowShowsThePickedDay() {
        logIn(TEACHER, "123456");
        Intent form = new Intent().putExtra("TRAINING_ID", 101).putExtra("UPFILEID", 503).putExtra("IDENTITY", "confpost");
        ITTPlanActivity plan = start(ITTPlanActivity.class, form);
        ViewGroup fields = plan.findViewById(R.id.mQMUIRoundLinearLayoutContainer);
        waitFor("the form fields", () -> fields.getChildCount() == 2);
        // The second field is the date row, a TextView that opens a picker when clicked.
        TextView date = fields.getChildAt(1).findViewById(R.id.mTextViewInput);
        date.performClick();
        // The picker is the newest alert dialog and its view is a DatePicker; DatePicker months
        // count from zero, so updateDate(2027, 2, 5) picks 5 March 2027, which the row must show
        // as 2027-03-05.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2027, 2, 5);
        // Confirming with the positive button hands the picked date back to the row.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the confirm posted before the text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the date part is checked; whatever follows the space is left free.
        assertTrue(date.getText().toString(), date.getText().toString().startsWith("2027-03-05 "));
    }

    // An empty plan field is refused on the screen
    @Test
    public void planFormWithAnEmptyFieldIsNotSent() {
        logIn(TEACHER, "123456");
        Intent form = new Intent().putExtra("TRAINING_ID", 101).putExtra("UPFILEID", 503).putExtra("IDENTITY", "confpost");
        ITTPlanActivity plan = start(ITTPlanActivity.class, form);
        ViewGroup fields = plan.findViewById(R.id.mQMUIRoundLinearLayoutContainer);
        waitFor("the form fields", () -> fields.getChildCount() == 2);
        ((EditText) fields.getChildAt(0).findViewById(R.id.mEditTextInput)).setText("");
        // Clearing earlier toasts makes the latest one this submit's.
        ShadowToast.reset();
        plan.findViewById(R.id.mQMUIRoundButtonSubmit).performClick();
        // The refusal toast is read right after the click without any wait, so the empty field
        // must be caught on the screen itself.
        assertEquals("请输入培训主题", ShadowToast.getTextOfLatestToast());
        // A refused form leaves the screen open.
        assertFalse(plan.isFinishing());
    }

    // The area manager (IDENTITY managepost) opens the shop's plan from his centre; he may not submit it
    @Test
    public void areaManagerSeesThePlanWithoutSubmit() {
        // Logs in as a different user; the centre is opened with IDENTITY managepost.
        logIn("13900000062", "123456");
        ITTCenterActivity centre = start(ITTCenterActivity.class, new Intent().putExtra("IDENTITY", "managepost"));
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        View row = row(centre, list, 1);
        row.findViewById(R.id.mTextViewToggle).performClick();
        ViewGroup details = row.findViewById(R.id.mLinearLayoutPostDetails);
        waitFor("the hand-ins of the shop", () -> texts(details).contains("门店培训计划"));
        // find searches the details for a shown container whose title reads the plan's name, and
        // tapping it opens the plan screen from the centre.
        find(details, R.id.mQMUIRoundLinearLayoutContainer, R.id.mTextViewTitle, "门店培训计划").performClick();
        ITTPlanActivity plan = AppTestSupport.follow(centre, ITTPlanActivity.class);
        ViewGroup fields = plan.findViewById(R.id.mQMUIRoundLinearLayoutContainer);
        waitFor("the form fields", () -> fields.getChildCount() == 2);
        // In this mode the submit button is GONE, not merely disabled.
        assertEquals(View.GONE, plan.findViewById(R.id.mQMUIRoundButtonSubmit).getVisibility());
    }

    // The shop manager calibrates the shop's sign-in point where he stands
    @Test
    public void repositionMovesTheShopSignInPoint() {
        logIn(TEACHER, "123456");
        // The coordinates are set as system properties before the screen starts; the expected
        // position below is the same pair.
        System.setProperty("stub.location.lat", "41.6969");
        System.setProperty("stub.location.lng", "123.4820");
        // the centre's menu starts it with an empty bundle
        ITTRepositionActivity reposition = start(ITTRepositionActivity.class, new Intent().putExtras(new android.os.Bundle()));
        // Idles the main looper so work posted while the screen started runs before the button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        reposition.findViewById(R.id.mQMUIRoundButtonReposition).performClick();
        // Polls the server for org 11's stored latitude until it equals the set value exactly; the
        // longitude is then compared within 1e-9.
        waitFor("the new sign-in point", () -> orgPosition(11)[0] == 41.6969);
        assertEquals(123.4820, orgPosition(11)[1], 1e-9);
    }

    // With location off a tap posts no made-up position: the shop's sign-in point stays
    @Test
    public void repositionWithLocationOffLeavesTheShopSignInPoint() {
        logIn(TEACHER, "123456");
        // Reads org 11's position before the tap so the check needs no fixed coordinates.
        double[] before = orgPosition(11);
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both the GPS and network providers are turned off on the shadow location manager.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The screen is built directly rather than through start, which would turn the GPS
        // provider back on.
        ITTRepositionActivity reposition = Robolectric.buildActivity(ITTRepositionActivity.class,
                new Intent(app, ITTRepositionActivity.class).putExtras(new android.os.Bundle())).setup().get();
        ShadowToast.reset();
        reposition.findViewById(R.id.mQMUIRoundButtonReposition).performClick();
        // Any toast ends the wait; its text is checked after the position.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // A delta of 0 demands that both coordinates be unchanged exactly.
        assertArrayEquals(before, orgPosition(11), 0);
        assertEquals("请开启GPS", ShadowToast.getTextOfLatestToast());
    }

    // The records list the past trainings the user took part in, by type; the search finds them by title
    @Test
    public void recordsListPastTrainingsAndSearchByTitle() {
        logIn("13800000001", "123456");
        ITRecordActivity records = start(ITRecordActivity.class, new Intent().putExtra("INFO_TYPE", 0));
        // The type buttons are filled from the server, so the test waits for the first button's
        // label before looking at records.
        waitFor("the training types", () -> "自主组织".equals(text(records, R.id.mQMUIRoundButtonAutonomy)));
        // Records of the first type appear, and the training shown in the student centre must not
        // be among them.
        waitFor("the first type's records", () -> texts(records.getWindow().getDecorView()).contains("秋季服务礼仪培训"));
        assertFalse(texts(records.getWindow().getDecorView()).contains("冬季新品上市培训"));

        // The same intent is reused below for the second user's search; TRAIN_TYPE is passed as a
        // string.
        Intent search = new Intent().putExtra("INFO_TYPE", 0).putExtra("TRAIN_TYPE", "2");
        ITRecordSearchActivity searchScreen = start(ITRecordSearchActivity.class, search);
        EditText input = searchScreen.findViewById(R.id.etITRecordSearch);
        input.setText("收银");
        // onEditorAction with IME_ACTION_SEARCH plays the keyboard's search key, which starts the
        // query.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = searchScreen.findViewById(R.id.mRecyclerView);
        // Exactly one training title contains the search word for this user.
        waitFor("the search result", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("门店收银系统培训", text(row(searchScreen, list, 0), R.id.tvInternalTrainItemTitle));

        // a student who took part in none of the past trainings has no records
        logIn("13800000002", "abc123");
        ITRecordSearchActivity none = start(ITRecordSearchActivity.class, search);
        EditText words = none.findViewById(R.id.etITRecordSearch);
        words.setText("收银");
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The empty state is recognised by its placeholder text among the shown views.
        waitFor("the empty result", () -> texts(none.getWindow().getDecorView()).contains("暂无数据"));
    }

    // The cloud disk lists the shop's files, then the public ones
    @Test
    public void cloudDiskListsShopFilesThenPublicFiles() {
        logIn("13800000001", "123456");
        // IS_TEACHER false opens the disk as a student.
        ITSCloudDiskActivity disk = start(ITSCloudDiskActivity.class, new Intent().putExtra("IS_TEACHER", false));
        RecyclerView list = disk.findViewById(R.id.recyclerView);
        // The shop's files are listed first, two of them.
        waitFor("the shop's files", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("门店陈列标准", text(row(disk, list, 0), R.id.tvITSCloudDiskItemTitle));
        // The all-files button switches the same RecyclerView to the public files, so the list
        // reference stays valid.
        disk.findViewById(R.id.btInternalTrainCloudDiskAll).performClick();
        waitFor("the public files", () -> texts(list).contains("大连店活动方案"));
        // texts reads only visible views, so the shop file's absence means the list was replaced,
        // not added to.
        assertFalse(texts(list).contains("门店陈列标准"));
    }

    // A file deleted twice before the server answers leaves the shop's other files listed
    @Test
    public void cloudDiskFileDeletedTwiceLeavesTheOtherFiles() {
        logIn("13900000063", "123456");
        // With IS_TEACHER true and confpost the disk lists three shop files, each row with a menu.
        ITSCloudDiskActivity disk = start(ITSCloudDiskActivity.class, new Intent().putExtra("IS_TEACHER", true).putExtra("IDENTITY", "confpost"));
        RecyclerView list = disk.findViewById(R.id.recyclerView);
        waitFor("the shop's files", () -> list.getAdapter().getItemCount() == 3);
        ShadowToast.reset();
        // Both delete passes run while the test holds AppTestSupport.serverLock(), and the toasts
        // are counted only after the block releases it.
        synchronized (AppTestSupport.serverLock()) {
            for (int i = 0; i < 2; i++) {
                // Each pass opens row 1's menu; the first tap finds the menu's delete row and the
                // second the confirm dialog's button, both labelled the same.
                row(disk, list, 1).findViewById(R.id.ivITSCloudDiskItemMore).performClick();
                tap(ShadowDialog.getLatestDialog(), "删除");
                tap(ShadowDialog.getLatestDialog(), "删除");
            }
        }
        // One toast per answer; once both are in, the list must hold two of the three files, the
        // other shop file among them.
        waitFor("both answers", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).toString(), texts(list).contains("大连店新品陈列"));
    }

    // A public file the server fails to send is told to the user, not left as a blank reader
    @Test
    public void cloudDiskFileThatFailsToDownloadIsTold() {
        // publicPlan logs in, opens the public list and returns the plan document's row.
        View file = publicPlan();
        ShadowToast.reset();
        file.performClick();
        // The click must open the file reader before the failure toast is awaited.
        AppTestSupport.follow((Activity) file.getContext(), BrowserFileActivity.class);
        waitFor("the notice", () -> "课件下载失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The file reader closed while its file downloads takes its download dialog with it
    @Test
    public void cloudDiskReaderClosedDuringTheDownloadDismissesItsDialog() {
        View file = publicPlan();
        // The click, the reader's setup and its teardown all run while the test holds the server
        // lock, released only after the dialog check.
        synchronized (AppTestSupport.serverLock()) {
            file.performClick();
            // The click records the intent on the disk activity; the reader is built from it by
            // hand so its controller can drive the reader's lifecycle.
            Intent next = shadowOf((Activity) file.getContext()).getNextStartedActivity();
            ActivityController<BrowserFileActivity> reader = Robolectric.buildActivity(BrowserFileActivity.class, next).setup();
            // The download dialog must be up once setup returns.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Pausing, stopping and destroying the reader closes it, and the same latest dialog
            // must then be hidden.
            reader.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The row of 大连店活动方案 (a .doc the stand-in does not serve) in a student's public cloud disk. */
    private static View publicPlan() {
        // Logs in itself, so a caller needs no login of its own.
        logIn("13800000001", "123456");
        ITSCloudDiskActivity disk = start(ITSCloudDiskActivity.class, new Intent().putExtra("IS_TEACHER", false));
        RecyclerView list = disk.findViewById(R.id.recyclerView);
        // Waits for the shop's two files first, then switches to the public ones.
        waitFor("the shop's files", () -> list.getAdapter().getItemCount() == 2);
        disk.findViewById(R.id.btInternalTrainCloudDiskAll).performClick();
        waitFor("the public files", () -> texts(list).contains("大连店活动方案"));
        // Row 1 of the public list is the plan document; the assertion guards that position.
        View row = row(disk, list, 1);
        assertEquals("大连店活动方案", text(row, R.id.tvITSCloudDiskItemTitle));
        return row;
    }

    // The shop manager grants a member the right to upload
    @Test
    public void shopManagerGrantsUploadRight() {
        logIn(TEACHER, "123456");
        // The right is read before the toggle and the test waits for it to flip, so it passes
        // whichever way earlier tests left it.
        boolean before = mayUpload(1002);
        ITTCloudDiskManageActivity manage = start(ITTCloudDiskManageActivity.class, new Intent().putExtra("IDENTITY", "confpost"));
        RecyclerView list = manage.findViewById(R.id.mRecyclerView);
        waitFor("the members", () -> texts(list).contains("李四"));
        // The member rows are scanned by name and the last match is kept; row waits for each
        // holder before reading it.
        View li = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(manage, list, i);
            if ("李四".equals(text(v, R.id.mTextViewName))) li = v;
        }
        // Tapping the row's toggle sends the change for that member.
        li.findViewById(R.id.mImageViewToggle).performClick();
        waitFor("the right to change", () -> mayUpload(1002) != before);
    }

    // Red list of the latest month, then the whole list with the user's shop
    @Test
    public void rankShowsTheRedListThenTheWholeList() {
        logIn("13800000001", "123456");
        ITSRankSingleActivity single = start(ITSRankSingleActivity.class, new Intent());
        // A shop of the red list must appear before the check that another shop does not.
        waitFor("the red list", () -> texts(single.getWindow().getDecorView()).contains("大连西安路体验中心"));
        // the red list of a month is its top three: the last shop is only on the black list
        assertFalse(texts(single.getWindow().getDecorView()).contains("哈尔滨中央大街体验中心"));

        // The whole-list screen is started separately and polled for the shop missing from the red
        // list.
        ITSRankAllActivity all = start(ITSRankAllActivity.class, new Intent());
        waitFor("the whole list", () -> texts(all.getWindow().getDecorView()).contains("哈尔滨中央大街体验中心"));
        // The month title shows the latest period, November here.
        waitFor("the month title", () -> "2026年11月内训榜".equals(text(all, R.id.tvITSRankAllMonth)));
        // the month's list is asked for after its title; the quarter's and year's lists may come first
        waitFor("the month's list", () -> texts(all.getWindow().getDecorView()).contains("您所在体验中心 当前排名 2 名 总评分为 92.5 分"));

        // the month title opens the periods; picking October loads October's list
        all.findViewById(R.id.tvITSRankAllMonth).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        RecyclerView periods = months.findViewById(R.id.mRecyclerView);
        // Waits until both periods are in the adapter and the second one's holder is laid out,
        // since its view is read next.
        waitFor("the periods", () -> periods.getAdapter().getItemCount() == 2 && periods.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds October, the earlier of the two months.
        View october = periods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mQMUIRoundButton);
        assertEquals("2026年10月内训榜", ((TextView) october).getText().toString());
        october.performClick();
        // Picking it changes the title and then the list, so both are polled; October's score is
        // 85.0.
        waitFor("October's title", () -> "2026年10月内训榜".equals(text(all, R.id.tvITSRankAllMonth)));
        waitFor("October's list", () -> texts(all.getWindow().getDecorView()).contains("您所在体验中心 当前排名 2 名 总评分为 85.0 分"));
    }

    // After a rotation the black-board button switches the tabs the pager restored to the black list
    @Test
    public void rankSwitchesToTheBlackListAfterRotation() {
        logIn("13800000001", "123456");
        // Built without an intent; the controller is kept so the activity can be recreated.
        ActivityController<ITSRankSingleActivity> controller = Robolectric.buildActivity(ITSRankSingleActivity.class).setup();
        waitFor("the red list", () -> texts(controller.get().getWindow().getDecorView()).contains("大连西安路体验中心"));
        // recreate saves state, destroys the activity and builds a new one from that state, as a
        // rotation does.
        controller.recreate();
        // The controller now returns the new instance; views must be looked up on it, not on the
        // destroyed one.
        ITSRankSingleActivity single = controller.get();
        waitFor("the red list again", () -> texts(single.getWindow().getDecorView()).contains("大连西安路体验中心"));
        // The black button must switch the pager the new instance restored, showing the list with
        // the last shop.
        single.findViewById(R.id.btInternalTrainRankSingleBlack).performClick();
        waitFor("the black list", () -> texts(single.getWindow().getDecorView()).contains("哈尔滨中央大街体验中心"));
    }

    // Signing in at the shop
    @Test
    public void studentSignsInAtTheShop() {
        logIn("13800000001", "123456");
        // TRAIN_ID 101 and DETAIL_ID 203 select the training and its session; the screen first
        // loads the sign state with the user's name.
        ITSLocationActivity sign = start(ITSLocationActivity.class, new Intent().putExtra("TRAIN_ID", 101).putExtra("DETAIL_ID", 203));
        waitFor("the sign state", () -> "张三".equals(text(sign, R.id.tvITSLocationName)));
        sign.findViewById(R.id.llITSLocationGo).performClick();
        // The test waits for the success view to become VISIBLE before asking the server.
        waitFor("the signed state", () -> sign.findViewById(R.id.tvITSLocationUploadSuccess).getVisibility() == View.VISIBLE);
        // The server must record user 1001 as signed for detail 203.
        assertTrue(signed(1001, 203));
    }

    // The teacher's sign-in location screen shows the sign-in record of the training and session it is opened with
    @Test
    public void teacherLocationScreenShowsTheSignInRecord() {
        logIn(TEACHER, "123456");
        // Opened with the same training and session ids as the student sign-in; the wait ends once
        // the record's name is shown.
        ITTLocationActivity location = start(ITTLocationActivity.class, new Intent().putExtra("TRAIN_ID", 101).putExtra("DETAIL_ID", 203));
        waitFor("the sign-in record", () -> "王店长".equals(text(location, R.id.tvITSLocationName)));
    }

    // Too far from the shop, the sign-in is refused
    @Test
    public void signInFarFromTheShopIsRefused() {
        logIn("13800000002", "abc123");
        // Coordinates away from the shop's point; the after-hook clears them.
        System.setProperty("stub.location.lat", "41.80");
        System.setProperty("stub.location.lng", "123.40");
        ITSLocationActivity sign = start(ITSLocationActivity.class, new Intent().putExtra("TRAIN_ID", 101).putExtra("DETAIL_ID", 204));
        waitFor("the sign state", () -> "李四".equals(text(sign, R.id.tvITSLocationName)));
        ShadowToast.reset();
        sign.findViewById(R.id.llITSLocationGo).performClick();
        // The refusal arrives as this toast, and the server must then record no sign-in for user
        // 1002 at detail 204.
        waitFor("the answer", () -> "不在打卡范围内".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signed(1002, 204));
    }

    // A training's live task enters its live's room when on air; one not started yet says so
    @Test
    public void aTrainingsLiveTaskEntersTheRoomOrSaysItHasNotStarted() {
        logIn("13800000001", "123456");
        // Permissions are granted up front, before any task is tapped.
        AppTestSupport.grantAllPermissions();
        ITSCenterActivity centre = start(ITSCenterActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        View row = row(centre, list, 1);
        row.findViewById(R.id.tvITSDoingToggle).performClick();
        ViewGroup tasks = row.findViewById(R.id.llInternalTrainItemContainer);
        waitFor("the courses of the training", () -> texts(tasks).contains("冬季新品知识"));
        // Expanding the course's card shows its child tasks, the two live tasks among them.
        find(tasks, R.id.llITSItemChild2Toggle, R.id.tvITSItemChild2Title, "冬季新品知识").performClick();

        ShadowToast.reset();
        // The not-started live task must give its toast and open nothing.
        find(tasks, R.id.mLinearLayoutContainer, R.id.tvInternalTrainItemChild3Title, "新品答疑直播").performClick();
        waitFor("the notice", () -> "直播尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        // No new screen may have been started from the centre after that tap.
        AppTestSupport.assertNoScreenStarted(centre);

        View onAir = find(tasks, R.id.mLinearLayoutContainer, R.id.tvInternalTrainItemChild3Title, "新品直播讲解");
        assertEquals("直播课程", text(onAir, R.id.mTextViewType));
        onAir.performClick();
        LiveAudienceActivity live = AppTestSupport.follow(centre, LiveAudienceActivity.class);
        // LIVE_ID and training_task_id reach the live screen as strings.
        assertEquals("501", live.getIntent().getStringExtra("LIVE_ID"));
        assertEquals("303", live.getIntent().getStringExtra("training_task_id"));
    }

    // A training's test paper from the centre's row: sat, marked, listed in the records and reviewed
    @Test
    public void trainingTestPaperIsMarkedAndReviewed() {
        logIn("13800000002", "abc123");
        // The centre is built through a controller kept until the end, where pause and resume
        // bring it back to the front.
        ActivityController<ITSCenterActivity> controller = Robolectric.buildActivity(ITSCenterActivity.class).setup();
        ITSCenterActivity centre = controller.get();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        waitFor("the training list", () -> list.getAdapter().getItemCount() == 2);
        View row = row(centre, list, 1);
        row.findViewById(R.id.tvITSDoingToggle).performClick();
        ViewGroup tasks = row.findViewById(R.id.llInternalTrainItemContainer);
        waitFor("the tasks of the training", () -> texts(tasks).contains("冬季新品随堂测试"));
        // course returns the online course's card from the detail's first child.
        View course = course(tasks, "冬季新品随堂测试");
        // Before the test is sat the course reads as pending.
        assertEquals("待完成", text(course, R.id.tvITSItemChild2State));
        course.findViewById(R.id.llITSItemChild2Toggle).performClick();
        // Expanding the card and tapping its container opens the test's overview screen.
        course.findViewById(R.id.mLinearLayoutContainer).performClick();

        TestActivity test = AppTestSupport.follow(centre, TestActivity.class);
        waitFor("the paper's overview", () -> "冬季新品随堂测验".equals(text(test, R.id.tv_title)));
        // The overview's count field reads 2 for this paper.
        assertEquals("2", text(test, R.id.tv_test_new_num));
        AppTestSupport.tap(test, R.id.tv_start_test);
        ExaminCourseTestPaperActivity paper = AppTestSupport.follow(test, ExaminCourseTestPaperActivity.class);
        View page = CourseTabTest.waitForFragment(paper).getView();
        // Question 0 gets option 0 and question 1 gets option 1 (B); the review below shows A as
        // right for the second, so one of two is correct and the score is 50.
        CourseTabTest.chooseOption(page, 0, 0);
        CourseTabTest.chooseOption(page, 1, 1);
        AppTestSupport.tap(paper, R.id.iv_examin_course_test_card);
        // The answer card is started for a result, so it is built here from the recorded intent
        // and its submit tapped.
        Intent card = shadowOf(paper).getNextStartedActivityForResult().intent;
        AppTestSupport.tap(Robolectric.buildActivity(ExaminCourseAnswerCardActivity.class, card).setup().get(), R.id.iv_examin_answer_card_submit);
        // The score appears in a dialog; the wait needs the dialog to exist before reading its
        // window.
        waitFor("the score", () -> ShadowDialog.getLatestDialog() != null && "50".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_examin_score)));

        AppTestSupport.tap(test, R.id.tv_test_history);
        TestHistoryActivity history = AppTestSupport.follow(test, TestHistoryActivity.class);
        ListView records = history.findViewById(R.id.list_view);
        // The single sitting gives one record.
        waitFor("the record", () -> records.getAdapter().getCount() == 1);
        // a drag up at the list's end loads more: the training's records come unpaged, so it reloads the same one
        boolean[] reloaded = new boolean[1];
        records.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // dragUp on the refresh layout plays the load-more gesture; the observer flags the
        // adapter's change.
        dragUp(history.findViewById(R.id.smart_fresh_layout));
        waitFor("the records again", () -> reloaded[0]);
        // The reload gives the same single record rather than a second page.
        assertEquals(1, records.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for the record, apart from what the
        // list has laid out.
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("50分", text(record, R.id.tv_score));
        // performItemClick at position 0 opens the record for review.
        records.performItemClick(record, 0, 0);
        ExaminCourseTestPaperActivity review = AppTestSupport.follow(history, ExaminCourseTestPaperActivity.class);
        RecyclerView questions = CourseTabTest.waitForFragment(review).getView().findViewById(R.id.recyclerView_examin);
        // CourseTabTest.layout lays the questions out so their holders exist.
        CourseTabTest.layout(questions);
        View second = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("正确答案：A", text(second, R.id.tv_examin_detail_right_answer));
        assertEquals("您的答案：B", text(second, R.id.tv_examin_detail_error_answer));

        // 50 is the pass mark: back in the centre the course is done
        controller.pause().resume();
        waitFor("the done course", () -> course(tasks, "冬季新品随堂测试") != null && "已完成".equals(text(course(tasks, "冬季新品随堂测试"), R.id.tvITSItemChild2State)));
    }

    // ---------------------------------------------------------------- helpers

    /** The card of an online course of a training's detail, by its title (null while the detail reloads). */
    private static View course(ViewGroup tasks, String title) {
        // The online courses sit in the first task view's child container; with no task views yet,
        // courses is null and the loop ends at once.
        ViewGroup courses = tasks.getChildCount() == 0 ? null : tasks.getChildAt(0).findViewById(R.id.llInternalTrainItemChildContainer);
        // Cards are matched by title text; cards without the title view give null and never match.
        for (int i = 0; courses != null && i < courses.getChildCount(); i++) {
            if (title.equals(text(courses.getChildAt(i), R.id.tvITSItemChild2Title))) return courses.getChildAt(i);
        }
        // null when no card matches, including while the detail reloads.
        return null;
    }

    /** A finger drags the view up by 600 px, as at a list's end to load more. */
    private static void dragUp(View view) {
        // All events share the down time t; each move comes 20 ms after the last.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 180, y 1500.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i moves to y 1500 - 60i, so after ten steps it is at 900: a 600 px drag up over
            // 200 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 180, 1500 - 60 * i, 0));
        }
        // Lifting at y 900 at t + 220 completes the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 180, 900, 0));
    }

    /**
     * Builds the activity from an explicit intent for the type, carrying the given intent's
     * extras.
     */
    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before each screen so a test that turned it off does not carry over; the
        // test needing it off builds its screen without start.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup drives create, start and resume and makes the window visible, so views are laid
        // out for the checks.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtras(extras)).setup().get();
    }

    /** The row at the position, once the screen's layout pass has made it (the screen is tall: see @Config). */
    private static View row(Activity activity, RecyclerView list, int position) {
        // Polls until the RecyclerView has a holder at the position; the 2000dp-tall configuration
        // lets the rows under test be laid out without scrolling.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // Looked up again since the holder is only known to exist after the wait.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, so ids anywhere in the window count.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // null when no view under root has the id, so callers compare with equals on the literal
        // first.
        return v == null ? null : v.getText().toString();
    }

    /** The shown view with the id under root whose TextView titleId reads title. */
    private static View find(View root, int id, int titleId, String title) {
        // Depth-first in pre-order: a view matches only when it has the id, is shown on screen and
        // its titleId text equals title, and the first match wins.
        if (root.getId() == id && root.isShown() && title.equals(text(root, titleId))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, titleId, title);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the text of a dialog: an action button, or the row of a menu item. */
    private static void tap(Dialog dialog, String label) {
        // The dialog's decor view is searched for a TextView reading label via MineTabTest.find;
        // buttons count, as they extend TextView.
        MineTabTest.find(dialog.getWindow().getDecorView(), TextView.class, label).performClick();
    }

    /** The texts of the shown TextViews under a view. */
    private static List<String> texts(View view) {
        // The list follows the depth-first order of the view tree.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts extend TextView, so their text is collected too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    // the stand-in server lives outside Robolectric's class loader
    private static Object server(String method, Class<?>[] types, Object... args) {
        try {
            // Loads server.ItsApi through the system class loader and invokes the named static
            // method; types must match the declared parameters, int.class for ints.
            return ClassLoader.getSystemClassLoader().loadClass("server.ItsApi").getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // Any lookup or call failure is rethrown as an AssertionError so the test fails with
            // its cause.
            throw new AssertionError(e);
        }
    }

    private static int watched(int user, int task) {
        // The boxed result is cast and unboxed; the int arguments are autoboxed for invoke.
        return (Integer) server("watchedSeconds", new Class<?>[]{int.class, int.class}, user, task);
    }

    private static boolean signed(int user, int detail) {
        return (Boolean) server("signed", new Class<?>[]{int.class, int.class}, user, detail);
    }

    private static boolean mayUpload(int user) {
        return (Boolean) server("mayUpload", new Class<?>[]{int.class}, user);
    }

    private static double[] orgPosition(int org) {
        return (double[]) server("orgPosition", new Class<?>[]{int.class}, org);
    }

    /** The server's JsonObject belongs to the system class loader's Gson: read it back through its text. */
    private static JsonObject shopState(int org, int training) {
        // The returned object comes from the other class loader, so it cannot be cast to this
        // loader's JsonObject.
        Object state = server("shopState", new Class<?>[]{int.class, int.class}, org, training);
        // Its JSON text is parsed again with this loader's Gson into a JsonObject the test can
        // read.
        return com.google.gson.JsonParser.parseString(state.toString()).getAsJsonObject();
    }
}
