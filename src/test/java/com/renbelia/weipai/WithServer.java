package com.renbelia.weipai;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import com.renbelia.weipai.account.AccountBean;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import apiserver.ApiServer;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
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

    /** Paths the server stand-in was asked for, from MockWebServer's log. */
    private static final List<String> sRequests = new ArrayList<>();
    private static final Logger sServerLog = Logger.getLogger("okhttp3.mockwebserver.MockWebServer");
    private final Handler mLogHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (sRequests) {
                sRequests.add(String.valueOf(record.getMessage()));
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void listen() {
        sRequests.clear();
        sServerLog.addHandler(mLogHandler);
    }

    @After
    public void stopListening() {
        sServerLog.removeHandler(mLogHandler);
    }

    /** Whether the server stand-in has answered a request whose line holds this text. */
    protected static boolean requested(String path) {
        synchronized (sRequests) {
            for (String line : sRequests) {
                if (line.contains(path)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The activities the test created and has not destroyed, and those of them started or resumed. */
    private final List<Activity> mAlive = new ArrayList<>();
    private final Set<Activity> mStarted = new HashSet<>();
    private final Set<Activity> mResumed = new HashSet<>();
    private final Application.ActivityLifecycleCallbacks mTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mAlive.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStarted.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mResumed.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mResumed.remove(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStarted.remove(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mAlive.remove(activity);
        }
    };

    @Before
    public void logOut() {
        AccountManager.clearAccount();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(mTracker);
    }

    /**
     * Runs what a test's last click posted, so ButterKnife takes the next test's first click, then
     * ends the activities the test left, as a real process would before its Application goes.
     * Left alive, their listeners and image loads run on in the next test against the Glide that
     * the next test's Application replaced, whose executors are shut down.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        Instrumentation instrumentation = getInstrumentation();
        List<Activity> alive = new ArrayList<>(mAlive);
        Collections.reverse(alive);
        for (Activity activity : alive) {
            if (mResumed.contains(activity)) {
                instrumentation.callActivityOnPause(activity);
            }
            if (mStarted.contains(activity)) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(mTracker);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the sign-in stand-in's user through the app's own login call. */
    protected static void login() {
        AccountBean account = ServiceFactory.getAccountService()
                .getToken("test-openid", "Test User", "", 1, "").blockingFirst().getData();
        AccountManager.cacheAccount(account);
    }

    /** Logs in with a token the server stand-in doesn't know, so requests that need a login fail. */
    protected static void loginExpired() {
        AccountBean expired = new AccountBean();
        expired.token = "expired";
        AccountManager.cacheAccount(expired);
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
