package com.renbelia.weipai;

import android.os.Looper;

import com.renbelia.weipai.account.AccountBean;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in before the application is created and points the app at it.
 * Each test starts logged out.
 */
public abstract class WithServer {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startLocal();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void logOut() {
        AccountManager.clearAccount();
    }

    /** Runs what a test's last click posted, so ButterKnife takes the next test's first click. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the sign-in stand-in's user through the app's own login call. */
    protected static void login() {
        AccountBean account = ServiceFactory.getAccountService()
                .getToken("test-openid", "Test User", "", 1, "").blockingFirst().getData();
        AccountManager.cacheAccount(account);
    }

    /** Runs the main looper, where background work posts its results, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
