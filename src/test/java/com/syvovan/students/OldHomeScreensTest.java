/*
 * Robolectric tests that log in a fixed account against a test server, then start a routing
 * activity or attach a fragment to a bare FragmentActivity host. Each test checks what the screen
 * shows or which activity it starts next. Screens fill their lists asynchronously, so each test
 * first polls with waitFor until an adapter reaches the expected count, and only then reads rows
 * through getView. Preference flags written in one step stay stored for the later Main launches in
 * the same test, so the routing checks depend on running in the order written.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.account.RegisterActivity;
import com.syvovan.students.home_tab.tab_mine.account.WaitingActivity;
import com.syvovan.students.ui.Main;
import com.syvovan.students.ui.contacts.contact.ContactsFragment;
import com.syvovan.students.ui.home.fragment.IndexFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The old version's screens of ui/ (Main), ui/contacts and ui/home, each started as its host starts it. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

    /**
     * Starts the server once for the whole class, since every screen here loads its data from it.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Reads and consumes the next Intent the activity asked to start, as recorded by Robolectric's
     * shadow rather than actually launched. If nothing was started the Intent is null and the test
     * fails with a NullPointerException.
     */
    private static String startedBy(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /**
     * Uses commit rather than apply, so the boolean "first" is written synchronously before the
     * next activity reads that preferences file.
     */
    private static void flag(String prefs, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putBoolean("first", value).commit();
    }

    /** ui/Main: the old router sends a fresh install to the guide, a registered user with a session home. */
    @Test
    public void mainRoutesByTheStoredStage() {
        // With no flags stored, Main routes to WaitingActivity and also finishes itself.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(WaitingActivity.class.getName(), startedBy(main));
        assertEquals(true, main.isFinishing());

        // Setting these two flags moves routing to RegisterActivity. The flags are never cleared,
        // so the third launch below sees all three.
        flag("waitting", true);
        flag("Invitation", true);
        main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), startedBy(main));

        // With "register" also set and a logged-in session, the same router now chooses
        // HomeActivity.
        flag("register", true);
        AppTestSupport.logIn("13800000001", "123456");
        main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(HomeActivity.class.getName(), startedBy(main));
    }

    /** ui/contacts: the contacts list is sorted by the pinyin initial under letter headers; a tap shows the members. */
    @Test
    public void contactsListSortedByInitialAndOpensAnOrg() {
        AppTestSupport.logIn("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactsFragment()).commitNow();
        ListView list = host.findViewById(R.id.lv_contacts);
        // Requires exactly four orgs; any other count never satisfies the condition, and the wait
        // gives up.
        waitFor("the contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView letter = row.findViewById(R.id.tv_contacts_letter);
            // A row whose letter header is hidden contributes only its city, so each entry reads
            // either "letter city" or just "city".
            rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.tv_contacts_city)).getText());
        }
        // The row starting with a digit gets the "#" header and sorts after the lettered rows.
        assertEquals("[B 北京总部, C 长沙门店, H 杭州门店, # 5号仓库]", rows.toString());

        list.performItemClick(null, 0, 0);
        // The row view is rebuilt after the tap, so it reflects the adapter's updated expanded
        // state rather than the view bound before the click.
        View beijing = list.getAdapter().getView(0, null, list);
        android.widget.LinearLayout members = beijing.findViewById(R.id.ll_contacts_person);
        assertEquals(View.VISIBLE, members.getVisibility());
        // Members are checked by child index, so their order inside the layout is part of the
        // assertion.
        assertEquals("陈晨", ((TextView) members.getChildAt(0).findViewById(R.id.tv_contacts_name)).getText().toString());
        assertEquals("赵敏", ((TextView) members.getChildAt(1).findViewById(R.id.tv_contacts_name)).getText().toString());
        // a second tap on the same org folds it again
        list.performItemClick(null, 0, 0);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ll_contacts_person).getVisibility());

        // a search lists the matching people with their org, without the letter bar
        android.widget.EditText search = host.findViewById(R.id.et_search);
        search.setText("王");
        // Fires the search through the editor action, the same path the keyboard's search key
        // takes.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search result", () -> list.getAdapter().getCount() == 1);
        View found = list.getAdapter().getView(0, null, list);
        assertEquals("王五", text(found, R.id.tv_contacts_name));
        assertEquals("上海门店", text(found, R.id.tv_contacts_content));
        // While search results are shown, the letter sidebar is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.sidrbar).getVisibility());
        // a found person's chat
        list.performItemClick(found, 0, 0);
        // Opening the found person leads to chat, and the shared ChatTest check confirms the
        // closed-chat notice.
        ChatTest.assertChatClosedNotice();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** ui/home: the old home page shows its tasks and trainings, recommended courses, news and the live class. */
    @Test
    public void oldHomePageShowsWhatItLoads() {
        AppTestSupport.logIn("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IndexFragment.newInstance()).commitNow();
        ListView tasks = host.findViewById(R.id.lv_task_training);
        // Only the task list is awaited. The courses, news and live title below are read without
        // waiting, so they must already be bound once the tasks show two rows.
        waitFor("the home page", () -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        assertEquals("新店长90天成长任务", text(tasks.getAdapter().getView(0, null, tasks), R.id.tv_task_title));
        assertEquals("2026-12-01至2026-12-31", text(tasks.getAdapter().getView(0, null, tasks), R.id.tv_task_time));
        assertEquals("华东区门店经理集训", text(tasks.getAdapter().getView(1, null, tasks), R.id.tv_task_title));
        android.widget.GridView courses = host.findViewById(R.id.gv_recommend_courses);
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("安全生产基础", text(courses.getAdapter().getView(0, null, courses), R.id.tv_carouse_title));
        ListView news = host.findViewById(R.id.lv_consultation);
        assertEquals("门店服务标准升级", text(news.getAdapter().getView(0, null, news), R.id.tv_notice_title));
        assertEquals("冬季新品讲解直播", ((TextView) host.findViewById(R.id.tv_living_title)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_living_title).getVisibility());

        // a recommended course opens the course detail of the main version
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        // The course tap starts CourseDetailActivity and passes the course id as a String extra
        // under "course_id".
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(com.syvovan.students.home_tab.tab_course.CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getExtras().getString("course_id"));
    }
}
