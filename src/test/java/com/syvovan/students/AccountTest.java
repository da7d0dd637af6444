/*
 * Robolectric tests that drive the account screens against a local server, started once for the
 * class. Each started activity is followed with AppTestSupport.follow, and taps go through tap(),
 * which spaces out clicks. The server's store lives in the system class loader, outside
 * Robolectric's, so tests reach it by reflection: one removes the upgrade entry and restores it in
 * finally, and another reads the SMS code that was sent. Toasts are read at once when validation
 * is local and makes no request, and with waitForToast when the text comes from a server reply.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.account.AccountActiveActivity;
import com.syvovan.students.home_tab.tab_mine.account.InvitationActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.home_tab.tab_mine.account.RegisterActivity;
import com.syvovan.students.home_tab.tab_mine.account.SplashActivity;
import com.syvovan.students.home_tab.tab_mine.account.UserProtocolActivity;
import com.syvovan.students.home_tab.tab_mine.account.WaitingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start path: launcher, guide, landing, login, register, activation, password, protocol, phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * This runs once before any test in the class. All tests then share one server store and the
     * Retrofit platform chosen while startServer runs.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void freshInstallGoesFromTheLauncherToTheGuide() {
        // Permissions are granted before the launcher is built, and the upgrade test below does
        // the same.
        AppTestSupport.grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WaitingActivity guide = follow(splash, WaitingActivity.class);
        assertTrue(splash.isFinishing());
        // The guide pager has four pages. Index 3 is the last one, which the guide-page test jumps
        // to.
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.waiting_vp)).getAdapter().getCount());
    }

    /** An upgrade check that answers without upgrade data lets the launcher go on to the guide. */
    @Test
    public void theLauncherGoesOnWhenTheUpgradeCheckHasNoData() throws ReflectiveOperationException {
        ClassLoader server = ClassLoader.getSystemClassLoader();
        // seed() returns the store's data, and its remove(String) and add(String, JsonElement)
        // calls take the shape of a Gson JsonObject. Removing "upgrade" returns the old value,
        // which is kept so it can be put back.
        Object seed = server.loadClass("server.Store").getMethod("seed").invoke(null);
        Object upgrade = seed.getClass().getMethod("remove", String.class).invoke(seed, "upgrade");
        try {
            AppTestSupport.grantAllPermissions();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            follow(splash, WaitingActivity.class);
            assertTrue(splash.isFinishing());
        } finally {
            // Restored in finally because every later test shares this store and expects the
            // upgrade entry to be present.
            seed.getClass().getMethod("add", String.class, server.loadClass("com.google.gson.JsonElement"))
                    .invoke(seed, "upgrade", upgrade);
        }
    }

    @Test
    public void lastGuidePageLeadsToTheLandingScreen() {
        WaitingActivity guide = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.waiting_vp);
        // Passing false jumps straight to the page without smooth scrolling. The button is then
        // polled because the page views appear only as the looper runs.
        pager.setCurrentItem(3, false);
        waitFor("last guide page", () -> lastPageButton(pager) != null);
        lastPageButton(pager).performClick();
        follow(guide, InvitationActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void landingOpensLoginAndActivation() {
        InvitationActivity landing = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        tap(landing, R.id.layout_login);
        follow(landing, LoginActivity.class);
        tap(landing, R.id.iv_register);
        follow(landing, AccountActiveActivity.class);
    }

    @Test
    public void loginRefusesAWrongPasswordAndLetsTheRightOneIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        type(login, R.id.et_input_account, "13800000001");
        type(login, R.id.et_input_password, "654321");
        tap(login, R.id.iv_login);
        // The wrong-password toast comes from the server's reply, so it is waited for. The same
        // screen then stays open for the second attempt.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        AppTestSupport.assertNoScreenStarted(login);

        type(login, R.id.et_input_password, "123456");
        tap(login, R.id.iv_login);
        follow(login, HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginSendsNothingWithoutConsentOrWithAShortNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_input_account, "13800000001");
        type(login, R.id.et_input_password, "123456");
        tap(login, R.id.iv_login);
        // Read at once, with no waiting, because the consent check happens locally before any
        // request is made.
        assertEquals("请您先同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        // This number has ten digits, one short of the eleven the length check needs, so the
        // request is refused without being sent.
        type(login, R.id.et_input_account, "1380000000");
        tap(login, R.id.iv_login);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        AppTestSupport.assertNoScreenStarted(login);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerNeedsTheSmsCodeAndTheNewAccountCanLogIn() {
        String phone = "13900000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_input_account, phone);
        tap(register, R.id.tv_send_code);
        waitForToast("验证码已发送");
        String code = smsCode(phone);

        // This picks a code that must differ from the real one: "111111" if the sent code happens
        // to be "000000", and "000000" otherwise.
        type(register, R.id.et_input_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_input_password, "pass123");
        ((CheckBox) register.findViewById(R.id.cb_protocal)).setChecked(true);
        tap(register, R.id.iv_sign_up);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.et_input_code, code);
        tap(register, R.id.iv_sign_up);
        // Successful registration returns to a new LoginActivity, where the new phone number and
        // password are then used to log in.
        LoginActivity again = follow(register, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        ((CheckBox) again.findViewById(R.id.cb_protocal)).setChecked(true);
        type(again, R.id.et_input_account, phone);
        type(again, R.id.et_input_password, "pass123");
        tap(again, R.id.iv_login);
        follow(again, HomeActivity.class);
    }

    @Test
    public void userProtocolShowsTheServersPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.user_protocol);
        UserProtocolActivity protocol = follow(login, UserProtocolActivity.class);
        WebView web = protocol.findViewById(R.id.webView);
        // The page load happens after the screen is set up, so the last loaded URL is polled until
        // it is set.
        waitFor("protocol page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://academy.example/app/UpgradeController/user_protocol.html", shadowOf(web).getLastLoadedUrl());
    }

    private static View lastPageButton(ViewPager pager) {
        // Returns the first page whose just_over_btn is visible, or null while none is visible,
        // which waitFor treats as not ready yet.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.just_over_btn);
            if (button.getVisibility() == View.VISIBLE) return button;
        }
        return null;
    }

    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stand-in server last "sent" to the phone (it runs outside Robolectric's class loader). */
    private static String smsCode(String phone) {
        try {
            // Loading through the system class loader reads the same Store class that the running
            // server writes to.
            return (String) ClassLoader.getSystemClassLoader().loadClass("server.Store")
                    .getMethod("smsCode", String.class).invoke(null, phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
