/*
 * Robolectric UI tests that drive the account screens (activation, forgotten password, phone
 * change) and the home shell against a test server started once for the class. Each test taps and
 * types through one activity, follows the activity it starts, and checks the toast that answers
 * the server's reply. SMS codes are read straight from the server's state, and `post` seeds or
 * restores accounts without the UI. Server state lasts across tests, so tests use their own phones
 * or put back what they change.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.eventbus.MessageEventConstants;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.account.AccountActiveActivity;
import com.syvovan.students.home_tab.tab_mine.account.BindNewPhoneActivity;
import com.syvovan.students.home_tab.tab_mine.account.BindPhoneActivity;
import com.syvovan.students.home_tab.tab_mine.account.ForgetPasswordActivity;
import com.syvovan.students.home_tab.tab_mine.account.InvitationActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.home_tab.tab_mine.account.UnBindPhoneActivity;
import com.syvovan.students.views.BottomBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Activation, forgotten password, phone change, and the home shell reached after login. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountChangeTest {

    @BeforeClass
    public static void server() {
        // Runs once before every test of the class, so accounts created or changed by one test are
        // still there in the next.
        AppTestSupport.startServer();
    }

    @Test
    public void activationBindsPhoneAndPasswordToTheIdCardAccount() {
        String phone = "15500000601";
        AccountActiveActivity active = fromLandingToActivation();
        // A valid 18-character ID card; the refusal test below drops the last character to get 17.
        type(active, R.id.mYDSEditTextIdCard, "11010119930303345X");
        tap(active, R.id.mImageViewNext);
        BindPhoneActivity bind = follow(active, BindPhoneActivity.class);
        type(bind, R.id.mYDSEditTextPhone, phone);
        // toastAfterClick clears the toast record before tapping, so the text compared is the
        // reply to this click and not an earlier toast.
        assertEquals("验证码已发送", toastAfterClick(bind, R.id.mQMUIRoundButtonCode));
        // The code is read only after the send toast came back, so the server has already stored a
        // code for this phone.
        type(bind, R.id.mYDSEditTextCode, smsCode(phone));
        type(bind, R.id.mYDSEditTextPassword, "act666");
        assertEquals("激活成功，请登录", toastAfterClick(bind, R.id.mImageViewSubmit));
        LoginActivity login = follow(bind, LoginActivity.class);
        assertEquals("登录成功", logIn(login, phone, "act666"));
    }

    @Test
    public void anIdCardNotOf18CharactersIsRefusedBeforeAnyRequest() {
        AccountActiveActivity active = fromLandingToActivation();
        // 17 characters, one short of the required 18.
        type(active, R.id.mYDSEditTextIdCard, "11010119930303345");
        // The gray button is shown in place of the real one, yet the tap below still must end in
        // the format toast and start no screen.
        assertEquals(View.VISIBLE, active.findViewById(R.id.mImageViewNextGray).getVisibility());
        assertEquals(View.INVISIBLE, active.findViewById(R.id.mImageViewNext).getVisibility());
        tap(active, R.id.mImageViewNext);
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        AppTestSupport.assertNoScreenStarted(active);
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() throws IOException {
        String phone = "13800000002";
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_input_account, phone);
        assertEquals("验证码已发送", toastAfterClick(forget, R.id.tv_send_code));
        type(forget, R.id.et_input_code, smsCode(phone));
        type(forget, R.id.et_input_password, "new777");
        assertEquals("密码修改成功", toastAfterClick(forget, R.id.tv_reset_psd));
        LoginActivity again = follow(forget, LoginActivity.class);
        try {
            assertEquals("登录成功", logIn(again, phone, "new777"));
            // A fresh login screen, so the old seeded password is tried against the changed
            // account.
            assertEquals("密码错误", logIn(loginScreen(), phone, "abc123"));
        } finally {
            // other tests log in with the seeded password
            post("/app/LoginController/sendSms", "phone=" + phone + "&type=change_password");
            // Runs in finally so even a failed assertion restores abc123. The code is read after
            // the sendSms POST above, so it is the one just issued.
            post("/app/LoginController/passwordForget", "phone=" + phone + "&newpassword=abc123&code=" + smsCode(phone));
        }
    }

    @Test
    public void changingTheBoundPhoneMovesTheLoginToTheNewPhone() throws IOException {
        String oldPhone = "15500000901";
        String newPhone = "15500000902";
        // Registration goes straight to the server, so this test owns an account no other test
        // logs into.
        post("/app/LoginController/sendSms", "phone=" + oldPhone + "&type=register");
        post("/app/LoginController/Register", "username=" + oldPhone + "&password=pw9999&code=" + smsCode(oldPhone));
        assertEquals("登录成功", logIn(loginScreen(), oldPhone, "pw9999"));

        UnBindPhoneActivity unbind = Robolectric.buildActivity(UnBindPhoneActivity.class).setup().get();
        // Mask example: 15500000901 keeps its first two digits 15 and last two 01, with seven
        // stars between.
        assertEquals("点击获取验证码按钮向15*******01发送验证码", text(unbind, R.id.mTextViewUnbindPhone));
        assertEquals("验证码已发送", toastAfterClick(unbind, R.id.mQMUIRoundButtonCode));
        type(unbind, R.id.mYDSEditTextCode, smsCode(oldPhone));
        assertEquals("验证成功", toastAfterClick(unbind, R.id.mImageViewNext));
        BindNewPhoneActivity bindNew = follow(unbind, BindNewPhoneActivity.class);
        type(bindNew, R.id.mYDSEditTextPhone, newPhone);
        assertEquals("验证码已发送", toastAfterClick(bindNew, R.id.mQMUIRoundButtonCode));
        type(bindNew, R.id.mYDSEditTextCode, smsCode(newPhone));
        assertEquals("手机号修改成功，请重新登录", toastAfterClick(bindNew, R.id.mImageViewSubmit));
        LoginActivity login = follow(bindNew, LoginActivity.class);

        assertEquals("登录成功", logIn(login, newPhone, "pw9999"));
        // After the change the old phone no longer names any account, not merely a wrong password.
        assertEquals("该账号不存在", logIn(loginScreen(), oldPhone, "pw9999"));
    }

    @Test
    public void homeCoachMarksShowOnAFreshInstallUntilSkipped() {
        // Logs in with the seeded account 13800000001 / 123456 and follows the screen login
        // starts.
        HomeActivity home = logInToHome();
        assertTrue(home.findViewById(R.id.bottom_layout).isShown());
        assertTrue(home.findViewById(R.id.rl_guide_knowledge).isShown());
        tap(home, R.id.iv_guide_knowledge_skip);
        assertFalse(home.findViewById(R.id.rl_guide_knowledge).isShown());

        // the next start, after a login that clears the session preferences
        HomeActivity next = logInToHome();
        // The skip must still hold after a second login, so it is kept outside this one activity.
        assertFalse(next.findViewById(R.id.rl_guide_knowledge).isShown());
    }

    @Test
    public void homeTabsFollowTheBarAndTheCommunityEventAndBackTwiceLeaves() {
        HomeActivity home = logInToHome();
        BottomBarLayout bar = home.findViewById(R.id.bottom_layout);
        // Tab indexes: 0 at start, 1 after the course bar, 2 after the community event.
        assertEquals(0, bar.getCurrentItem());
        tap(home, R.id.course_bar);
        assertEquals(1, bar.getCurrentItem());
        assertTrue(home.findViewById(R.id.rl_guide_course).isShown());
        assertFalse(home.findViewById(R.id.rl_guide_knowledge).isShown());

        EventBus.getDefault().post(new MessageEvent(MessageEventConstants.ACTION_OPEN_COMMUNITY));
        // Checked right after post with no waiting, so delivery must have happened before post
        // returned.
        assertEquals(2, bar.getCurrentItem());
        assertTrue(home.findViewById(R.id.rl_guide_find_publish).isShown());

        home.onBackPressed();
        // The first back press only warns; the activity finishes only on the second.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static AccountActiveActivity fromLandingToActivation() {
        // The landing screen's register icon is the way into activation.
        InvitationActivity landing = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        tap(landing, R.id.iv_register);
        return follow(landing, AccountActiveActivity.class);
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static HomeActivity logInToHome() {
        LoginActivity login = loginScreen();
        // Fails here, not later, if the seeded login is refused.
        assertEquals("登录成功", logIn(login, "13800000001", "123456"));
        return follow(login, HomeActivity.class);
    }

    /** Fills in the login form, agrees to the protocol and returns the toast of the reply. */
    private static String logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_input_account, phone);
        type(login, R.id.et_input_password, password);
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        // The toast of the login reply is returned so callers can compare success or each refusal
        // text.
        return toastAfterClick(login, R.id.iv_login);
    }

    private static String toastAfterClick(Activity activity, int id) {
        ShadowToast.reset();
        tap(activity, id);
        // Server replies come asynchronously, so this polls until some toast is recorded after the
        // reset above.
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last code the stand-in "sent" to the phone (the server lives outside Robolectric's class loader). */
    private static String smsCode(String phone) {
        try {
            // Loading through the system class loader reaches the server's own class and its
            // stored codes, not a copy seen by Robolectric's loader.
            return (String) ClassLoader.getSystemClassLoader().loadClass("server.Store")
                    .getMethod("smsCode", String.class).invoke(null, phone);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test as an assertion instead of forcing checked
            // exceptions onto every caller.
            throw new AssertionError(e);
        }
    }

    /** Setup outside the app: a form POST straight to the stand-in, which must answer code 200. */
    private static void post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://academy.example" + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form written below as its body.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the reply is what completes the request; HttpURLConnection throws IOException
        // here on an error status.
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply itself is the failure message, so a refused setup shows the server's answer.
        assertTrue(reply, reply.contains("\"code\":200"));
    }
}
