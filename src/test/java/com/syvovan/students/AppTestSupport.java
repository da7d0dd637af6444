/*
 * Shared setup and helpers for the tests. startServer launches the server and makes Retrofit pick
 * its Android platform; waitFor turns the main looper until a condition holds; follow and logIn
 * wait for a started activity and build it; tap spaces clicks to get past a 300 ms repeat-click
 * guard. The server lives in the system class loader, so its classes are reached by reflection,
 * and its Store class object is one shared state and lock for every test. lateLoginPage lets the
 * waits skip login screens opened by replies meant for earlier tests. PdfProcessorShadow replaces
 * the platform PDF reader with a page counter.
 */
package com.syvovan.students;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the tests: the stand-in server, waiting for replies, following started screens. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts stubs/server once per JVM, outside Robolectric's class loader, so every test sees one store. */
    public static void startServer() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("server.StubServer").getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Retrofit picks its platform once, when retrofit2.Platform loads: as on a phone ("Dalvik"), its callbacks
        // then run on the main looper, not on OkHttp's threads.
        String vm = System.getProperty("java.vm.name");
        // The property is changed only while retrofit2.Platform loads and is restored in finally.
        // If that class was already loaded by this class loader, forName runs no initialiser and
        // the change has no effect.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Glide keeps the cache folder of the test that first used it; each test class starts with a fresh one.
        Glide.tearDown();
    }

    /**
     * The lock the stand-in answers each request under (server.Store): while a test holds it, no reply comes, as on a
     * slow network, so a step can be taken before the screen has its answer.
     */
    public static Object serverLock() {
        try {
            // The Class object itself is returned, so a synchronized block on it holds the same
            // monitor the server's request handling uses.
            return ClassLoader.getSystemClassLoader().loadClass("server.Store");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock too) until the condition holds; replies arrive on xUtils' threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 seconds of real time. The condition is checked before each turn, so
        // one already true returns at once; each turn advances the looper clock by 100 ms, then
        // sleeps 20 ms so background threads can post their replies.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen and returns that screen, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // A one-slot array lets the lambda keep the intent it took from the queue.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so a login page is consumed and
        // skipped unless LoginActivity is the screen expected.
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && (expected == LoginActivity.class || !lateLoginPage(next[0])));
        // Any other wrong screen fails the test at once instead of being skipped.
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but " + next[0].getComponent().getClassName() + " started");
        }
        // setup() drives the new activity through create, start, postCreate, resume and visible
        // before it is returned.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /**
     * The login page an earlier test's late reply opens (on the token this test's login cleared): no screen of this
     * test's, so the screen waits pass over it.
     */
    public static boolean lateLoginPage(Intent started) {
        // Matches on class name alone, so every start of LoginActivity counts, whatever its
        // extras.
        return LoginActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /** Fails if the activity started a screen, but for the login page an earlier test's late reply may open. */
    public static void assertNoScreenStarted(Activity from) {
        // Only the next intent in the queue is checked; any intents after it are not looked at.
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started != null && !lateLoginPage(started)) {
            fail("no screen expected but " + started.getComponent().getClassName() + " started");
        }
    }

    public static void grantAllPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A plain performClick with no spacing, for views that have no repeat-click guard.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /**
     * The wall-clock time of the last tap. It is static, so the spacing also holds across screens
     * and tests within one class loader.
     */
    private static long lastTap;

    /**
     * click() for xUtils @Event views: xUtils drops a click that comes within 300 ms (wall clock, one static
     * time for all screens) of the one before, as if the user tapped twice; this waits out that span first.
     */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** tap() for a view found inside one screen part (the tabs' layouts share some ids). */
    public static void tap(View view) {
        // 310 ms leaves a 10 ms margin over the 300 ms guard. For example, a tap 100 ms after the
        // previous one sleeps 210 ms; the first tap sees lastTap as 0 and does not wait.
        long wait = lastTap + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** Logs in through the login screen, as the user does, and returns the home screen it opens. */
    public static HomeActivity logIn(String phone, String password) {
        // the downloader's service, which a device binds when a download starts (the host binds none by itself)
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> downloads = FileDownloadService.SeparateProcessService.class;
        // Registering the service's binder for this component makes a bindService call to it
        // connect, instead of finding no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, downloads),
                Robolectric.setupService(downloads).onBind(new Intent()));
        // on a device the service's handler takes the message flow of the service's own process; here it takes the
        // app's, whose gate the downloader sets once (the first download), so later downloads never told the app
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // the main looper, emptied between tests, may have dropped the downloader's batch of messages for the screens;
        // its station would wait for that batch forever, and hold back every later one (a new process has none)
        FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
        // Both queues are cleared while holding the station's own queueLock, so its threads never
        // see one queue cleared and the other not.
        synchronized (ReflectionHelpers.getField(station, "queueLock")) {
            ReflectionHelpers.<List<?>>getField(station, "disposingList").clear();
            ReflectionHelpers.<Queue<?>>getField(station, "waitingQueue").clear();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_input_account, phone);
        type(login, R.id.et_input_password, password);
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        // Consent is ticked before the tap, so this login always sends its request.
        tap(login, R.id.iv_login);
        // screens an earlier test's late reply starts (the login page on an expired token) are not this one's
        Intent[] home = new Intent[1];
        // Unlike follow, this passes over any intent that is not the home screen, not only a login
        // page, and removes it from the queue.
        waitFor("home", () -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) home[0] = next;
            return home[0] != null;
        });
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }

    /**
     * The platform's PDF reader (PdfRenderer's pdfium, native code of the device; robolectric.properties names this
     * shadow): like the PDF viewer stand-in, it reads the page count and draws nothing.
     */
    @Implements(value = PdfProcessor.class, minSdk = 35, isInAndroidSdk = false)
    public static class PdfProcessorShadow {
        /**
         * Counts "/Type /Page" objects, with or without whitespace between the two names. The
         * lookahead rejects a following letter, so "/Type/Pages" does not match but "/Type
         * /Page>>" does.
         */
        private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
        /**
         * Set by create and returned by getNumPages; every page reports 200 by 100 through the
         * size methods.
         */
        private int pages;

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
            // the descriptor stays open: the renderer closes it
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // pages starts at 0 for each instance and is only increased here.
            for (Matcher m = PAGE.matcher(pdf); m.find(); ) pages++;
            // A file without the %PDF header, or with no page object, is refused like an
            // unreadable one; for example, empty input throws IOException.
            if (!pdf.startsWith("%PDF") || pages == 0) throw new IOException("file not in supported format");
        }

        @Implementation
        protected int getNumPages() {
            return pages;
        }

        @Implementation
        protected int getPageWidth(int index) {
            return 200;
        }

        @Implementation
        protected int getPageHeight(int index) {
            return 100;
        }

        @Implementation
        protected void retainPage(int index) {
        }

        @Implementation
        protected void releasePage(int index) {
        }

        @Implementation
        protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean compat) {
        }

        @Implementation
        protected void ensurePdfDestroyed() {
        }
    }
}
