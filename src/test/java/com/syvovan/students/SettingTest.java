/*
 * Exercises SettingActivity under Robolectric against the server that AppTestSupport starts. The
 * first test logs in through the LoginActivity screen and places files of known size in the Glide
 * photo cache and the external cache. It then walks through clearing the cache, the version check,
 * the password change and logging out. The order matters: the size check needs the planted files,
 * and logout must come last because it removes the stored user. The second test needs no login and
 * checks that the hidden debug field appears only on the fifth tap.
 */
package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static com.syvovan.students.AppTestSupport.tap;
import static com.syvovan.students.AppTestSupport.type;
import static com.syvovan.students.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_mine.SettingActivity;
import com.syvovan.students.home_tab.tab_mine.account.ForgetPasswordActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.https.db.DbManagers;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** The settings screen (MineFragment's tv_setting starts it by its Intent): cache, password, log out, debug entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void clearsTheCacheChecksTheVersionOpensPasswordChangeAndLogsOut() throws IOException {
        // Must come first: the later logout asserts on the stored user info, USER_ID and token
        // that this login leaves behind.
        logIn();
        // Set before getExternalCacheDir is used below, so the external file is made while storage
        // counts as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        File image = fileOf(new File(Glide.getPhotoCacheDir(app), "img.0"), 1024 * 1024);
        // The dl subfolder means clearing must remove a nested file, not only top-level ones;
        // fileOf creates the missing folders.
        File ext = fileOf(new File(app.getExternalCacheDir(), "dl/a.tmp"), 10);

        // setup() runs the Activity through create, start, resume and visible, so its views are
        // filled in before they are read.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", text(setting, R.id.tv_common_title));
        assertEquals("版本1.0", text(setting, R.id.tv_update));
        // 1024*1024 + 10 = 1,048,586 bytes, and 1,048,586 / 1,048,576 is about 1.00001, which
        // shows as 1.00M with two decimals.
        assertEquals("1.00M", text(setting, R.id.tv_size));

        tap(setting, R.id.layout_clear);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00M", text(setting, R.id.tv_size));
        // The external file is checked at once, while the image file is only polled for, because
        // its removal finishes asynchronously.
        assertFalse(ext.exists());
        waitFor("the image cache to empty", () -> !image.exists());

        // Cleared so that the earlier "清除成功" toast is not taken for the version reply, which is
        // detected only as a non-null toast.
        ShadowToast.reset();
        tap(setting, R.id.layout_update);
        waitFor("the version reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        tap(setting, R.id.tv_password);
        ForgetPasswordActivity password = follow(setting, ForgetPasswordActivity.class);
        assertEquals("change_password", password.getIntent().getStringExtra("FROM_TYPE"));

        // Non-empty here, so the empty check after logout proves that the logout removed it.
        assertFalse(DbManagers.getInstance().queryUserInfo().isEmpty());
        String userId = PreferencesUtils.getString("USER_ID");
        tap(setting, R.id.tv_out);
        // Checked right after the tap and before the reply, so the open-clock entry with the
        // current user id is written synchronously.
        assertEquals(userId, SPUtils.getUserLog().getOpenClocks().get(0).getUser_id());
        // Reads the raw preferences; an absent LOGIN_FLAG gives 0, and only the value 3 ends the
        // wait.
        waitFor("the logout reply", () -> app.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getInt("LOGIN_FLAG", 0) == 3);
        // Either null or an empty list counts as cleared.
        assertTrue(DbManagers.getInstance().queryUserInfo() == null || DbManagers.getInstance().queryUserInfo().isEmpty());
        follow(setting, LoginActivity.class);
        assertEquals("", PreferencesUtils.getString("TOKEN"));
    }

    @Test
    public void fiveQuickTapsOnTheHiddenSpotShowTheDebugFieldWithoutAnyRequest() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.etSettingPsd).getVisibility());
        // Four taps in a row leave the field hidden; the fifth below shows it, so the threshold is
        // exactly five.
        for (int i = 0; i < 4; i++) tap(setting, R.id.vSettingDebug);
        assertEquals(View.GONE, setting.findViewById(R.id.etSettingPsd).getVisibility());
        tap(setting, R.id.vSettingDebug);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.etSettingPsd).getVisibility());
        assertEquals("开启debug调试", text(setting, R.id.btSettingDebug));
        // an empty address is refused before any request
        tap(setting, R.id.btSettingDebug);
        assertEquals("请输入ip地址", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtils.getBoolean("DEBUG_STATE", false));
    }

    /**
     * Logs in through the real login screen: it fills account and password, ticks the protocol
     * box, taps login, waits for the success toast, then waits for the HomeActivity start.
     */
    private static void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_input_account, "13800000001");
        type(login, R.id.et_input_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_protocal)).setChecked(true);
        // Reset so that only a toast raised by this tap ends the wait.
        ShadowToast.reset();
        tap(login, R.id.iv_login);
        waitFor("login", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // the login screen then opens the home screen; not needed here
        Intent[] home = new Intent[1];
        // The HomeActivity Intent is only checked, never launched; polling also consumes it from
        // the shadow's queue.
        waitFor("home", () -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
    }

    /**
     * setLength gives the file exactly size bytes without writing data, so 1024 * 1024 yields a 1
     * MiB file; mkdirs makes missing parents first.
     */
    private static File fileOf(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(size);
        }
        return file;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
