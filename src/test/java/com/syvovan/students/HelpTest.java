/*
 * Opens the help screen, waits for the contact numbers from the server, then taps each entry and
 * checks what it starts: a picture dialog, a dial intent and the FAQ web page.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvovan.students.home_tab.tab_mine.HelpActivity;
import com.syvovan.students.views.SavePicDialog;
import com.syvovan.students.webview.WebHelpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Help centre: the contacts the server gives, the WeChat picture, the call, the FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void helpShowsTheServersContactsAndOpensPictureDialAndFaq() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TextView tel = help.findViewById(R.id.tv_tel);
        // The number field shows 暂未开放 until the server's answer is bound, so the wait ends when
        // that text changes.
        waitFor("help contacts", () -> !"暂未开放".equals(tel.getText().toString()));
        assertEquals("400-000-0000", tel.getText().toString());
        assertEquals("400-000-0001", ((TextView) help.findViewById(R.id.tv_kefu_tel)).getText().toString());

        tap(help, R.id.tv_kefu);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavePicDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the dialog does not cover the taps that follow.
        ShadowDialog.getLatestDialog().dismiss();

        tap(help, R.id.tv_password);
        // ACTION_DIAL only opens the dialer, and the number travels in the intent's tel: data.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        tap(help, R.id.ll_question);
        WebHelpActivity web = follow(help, WebHelpActivity.class);
        assertEquals("常见问题解答", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
        // The FAQ address is the help page with token and system_type as query parameters.
        assertEquals("https://academy.example/FAQ.html?token=&system_type=android",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
