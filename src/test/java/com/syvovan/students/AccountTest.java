package com.syvovan.students;

import static com.syvovan.students.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvovan.students.home_tab.tab_mine.account.SplashActivity;
import com.syvovan.students.home_tab.tab_mine.account.WaitingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: launcher, guide, landing, login, register, activation, password, protocol, phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Test
    public void freshInstallGoesFromTheLauncherToTheGuide() {
        AppTestSupport.grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WaitingActivity guide = follow(splash, WaitingActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.waiting_vp)).getAdapter().getCount());
    }
}
