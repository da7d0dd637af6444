/*
 * Drives the exam-centre screens under Robolectric against the server that AppTestSupport starts,
 * signing in a seeded account before each flow. Each test builds a screen from an Intent, waits
 * for the server's data to be shown, acts through clicks, and takes each screen the app starts
 * with AppTestSupport.follow. The helpers find views by id across the whole tree and join the
 * shown texts into one string for contains checks. Others reach the server's own classes through
 * the system class loader to read what it stored.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.logIn;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterAnswerCardActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterCurrentFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterExamRecordActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterHistoryFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterTestPaperActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterTestPaperFillFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterTestPaperJudgeFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterTestPaperMultiFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterTestPaperSingleFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The exam centre lists and one sitting from the detail screen to its record; the scanned code and a closed exam. */
@RunWith(RobolectricTestRunner.class)
public class ExamCenterTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, so all four tests share one server and whatever the earlier
        // ones stored on it.
        AppTestSupport.startServer();
    }

    /** Current exams are those not ended; the history tab shows a sat exam with its best score, marked by the server. */
    @Test
    public void currentAndHistoryLists() {
        // This account owns the seeded sitting that the history tab is expected to show.
        logIn("13800000052", "exam52");
        ExaminCenterActivity center = Robolectric.buildActivity(ExaminCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExaminCenterActivity.class)).setup().get();

        // fragmentView fails at once if the tab's fragment is missing, but its list may still be
        // empty, hence the wait.
        View current = fragmentView(center, ExaminCenterCurrentFragment.class);
        waitFor("the current exams", () -> text(current).contains("安全生产知识考试"));
        String shown = text(current);
        // These matches rely on text(View) joining a row's name and status with a single space, in
        // traversal order.
        assertTrue(shown, shown.contains("年度合规考试 未开始"));
        assertTrue(shown, shown.contains("岗位技能现场考核 进行中"));

        // The history fragment is looked up only after the tap, because fragmentView finds it by
        // type among the fragments attached at that moment.
        tap(center, R.id.tv_examin_tab_history);
        View history = fragmentView(center, ExaminCenterHistoryFragment.class);
        // the seeded sitting of 新员工入职考试 answered one of its two 50-point questions right
        waitFor("the exam history", () -> text(history).contains("新员工入职考试"));
        assertTrue(text(history), text(history).contains("新员工入职考试 未及格 考试时间：2020-01-01 08:00 至 2099-12-31 18:00 50分"));
    }

    /**
     * Detail -> paper (single, multiple, judge, fill) -> answer card -> hand in -> the record shows the computed score;
     * its review shows a judge question's right answer as the user's is shown (对/错).
     */
    @Test
    public void sittingIsMarkedAndRecorded() {
        logIn("13800000051", "exam51");
        // The list path sends EXAMIN_FROM 1 here; a scanned code leads to 2, which the scan test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminCenterDetailActivity.class)
                .putExtra("EXAMIN_ID", 501).putExtra("EXAMIN_TYPE", "normal").putExtra("EXAMIN_FROM", 1);
        // The controller is kept so the test can later pause and resume this same detail screen.
        ActivityController<ExaminCenterDetailActivity> controller = Robolectric.buildActivity(ExaminCenterDetailActivity.class, intent).setup();
        ExaminCenterDetailActivity detail = controller.get();
        waitFor("the exam detail", () -> text(detail, R.id.tv_examin_detail_name).equals("安全生产知识考试"));
        // Nothing is sat yet: 0 of the exam's 3 allowed sittings.
        assertEquals("考试次数：0/3", text(detail, R.id.tv_examin_detail_times));

        tap(detail, R.id.tv_examin_detail_start);
        // follow takes the screen the detail started, so the tap must have started exactly this
        // one.
        ExaminCenterTestPaperActivity paper = follow(detail, ExaminCenterTestPaperActivity.class);
        // Four fragments, one per question page. The wait also needs the fill page's blanks, which
        // appear only after the paper's data is bound, so that the answers below can find their
        // views.
        waitFor("the paper", () -> paper.getSupportFragmentManager().getFragments().size() == 4
                && !views(fragmentView(paper, ExaminCenterTestPaperFillFragment.class), R.id.et_examin_item_fill_answer).isEmpty());

        option(fragmentView(paper, ExaminCenterTestPaperSingleFragment.class), "B").performClick();      // right: 25
        option(fragmentView(paper, ExaminCenterTestPaperMultiFragment.class), "A").performClick();       // right: 25
        option(fragmentView(paper, ExaminCenterTestPaperMultiFragment.class), "C").performClick();
        option(fragmentView(paper, ExaminCenterTestPaperJudgeFragment.class), "正确").performClick();    // wrong: 0
        // views returns the blanks in depth-first order, so index 0 is the first blank on the
        // page.
        List<View> blanks = views(fragmentView(paper, ExaminCenterTestPaperFillFragment.class), R.id.et_examin_item_fill_answer);
        ((EditText) blanks.get(0)).setText("绿");                                                         // right: 25
        ((EditText) blanks.get(1)).setText("保险销");

        // The answer card is reached from the paper and hands the paper in; the paper itself only
        // collects answers.
        tap(paper, R.id.iv_examin_center_test_card);
        ExaminCenterAnswerCardActivity card = follow(paper, ExaminCenterAnswerCardActivity.class);
        // Four card titles, as many as the paper's pages, show that the card has drawn the whole
        // paper.
        waitFor("the answer card", () -> views(card.getWindow().getDecorView(), R.id.tv_examin_answer_card_title).size() == 4);
        // Cleared so that the toast read after hand-in cannot be an older one.
        ShadowToast.reset();
        tap(card, R.id.iv_examin_answer_card_submit);
        waitFor("the paper to be handed in", card::isFinishing);
        // 75 = 25 for the single choice + 25 for the multiple choice + 0 for the judge + 25 for
        // the fill, as the marks beside the answers give.
        assertEquals("交卷成功，本次得分75分", ShadowToast.getTextOfLatestToast());
        // Handing in closes the paper as well as the card.
        assertTrue(paper.isFinishing());
        // The score the server stored for this user's last sitting of exam 501 must match the
        // toast, so the client and the server marked alike.
        assertEquals(75, ExamCenterTest.<Integer>field(lastSitting(userId("13800000051"), 501), "score").intValue());

        // Pausing and resuming runs the detail's resume path again; the wait below shows that this
        // brings in the new sitting count.
        controller.pause().resume();
        // One sitting now counts: 1/3, and the best score is the 75 just earned.
        waitFor("the detail to count the sitting", () -> text(detail, R.id.tv_examin_detail_times).equals("考试次数：1/3"));
        assertEquals("最高分：75分", text(detail, R.id.tv_examin_detail_best));
        tap(detail, R.id.tv_examin_detail_record);
        ExaminCenterExamRecordActivity record = follow(detail, ExaminCenterExamRecordActivity.class);
        waitFor("the record list", () -> text(record.getWindow().getDecorView()).contains("75分"));

        ((RecyclerView) record.findViewById(R.id.recyclerView_examin_record)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The record's row opens the paper screen again, now showing the handed-in answers.
        ExaminCenterTestPaperActivity review = follow(record, ExaminCenterTestPaperActivity.class);
        waitFor("the review", () -> review.getSupportFragmentManager().getFragments().size() == 4);
        View judge = fragmentView(review, ExaminCenterTestPaperJudgeFragment.class);
        // The right-answer text exists only once the review data is bound, so the test waits for
        // it before reading.
        waitFor("the judge question", () -> !views(judge, R.id.tv_examin_detail_right_answer).isEmpty());
        // The user answered 正确 and the paper's answer is 错; the review shows both in the 对/错 form.
        assertEquals("正确答案：错", text(judge, R.id.tv_examin_detail_right_answer));
        assertEquals("您的答案：对", text(judge, R.id.tv_examin_detail_error_answer));
    }

    /** A scanned exam code opens the exam's detail only for a scan exam; another exam's code is refused with the server's reason. */
    @Test
    public void scannedCodeOpensOnlyScanExams() {
        logIn("13800000051", "exam51");
        ExaminCenterActivity center = Robolectric.buildActivity(ExaminCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExaminCenterActivity.class)).setup().get();

        ShadowToast.reset();
        // Exam 501 is a normal exam, so its code is refused and the server's reason shows as a
        // toast.
        scanned(center, "{\"type\":\"scan\",\"exam_id\":501}");
        waitFor("the refusal", () -> "该二维码不是扫码考试".equals(ShadowToast.getTextOfLatestToast()));

        // scanned drains the scanner's own start from the queue, so follow below sees only the
        // detail screen.
        scanned(center, "{\"type\":\"scan\",\"exam_id\":502}");
        ExaminCenterDetailActivity detail = follow(center, ExaminCenterDetailActivity.class);
        // 2 marks a detail opened from a scan; the default 0 would mean the extra is missing.
        assertEquals(2, detail.getIntent().getIntExtra("EXAMIN_FROM", 0));
        waitFor("the scan exam", () -> text(detail, R.id.tv_examin_detail_name).equals("岗位技能现场考核"));
    }

    /** An exam that has not started shows why and does not open the paper. */
    @Test
    public void examNotStartedCannotBeSat() {
        logIn("13800000051", "exam51");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminCenterDetailActivity.class)
                .putExtra("EXAMIN_ID", 503).putExtra("EXAMIN_TYPE", "normal").putExtra("EXAMIN_FROM", 1);
        ExaminCenterDetailActivity detail = Robolectric.buildActivity(ExaminCenterDetailActivity.class, intent).setup().get();
        // The start button's text turns to 考试未开始 once the exam's data arrives; waiting on it keeps
        // the tap from coming before that.
        waitFor("the exam detail", () -> text(detail, R.id.tv_examin_detail_start).equals("考试未开始"));
        ShadowToast.reset();
        tap(detail, R.id.tv_examin_detail_start);
        // Read right after the tap, with no wait, so the refusal comes from the click handler
        // itself.
        assertEquals("考试未开始", ShadowToast.getTextOfLatestToast());
        AppTestSupport.assertNoScreenStarted(detail);
    }

    // ---------------------------------------------------------------- helpers

    /** The scanner hands its text back to the exam centre. */
    private static void scanned(ExaminCenterActivity center, String content) {
        // The right icon of the exam centre starts the scanner for a result.
        tap(center, R.id.iv_common_right);
        // The request is kept so that the result can be routed back with its request code.
        ShadowActivity.IntentForResult request = shadowOf(center).getNextStartedActivityForResult();
        // startActivityForResult also records the scanner in the started-activity queue; draining
        // it keeps a later follow from picking the scanner.
        shadowOf(center).getNextStartedActivity(); // the scanner itself
        // The exam centre reads the scanned text from the codedContent extra of an OK result.
        shadowOf(center).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
    }


    /**
     * Returns the view of the first attached fragment of the given type. It fails with the type's
     * name when there is none, and the view may still be null if the fragment has not built it.
     */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The option row (title letter or content text) in a paper page. */
    static View option(View page, String label) {
        // Each option row is matched on its letter or on its text, so both "B" and "正确" work as
        // labels; the first match wins.
        for (View row : views(page, R.id.ll_examin_item_container)) {
            if (label.equals(text(row, R.id.tv_examin_item_title)) || label.equals(text(row, R.id.tv_examin_item_content))) return row;
        }
        // The failure message carries the page's shown text, to tell what options there were.
        throw new AssertionError("no option " + label + " in " + text(page));
    }

    /**
     * Depth-first search from root, root included, collecting every view with the id in tree
     * order. A null root yields an empty list, so waits can poll a fragment whose view is not
     * built yet.
     */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root == null) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Throws if the id is absent or not a TextView; used only where the view must exist.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives an empty string when the id is missing or not a TextView, so option() can test rows
     * that lack a title or a content view.
     */
    static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The texts of the shown TextViews under root, in order, one space apart. */
    static String text(View root) {
        // For example, the shown texts "A" and "B" give "A B": each text is followed by a space
        // and the last one is trimmed.
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view ends the descent, so nothing under a GONE or INVISIBLE parent is
        // collected.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, so they never leave double spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The last handed-in sitting the stand-in stored (it lives outside Robolectric's class loader). */
    static Object lastSitting(int userId, int examId) {
        // The server's list of sittings for this user and exam; its last element is taken, so the
        // list must not be empty.
        List<?> list = (List<?>) server("examResultsOf", userId, examId);
        return list.get(list.size() - 1);
    }

    /** The stand-in's user id of a phone. */
    static int userId(String phone) {
        try {
            // Loaded through the system class loader, outside Robolectric's loader, and called by
            // reflection, because the test cannot name the server's types.
            Object user = ClassLoader.getSystemClassLoader().loadClass("server.Store").getMethod("byPhone", String.class).invoke(null, phone);
            // The user record's public user_id field, read by reflection.
            return (Integer) field(user, "user_id");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object server(String method, int a, int b) {
        try {
            // Calls a static two-int method of server.ExamApi by name; a missing class or method
            // fails the test as an AssertionError.
            return ClassLoader.getSystemClassLoader().loadClass("server.ExamApi").getMethod(method, int.class, int.class).invoke(null, a, b);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getField finds only public fields. The unchecked cast fails at the caller if T is
            // wrong, as with the Integer read of score.
            return (T) o.getClass().getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
