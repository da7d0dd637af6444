/*
 * Drives LoginPresenter and SetPresenter against the server that AppTestSupport starts, with each
 * contract View replaced by a proxy that records every call into a map. A request's reply arrives
 * asynchronously, so each test polls with AppTestSupport.waitFor. It waits until a recorded call,
 * a toast or a started Activity shows that the reply was handled. Only then does it assert on the
 * bean, the saved token and user, or the next screen. The logout test first puts the stored state
 * in place and only then calls loginout.
 */
package com.syvovan.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvovan.students.api.SpConstans;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.contract.LoginContract;
import com.syvovan.students.contract.SetContract;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.presenter.LoginPresenter;
import com.syvovan.students.presenter.SetPresenter;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The old screens' network layer: a presenter's real request to the stand-in server, routed by ISubscriber. */
@RunWith(RobolectricTestRunner.class)
public class OldHttpTest {

    /**
     * Runs once before every test in the class, so the server is up before any presenter sends a
     * request.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** A contract's View that records each call (method name -> arguments); bindAutoDispose binds to nothing. */
    private static <V> V view(Class<V> type, Map<String, Object[]> calls) {
        // bindAutoDispose gets a transformer bound to Observable.never(), so the lifecycle never
        // ends and no request is cut off. The Object methods answer by identity and are not
        // recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "bindAutoDispose": return RxLifecycle.bind(Observable.never());
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName();
                default:
                    // Only the latest arguments per method name are kept: a second call with the
                    // same name overwrites the first.
                    calls.put(m.getName(), args);
                    // A null returned for a primitive return type would make the proxy throw
                    // NullPointerException on unboxing, so boolean methods get false.
                    return m.getReturnType() == boolean.class ? false : null;
            }
        }));
    }

    @Test
    public void loginDeliversTheBeanToTheViewAndSavesTheUser() {
        Map<String, Object[]> calls = new HashMap<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view(LoginContract.LoginView.class, calls));
        presenter.login("13800000001", "123456");
        // goMain is the signal that the flow finished. If onSuccess was never recorded, get
        // returns null and the [0] below throws, which fails the test.
        AppTestSupport.waitFor("the main screen", () -> calls.containsKey("goMain"));
        LoginBean bean = (LoginBean) calls.get("onSuccess")[0];
        assertEquals("登录成功", bean.getMsg());
        // Reading the token and user back from SpConstans shows that the presenter stored the
        // login reply.
        assertEquals("8f1c2e6a0b9d4c3e9a7b5d1f2e3c4a01", SpConstans.getToken());
        assertEquals("1001", String.valueOf(SpConstans.getUerInfo().getUser_id()));
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() {
        Map<String, Object[]> calls = new HashMap<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view(LoginContract.LoginView.class, calls));
        presenter.login("13800000001", "000000");
        // A refused login reaches the test only as a toast, so the latest toast text is polled
        // until it equals the server's message.
        AppTestSupport.waitFor("the server message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(calls.containsKey("goMain"));
    }

    @Test
    public void anExpiredLoginLogsOut() {
        // logging out first uploads the stored usage log, which needs a signed-in user
        AppTestSupport.logIn("13800000001", "123456");
        // a token the server does not know; a login sets isNeed the same way to send a new token
        SPUtils.saveString(SpConstans.Token, "expired");
        RetrofitHelper.isNeed = true;
        // Stores an empty appTime log under "LOG" plus the stored USER_ID; for a USER_ID of 1001
        // the key would be LOG1001.
        SPUtils.saveString("LOG" + PreferencesUtils.getString("USER_ID"), "{\"appTime\":[]}");
        SetPresenter presenter = new SetPresenter();
        presenter.attachView(view(SetContract.SetView.class, new HashMap<>()));
        presenter.loginout();
        // A lambda can capture only effectively final locals, so the polled Intent is written into
        // a one-element array.
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor("the login screen", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The greedy ".*\\." strips everything up to the last dot, e.g. com.x.LoginActivity
        // becomes LoginActivity.
        assertEquals("LoginActivity", next[0].getComponent().getClassName().replaceAll(".*\\.", ""));
    }
}
