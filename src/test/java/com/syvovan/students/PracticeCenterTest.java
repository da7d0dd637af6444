/*
 * Robolectric tests of the practice hub reached from the home tab's grid, covering its records,
 * rank, errors book, random practice, and special practice and tests. Each test logs in, opens the
 * hub through HomeTabTest's grid helpers, taps a hub button and follows the started screen with
 * AppTestSupport.follow. It then waits for the asynchronous replies to be drawn. Results are
 * checked twice: on screen through ExamCenterTest's text and view helpers, and on the server
 * through reflective calls to server.ExamApi or ExamCenterTest.server. answerRandom reads each
 * random question's right answer from the server, so tests can answer right or wrong on purpose.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.logIn;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.waitFor;
import static com.syvovan.students.ExamCenterTest.field;
import static com.syvovan.students.ExamCenterTest.fragmentView;
import static com.syvovan.students.ExamCenterTest.text;
import static com.syvovan.students.ExamCenterTest.userId;
import static com.syvovan.students.ExamCenterTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminRankActivity;
import com.syvovan.students.home_tab.tab_mine.ErrorsQuestionActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminRankNumberFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminRankTimeFragment;
import com.syvovan.students.home_tab.tab_home.exam_center.ExerciseCenterActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExerciseRecordActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.RandomExerciseCenterExamDetailActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.RandomExerciseExaminEndActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.RandomExerciseGuideActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.RandomExerciseShareActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.SpecialExerciseActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.SpecialExerciseNormalExamActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.SpecialExerciseTestExamActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.SpecialExerciseTestResultShareActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The practice hub, its records, rank and errors book, random practice and special practice and tests, marked by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeCenterTest {

    /**
     * One server for the whole class; records a test adds stay for later tests.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** The hub opens the user's records (latest first) and the practice-master rank with the user's own count and time. */
    @Test
    public void hubRecordsAndRank() {
        // logIn returns the home screen, which openHub starts from.
        ExerciseCenterActivity hub = openHub(logIn("13800000052", "exam52"));

        tap(hub, R.id.iv_exercise_lxjl);
        ExerciseRecordActivity records = follow(hub, ExerciseRecordActivity.class);
        // The records arrive asynchronously, so the test waits for the first of them before
        // comparing the whole text.
        waitFor("the practice records", () -> text(decor(records)).contains("随机练习"));
        // The full window text is also the failure message, so a mismatch shows what was actually
        // drawn.
        assertTrue(text(decor(records)), text(decor(records)).contains(
                "随机练习 3题 2026-12-02 10:00:00 0小时0分40秒 随机练习 6题 2026-12-01 10:00:00 0小时1分35秒"));

        tap(hub, R.id.iv_exercise_lxdrb);
        ExaminRankActivity rank = follow(hub, ExaminRankActivity.class);
        // Both rank tabs' fragment views are taken before the wait, which then polls their text.
        View byNumber = fragmentView(rank, ExaminRankNumberFragment.class);
        View byTime = fragmentView(rank, ExaminRankTimeFragment.class);
        waitFor("both ranks", () -> text(byNumber).contains("钱多多") && text(byTime).contains("钱多多"));
        // two finished practices, 95 s + 40 s
        assertEquals("2次", text(byNumber, R.id.tv_eaxmin_rank_my_all_number));
        // 95 s + 40 s = 135 s, shown as 0 hours, 2 minutes and 15 seconds.
        assertEquals("0小时2分15秒", text(byTime, R.id.tv_eaxmin_rank_my_all_number));
    }

    /** The hub's errors book lists what the user answered wrong (a blank of a seeded exam sitting) and deletes the chosen ones. */
    @Test
    public void errorsBookListsWrongAnswersAndDeletes() {
        ExerciseCenterActivity hub = openHub(logIn("13800000052", "exam52"));
        tap(hub, R.id.iv_exercise_cthg);
        ErrorsQuestionActivity book = follow(hub, ErrorsQuestionActivity.class);
        // The book's entries load asynchronously.
        waitFor("the errors book", () -> text(decor(book)).contains("上班时间为上午（ ）点"));
        assertTrue(text(decor(book)), text(decor(book)).contains("新员工入职考试 考试中心 （填空题） 上班时间为上午（ ）点 1 您的答案：十"));

        // The header's right button puts the book into its delete mode, which shows a check box on
        // each entry.
        tap(book, R.id.tv_common_right);
        waitFor("the check boxes", () -> views(decor(book), R.id.cb_del).get(0).getVisibility() == View.VISIBLE);
        views(decor(book), R.id.cb_del).get(0).performClick();
        tap(book, R.id.tv_errors_del);
        waitFor("the question to leave the book", () -> !text(decor(book)).contains("上班时间为上午（ ）点"));
        // The server's list of the user's mistakes is now empty, so the delete reached the server
        // and did not just hide the row.
        assertTrue(((List<?>) serverCall("mistakesOf", userId("13800000052"))).isEmpty());
    }

    /** Guide -> one right answer, one wrong one (the practice ends) -> end screen -> share, all counted by the stand-in. */
    @Test
    public void randomPracticeEndsOnAWrongAnswer() {
        ExerciseCenterActivity hub = openHub(logIn("13800000001", "123456"));
        tap(hub, R.id.iv_exercise_sjlx);
        RandomExerciseGuideActivity guide = follow(hub, RandomExerciseGuideActivity.class);
        // The guide screen's best score comes from the server.
        waitFor("the platform best", () -> text(guide, R.id.tv_random_exercise_guide_all_name).startsWith("平台最佳成绩"));

        tap(guide, R.id.iv_random_start_examin);
        RandomExerciseCenterExamDetailActivity exam = follow(guide, RandomExerciseCenterExamDetailActivity.class);
        // The first question is drawn once its title is not empty.
        waitFor("the first question", () -> !text(exam, R.id.tv_examin_detail_title).isEmpty());
        answerRandom(exam, true);
        // The streak label shows one right answer, so the second question has been drawn.
        waitFor("the next question", () -> text(exam, R.id.tv_examin_detail_count).equals("【连续答对1】"));
        // A wrong answer ends the practice, and the end screen is started.
        answerRandom(exam, false);

        RandomExerciseExaminEndActivity end = follow(exam, RandomExerciseExaminEndActivity.class);
        waitFor("the result", () -> text(end, R.id.tv_exercise_examin_right_num).equals("本次答对1题"));
        List<?> mine = (List<?>) ExamCenterTest.server("practicesOf", userId("13800000001"), 2);
        // The newest practice record is last.
        Object last = mine.get(mine.size() - 1);
        assertEquals(1, (int) ExamCenterTest.<Integer>field(last, "rightNum"));
        // Two questions were answered, and one of them was right.
        assertEquals(2, (int) ExamCenterTest.<Integer>field(last, "allNum"));
        assertTrue(ExamCenterTest.<Boolean>field(last, "done"));

        tap(end, R.id.tv_exercise_examin_share);
        RandomExerciseShareActivity share = follow(end, RandomExerciseShareActivity.class);
        waitFor("the share card", () -> text(share, R.id.tv_special_test_share_num).equals("本次答对1题"));
        assertEquals("张三", text(share, R.id.tv_special_test_share_name));
    }

    /** Right answers go on past the first batch of questions (5), the next batch appended and the streak counting on. */
    @Test
    public void randomPracticeGoesOnPastTheFirstBatch() {
        ExerciseCenterActivity hub = openHub(logIn("13800000001", "123456"));
        tap(hub, R.id.iv_exercise_sjlx);
        RandomExerciseGuideActivity guide = follow(hub, RandomExerciseGuideActivity.class);
        waitFor("the platform best", () -> text(guide, R.id.tv_random_exercise_guide_all_name).startsWith("平台最佳成绩"));

        tap(guide, R.id.iv_random_start_examin);
        RandomExerciseCenterExamDetailActivity exam = follow(guide, RandomExerciseCenterExamDetailActivity.class);
        waitFor("the first question", () -> !text(exam, R.id.tv_examin_detail_title).isEmpty());
        // Six right answers in a row carry the practice past the first batch of five questions.
        for (int right = 1; right <= 6; right++) {
            answerRandom(exam, true);
            String streak = "【连续答对" + right + "】";
            // The streak label and a visible submit button together show that the next question is
            // ready to answer.
            waitFor("the next question after " + right + " right", () -> text(exam, R.id.tv_examin_detail_count).equals(streak)
                    && exam.findViewById(R.id.tv_examin_detail_submit).getVisibility() == View.VISIBLE);
            // The number label is one ahead of the right count; for example, after 5 right it
            // shows "6.", the first question of the second batch.
            assertEquals((right + 1) + ".", text(exam, R.id.tv_examin_detail_num));
        }
        List<?> mine = (List<?>) ExamCenterTest.server("practicesOf", userId("13800000001"), 2);
        assertEquals(6, (int) ExamCenterTest.<Integer>field(mine.get(mine.size() - 1), "rightNum"));
    }

    /** Special practice list -> special test (one question wrong) -> hand in -> score -> share. */
    @Test
    public void specialTestIsScored() {
        ExerciseCenterActivity hub = openHub(logIn("13800000001", "123456"));
        tap(hub, R.id.iv_exercise_zxlx);
        SpecialExerciseActivity specials = follow(hub, SpecialExerciseActivity.class);
        waitFor("the specials", () -> text(decor(specials)).contains("消防安全"));
        // Finds the special's row through its title view; the row is the title's parent.
        View fire = null;
        for (View row : views(decor(specials), R.id.tv_special_title)) {
            if (text(row).equals("消防安全")) fire = (View) row.getParent();
        }
        assertTrue(text(fire).startsWith("消防安全 共4题，已练习"));
        // Opens the special's test rather than its practice.
        fire.findViewById(R.id.tv_special_test).performClick();

        SpecialExerciseTestExamActivity test = follow(specials, SpecialExerciseTestExamActivity.class);
        waitFor("the test paper", () -> test.findViewById(R.id.ll_special_container).getVisibility() == View.VISIBLE);
        // 6011 single (30): A right; 6012 multiple (30): only A, wrong; 6013 true/false (20): B (正确) right; 6014 fill (20): right
        clickOption(test, R.id.tv_examin_item_title, 0);
        tap(test, R.id.tv_examin_detail_next);
        clickOption(test, R.id.tv_examin_item_title, 0);
        tap(test, R.id.tv_examin_detail_next);
        clickOption(test, R.id.iv_examin_item_title, 1);
        tap(test, R.id.tv_examin_detail_next);
        ((EditText) views(test.findViewById(R.id.ll_examin_detail_item), R.id.et_examin_item_content).get(0)).setText("119");
        tap(test, R.id.tv_examin_detail_next);

        // After the last question, the next button shows the answer card dialog.
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.tv_examin_answer_card_submit).performClick();
        // Waits for a dialog other than the card that shows the score: 30 + 20 + 20 = 70 for the
        // three right answers.
        waitFor("the score", () -> ShadowDialog.getLatestDialog() != card
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_test_result_score) != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_test_result_score)).equals("70"));
        List<?> mine = (List<?>) ExamCenterTest.server("practicesOf", userId("13800000001"), 3);
        Object last = mine.get(mine.size() - 1);
        assertEquals(70, (int) ExamCenterTest.<Integer>field(last, "score"));
        // Three of the four questions were right.
        assertEquals(3, (int) ExamCenterTest.<Integer>field(last, "rightNum"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_examin_result_share).performClick();
        SpecialExerciseTestResultShareActivity share = follow(test, SpecialExerciseTestResultShareActivity.class);
        waitFor("the share card", () -> text(share, R.id.tv_special_test_share_score_num).equals("70"));
        assertEquals("消防安全 测试", text(share, R.id.tv_special_test_share_title));
        // 3 of 4 right is 75%; the line break in the message is replaced with a comma so the text
        // compares as one line.
        assertEquals("正确率75%，答对过半，继续加油", text(share, R.id.tv_special_test_share_msg).replace(" \n ", "，"));
    }

    /** Special practice: a special's questions one by one, each marked when submitted; the last one shows how many were right. */
    @Test
    public void specialPracticeMarksEachAnswer() {
        ExerciseCenterActivity hub = openHub(logIn("13800000002", "abc123"));
        tap(hub, R.id.iv_exercise_zxlx);
        SpecialExerciseActivity specials = follow(hub, SpecialExerciseActivity.class);
        // The specials list loads asynchronously.
        waitFor("the specials", () -> text(decor(specials)).contains("用电安全"));
        for (View row : views(decor(specials), R.id.tv_special_title)) {
            if (text(row).equals("用电安全")) ((View) row.getParent()).findViewById(R.id.tv_special_practice).performClick();
        }

        SpecialExerciseNormalExamActivity practice = follow(specials, SpecialExerciseNormalExamActivity.class);
        waitFor("the questions", () -> practice.findViewById(R.id.ll_special_container).getVisibility() == View.VISIBLE);
        clickOption(practice, R.id.iv_examin_item_title, 0);   // 6021 true/false: 错误, right
        tap(practice, R.id.tv_examin_detail_submit);
        // Each answer is marked on submit, and the result panel shows before the next question can
        // be reached.
        waitFor("the first answer marked", () -> practice.findViewById(R.id.ll_examin_detail_result).getVisibility() == View.VISIBLE);
        tap(practice, R.id.tv_examin_detail_next);
        clickOption(practice, R.id.tv_examin_item_title, 0);   // 6022 single: A, wrong (B)
        tap(practice, R.id.tv_examin_detail_submit);

        // After the last answer a result dialog counts the right answers, with 1 of the 2 right.
        waitFor("the result", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_test_result_score) != null
                && text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_test_result_score)).equals("1"));
        assertEquals("/2题", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_special_test_result_unit)));
        List<?> mine = (List<?>) ExamCenterTest.server("practicesOf", userId("13800000002"), 1);
        Object last = mine.get(mine.size() - 1);
        assertEquals(1, (int) ExamCenterTest.<Integer>field(last, "rightNum"));
        // The practice is stored as finished.
        assertTrue(ExamCenterTest.<Boolean>field(last, "done"));
    }

    /** The share screens load pictures through Glide, whose singleton keeps this test's cache folder; let the next test start its own. */
    @AfterClass
    public static void releaseGlide() {
        Glide.tearDown();
    }

    // ---------------------------------------------------------------- helpers

    /** The practice hub, opened from the home tab's function grid (the module is open). */
    private static ExerciseCenterActivity openHub(HomeActivity home) {
        // tapAfterPause and gridItem come from HomeTabTest and find the grid item by its label.
        HomeTabTest.tapAfterPause(HomeTabTest.gridItem(HomeTabTest.grid(home), "练习中心"));
        return follow(home, ExerciseCenterActivity.class);
    }

    /**
     * The window's decor view is the root of everything the activity draws, so a text search over
     * it also covers headers and list rows.
     */
    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the view with this id in the index-th option of the special practice's or test's current question. */
    private static void clickOption(Activity test, int id, int index) {
        // The current question's options are the children of this container, in on-screen order.
        ViewGroup options = test.findViewById(R.id.ll_examin_detail_item);
        options.getChildAt(index).findViewById(id).performClick();
    }

    /** Answers the random practice's current question right (the stand-in's answer) or wrong, and submits it. */
    private static void answerRandom(RandomExerciseCenterExamDetailActivity exam, boolean right) {
        // The question's stem is the key the server uses to return its right answer as a list of
        // letters.
        String stem = text(exam, R.id.tv_examin_detail_title);
        List<?> answer = (List<?>) serverStem(stem);
        // True/false questions are answered through each row's image view, and other questions
        // through the row's text.
        boolean judge = text(exam, R.id.tv_examin_detail_type).contains("判断");
        List<View> rows = views(decor(exam), R.id.ll_examin_item_container);
        boolean chosen = false;
        for (int i = 0; i < rows.size(); i++) {
            String letter = String.valueOf((char) ('A' + i));
            // When right is true, every option whose letter is in the answer is clicked, so a
            // multiple-choice question gets all its letters; for example, answer [A, C] clicks A
            // and C. When right is false, only the first option outside the answer is clicked; for
            // example, answer [B] clicks A and then skips C because chosen is already true.
            if (answer.contains(letter) == right && !(chosen && !right)) {
                rows.get(i).findViewById(judge ? R.id.iv_examin_item_title : R.id.tv_examin_item_title).performClick();
                chosen = true;
            }
        }
        exam.findViewById(R.id.tv_examin_detail_submit).performClick();
    }

    private static Object serverStem(String stem) {
        try {
            // Reflective failures become an AssertionError, so the test fails with the cause
            // attached.
            return ClassLoader.getSystemClassLoader().loadClass("server.ExamApi").getMethod("randomAnswerOf", String.class).invoke(null, stem);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object serverCall(String method, int arg) {
        try {
            // Calls a static ExamApi method that takes one int, such as the user id for
            // mistakesOf.
            return ClassLoader.getSystemClassLoader().loadClass("server.ExamApi").getMethod(method, int.class).invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
