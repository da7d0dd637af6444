/*
 * Checks the feedback screen against the shared server. One test sends text and a picked picture,
 * then reads back the stored entry and the uploaded bytes through the server's classes in the
 * system class loader. The other submits nothing and checks that no entry is added. Both count the
 * user's feedback before and after, so entries left by earlier tests do not matter.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Feedback: the text and a picked picture reach the server under the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * feedbackOf reads the entries stored under this id; the tests rely on it being the account
     * that openFeedbackLoggedIn signs in.
     */
    private static final int USER_ID = 1001;

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void feedbackWithAPictureIsStoredForTheUser() throws Exception {
        FeedbackActivity feedback = openFeedbackLoggedIn();
        type(feedback, R.id.et_evaluate_desc, "视频加载太慢");

        // the add cell opens the picker; the picker hands back one picture
        RecyclerView grid = feedback.findViewById(R.id.pic_container);
        // Measured and laid out so that the RecyclerView creates the holder for position 0, the
        // add cell; without a layout pass findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker is started for a result, and its intent is kept to route the result back.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("pick", ".png");
        // Arbitrary bytes written to a temporary file; later the server's stored upload is
        // compared with them byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, picked));
        // Two cells after the pick: the picture and the add cell.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Counted before submitting, so the check holds whatever earlier tests stored.
        int before = feedbackOf().size();
        tap(feedback, R.id.iv_submit);
        waitFor("the feedback screen to close", feedback::isFinishing);

        List<Map<String, Object>> sent = feedbackOf();
        assertEquals(before + 1, sent.size());
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals("视频加载太慢", last.get("content"));
        List<?> urls = (List<?>) last.get("file");
        assertEquals(1, urls.size());
        // Only the path part of the uploaded file's URL is used to look up its stored bytes.
        String path = new URL((String) urls.get(0)).getPath();
        assertArrayEquals(bytes, (byte[]) serverCall("upload", String.class, path));
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() {
        FeedbackActivity feedback = openFeedbackLoggedIn();
        int before = feedbackOf().size();
        ShadowToast.reset();
        tap(feedback, R.id.iv_submit);
        // Checked at once, with no wait, so the refusal comes from the click itself and not from a
        // server reply.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // An unchanged count shows that no request was made.
        assertEquals(before, feedbackOf().size());
    }

    /** Logs in as the seeded user, then starts the screen by the Intent its callers send. */
    private static FeedbackActivity openFeedbackLoggedIn() {
        // its wait for the home screen lets pass the login page an earlier test's late reply opens
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> feedbackOf() {
        // Calls feedbackOf(int) on the server's feedback class; the unchecked cast assumes the
        // server keeps each entry as a map.
        return (List<Map<String, Object>>) serverCall("feedbackOf", int.class, USER_ID);
    }

    /** The stand-in lives outside Robolectric's class loader. */
    private static Object serverCall(String method, Class<?> type, Object arg) {
        try {
            // Loads the class through the system class loader and invokes the static method with
            // one argument of the given parameter type.
            return ClassLoader.getSystemClassLoader().loadClass("server.MineFeedbackApi").getMethod(method, type).invoke(null, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
