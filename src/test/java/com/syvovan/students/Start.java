/*
 * Builds each Activity with a full setup() and prints the text of its visible views depth-first.
 * It then idles the main looper and polls the shadow for the next Activity the app starts. It
 * stops when about ten seconds of looper time pass with no start, or after ten screens.
 */
package com.syvovan.students;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the program (README): the stand-in server, then the manifest's launcher Activity under
 * Robolectric, following each Activity the app starts by itself and printing every screen reached.
 * Not a test (surefire runs it only when named: mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        AppTestSupport.startServer();
        AppTestSupport.grantAllPermissions();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of 10 ends the run even if screens keep starting one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = launch(intent);
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            // Reset so the inner loop waits for a start made after this screen was built.
            intent = null;
            // 100 polls of 100 ms of looper time give this screen 10 s of simulated time, plus
            // about 2 s of real sleeps.
            for (int i = 0; i < 100 && intent == null; i++) {
                // Advances the paused main looper by 100 ms, running delayed posts such as timers
                // due in that window.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
                // The real sleep gives background threads, such as network replies, time to post
                // their results.
                sleep();
            }
        }
        System.out.println("== no further screen is started by the app");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class comes from the Intent's component; a missing class becomes an
            // AssertionError that fails the run.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
