/*
 * Robolectric tests that drive several app screens against a local server started once for the
 * class, checking both what the screens show and what the server stored. Each test logs in, builds
 * an activity from the Intent its caller would send, then polls with waitFor until asynchronous
 * replies have been drawn. It moves to the next screen with AppTestSupport.follow. Server state is
 * read by reflection on classes loaded from the system class loader, so the test needs no
 * compile-time link to them. Static state is set by the helpers before each use: the file fields
 * of MediaStoreProvider, and the history and offline flags of the course paper classes.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnLineTaskListActivity;
import com.syvovan.students.ui.home.onlinetask.TaskDetailActivity;
import com.syvovan.students.ui.home.videolist.VideoListActivity;
import com.syvovan.students.ui.person.activity.PublishContentActivity;
import com.syvovan.students.ui.person.activity.SelectPhotoOrVideoActivity;
import com.syvovan.students.ui.person.activity.WebViewActivity;
import com.syvovan.students.ui.train.activity.AnswerCardActivity;
import com.syvovan.students.ui.train.activity.CoursePaperActivity;
import com.syvovan.students.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperJudge;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperSingle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.time.Duration;

/** The old version's own jobs, each started by the Intent its caller sends, after the app's login. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * Runs once for the whole class, so every test shares one server and one set of find records;
     * a test that adds data, such as a comment or a post, leaves it there for later tests.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
        // the community's store is reloaded when FindApi registers: this area's videos go in after it
        ClassLoader.getSystemClassLoader().loadClass("server.OldScreensApi").getMethod("addFindRecords").invoke(null);
    }

    /** Taps the view: a down and an up at its centre, sent to the window's root as a finger would. */
    private static void touch(View view) {
        // a while after any earlier tap, so that two taps are not one double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getLocationInWindow gives the view's top-left in window coordinates, and half the width
        // and height are added to reach the centre. For example, a 60×40 view at (100, 400) is
        // tapped at (130, 420).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sending the events to the root view rather than to the view itself makes them pass
        // through normal hit-testing, so parents that intercept touches see them as they would a
        // finger.
        View root = view.getRootView();
        // Both events share the down time t, and the up is stamped 50 ms later, which reads as a
        // short tap and not a long press.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The n-th comment list opened so far. */
    private static ListView commentList(int n) {
        // A one-element array lets the lambda hand its result out, since a captured local must be
        // effectively final.
        ListView[] found = new ListView[1];
        waitFor("comment list " + n, () -> {
            int seen = 0;
            // getShownDialogs keeps every dialog shown in this test in order, including dismissed
            // ones. Counting only those that hold a comment list therefore finds the n-th comment
            // sheet even after earlier ones were closed.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                ListView l = d.findViewById(R.id.list_comment);
                // seen grows only for dialogs with a list, and the list is recorded only when seen
                // equals n. Dialogs after the n-th cannot replace it, because seen has already
                // passed n.
                if (l != null && ++seen == n) found[0] = l;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Old screen: a video of "received likes" opens the video list; it plays, shows its comments and takes one. */
    @Test
    public void videoListPlaysAndTakesAComment() {
        // Every screen below talks to the server as this logged-in user.
        AppTestSupport.logIn("13800000001", "123456");
        // as ReceiveLikeActivity opens a liked video
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("findId", "9101").putExtra("type", "user");
        // setup() drives create, start, resume and visible, so the views are laid out and can be
        // found and measured.
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_videoList);
        // Waits for a laid-out child as well as the item count, because getChildAt(0) below needs
        // a row that is already bound.
        waitFor("the two videos of the list", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View page = list.getChildAt(0);
        assertEquals("三分钟学会门店陈列", ((TextView) page.findViewById(R.id.tv_item_videoDescription)).getText().toString());
        assertEquals("李四", ((TextView) page.findViewById(R.id.tv_item_userNick)).getText().toString());
        // The video starts with one comment, the same one the dialog below must list.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_item_commentNum)).getText().toString());
        // the first video starts: its cover gives way to the player
        waitFor("the first video to play", () -> page.findViewById(R.id.img_item_videoCover).getVisibility() == View.GONE);

        // the comment button lists the video's comments
        touch(page.findViewById(R.id.ic_item_comment));
        // The first comment sheet shown in this test.
        ListView comments = commentList(1);
        waitFor("the comments", () -> comments.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter, so the check does
        // not depend on the list having laid out its children.
        assertEquals("讲得很清楚", ((TextView) comments.getAdapter().getView(0, null, comments)
                .findViewById(R.id.tv_comment_content)).getText().toString());
        // Dismissed so that the second tap opens a new sheet, which commentList(2) then finds as
        // the second one.
        ShadowDialog.getLatestDialog().dismiss();

        // writing a comment: the input opens, the text is sent, the count goes up
        screen.findViewById(R.id.btn_videoList_input).performClick();
        // The popup must already be shown by the click above, because the latest popup window is
        // read at once without waiting.
        PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.edt_comment_input)).setText("学到了");
        input.getContentView().findViewById(R.id.btn_comment_sendComment).performClick();
        // The row is looked up again on each poll, because the RecyclerView may rebind its first
        // child when the count changes.
        waitFor("the new comment count", () ->
                "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_commentNum)).getText().toString()));

        // the server keeps it: the comment list now has both
        touch(list.getChildAt(0).findViewById(R.id.ic_item_comment));
        // The second sheet, opened after the comment was sent, so its list comes from a new
        // request to the server.
        ListView again = commentList(2);
        waitFor("both comments", () -> again.getAdapter().getCount() == 2);
        boolean mine = false;
        // The order of the two comments is not assumed: the loop ORs a match over both rows.
        for (int i = 0; i < 2; i++) {
            mine |= "学到了".equals(((TextView) again.getAdapter().getView(i, null, again)
                    .findViewById(R.id.tv_comment_content)).getText().toString());
        }
        assertTrue(mine);
    }

    /** The device's media store: two pictures in DCIM/Camera, a 10 s and a 20 s video in DCIM/Video. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * These are set by openPicker before the provider is registered. query reads them on every
         * call, so they must hold files before the picker queries.
         */
        static File picture1, picture2, shortVideo, longVideo;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by URI path alone, ignoring projection, selection and sort order. An images path
         * gets the two pictures, a thumbnails path gets no rows, and any other path gets the two
         * videos.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.contains("images")) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME});
                c.addRow(new Object[]{1, picture1.getPath(), picture1.length(), picture1.getName()});
                c.addRow(new Object[]{2, picture2.getPath(), picture2.length(), picture2.getName()});
                return c;
            }
            if (path.contains("thumbnails")) {
                // The thumbnail cursor has the columns but no rows, so no video has a thumbnail.
                return new MatrixCursor(new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID});
            }
            // Durations are in milliseconds: 20000 is 20 s and 10000 is 10 s. The long video is
            // row 0, and onlyShortVideosArePublished relies on the picker keeping this order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION});
            c.addRow(new Object[]{3, "long", longVideo.getPath(), longVideo.length(), 20000});
            c.addRow(new Object[]{4, "short", shortVideo.getPath(), shortVideo.length(), 10000});
            return c;
        }

        /**
         * The provider is read-only: type lookups return null, and insert, delete and update
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes the bytes to a folder under the app's cache dir. mkdirs is harmless when the folder
     * already exists, and Files.write replaces an earlier file of the same name, so repeated calls
     * across tests start from the same content.
     */
    private static File file(String dir, String name, byte[] bytes) throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getCacheDir(), dir);
        d.mkdirs();
        File f = new File(d, name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Opens the picker as the find page's publish button does (type "find"), over the media store above. */
    private static SelectPhotoOrVideoActivity openPicker() throws Exception {
        MediaStoreProvider.picture1 = file("DCIM/Camera", "a.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        MediaStoreProvider.picture2 = file("DCIM/Camera", "b.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 2});
        MediaStoreProvider.longVideo = file("DCIM/Video", "long.mp4", new byte[]{0, 0, 0, 1});
        MediaStoreProvider.shortVideo = file("DCIM/Video", "short.mp4", new byte[]{0, 0, 0, 2});
        // Registers the provider under MediaStore.AUTHORITY, so content queries to media store
        // URIs in this test reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Code that checks the external storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoOrVideoActivity.class).putExtra("type", "find");
        return Robolectric.buildActivity(SelectPhotoOrVideoActivity.class, intent).setup().get();
    }

    /**
     * The server's post list is untyped across the reflective call, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> postTitled(String title) {
        try {
            // Reads the posts of user 1001 and returns the first whose title matches, or null when
            // none does. Reflective failures become an AssertionError, so the test fails with the
            // cause attached.
            List<Map<String, Object>> posts = (List<Map<String, Object>>) ClassLoader.getSystemClassLoader()
                    .loadClass("server.OldScreensApi").getMethod("postsOf", int.class).invoke(null, 1001);
            for (Map<String, Object> p : posts) if (title.equals(p.get("title"))) return p;
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Old screen: two pictures picked in the find page's picker are uploaded and published as one post. */
    @Test
    public void picturesArePickedAndPublished() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        SelectPhotoOrVideoActivity picker = openPicker();
        GridView grid = picker.findViewById(R.id.gridview);
        // The grid's adapter is set only after the media query returns, so both its presence and
        // its count are awaited.
        waitFor("the pictures of DCIM/Camera", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The title shows the name of the pictures' folder.
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // Selects positions 0 and 1; the next button then counts the two selections.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("下一步(2)", ((TextView) picker.findViewById(R.id.iv_next)).getText().toString());
        picker.findViewById(R.id.iv_next).performClick();

        PublishContentActivity publish = AppTestSupport.follow(picker, PublishContentActivity.class);
        GridView chosen = publish.findViewById(R.id.gv_publish_content);
        assertEquals(3, chosen.getAdapter().getCount()); // two pictures and the add tile
        // Publishing with no title only shows a toast; nothing is sent and the screen stays open.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_publish_title)).setText("旧版发布的图片");
        ((EditText) publish.findViewById(R.id.et_publish_content)).setText("门店新陈列");
        publish.findViewById(R.id.tv_publish).performClick();
        // The screen finishes only after the server has taken the post, so this wait orders the
        // server check below after the upload.
        waitFor("the publish screen to close", publish::isFinishing);

        Map<String, Object> post = postTitled("旧版发布的图片");
        assertEquals("image", post.get("find_type"));
        assertEquals(2, ((List<?>) post.get("url")).size());
        // The post's cover is its first uploaded picture.
        assertEquals(((List<?>) post.get("url")).get(0), post.get("cover"));
    }

    /** A video over 15 s is refused; a shorter one goes to the publish screen and is published as a video. */
    @Test
    public void onlyShortVideosArePublished() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        SelectPhotoOrVideoActivity picker = openPicker();
        GridView pictures = picker.findViewById(R.id.gridview);
        waitFor("the pictures", () -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);
        picker.findViewById(R.id.tv_select_video).performClick();
        // Runs the work posted by the switch, so that the grid is refilled with videos before it
        // is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = picker.findViewById(R.id.gridview);
        waitFor("the videos of DCIM/Video", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 0 is the 20 s video, which is over the 15 s limit: it is refused with a toast
        // and the picker stays open.
        grid.performItemClick(null, 0, 0);
        assertEquals("视频长度不能超过15秒", ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
        // Position 1 is the 10 s video, which is accepted and leads on to the publish screen.
        grid.performItemClick(null, 1, 1);

        PublishContentActivity publish = AppTestSupport.follow(picker, PublishContentActivity.class);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.iv_publish_video).getVisibility());
        ((EditText) publish.findViewById(R.id.et_publish_title)).setText("旧版发布的视频");
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor("the publish screen to close", publish::isFinishing);
        Map<String, Object> post = postTitled("旧版发布的视频");
        assertEquals("video", post.get("find_type"));
        // The uploaded file keeps its .mp4 name.
        assertTrue(((List<?>) post.get("url")).get(0).toString().endsWith(".mp4"));
    }

    /** The fragment of the paper's pager of the given class, once its list has the questions. */
    private static ListView questions(CoursePaperActivity paper, Class<? extends Fragment> page, int listId) {
        // The fragments are scanned again on each poll, because the pager creates them lazily. The
        // wait also needs a non-empty adapter and a laid-out child, so that callers can use
        // getChildAt(0) at once.
        ListView[] list = new ListView[1];
        waitFor(page.getSimpleName() + "'s questions", () -> {
            for (Fragment f : paper.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(listId);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0 && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** The old course test's paper is answered page by page, handed in from the answer card and marked. */
    @Test
    public void coursePaperIsAnsweredAndMarked() throws Exception {
        // A paper timed at 10 minutes; the answers go in well before that time is up.
        CoursePaperActivity paper = coursePaper(10).get();

        ListView singles = questions(paper, FragmentCoursePaperSingle.class, R.id.pager_single_lv);
        View first = singles.getChildAt(0);
        assertEquals("发现火情首先应该？", ((TextView) first.findViewById(R.id.textView_content)).getText().toString());
        assertEquals("报警并疏散", ((TextView) first.findViewById(R.id.option_content_c_tv)).getText().toString());
        // Answers the first single-choice question with option C.
        first.findViewById(R.id.study_course_c).performClick();
        // the judge page: "错误"
        ((androidx.viewpager.widget.ViewPager) paper.findViewById(R.id.layout_content)).setCurrentItem(2);
        ListView judges = questions(paper, FragmentCoursePaperJudge.class, R.id.pager_judge_lv);
        // Answers the judge question false.
        judges.getChildAt(0).findViewById(R.id.tv_false).performClick();

        paper.findViewById(R.id.iv_answer).performClick();
        AnswerCardActivity card = AppTestSupport.follow(paper, AnswerCardActivity.class);
        // The answer card's single-choice grid holds the paper's one single-choice question.
        assertEquals(1, ((GridView) card.findViewById(R.id.single_gv)).getAdapter().getCount());
        card.findViewById(R.id.iv_submit).performClick();
        // The paper closes only after the hand-in reply, so the score read below is already
        // stored.
        waitFor("the paper to close", paper::isFinishing);
        assertEquals("交卷成功", ShadowToast.getTextOfLatestToast());

        // The newest score is last in the list.
        List<?> scores = coursePaperScores();
        // single and judge right (25 each), multiple choice and the blank left empty
        assertEquals(50, scores.get(scores.size() - 1));
    }

    /** Old course test: a single choice tapped C, then A, then C again is handed in as C, the last tap. */
    @Test
    public void coursePaperSingleChoiceKeepsTheLastTap() throws Exception {
        // An untimed paper, so nothing can hand it in on its own.
        CoursePaperActivity paper = coursePaper(0).get();

        View first = questions(paper, FragmentCoursePaperSingle.class, R.id.pager_single_lv).getChildAt(0);
        first.findViewById(R.id.study_course_c).performClick();
        first.findViewById(R.id.study_course_a).performClick();
        first.findViewById(R.id.study_course_c).performClick();

        paper.findViewById(R.id.iv_answer).performClick();
        AnswerCardActivity card = AppTestSupport.follow(paper, AnswerCardActivity.class);
        card.findViewById(R.id.iv_submit).performClick();
        waitFor("the paper to close", paper::isFinishing);
        List<?> scores = coursePaperScores();
        // only the single choice (C, right) scores
        assertEquals(25, scores.get(scores.size() - 1));
    }

    /** Old course test: a timed paper left by the system back before its time is up is not handed in when that time has passed. */
    @Test
    public void aTimedCoursePaperLeftEarlyIsNotHandedInLater() throws Exception {
        // The controller is kept so that the test can drive the rest of the lifecycle by hand.
        ActivityController<CoursePaperActivity> controller = coursePaper(1);
        CoursePaperActivity paper = controller.get();
        questions(paper, FragmentCoursePaperSingle.class, R.id.pager_single_lv).getChildAt(0).findViewById(R.id.study_course_c).performClick();
        // The number of scores before leaving; any hand-in, early or late, would add one.
        int before = coursePaperScores().size();

        // Back first, then pause, stop and destroy, as the system does when the screen is left.
        paper.onBackPressed();
        controller.pause().stop().destroy();
        // the paper's minute, and more, passes after the screen is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // No score was added, neither on leaving nor when the paper's time ran out afterwards.
        assertEquals(before, coursePaperScores().size());
    }

    /** As the course test screen (ui/train TestActivity) starts the paper of course 201, task 303, for user 13900000091;
     *  0 minutes is an untimed paper. */
    private static ActivityController<CoursePaperActivity> coursePaper(int minutes) {
        // Also resets the static flags that outlive one activity, so that a history or offline
        // mode left by an earlier test does not carry over.
        AppTestSupport.logIn("13900000091", "123456");
        CoursePaperSingleAdapter.setIsHistroy(false);
        CoursePaperActivity.setFromOffline(false);
        Bundle bundle = new Bundle();
        // The "time" extra is left out entirely for an untimed paper; it is never put with 0.
        if (minutes > 0) bundle.putInt("time", minutes);
        bundle.putString("course_id", "201");
        bundle.putString("task_id", "303");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePaperActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CoursePaperActivity.class, intent).setup();
    }

    /** The scores the server holds for user 13900000091's papers of task 303, oldest first. */
    private static List<?> coursePaperScores() throws Exception {
        // Finds the user by phone through server.Store.byPhone, reads the user's id from its
        // public user_id field, then asks CourseApi for that user's scores on task "303".
        Object user = server("server.Store", "byPhone", String.class, "13900000091");
        int student = (int) user.getClass().getField("user_id").get(user);
        return (List<?>) ClassLoader.getSystemClassLoader().loadClass("server.CourseApi")
                .getMethod("scores", int.class, String.class).invoke(null, student, "303");
    }

    /**
     * Calls a static one-argument method by name. getMethod matches the parameter type exactly, so
     * arg must be the declared class, for example String.class and not an Object supertype.
     */
    private static Object server(String type, String method, Class<?> arg, Object value) throws Exception {
        return ClassLoader.getSystemClassLoader().loadClass(type).getMethod(method, arg).invoke(null, value);
    }

    /**
     * Old screen: a task of the online task list opens its detail; a course unfolds into its coursewares, a video plays,
     * the PDF beside it stops the video and is fetched and opened.
     */
    @Test
    public void onlineTaskDetailUnfoldsItsCourses() {
        AppTestSupport.logIn("13900000091", "123456");
        // Opens the task list and follows its first row into the detail.
        TaskDetailActivity detail = firstTask(Robolectric.buildActivity(OnLineTaskListActivity.class).setup().get());
        ListView courses = detail.findViewById(R.id.list_taskDetail_course);
        assertEquals("新员工入职任务", ((TextView) detail.findViewById(R.id.tv_taskDetail_title)).getText().toString());
        assertEquals("学分:0/3", ((TextView) detail.findViewById(R.id.tv_taskDetail_credit)).getText().toString());
        assertEquals("安全生产基础", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_item_taskTitle)).getText().toString());

        courses.getChildAt(0).findViewById(R.id.layout_item_courseExpand).performClick();
        // The coursewares are added as child views of the course row's layout once their reply
        // arrives, so the count of those children is awaited.
        waitFor("the coursewares of course 201", () ->
                ((LinearLayout) courses.getChildAt(0).findViewById(R.id.layout_item_course)).getChildCount() == 2);
        LinearLayout wares = courses.getChildAt(0).findViewById(R.id.layout_item_course);
        assertEquals("沟通的基本原则", ((TextView) wares.getChildAt(0).findViewById(R.id.tv_item_courseTitle)).getText().toString());
        assertEquals("PDF", ((TextView) wares.getChildAt(1).findViewById(R.id.tv_item_courseType)).getText().toString());
        // The first courseware is a video, and tapping it shows the player at once.
        wares.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.jz_video).getVisibility());

        // the PDF stops the video (its study time goes to the study log), downloads the file and opens it
        wares.getChildAt(1).performClick();
        // follow fails unless the PDF screen was actually started.
        AppTestSupport.follow(detail, PDFActivity.class);
    }

    /** Old screen: a course tapped open is drawn again (as a scroll does) before its coursewares arrive; it stays folded until they come, then unfolds. */
    @Test
    public void onlineTaskCourseRedrawnBeforeItsCoursewaresArrive() {
        AppTestSupport.logIn("13900000091", "123456");
        TaskDetailActivity detail = firstTask(Robolectric.buildActivity(OnLineTaskListActivity.class).setup().get());
        ListView courses = detail.findViewById(R.id.list_taskDetail_course);
        courses.getChildAt(0).findViewById(R.id.layout_item_courseExpand).performClick();
        // the reply is not read yet: the main looper has not run since the tap
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals(View.GONE, row.findViewById(R.id.layout_item_course).getVisibility());
        // Once the looper runs, the reply arrives and the shown row gains both coursewares.
        waitFor("the coursewares of course 201", () ->
                ((LinearLayout) courses.getChildAt(0).findViewById(R.id.layout_item_course)).getChildCount() == 2);
    }

    /** Old screen: an online task's H5 courseware counts its reading time; the home screen uploads it when the page closes, and the course is then done. */
    @Test
    public void onlineTaskH5PageLogsItsReadingTime() {
        // A different user, whose course 202 is not yet done.
        AppTestSupport.logIn("13800000002", "abc123");
        OnLineTaskListActivity list = Robolectric.buildActivity(OnLineTaskListActivity.class).setup().get();
        TaskDetailActivity detail = firstTask(list);
        ListView courses = detail.findViewById(R.id.list_taskDetail_course);
        // Row 1 is course 202, which holds a single courseware.
        courses.getChildAt(1).findViewById(R.id.layout_item_courseExpand).performClick();
        LinearLayout wares = courses.getChildAt(1).findViewById(R.id.layout_item_course);
        waitFor("the coursewares of course 202", () -> wares.getChildCount() == 1);

        assertEquals("0%", ((TextView) courses.getChildAt(1).findViewById(R.id.tv_item_taskStatus)).getText().toString());
        int before = studied("202", "2021");
        wares.getChildAt(0).performClick();
        // Robolectric does not launch started activities itself, so the Intent the detail sent is
        // taken from its shadow and used to build the web page.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // Advances the clock 5 s while the page is open; this is the reading time it counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the back arrow finishes the page; the system then destroys it
        page.get().findViewById(R.id.head_back).performClick();
        page.pause().stop().destroy();
        // The upload happens after the page is gone, so the test waits for the server's total to
        // rise by at least 5 s.
        waitFor("the reading time", () -> studied("202", "2021") >= before + 5);

        // the page's 5 s are what the courseware needs: the task detail, opened again, shows course 202 done
        ListView again = firstTask(list).findViewById(R.id.list_taskDetail_course);
        assertEquals("已完成", ((TextView) again.getChildAt(1).findViewById(R.id.tv_item_taskStatus)).getText().toString());
    }

    /** The detail of the online task list's first row, task 501 (the list as the home grid's 在线任务 opens it), with its two courses. */
    private static TaskDetailActivity firstTask(OnLineTaskListActivity list) {
        ListView tasks = list.findViewById(R.id.list_onlineTask);
        // Both tasks must be listed before row 0 is tapped.
        waitFor("the tasks", () -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        // The clicked view is a fresh row from the adapter, because performItemClick passes it to
        // the click listener.
        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        TaskDetailActivity detail = AppTestSupport.follow(list, TaskDetailActivity.class);
        ListView courses = detail.findViewById(R.id.list_taskDetail_course);
        // The detail is returned only once both course rows are laid out, so callers can use
        // getChildAt(0) and getChildAt(1) at once.
        waitFor("the task's courses", () -> courses.getAdapter() != null && courses.getChildCount() == 2);
        return detail;
    }

    /** Seconds user 1002 studied a courseware, as the stand-in stored them. */
    private static int studied(String courseId, String taskId) {
        // Returns the seconds stored by the server for user 1002 on this course and task.
        // Reflective failures become an AssertionError.
        try {
            return (Integer) ClassLoader.getSystemClassLoader().loadClass("server.CourseApi")
                    .getMethod("studied", int.class, String.class, String.class).invoke(null, 1002, courseId, taskId);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
