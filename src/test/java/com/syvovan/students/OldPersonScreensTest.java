/*
 * Robolectric tests for person-page screens, logged in against a shared test server. Activities
 * are launched with the Intent extras their callers send, and fragments are attached to a bare
 * FragmentActivity host. Each test waits for the asynchronous load and then reads views or adapter
 * items. titlesShownBy is the common path for the waterfall fragments: it attaches the fragment,
 * waits for the first page, and binds every position by hand to collect titles. One test makes its
 * taps while holding the server lock and only afterwards waits for the post.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.ui.person.activity.FindFileDetailActivity;
import com.syvovan.students.ui.person.activity.ReciveLikeActivity;
import com.syvovan.students.ui.person.fragment.FindLikeFragment;
import com.syvovan.students.ui.person.fragment.HisLikeFragment;
import com.syvovan.students.ui.person.fragment.MyMeansFragment;
import com.syvovan.students.ui.person.fragment.MySendFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The old version's screens of ui/person, each started by the Intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class OldPersonScreensTest {

    /**
     * Starts the server once for every test in the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** As the old community list (fragment/FollowFragment) opens a file post. */
    @Test
    public void fileDetailShowsThePostAndTakesAComment() {
        AppTestSupport.logIn("13800000001", "123456");
        // Opens post 503 as a file post, with "fans" as the type extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindFileDetailActivity.class)
                .putExtra(FindFileDetailActivity.TaskId, 503).putExtra("type", "fans");
        FindFileDetailActivity screen = Robolectric.buildActivity(FindFileDetailActivity.class, intent).setup().get();
        // A non-empty title means the post has been bound, so the other fields can be read right
        // after.
        waitFor("the post", () -> text(screen.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        View page = screen.getWindow().getDecorView();
        assertEquals("服务话术手册", text(page, R.id.tv_title));
        assertEquals("常见客户问题的回答", text(page, R.id.tv_introduce));
        assertEquals("王五", text(page, R.id.tv_name));
        // The file section is shown for this post.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_file).getVisibility());

        // The nanoTime suffix makes the text unique, so a comment left by an earlier run cannot
        // satisfy the wait below.
        String comment = "话术第三条很实用 " + System.nanoTime();
        ((EditText) screen.findViewById(R.id.et_input)).setText(comment);
        screen.findViewById(R.id.iv_send).performClick();
        ListView list = screen.findViewById(R.id.lv_comment);
        // Scans every adapter item for a CommentBean.DataBean with exactly this content; items of
        // other types are skipped.
        waitFor("the comment in the list", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.syvovan.students.bean.CommentBean.DataBean
                        && comment.equals(((com.syvovan.students.bean.CommentBean.DataBean) item).getContent())) return true;
            }
            return false;
        });
    }

    /** A file post's like and more buttons tapped before the post has arrived (it crashed on the unknown like state and author); the menu shows without 删除. */
    @Test
    public void fileDetailButtonsBeforeThePostArrives() {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindFileDetailActivity.class)
                .putExtra(FindFileDetailActivity.TaskId, 503).putExtra("type", "fans");
        FindFileDetailActivity screen;
        // Both taps are made inside the block synchronized on AppTestSupport.serverLock(). The
        // post's title is only awaited after the lock is released.
        synchronized (AppTestSupport.serverLock()) {
            screen = Robolectric.buildActivity(FindFileDetailActivity.class, intent).setup().get();
            screen.findViewById(R.id.right_icon_btn).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The menu opened at this point hides the delete entry.
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_find_delete).getVisibility());
            ShadowDialog.getLatestDialog().dismiss();
            // a later frame: the view binder takes one click a frame
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.iv_like).performClick();
        }
        // The wait confirms that the screen came through both taps and still binds the post.
        waitFor("the post", () -> "服务话术手册".equals(text(screen.getWindow().getDecorView(), R.id.tv_title)));
    }

    /** The titles the fragment's waterfall grid shows once its first page has loaded. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> titlesShownBy(Fragment fragment) {
        // Each call builds its own host activity, so the fragments checked in turn never share
        // one.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = host.findViewById(R.id.rv_pubu);
        waitFor("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, using that position's view
            // type, instead of reading laid-out children. This way items outside the visible area
            // are counted too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(text(holder.itemView, R.id.tv_text));
        }
        return titles;
    }

    /** The person page's waterfall lists (liked finds of a user, own shares, collected finds). */
    @Test
    public void personWaterfallListsShowWhatTheyLoad() {
        AppTestSupport.logIn("13800000001", "123456");
        // as the old FindMyActivity opens a user's page: the user id in the arguments
        FindLikeFragment liked = new FindLikeFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", "1003");
        liked.setArguments(args);
        // Only membership is checked, so neither the order nor the other titles matter.
        assertTrue(titlesShownBy(liked).contains("服务话术手册"));
        assertTrue(titlesShownBy(MySendFragment.newInstance("send")).contains("新品陈列技巧"));
        assertTrue(titlesShownBy(MyMeansFragment.newInstance("means")).contains("橱窗布置分享"));
        // The means list and the like list are each expected to hold this same title.
        assertTrue(titlesShownBy(HisLikeFragment.newInstance("like")).contains("橱窗布置分享"));
    }

    /** The old likes list (ReciveLikeActivity), started with the list type as its callers send it. */
    @Test
    public void receivedLikesListShowsWhoLiked() {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReciveLikeActivity.class)
                .putExtra(MessageCenterActivity.TYPE, MineFragment.ReceiveLike);
        ReciveLikeActivity screen = Robolectric.buildActivity(ReciveLikeActivity.class, intent).setup().get();
        // Checked right after setup, before any wait, so the header comes from the Intent's type
        // and not from loaded data.
        assertEquals("我的获赞", text(screen.getWindow().getDecorView(), R.id.head_title));
        ListView list = screen.findViewById(R.id.lv_credit_history);
        waitFor("the likes", () -> list.getAdapter().getCount() > 0);
        // tv_credit shows the count of likes received.
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_credit));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", text(row, R.id.tv_name));
        // The row time is shown to the minute, in year-month-day hour:minute form.
        assertEquals("2026-12-03 08:00", text(row, R.id.tv_time));
    }
}
