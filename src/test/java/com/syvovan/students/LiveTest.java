package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveAudienceActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveAudienceAskFragment;
import com.syvovan.students.home_tab.tab_home.live.LiveHistoryActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveListActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveManagerActivity;
import com.syvovan.students.home_tab.tab_home.live.MemberListActivity;
import com.syvovan.students.huanxin.live.HxLiveManager;
import com.norvino.dialog.TipsDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Live classes: the live list (the home grid's liveCourse opens it by its Intent), entering a live and its playback
 * the way course detail does (HxLiveManager), and the teacher's live management (no caller: started by its Intent).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }


    @Test
    public void liveListShowsCoursesWithALiveAndOpensTheCourse() {
        AppTestSupport.logIn("13800000001", "123456");
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        assertEquals("直播列表", ((TextView) list.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.recyclerview_live_list);
        waitFor("the live list", () -> texts(rv).contains("安全生产基础"));
        assertTrue(texts(rv).contains("班组管理实务"));
        View first = row(rv, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.mImageViewLivingState).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.mImageViewLivingState).getVisibility());

        first.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getExtras().getString("course_id"));
    }

    /** The course on air shows its live as a task row; the row enters the room. */
    @Test
    public void enteringALiveSignsIntoTheRoomShowsItsChatAndSendsAMessage() {
        AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.grantAllPermissions();
        LiveAudienceActivity live = follow(tapLiveRow("安全生产基础", 0, 4, "正在直播"), LiveAudienceActivity.class);
        assertEquals("501", live.getIntent().getStringExtra("LIVE_ID"));

        waitFor("the room", () -> live.findViewById(R.id.recyclerview_live_chat) != null);
        RecyclerView chat = live.findViewById(R.id.recyclerview_live_chat);
        waitFor("the chat of the room", () -> texts(chat).contains("同学们好，直播马上开始"));
        AppTestSupport.type(live, R.id.et_audience_chat, "老师好，听得很清楚");
        live.findViewById(R.id.iv_audience_send).performClick();
        waitFor("the message in the chat", () -> texts(chat).contains("老师好，听得很清楚"));
        // the room shows a sent message before the app hands it to the server
        waitFor("the message kept", () -> talksOf("501").contains("13800000001: 老师好，听得很清楚"));

        AppTestSupport.type(live, R.id.et_audience_chat, "有人要代开发票吗");
        live.findViewById(R.id.iv_audience_send).performClick();
        waitFor("the refusal", () -> "发送内容包含敏感词".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(talksOf("501").stream().noneMatch(t -> t.contains("代开发票")));
    }

    @Test
    public void aQuestionAskedInTheRoomIsListedAsAskedByMe() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.grantAllPermissions();
        HxLiveManager.init().initHxCourseLiveState(home, "501", "201", "300", 0);
        LiveAudienceActivity live = follow(home, LiveAudienceActivity.class);
        waitFor("the room", () -> live.findViewById(R.id.tab_live_audience) != null
                && ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.tab_live_audience)).getTabCount() == 2);
        ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.tab_live_audience)).getTabAt(1).select();
        AppTestSupport.type(live, R.id.et_audience_chat, "消防通道可以堆放货物吗？");
        live.findViewById(R.id.iv_audience_send).performClick();
        RecyclerView asks = askFragment(live).getView().findViewById(R.id.recyclerview_live_chat);
        waitFor("the question", () -> texts(asks).contains("消防通道可以堆放货物吗？"));
        assertTrue(texts(asks).contains("1提问·未回答"));
    }

    /** A question the server refuses (only blanks) neither crashes the room nor keeps the next one from going. */
    @Test
    public void aRefusedQuestionLetsTheNextOneBeAsked() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.grantAllPermissions();
        HxLiveManager.init().initHxCourseLiveState(home, "501", "201", "300", 0);
        LiveAudienceActivity live = follow(home, LiveAudienceActivity.class);
        waitFor("the room", () -> live.findViewById(R.id.tab_live_audience) != null
                && ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.tab_live_audience)).getTabCount() == 2);
        ((com.google.android.material.tabs.TabLayout) live.findViewById(R.id.tab_live_audience)).getTabAt(1).select();
        AppTestSupport.type(live, R.id.et_audience_chat, "   ");
        live.findViewById(R.id.iv_audience_send).performClick();
        AppTestSupport.type(live, R.id.et_audience_chat, "灭火器多久检查一次？");
        RecyclerView asks = askFragment(live).getView().findViewById(R.id.recyclerview_live_chat);
        // a tap while the refused question is still on its way is ignored, so the user taps again until it goes
        waitFor("the question", () -> {
            if (!texts(asks).contains("灭火器多久检查一次？")) live.findViewById(R.id.iv_audience_send).performClick();
            return texts(asks).contains("灭火器多久检查一次？");
        });
    }

    private static LiveAudienceAskFragment askFragment(LiveAudienceActivity live) {
        for (androidx.fragment.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveAudienceAskFragment) return (LiveAudienceAskFragment) f;
        }
        throw new AssertionError("no ask tab");
    }

    @Test
    public void inTheRoomTheMembersAreListedAndFreeGiftsCountDown() {
        HomeActivity home = AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.grantAllPermissions();
        HxLiveManager.init().initHxCourseLiveState(home, "501", "201", "300", 0);
        LiveAudienceActivity live = follow(home, LiveAudienceActivity.class);
        waitFor("the room", () -> live.findViewById(R.id.recyclerview_live_chat) != null);

        live.findViewById(R.id.tv_audience_member).performClick();
        MemberListActivity members = follow(live, MemberListActivity.class);
        RecyclerView memberList = members.findViewById(R.id.recyclerview_member);
        waitFor("the members", () -> texts(memberList).contains("张三"));

        live.findViewById(R.id.iv_gift_list).performClick();
        RecyclerView gifts = live.findViewById(R.id.mRecyclerViewGift);
        waitFor("the gifts", () -> texts(gifts).containsAll(java.util.Arrays.asList("鲜花", "掌声", "奖杯")));
        TextView free = live.findViewById(R.id.mQMUIRoundButtonGiftFreeNum);
        String before = free.getText().toString();
        live.findViewById(R.id.mQMUIRoundButtonGiftSend).performClick();
        waitFor("one free gift fewer", () -> !free.getText().toString().equals(before));
        int left = Integer.parseInt(before.replaceAll("[^0-9]", "")) - 1;
        assertEquals("限免" + left + "次", free.getText().toString());
    }

    /** A course of the live list shows its finished live as a task row; the row opens its playback with the recordings and chat. */
    @Test
    public void aCoursesLiveRowEntersTheLive() {
        AppTestSupport.logIn("13800000001", "123456");
        LiveHistoryActivity playback = follow(tapLiveRow("班组管理实务", 1, 2, "历史直播"), LiveHistoryActivity.class);
        assertEquals("502", playback.getIntent().getStringExtra("LIVE_ID"));
        waitFor("the kept chat", () -> texts(playback.findViewById(R.id.recyclerview_chat)).contains("班组管理第一讲"));
        RecyclerView recordings = playback.findViewById(R.id.recyclerview_history);
        waitFor("the recordings", () -> recordings.getAdapter() != null && recordings.getAdapter().getItemCount() == 2);
    }

    /** The list's course whose live has not started shows it so; its row says so and enters no room. */
    @Test
    public void aLiveNotStartedYetSaysSo() {
        AppTestSupport.logIn("13800000001", "123456");
        CourseDetailActivity detail = tapLiveRow("门店服务礼仪", 2, 1, "尚未开始");
        waitFor("the notice", () -> "直播尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.assertNoScreenStarted(detail);
    }

    /**
     * A student enters live 501's room; the teacher (signed into IM by entering the live too: the IM stand-in
     * has one user per JVM) starts a sign-in; the student, logged in again, opens the room and is back in IM: the
     * room shows the 签到 prompt kept for them, the student signs in and the teacher's list counts the response.
     */
    @Test
    public void theTeacherStartsASignInFromLiveManagement() {
        HomeActivity student = AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.grantAllPermissions();
        HxLiveManager.init().initHxCourseLiveState(student, "501", "201", "300", 0);
        Intent[] room = new Intent[1];
        waitFor("the student in the room", () -> (room[0] = shadowOf(student).getNextStartedActivity()) != null);
        HomeActivity teacher = AppTestSupport.logIn("13800000002", "abc123");
        HxLiveManager.init().initHxCourseLiveState(teacher, "501", "201", "300", 0);
        waitFor("the teacher in IM", () -> shadowOf(teacher).getNextStartedActivity() != null);
        int before = signInCount("501");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveManagerActivity.class);
        intent.putExtra("LIVEID", "501");
        intent.putExtra("IS_LIVING", true);
        LiveManagerActivity manager = Robolectric.buildActivity(LiveManagerActivity.class, intent).setup().get();
        assertEquals("直播管理", ((TextView) manager.findViewById(R.id.tv_common_title)).getText().toString());
        waitFor("the sign-in tab", () -> manager.findViewById(R.id.iv_live_manage_member_signin) != null);
        AppTestSupport.tap(manager, R.id.iv_live_manage_member_signin);
        // the room's 签到 command goes out (from the teacher's IM, which the next login signs out) with the toast of the
        // reply; the list's polling can show the sign-in before that
        waitFor("the sign-in sent to the room", () -> ShadowToast.showedToast("发起签到成功"));
        waitFor("the new sign-in", () -> signInCount("501") == before + 1);
        RecyclerView signIns = manager.findViewById(R.id.recyclerview_signin);
        waitFor("the sign-in list", () -> texts(signIns).stream().anyMatch(t -> t.startsWith("发起时间：")));

        HomeActivity again = AppTestSupport.logIn("13800000001", "123456");
        LiveAudienceActivity back = Robolectric.buildActivity(LiveAudienceActivity.class, room[0]).setup().get();
        // the room takes its commands once its info (the chat room's id) has come
        waitFor("the room", () -> back.findViewById(R.id.recyclerview_live_chat) != null);
        HxLiveManager.init().initHxCourseLiveState(again, "501", "201", "300", 0);
        waitFor("the 签到 prompt", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("签到", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips_i_know).performClick();
        waitFor("the response counted", () -> texts(signIns).contains("响应人数：1"));
    }

    /** With no sign-in running on the live, the teacher's sign-in tab stops asking the server for its list. */
    @Test
    public void theSignInTabStopsAskingForItsListWhenNoSignInRuns() {
        signInTab("503");
        seconds(1);
        long asked = signInListAsks("503");
        seconds(3);
        assertEquals(asked, signInListAsks("503"));
    }

    /** A second tap on 签到 while the first sign-in's countdown still reads 30 leaves the list asked for once a second. */
    @Test
    public void aSecondSignInTapDoesNotDoubleTheListPolling() {
        LiveManagerActivity manager = signInTab("502").get();
        int toasts = ShadowToast.shownToastCount();
        AppTestSupport.tap(manager, R.id.iv_live_manage_member_signin);
        waitFor("the first sign-in", () -> ShadowToast.shownToastCount() == toasts + 1);
        AppTestSupport.tap(manager, R.id.iv_live_manage_member_signin);
        waitFor("the second sign-in", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("发起签到成功", ShadowToast.getTextOfLatestToast());
        long asked = signInListAsks("502");
        seconds(3);
        assertTrue(signInListAsks("502") - asked <= 3);
    }

    /** The teacher starts a sign-in and leaves live management before the server answers: no crash, no more asking. */
    @Test
    public void leavingLiveManagementWhileASignInStartsStopsItsTab() {
        ActivityController<LiveManagerActivity> manager = signInTab("504");
        AppTestSupport.tap(manager.get(), R.id.iv_live_manage_member_signin);
        manager.pause().stop().destroy();
        waitFor("the sign-in started", () -> signInCount("504") == 1);
        seconds(1);
        long asked = signInListAsks("504");
        seconds(3);
        assertEquals(asked, signInListAsks("504"));
    }

    /** The teacher's live management of a live on air, its sign-in tab at rest (first list fetched, no sign-in running). */
    private static ActivityController<LiveManagerActivity> signInTab(String liveId) {
        AppTestSupport.logIn("13800000002", "abc123");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveManagerActivity.class);
        intent.putExtra("LIVEID", liveId);
        intent.putExtra("IS_LIVING", true);
        ActivityController<LiveManagerActivity> manager = Robolectric.buildActivity(LiveManagerActivity.class, intent).setup();
        waitFor("the sign-in list asked for", () -> signInListAsks(liveId) > 0);
        seconds(2);
        return manager;
    }

    /** Lets the main looper run `n` seconds, one at a time, with time for the replies asked for to come. */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            HomeTabTest.pause(200);
        }
    }

    /** How many times the app has asked for the sign-in list of a live (each request is logged under "Retrofit"). */
    private static long signInListAsks(String liveId) {
        return ShadowLog.getLogsForTag("Retrofit").stream().filter(l -> l.msg.contains("ease_live_signlist_id=" + liveId)).count();
    }

    /** The live list's course at `row` opens its detail (`taskRows` rows); the first, its live, shows `state` and is tapped. */
    private static CourseDetailActivity tapLiveRow(String course, int row, int taskRows, String state) {
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_live_list);
        waitFor("the live list", () -> texts(rv).contains(course));
        row(rv, row).performClick();
        CourseDetailActivity detail = follow(list, CourseDetailActivity.class);
        ListView tasks = detail.findViewById(R.id.lv_course_list);
        waitFor("the live row", () -> tasks.getAdapter().getCount() == taskRows);
        assertEquals(state, ((TextView) tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_type)).getText().toString());
        HomeTabTest.pause(1050);    // the course rows refuse a tap within 1 s of the last one (of any screen)
        tasks.performItemClick(null, 0, 0);
        return detail;
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown by the rows of a list. */
    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getAdapter() == null) return out;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> talksOf(String liveId) {
        return (List<String>) serverCall("talksOf", liveId);
    }

    private static int signInCount(String liveId) {
        return (Integer) serverCall("signInCount", liveId);
    }

    private static Object serverCall(String method, String arg) {
        try {
            return ClassLoader.getSystemClassLoader().loadClass("server.LiveApi").getMethod(method, String.class).invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
